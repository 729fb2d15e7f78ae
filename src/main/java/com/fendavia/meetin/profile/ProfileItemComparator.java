/*
 * Orders BytesIntMessage items ascending by getValue, for use on raw, untyped lists.
 */
package com.fendavia.meetin.profile;

import app.model.BytesIntMessage;

import java.util.Comparator;

class ProfileItemComparator implements Comparator {
	final Profile profile;

	ProfileItemComparator(Profile profile) {
		super();
		this.profile = profile;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		final BytesIntMessage lf = (BytesIntMessage) lhs;
		final BytesIntMessage rf = (BytesIntMessage) rhs;
		return compareByOrder(lf, rf);
	}

	public int compareByOrder(BytesIntMessage lhs, BytesIntMessage rhs) {
		// The same reference yields 0; otherwise the difference, e.g. values 3 and 7 give -4,
		// placing the left item first.
		return lhs == rhs ? 0 : (lhs.getValue() - rhs.getValue());
	}
}
