/*
 * Lazily created singleton that validates a name and key pair. The pair passes only if i_2's
 * checks on the name and the key pass, a$1 confirms the name-derived characters, and key
 * characters 27 and 28 match a checksum of key characters 0 to 26.
 */
package com.tencent.map.location;

public final class a_2 {
	private static a_2 a = null;

	private a_2() {
	}

	static int access$3000(a_2 checker, String name) {
		int length = name.length();
		int sum = 0;
		for (int i = 0; i < length; i++) {
			sum += i_2.a(name.charAt(i));
		}
		// Shift and + bind tighter than ^. A length of 3 with an i_2.a sum of 300 gives (384+3) ^
		// 300 = 387 ^ 300 = 175.
		return (length << 7) + length ^ sum;
	}

	/**
	 * The lock makes concurrent first calls create a single instance.
	 */
	public static synchronized a_2 a() {
		if (a == null) {
			a = new a_2();
		}
		return a;
	}

	public final boolean a(String name, String key) {
		boolean valid = false;
		if (i_2.a(name) && i_2.b(key) && new a$1(this, (byte) 0).a(name, key)) {
			// Checksum over the first 27 key characters must match characters 27 and 28.
			int crc = 0;
			for (int i = 0; i < 27; i++) {
				crc = i_2.b[(crc ^ i_2.a(key.charAt(i))) & 0xff] ^ crc >> 8 & 0xff;
			}
			// The nested conditional yields 1 only when both characters match.
			if ((key.charAt(27) != i_2.a.charAt(crc & 0x1f) ? 0 : key.charAt(28) != i_2.a.charAt(crc >> 5 & 0x1f) ? 0 : 1)
					!= 0) {
				valid = true;
			}
		}
		return valid;
	}
}
