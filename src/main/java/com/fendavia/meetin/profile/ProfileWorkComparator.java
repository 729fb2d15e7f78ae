/*
 * Orders work records for sorting. A record whose width, height, depth and weight are all zero
 * sorts after any other, and two such records compare equal. All other pairs go to
 * profile.compareEntries with those four values and the radius of both records.
 */
package com.fendavia.meetin.profile;

import app.model.Record2;

import java.util.Comparator;

class ProfileWorkComparator implements Comparator {

	final Profile profile;

	ProfileWorkComparator(Profile profile) {
		this.profile = profile;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareWorkItems((Record2) lhs, (Record2) rhs);
	}

	public int compareWorkItems(Record2 last, Record2 next) {
		if (last == next) {
			return 0;
		}

		if (last.getWidth() == 0 && last.getHeight() == 0
				&& last.getDepth() == 0 && last.getWeight() == 0) {
			return next.getWidth() == 0 && next.getHeight() == 0
					&& next.getDepth() == 0 && next.getWeight() == 0 ? 0 : 1;
		}
		// Example: last has width 3 and next is all zero, so -1 keeps last first.
		if (next.getWidth() == 0 && next.getHeight() == 0
				&& next.getDepth() == 0 && next.getWeight() == 0) {
			return -1;
		}
		return profile.compareEntries(last.getWidth(), last.getHeight(), last.getDepth(),
				last.getWeight(), next.getWidth(), next.getHeight(),
				next.getDepth(), next.getWeight(), last.getRadius(),
				next.getRadius());
	}
}
