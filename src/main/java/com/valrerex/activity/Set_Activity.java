/*
 * Shows the settings screen. Rows either open the help or about activities, or show a confirm
 * dialog for clearing the cache, calling service or logging out. myShowDialog builds a new dialog
 * on every tap and uses one int type both to set the title and to pick the confirm action. The
 * displayed cache size is computed on create and again after clearing. The log-out row is shown
 * only when a stored "unionid" is non-empty. Logging out blanks that value, finishes every
 * activity in KApplication.activitys and opens Login_Activity.
 */
package com.valrerex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.valrerex.R;
import com.valrerex.app.KApplication;
import com.valrerex.base.BaseActivity;
import com.valrerex.util.FileUtil;
import com.valrerex.util.MyUtil;
import com.valrerex.util.SPUtil;
import com.valrerex.util.ToastUtils;
import com.yc.ycnetwork.library.RoundProcessDialog;

import java.io.File;

public class Set_Activity extends BaseActivity {
	private LinearLayout lay_help;
	private LinearLayout lay_clear_cache;
	private LinearLayout lay_contact_service;
	private LinearLayout lay_about_us;
	private LinearLayout lay_exit_login;
	private TextView tv_cache;
	public RoundProcessDialog processDialog;
	private AlertDialog dialog;
	/**
	 * These three types only need distinct values, since both the title branch and the confirm
	 * branch compare them with ==.
	 */
	private static int CLEAR_CACHE = 1;
	private static int CONTACT_SERVICE = 2;
	private static int EXIT_LOGIN = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		context = this;
		initView();
		initListener();
		// processDialog must exist before clearCache can run. calcCache is called after initView
		// because it writes to tv_cache.
		processDialog = new RoundProcessDialog();
		calcCache();
	}

	private void initView() {
		lay_help = (LinearLayout) findViewById(R.id.lay_help);
		lay_clear_cache = (LinearLayout) findViewById(R.id.lay_clear_cache);
		tv_cache = (TextView) findViewById(R.id.tv_clear_cache);
		lay_contact_service = (LinearLayout) findViewById(R.id.lay_contact_service);
		lay_about_us = (LinearLayout) findViewById(R.id.lay_about_us);
		lay_exit_login = (LinearLayout) findViewById(R.id.lay_exit_login);
		SetTitle("设置");

		// A missing key reads as "", which counts as logged out and hides the log-out row.
		String unionid = SPUtil.getSharedString(context, "unionid", "");
		if (TextUtils.isEmpty(unionid)) {
			lay_exit_login.setVisibility(View.GONE);
		} else {
			lay_exit_login.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		showReturn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lay_help.setOnClickListener(MyOnClickListener);
		lay_clear_cache.setOnClickListener(MyOnClickListener);
		lay_contact_service.setOnClickListener(MyOnClickListener);
		lay_about_us.setOnClickListener(MyOnClickListener);
		lay_exit_login.setOnClickListener(MyOnClickListener);
	}

	View.OnClickListener MyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One blank Intent serves every row; only the cases that launch an activity set its
			// class.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.lay_help:
				intent.setClass(context, HelpCenter_Activity.class);
				startActivity(intent);
				break;
			case R.id.lay_clear_cache:
				myShowDialog(CLEAR_CACHE);
				break;
			case R.id.lay_contact_service:
				myShowDialog(CONTACT_SERVICE);
				break;
			case R.id.lay_about_us:
				intent.setClass(context, AboutUs_Activity.class);
				startActivity(intent);
				break;
			case R.id.lay_exit_login:
				myShowDialog(EXIT_LOGIN);
				break;

			default:
				break;
			}
		}
	};

	private void myShowDialog(final int type) {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(dialogView);
		// The field is replaced on every call. The confirm and cancel listeners dismiss through
		// the field, so they close the most recently created dialog.
		dialog = builder.create();
		final TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_alertdialog_title);
		final TextView btnCancel = (TextView) dialogView.findViewById(R.id.txt_alertdialog_cancel);
		final TextView btnSure = (TextView) dialogView.findViewById(R.id.txt_alertdialog_sure);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		int width = MyUtil.dip2px(context, 360);
		int height = MyUtil.dip2px(context, 160);
		dialog.getWindow().setLayout(width, height);
		if (type == CLEAR_CACHE) {
			txtTitle.setText("确定清除缓存?");
		} else if (type == CONTACT_SERVICE) {
			txtTitle.setText("确定拨打电话?");
		} else if (type == EXIT_LOGIN) {
			txtTitle.setText("确定退出登录?");
		}
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == CLEAR_CACHE) {
					clearCache();
				} else if (type == CONTACT_SERVICE) {
					// ACTION_CALL places the call directly without showing the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
					startActivity(intent);
				} else if (type == EXIT_LOGIN) {
					// Blanking unionid first means a later Set_Activity hides the log-out row
					// again.
					SPUtil.setSharedString(context, "unionid", "");
					// 逐个关闭列表中的第一个页面,直到列表为空
					while (KApplication.activitys.size() > 0) {
						KApplication.activitys.get(0).finish();
					}
					Intent intent = new Intent(context, Login_Activity.class);
					startActivity(intent);
				}
				// Every confirm type dismisses the dialog after its action, including log-out
				// after the activities are finished.
				dialog.dismiss();
			}

		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void clearCache() {// 清除缓存
		processDialog.showRoundProcessDialog(context, null);
		// listFiles returns null if the path is not a directory or cannot be read, which the null
		// check covers. Only top-level entries are passed to FileUtil.deleteFile.
		File[] files = getCacheDir().listFiles();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				FileUtil.deleteFile(files[i]);
			}
		}
		ToastUtils.showToast(context, "清除缓存完成");
		// The size is recomputed so the label shows what is left after the deletions.
		calcCache();
		processDialog.dismissRoundProcessDialog();
	}

	private void calcCache() {// 计算缓存
		String filePath = getCacheDir().getAbsolutePath();
		// The size is shown as the raw double followed by "MB ", so 1.5 displays as "1.5MB ".
		double filesSize = FileUtil.getFileOrFilesSize(filePath, FileUtil.SizeType.SIZETYPE_MB);
		tv_cache.setText(filesSize + "MB ");
	}
}
