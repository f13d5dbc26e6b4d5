package com.bigkoo.snappingstepper;

public final class R {

    public static final class attr {
        /**
         * 最小值
         */
        public static final int min = 0x7f0100e7;

        /**
         * 最大值
         */
        public static final int max = 0x7f0100e8;

        /**
         * 值
         */
        public static final int value = 0x7f0100e9;

        /**
         * 步长
         */
        public static final int step = 0x7f0100ea;

        /**
         * 显示文字
         */
        public static final int text = 0x7f0100eb;

        /**
         * 按钮背景
         */
        public static final int stepper_buttonBackground = 0x7f0100ee;

        /**
         * 中间内容的背景色
         */
        public static final int stepper_contentBackground = 0x7f0100ef;

        /**
         * 中间内容的文字颜色
         */
        public static final int stepper_contentTextColor = 0x7f0100f0;

        /**
         * 中间内容的文字大小
         */
        public static final int stepper_contentTextSize = 0x7f0100f1;

        /**
         * 左按钮背景
         */
        public static final int stepper_leftButtonBackground = 0x7f0100f2;

        /**
         * 右按钮背景
         */
        public static final int stepper_rightButtonBackground = 0x7f0100f3;

        /**
         * 左按钮图片
         */
        public static final int stepper_leftButtonResources = 0x7f0100f4;

        /**
         * 右按钮图片
         */
        public static final int stepper_rightButtonResources = 0x7f0100f5;

        /**
         * 模式
         */
        public static final int mode = 0x7f0100ec;

        /**
         * 背景
         */
        public static final int stepper_background = 0x7f0100ed;

    }
    public static final class id {
        public static final int auto = 0x7f0e0043;//自动模式
        public static final int custom = 0x7f0e0044;//自定义模式
        public static final int ivStepperMinus=0x7f0e099d;
        public static final int ivStepperPlus=0x7f0e099e;
        public static final int tvStepperContent=0x7f0e099f;
    }
    public static final class string {
        public static final int app_name = 0x7f0700de;
    }
    public static final class layout {
        public static final int view_snappingstepper=0x7f04038a;
    }

    public static final class styleable {
        public static final int SnappingStepper_min=0;
        public static final int SnappingStepper_max=1;
        public static final int SnappingStepper_value=2;
        public static final int SnappingStepper_step=3;
        public static final int SnappingStepper_text=4;
        public static final int SnappingStepper_mode=5;
        public static final int SnappingStepper_stepper_background=6;
        public static final int SnappingStepper_stepper_buttonBackground=7;
        public static final int SnappingStepper_stepper_contentBackground=8;
        public static final int SnappingStepper_stepper_contentTextColor=9;
        public static final int SnappingStepper_stepper_contentTextSize=10;
        public static final int SnappingStepper_stepper_leftButtonBackground=11;
        public static final int SnappingStepper_stepper_rightButtonBackground=12;
        public static final int SnappingStepper_stepper_leftButtonResources=13;
        public static final int SnappingStepper_stepper_rightButtonResources=14;
        public static final int[] SnappingStepper={
                R.attr.min,
                R.attr.max,
                R.attr.value,
                R.attr.step,
                R.attr.text,
                R.attr.mode,
                R.attr.stepper_background,
                R.attr.stepper_buttonBackground,
                R.attr.stepper_contentBackground,
                R.attr.stepper_contentTextColor,
                R.attr.stepper_contentTextSize,
                R.attr.stepper_leftButtonBackground,
                R.attr.stepper_rightButtonBackground,
                R.attr.stepper_leftButtonResources,
                R.attr. stepper_rightButtonResources
        };
    }
    public static final class dimen {
        public static final int snappingstepper_padding_button = 0x7f0800d0;

        /**
         * 中间内容的文字大小
         */
        public static final int snappingstepper_textSize = 0x7f0800d1;
        public static final int snappingstepper_width_button=0x7f0800d2;

    }
    public static final class drawable {
        public static final int ic_snappingstepper_minus = 0x7f0201c4;//减号
        public static final int ic_snappingstepper_plus = 0x7f0201c5;//加号
        public static final int sl_snappingstepper_button = 0x7f02037c;
    }
    public static final class color {
        public static final int cl_snappingstepper_button_normal = 0x7f0d0049;
        public static final int cl_snappingstepper_button_press = 0x7f0d004a;
        public static final int cl_snappingstepper_text = 0x7f0d004b;
        public static final int cl_snappingstepper_text_bg = 0x7f0d004c;
    }
}
