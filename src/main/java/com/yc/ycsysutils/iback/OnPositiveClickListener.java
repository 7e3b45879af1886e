/*
 * Callback that YCAlertDialog runs when its confirm button is tapped.
 */
package com.yc.ycsysutils.iback;

public interface OnPositiveClickListener {
	public void onPositiveClick();
}
