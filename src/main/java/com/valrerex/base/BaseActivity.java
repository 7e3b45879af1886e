/*
 * Base for the app's screens: it registers each screen in KApplication.activitys on creation and
 * removes it on finish, and it offers helpers that fill the shared title bar. The helpers look up
 * views in the current layout, so they work only after setContentView with a layout that includes
 * the title bar; otherwise findViewById returns null and the call throws.
 */
package com.valrerex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.com.valrerex.R;
import com.valrerex.app.KApplication;

/**
 * 页面基类: 标题栏(include_head_title)与页面列表
 */
public class BaseActivity extends Activity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        KApplication.activitys.add(this);
    }

    @Override
    public void finish() {
        // 立即移出列表, 退出登录时逐个关闭页面依赖列表变短
        KApplication.activitys.remove(this);
        super.finish();
    }

    public void SetTitle(String title) {
        ((TextView) findViewById(R.id.txt_include_Title)).setText(title);
    }

    public void showReturn(View.OnClickListener listener) {
        View layout_return = findViewById(R.id.layout_return);
        layout_return.setVisibility(View.VISIBLE);
        layout_return.setOnClickListener(listener);
    }

    public void showOther(String text, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.txt_other)).setText(text);
        View layout_other = findViewById(R.id.layout_other);
        layout_other.setVisibility(View.VISIBLE);
        layout_other.setOnClickListener(listener);
    }
}
