/*
 * Holds at most one loading dialog and lets callers show it again or dismiss it. Both show methods
 * create the dialog only when none is held and reuse it otherwise. They also replace its dismiss
 * listener only when a non-null one is passed. Dismissing clears the held dialog, so the next show
 * builds a new one.
 */
package com.yc.ycnetwork.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yc.ycnetwork.view.CustomLoadingDialog;

public class RoundProcessDialog {
	private Dialog mDialog;

	/**
	 * Dismiss 旋转进度框；
	 */
	@SuppressLint("NewApi")
	public void dismissRoundProcessDialog() {

		// Read as null or (owner set and finishing); in the finishing case the method returns
		// without clearing mDialog.
		if (mDialog == null||mDialog.getOwnerActivity() != null&&mDialog.getOwnerActivity().isFinishing()) {
			return;
		}
		
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/**
	 * Show 旋转进度框；
	 * 
	 * @param context
	 *            上下文
	 * @return dialog 旋转进度框
	 */
	public Dialog showRoundProcessDialog(Context context,
			DialogInterface.OnDismissListener listener) {
		// The context must be an Activity, because it is cast here; a null or finishing activity
		// returns the current dialog, possibly null, without showing it.
		if (context == null||((Activity) context ).isFinishing()) {
			return mDialog;
		}
		if (mDialog == null) {
			mDialog = CustomLoadingDialog.getCustomLoadingDialog(context,"");
		}
		if (listener != null)
			mDialog.setOnDismissListener(listener);
		
		// This overload always lets back or outside taps cancel the dialog; the other takes the
		// choice as a parameter.
		mDialog.setCancelable(true);
		mDialog.show();
		return mDialog;
	}
	
	public Dialog showRoundProcessDialog(Context context,
			DialogInterface.OnDismissListener listener,boolean isCancelable) {
		if (context == null||((Activity) context ).isFinishing()) {
			return mDialog;
		}
		if (mDialog == null) {
			mDialog = CustomLoadingDialog.getCustomLoadingDialog(context,"");
		}
		if (listener != null)
			mDialog.setOnDismissListener(listener);
		
		mDialog.setCancelable(isCancelable);
		mDialog.show();
		return mDialog;
	}

	
}
