/*
 * Receives notice that a cover was removed, with a result type and optional extras.
 */
package com.fendavia.meetin.cover;

import android.os.Bundle;

public interface OnRemoveCoverViewListener {

	public void onRemoveCover(int result, Bundle bundle);
}
