package com.yc.ycjson;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230727;
        public static final int activity_vertical_margin = 2131230728;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837514;
    }

    public static final class string {
        public static final int action_settings = 2131034114;
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034113;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
