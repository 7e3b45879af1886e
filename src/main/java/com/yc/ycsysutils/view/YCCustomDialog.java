/*
 * Builds a loading dialog in the customDialogStyleBlack theme from the custom_dialog layout and
 * returns it without showing it; the caller decides when to show and dismiss it.
 */
package com.yc.ycsysutils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yc.ycsysutils.R;

public class YCCustomDialog {

    /**
     * Loading dialog from custom_dialog; an empty message hides the text under the spinner.
     */
    public static Dialog getCustomLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.customDialogStyleBlack);
        // The themed dialog's getContext() is a wrapper; the loading dialogs check the owner instead.
        if (context instanceof Activity)
            dialog.setOwnerActivity((Activity) context);
        // setContentView must come first: before it, findViewById finds nothing and tv would be
        // null.
        dialog.setContentView(R.layout.custom_dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv);
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
        }
        return dialog;
    }
}
