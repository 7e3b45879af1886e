/*
 * Keeps at most one loading dialog in a static field so any screen can show it and later close it
 * without holding a reference. Showing first closes any dialog still tracked, builds a new one
 * from YCCustomDialog, and shows it only while the Activity is not finishing. Closing dismisses it
 * and forgets it only when it is showing and its owner Activity, if any, is not finishing.
 */
package com.yc.ycsysutils.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yc.ycsysutils.view.YCCustomDialog;

/**
 * 数据加载框
 * 
 * 使用示例：
 * 显示
 * 1、YCLoadingDialog.showRoundProcessDialog(mActivity, null);
 * 界面关闭
 * 2、YCLoadingDialog.dismissRoundProcessDialog();
 * 页面中请在如下方法中进行关闭
 * 3、@Override
 * protected void onStop() {
 * 	super.onStop();
 * 	YCLoadingDialog.dismissRoundProcessDialog();
 * }
 */
public class YCLoadingDialog {
	// 判断dialog出现与否
	private static Dialog mDialog = null;

	/**
	 * 关闭循环进度对话框
	 */
	@SuppressLint("NewApi")
	public static void dismissRoundProcessDialog() {
		// If any check fails, mDialog is kept as is, and the next show call dismisses and replaces
		// it.
		if (mDialog != null
				&& (mDialog.getOwnerActivity() == null || !mDialog.getOwnerActivity()
				        .isFinishing())
				&& mDialog.isShowing()) {
            mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * 显示循环进度对话框
	 */
	public static void showRoundProcessDialog(Context context,
			DialogInterface.OnDismissListener onDismissListener) {

		// The context must be an Activity, or this cast throws ClassCastException; when it is
		// finishing, nothing changes.
		if (!((Activity) context).isFinishing()) {
			if (mDialog != null)
				dismissRoundProcessDialog();
			// An empty message string is passed to the dialog factory.
			mDialog = YCCustomDialog.getCustomLoadingDialog(context, "");
			if (onDismissListener != null)
				mDialog.setOnDismissListener(onDismissListener);
			mDialog.show();
		}
	}
	
	/**
	 * 显示循环进度对话框
	 */
	public static void showRoundProcessDialog(Context context,DialogInterface.OnDismissListener listener,boolean isCancelable) {
		// The cancelable flag goes to whatever mDialog holds afterwards, which is the previous
		// dialog if nothing new was shown.
		showRoundProcessDialog(context, listener);
		if (mDialog != null)
			mDialog.setCancelable(isCancelable);
	}

}
