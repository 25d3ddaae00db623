package android.support.v7.recyclerview;

public final class R {

    public static final class dimen {
        public static final int notification_action_icon_size = 0x7f07008f;
        public static final int notification_action_text_size = 0x7f070090;
        public static final int notification_big_circle_margin = 0x7f070091;
        public static final int notification_content_margin_start = 0x7f070092;
        public static final int notification_large_icon_height = 0x7f070093;
        public static final int notification_large_icon_width = 0x7f070094;
        public static final int notification_main_column_padding_top = 0x7f070095;
        public static final int notification_media_narrow_margin = 0x7f070096;
        public static final int notification_right_icon_size = 0x7f070097;
        public static final int notification_right_side_padding_top = 0x7f070098;
        public static final int notification_small_icon_background_padding = 0x7f070099;
        public static final int notification_small_icon_size_as_large = 0x7f07009a;
        public static final int notification_subtext_size = 0x7f07009b;
        public static final int notification_top_pad = 0x7f07009c;
        public static final int notification_top_pad_large_text = 0x7f07009d;

        public static final int compat_button_inset_horizontal_material = 0x7f070052;
        public static final int compat_button_inset_vertical_material = 0x7f070053;
        public static final int compat_button_padding_horizontal_material = 0x7f070054;
        public static final int compat_button_padding_vertical_material = 0x7f070055;
        public static final int compat_control_corner_material = 0x7f070056;
        public static final int fastscroll_default_thickness = 0x7f070080;
        public static final int fastscroll_margin = 0x7f070081;
        public static final int fastscroll_minimum_range = 0x7f070082;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07008a;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07008b;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07008c;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout;
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000002;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;
        public static final int RecyclerView_layoutManager = 0x00000007;
        public static final int RecyclerView_reverseLayout = 0x00000008;
        public static final int RecyclerView_spanCount = 0x00000009;
        public static final int RecyclerView_stackFromEnd = 0x0000000a;
        public static final int[] RecyclerView;

        static {
            CoordinatorLayout = new int[] {
                0x7f0400c8,
                0x7f04011f
            };
            CoordinatorLayout_Layout = new int[] {
                android.R.attr.layout_gravity,
                0x7f0400cb,
                0x7f0400cc,
                0x7f0400cd,
                0x7f0400d0,
                0x7f0400d1,
                0x7f0400d2
            };
            FontFamily = new int[] {
                0x7f0400a5,
                0x7f0400a6,
                0x7f0400a7,
                0x7f0400a8,
                0x7f0400a9,
                0x7f0400aa
            };
            FontFamilyFont = new int[] {
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                0x7f0400a3,
                0x7f0400ab,
                0x7f0400ac
            };
            RecyclerView = new int[] {
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                0x7f04009e,
                0x7f04009f,
                0x7f0400a0,
                0x7f0400a1,
                0x7f0400a2,
                0x7f0400ca,
                0x7f040105,
                0x7f040115,
                0x7f04011b
            };
        }
    }
}
