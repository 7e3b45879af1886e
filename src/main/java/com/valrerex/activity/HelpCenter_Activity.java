/*
 * Shows the help-center menu. Its rows share one click listener, which opens WebView_Activity with
 * a page title and address passed as the "webTitle" and "webUrl" extras, chosen by the id of the
 * clicked row. The title-bar back button finishes the activity.
 */
package com.valrerex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.com.valrerex.R;
import com.valrerex.base.BaseActivity;

public class HelpCenter_Activity extends BaseActivity {
	private LinearLayout lay_introduction;
	private LinearLayout lay_interlocution;
	private LinearLayout lay_after_sale_service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center_activity);
		context = this;
		// initView must run before initListener, because initListener attaches listeners to the
		// row fields that initView looks up; in the reverse order those fields would still be
		// null.
		initView();
		initListener();
	}

	private void initView() {
		lay_introduction = (LinearLayout) findViewById(R.id.lay_introduction);
		lay_interlocution = (LinearLayout) findViewById(R.id.lay_interlocution);
		lay_after_sale_service = (LinearLayout) findViewById(R.id.lay_after_sale_service);
		SetTitle("帮助中心");
	}

	private void initListener() {
		showReturn(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lay_introduction.setOnClickListener(MyOnClickListener);
		lay_interlocution.setOnClickListener(MyOnClickListener);
		lay_after_sale_service.setOnClickListener(MyOnClickListener);
	}

	View.OnClickListener MyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The intent is created on every click but is started only inside a matching case, so
			// a view id with no case leaves it unused.
			Intent intent = new Intent(context, WebView_Activity.class);
			switch (v.getId()) {
			case R.id.lay_introduction:
				intent.putExtra("webTitle", "食享会介绍");
				intent.putExtra("webUrl", "http://shop.example/article/introduceour.html");
				startActivity(intent);
				break;

			case R.id.lay_after_sale_service:
				intent.putExtra("webTitle", "售后服务");
				intent.putExtra("webUrl", "http://shop.example/article/customer.html");
				startActivity(intent);
				break;
			}
		}
	};
}
