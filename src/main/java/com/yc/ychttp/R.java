package com.yc.ychttp;

public final class R {
    public static final class anim {
        public static final int loading_dialog = 2130968576;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837514;
        public static final int loading_dialog_shape_black = 2130837516;
        public static final int loading_juhua = 2130837517;
    }

    public static final class id {
        public static final int dialog_pb = 2131361797;
        public static final int dialog_tv = 2131361798;
    }

    public static final class layout {
        public static final int custom_dialog = 2130903042;
    }

    public static final class string {
        public static final int app_name = 2131034112;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int customDialogStyleBlack = 2131099650;
    }
}
