/*
 * Background thread that encodes the owner's a string with j_2.a and posts it through b_2.a. It
 * decodes the response body with j_2.b and hands it, along with response.b, to b_2.access$3100.
 * The owner's k flag is true only while the first request is in flight.
 */
package com.tencent.map.location;

public final class b$b extends Thread {
	private b_2 a;

	public b$b(b_2 owner) {
		super();
		a = owner;
	}

	@Override
	public final void run() {
		int attempt = 0;
		try {
			byte[] encoded = j_2.a(a.a.getBytes());
			// If the request throws, k stays true until a retry succeeds or the retries run out.
			a.k = true;
			n_2 response = b_2.a("http://ls.map.soso.com/deflect?c=1", "SOSO MAP LBS SDK", encoded);
			a.k = false;
			byte[] decoded = j_2.b(response.a);
			b_2.access$3100(a, decoded, response.b);
			return;
		} catch (Exception ex) {
			// Retry up to three times, two seconds apart.
			while (++attempt <= 3) {
				try {
					sleep(2000L);
					// attempt runs from 1 to 3, so at most four requests are sent in total. Each
					// retry encodes a.a again and does not set k.
					n_2 response = b_2.a("http://ls.map.soso.com/deflect?c=1", "SOSO MAP LBS SDK", j_2.a(a.a.getBytes()));
					a.k = false;
					byte[] decoded = j_2.b(response.a);
					b_2.access$3100(a, decoded, response.b);
					return;
				} catch (Exception ex1) {
				}
			}
			a.k = false;
			if (a.i != null) {
				// Reached only after every retry has failed, and only when the owner's i is
				// non-null.
				a.i.a(360.0, 360.0);
			}
			return;
		}
	}
}
