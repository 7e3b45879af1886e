/*
 * Callback that YCAlertDialog runs when its cancel button is tapped.
 */
package com.yc.ycsysutils.iback;

public interface OnNegativeClickListener {
	public void onNegativeClick();
}
