/*
 * Shows the about screen: it reads the app's version name through AppLocal, displays it after a
 * version label, sets the title and makes the back button close the activity.
 */
package com.valrerex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.com.valrerex.R;
import com.valrerex.base.BaseActivity;
import com.valrerex.util.AppLocal;

public class AboutUs_Activity extends BaseActivity {
    TextView text_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        context = this;

        text_version_name = (TextView)findViewById(R.id.text_version_name);
        // Concatenating with "" turns a null versionName into the text "null" instead of throwing.
        String version = AppLocal.getVersionInfo(this).versionName + "";
        text_version_name.setText("版本 V"+version);


        SetTitle("关于我们");
        showReturn(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });



    }

}
