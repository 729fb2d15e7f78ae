package proto;

import al.b_2;

/** The reader's name in some messages; see CodedInput. */
public class MessageReader extends CodedReader {

	MessageReader(b_2 in) {
		super(in);
	}
}
