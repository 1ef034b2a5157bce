package com.jallavel.snplugin.svga;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int antiAlias = 2130837552;
        public static final int autoPlay = 2130837557;
        public static final int clearsAfterStop = 2130837588;
        public static final int fillMode = 2130837642;
        public static final int loopCount = 2130837702;
        public static final int sb_background = 2130837762;
        public static final int sb_border_width = 2130837763;
        public static final int sb_button_color = 2130837764;
        public static final int sb_checked = 2130837765;
        public static final int sb_checked_color = 2130837766;
        public static final int sb_checkline_color = 2130837767;
        public static final int sb_checkline_width = 2130837768;
        public static final int sb_effect_duration = 2130837769;
        public static final int sb_enable_effect = 2130837770;
        public static final int sb_shadow_color = 2130837771;
        public static final int sb_shadow_effect = 2130837772;
        public static final int sb_shadow_offset = 2130837773;
        public static final int sb_shadow_radius = 2130837774;
        public static final int sb_show_indicator = 2130837775;
        public static final int sb_uncheck_color = 2130837776;
        public static final int sb_uncheckcircle_color = 2130837777;
        public static final int sb_uncheckcircle_radius = 2130837778;
        public static final int sb_uncheckcircle_width = 2130837779;
        public static final int source = 2130837791;
    }

    public static final class bool {
        private bool() {
        }

        public static final int weex_is_right_to_left = 2130903043;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int weex_error = 2131099911;
    }

    public static final class id {
        private id() {
        }

        public static final int Backward = 2131165185;
        public static final int Forward = 2131165188;
    }

    public static final class layout {
        private layout() {
        }

        public static final int weex_recycler_layout = 2131296363;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131558480;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] SVGAImageView = {2130837552, 2130837557, 2130837588, 2130837642, 2130837702, 2130837791};
        public static final int SVGAImageView_antiAlias = 0;
        public static final int SVGAImageView_autoPlay = 1;
        public static final int SVGAImageView_clearsAfterStop = 2;
        public static final int SVGAImageView_fillMode = 3;
        public static final int SVGAImageView_loopCount = 4;
        public static final int SVGAImageView_source = 5;
        public static final int[] SwitchButton = {2130837762, 2130837763, 2130837764, 2130837765, 2130837766, 2130837767, 2130837768, 2130837769, 2130837770, 2130837771, 2130837772, 2130837773, 2130837774, 2130837775, 2130837776, 2130837777, 2130837778, 2130837779};
        public static final int SwitchButton_sb_background = 0;
        public static final int SwitchButton_sb_border_width = 1;
        public static final int SwitchButton_sb_button_color = 2;
        public static final int SwitchButton_sb_checked = 3;
        public static final int SwitchButton_sb_checked_color = 4;
        public static final int SwitchButton_sb_checkline_color = 5;
        public static final int SwitchButton_sb_checkline_width = 6;
        public static final int SwitchButton_sb_effect_duration = 7;
        public static final int SwitchButton_sb_enable_effect = 8;
        public static final int SwitchButton_sb_shadow_color = 9;
        public static final int SwitchButton_sb_shadow_effect = 10;
        public static final int SwitchButton_sb_shadow_offset = 11;
        public static final int SwitchButton_sb_shadow_radius = 12;
        public static final int SwitchButton_sb_show_indicator = 13;
        public static final int SwitchButton_sb_uncheck_color = 14;
        public static final int SwitchButton_sb_uncheckcircle_color = 15;
        public static final int SwitchButton_sb_uncheckcircle_radius = 16;
        public static final int SwitchButton_sb_uncheckcircle_width = 17;
    }
}
