/*
 * Shows two kinds of custom alert dialogs through one lazily created shared instance: a message
 * with a single confirm button, and a titled choice with cancel and confirm buttons. Callers
 * register positive and negative listeners on the instance before showing, and the button handlers
 * read them when tapped. The listeners live on the singleton, so every dialog shown through it
 * sees the same listeners. The choice dialog clears both listeners after one fires; the simple
 * dialog leaves them in place.
 */
package com.yc.ycsysutils.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yc.ycsysutils.R;
import com.yc.ycsysutils.iback.OnNegativeClickListener;
import com.yc.ycsysutils.iback.OnPositiveClickListener;

public class YCAlertDialog {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static YCAlertDialog mDialog;
	private OnPositiveClickListener positiveListener;
	private OnNegativeClickListener negativeListener;

	private YCAlertDialog() {
	}

	public static YCAlertDialog getInstance() {
		if (mDialog == null)
			mDialog = new YCAlertDialog();
		return mDialog;
	}

	public void setPositiveListener(OnPositiveClickListener listener) {
		this.positiveListener = listener;
	}

	public void setNegativeListener(OnNegativeClickListener listener) {
		this.negativeListener = listener;
	}

	public void showSimpleDialog(Context ctx, final String message) {
		showSimpleDialog(ctx, message, null);
	}

	public void showChooseDialog(Context ctx, final String message) {
		showChooseDialog(ctx, message, null, null, null);
	}

	public void showChooseDialog(Context ctx, final String message,
			String txt_cancel, String txt_sure) {
		showChooseDialog(ctx, message, txt_cancel, txt_sure, null);
	}

	/**
	 * A null couldCancel counts as false, so back-press and outside taps do not close the dialog.
	 * setContentView comes after show() because AlertDialog installs its own layout the first time
	 * it is shown and would replace a view set earlier.
	 */
	public void showSimpleDialog(Context ctx, final String message,
			Boolean couldCancel) {
		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		dialog.setContentView(R.layout.dialog_getcode);
		View btn_sure = dialog.findViewById(R.id.dialog_sure);
		TextView txt_message = (TextView) dialog
				.findViewById(R.id.txt_message);
		txt_message.setText(message);
		// Unlike the choice dialog, this handler leaves positiveListener set, so the same listener
		// also fires for later dialogs until it is replaced.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (positiveListener != null)
					positiveListener.onPositiveClick();
			}
		});
	}

	/**
	 * The window is sized to 320 by 140 dp and centred; at a density of 2.0 that is 640 by 280
	 * pixels. A null or empty button label keeps the text from the layout.
	 */
	public void showChooseDialog(Context ctx, final String message,
			String txt_cancel, String txt_sure, Boolean couldCancel) {
		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		Window window = dialog.getWindow();
		dialog.setContentView(R.layout.layout_alertdialog);
		int dialog_width = dip2px(ctx, 320);
		int dialog_height = dip2px(ctx, 140);
		window.setLayout(dialog_width, dialog_height);
		window.setGravity(Gravity.CENTER);
		TextView btn_cancel = (TextView) dialog
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btn_sure = (TextView) dialog
				.findViewById(R.id.txt_alertdialog_sure);
		if (txt_cancel != null &&!"".equals(txt_cancel))
			btn_cancel.setText(txt_cancel);
		if (txt_sure != null && !"".equals(txt_sure))
			btn_sure.setText(txt_sure);
		TextView title = (TextView) dialog.findViewById(R.id.txt_title);
		title.setText(message);
		// Both listeners are cleared only after a non-null negative listener has run, so the next
		// dialog needs them registered again.
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (negativeListener != null) {
					negativeListener.onNegativeClick();
					negativeListener = null;
					positiveListener = null;
				}
			}
		});
		// Same order as the cancel handler: dismiss, run the positive listener, then clear both
		// listeners.
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (positiveListener != null) {
					positiveListener.onPositiveClick();
					positiveListener = null;
					negativeListener = null;
				}
			}
		});
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel for positive values: 320 dp at
	 * density 1.5 gives 480.5, which truncates to 480.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
