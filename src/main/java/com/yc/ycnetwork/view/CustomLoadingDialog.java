package com.yc.ycnetwork.view;

import com.yc.ycsysutils.view.YCCustomDialog;

// The same loading dialog as YCCustomDialog; getCustomLoadingDialog is inherited from it.
public class CustomLoadingDialog extends YCCustomDialog {
}
