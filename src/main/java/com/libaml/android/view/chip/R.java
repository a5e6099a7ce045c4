package com.libaml.android.view.chip;

public final class R {

    public static final class attr {
        public static final int chipColor_ = 0x7f040060;
        public static final int chipDrawable_ = 0x7f040061;
        public static final int chipLayoutDrawable_ = 0x7f040062;
        public static final int chipPaddingBottom_ = 0x7f040063;
        public static final int chipPaddingLeft_ = 0x7f040064;
        public static final int chipPaddingRight_ = 0x7f040065;
        public static final int chipPaddingTop_ = 0x7f040066;
        public static final int chipPadding_ = 0x7f040067;
        public static final int chipTextPaddingBottom_ = 0x7f040068;
        public static final int chipTextPaddingLeft_ = 0x7f040069;
        public static final int chipTextPaddingRight_ = 0x7f04006a;
        public static final int chipTextPaddingTop_ = 0x7f04006b;
        public static final int chipTextPadding_ = 0x7f04006c;
        public static final int deleteIcon_ = 0x7f0400a3;
        public static final int hintColor_ = 0x7f0400e9;
        public static final int hint_ = 0x7f0400ec;
        public static final int labelPosition_ = 0x7f040101;
        public static final int showDeleteButton_ = 0x7f04015e;
        public static final int showText_ = 0x7f040161;
        public static final int textColor_ = 0x7f04019d;
        public static final int textSize_ = 0x7f0401a1;
    }

    public static final class id {
        public static final int left = 0x7f0900a8;
        public static final int right = 0x7f0900ed;
    }

    public static final class string {
        public static final int app_name = 0x7f0e001e;
    }

    public static final class styleable {
        public static final int[] chipLayout = { 0x010100af };

        public static final int chipLayout_android_gravity = 0;

        public static final int[] chipLayout_Layout = { 0x010100b3 };

        public static final int chipLayout_Layout_android_layout_gravity = 0;

        public static final int[] chip_layout = { 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a,
                0x7f04006b, 0x7f04006c, 0x7f0400a3, 0x7f0400e9, 0x7f0400ec, 0x7f040101, 0x7f04015e, 0x7f040161, 0x7f04019d, 0x7f0401a1 };

        public static final int chip_layout_chipColor_ = 0;

        public static final int chip_layout_chipDrawable_ = 1;

        public static final int chip_layout_chipLayoutDrawable_ = 2;

        public static final int chip_layout_chipPaddingBottom_ = 3;

        public static final int chip_layout_chipPaddingLeft_ = 4;

        public static final int chip_layout_chipPaddingRight_ = 5;

        public static final int chip_layout_chipPaddingTop_ = 6;

        public static final int chip_layout_chipPadding_ = 7;

        public static final int chip_layout_chipTextPaddingBottom_ = 8;

        public static final int chip_layout_chipTextPaddingLeft_ = 9;

        public static final int chip_layout_chipTextPaddingRight_ = 10;

        public static final int chip_layout_chipTextPaddingTop_ = 11;

        public static final int chip_layout_chipTextPadding_ = 12;

        public static final int chip_layout_deleteIcon_ = 13;

        public static final int chip_layout_hintColor_ = 14;

        public static final int chip_layout_hint_ = 15;

        public static final int chip_layout_labelPosition_ = 16;

        public static final int chip_layout_showDeleteButton_ = 17;

        public static final int chip_layout_showText_ = 18;

        public static final int chip_layout_textColor_ = 19;

        public static final int chip_layout_textSize_ = 20;
    }
}
