/*
 * Checks that a key string matches a name. Key positions 4, 7, 12, 14, 19, 21 and 26 must equal
 * characters of i_2.a at indices computed from the name hash returned by a_2.access$3000. Key
 * positions 0 and 1 must match a table-driven checksum over the name. The first mismatch ends the
 * nested checks with false.
 */
package com.tencent.map.location;

class a$1 {
	final a_2 a;

	private a$1(a_2 owner) {
		a = owner;
	}

	a$1(a_2 owner, byte unused) {
		this(owner);
	}

	// Checks characters of the key against values derived from the name's hash and checksum.
	public boolean a(String name, String key) {
		boolean valid = false;
		int hash = a_2.access$3000(a, name);
		// + binds tighter than &, so each index lands in 0..31. With hash 100: (900+10)/3 = 303,
		// plus 36 is 339, and 339 & 31 = 19.
		int check4 = (hash * 9 + 10) / 3 + 36 & 0x1f;
		if (key.charAt(4) == i_2.a.charAt(check4)) {
			int check7 = (hash * 5 + 11) / 5 & 0x1f;
			if (key.charAt(7) == i_2.a.charAt(check7)) {
				// The shift binds tighter than &. With hash 100: 110/3 = 36, 36<<3 = 288, and 288
				// & 31 = 0.
				int check12 = (hash + 10) / 3 << 3 & 0x1f;
				if (key.charAt(12) == i_2.a.charAt(check12)) {
					int check14 = (hash * 3 + 19) / 9 & 0x1f;
					if (key.charAt(14) == i_2.a.charAt(check14)) {
						int check19 = (hash * 3 + 39) / 8 & 0x1f;
						if (key.charAt(19) == i_2.a.charAt(check19)) {
							int check21 = (hash / 23 + 67) / 7 & 0x1f;
							if (key.charAt(21) == i_2.a.charAt(check21)) {
								// Only the position 26 check uses the hash raised by 23.
								hash += 23;
								int check26 = (hash / 6 + 3) * 7 & 0x1f;
								if (key.charAt(26) == i_2.a.charAt(check26)) {
									int crc = 0;
									for (int i = 0; i < name.length(); i++) {
										// >> binds tighter than &, which binds tighter than ^, so
										// the table entry is XORed with (crc >> 8) & 0xff.
										crc = i_2.b[(crc ^ i_2.a(name.charAt(i))) & 0xff] ^ crc >> 8 & 0xff;
									}
									// Key character 0 encodes checksum bits 0 to 4, and character
									// 1 encodes bits 5 to 9.
									if (key.charAt(0) == i_2.a.charAt(crc & 0x1f)
											&& key.charAt(1) == i_2.a.charAt(crc >> 5 & 0x1f)) {
										valid = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return valid;
	}
}
