package proto;

import al.c_2;

/** The writer's name in some messages; see CodedOutput. */
public class CodedWriter extends CodedOutput {

	CodedWriter(c_2 out) {
		super(out);
	}
}
