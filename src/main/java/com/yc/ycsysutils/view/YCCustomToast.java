/*
 * Shows a long-duration toast picked by type: 1 near the top, 2 centered, 3 centered with an image
 * before the text, and any other value a separate default toast. Types 1 to 3 reuse one static
 * Toast, so each new instance first swaps its text and drops the image a previous image toast
 * inserted.
 */
package com.yc.ycsysutils.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class YCCustomToast {
    private static final String TAG = "CustomToast";
    /**
     * Shared by all instances, so a later message only replaces the text; it holds the application
     * context, not the caller's.
     */
    private static Toast toast;
    private Context con;
    private String str;

    public YCCustomToast(Context context, String str, int img_resource, int type) {
        if (toast != null) {
            toast.setText(str);
            // 去掉上一次图片吐司加在文字前的图片
            if (toast.getView() instanceof LinearLayout && ((LinearLayout) toast.getView()).getChildAt(0) instanceof ImageView)
                ((LinearLayout) toast.getView()).removeViewAt(0);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        con = context;
        this.str = str;

        switch (type) {
            case 1:
                topToast();
                break;
            case 2:
                centerToast();
                break;
            case 3:
                imgToast(img_resource);
                break;
            default:
                defaultToast();
        }

    }

    /**
     * Builds a fresh Toast with the caller's context, leaving the shared toast's gravity and view
     * untouched.
     */
    private void defaultToast() {
        Toast.makeText(con, str, Toast.LENGTH_LONG).show();
    }

    private void topToast() {
        // Offset of 200 pixels down from the top edge.
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();

    }

    private void centerToast() {
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void imgToast(int img) {
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The cast requires the toast's view to be a LinearLayout; index 0 puts the image before
        // the text, where the constructor looks for it on the next call.
        LinearLayout ll = (LinearLayout) toast.getView();
        ImageView iv = new ImageView(ll.getContext());
        iv.setImageResource(img);
        ll.addView(iv, 0);
        toast.show();
    }

}
