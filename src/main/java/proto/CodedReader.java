package proto;

import al.b_2;

/** The reader's name in some messages; see CodedInput. */
public class CodedReader extends CodedInput {

	CodedReader(b_2 in) {
		super(in);
	}
}
