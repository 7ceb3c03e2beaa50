package com.android.volley;

public final class R {
    private R(){

    }

    public static final class dimen {
        public static final int photo_crop_stroke_width=2131165396;
        public static final int photo_crop_width=2131165397;
        public static final int photo_preview_size=2131165398;
        private dimen(){

        }
    }

    public static final class color {
        public static final int photo_crop_dim_color=2131099771;
        public static final int photo_crop_highlight_color=2131099772;
        public static final int solid_black=2131099787;
        private color(){

        }
    }

    public static final class string {
        public static final int auth_failed=2131689516;
        public static final int generic_error=2131689554;
        public static final int generic_server_down=2131689555;
        public static final int generic_server_timeout=2131689556;
        public static final int no_internet=2131689577;
        public static final int no_network_connection=2131689578;
        public static final int parsing_failed=2131689581;
        private string(){

        }
    }
}
