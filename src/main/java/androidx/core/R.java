package androidx.core;

public final class R {
    public static final class styleable {
        public static final int[] ColorStateListItem = { 16843173, 16843551, 2130771972 };
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static final int[] GradientColorItem = { 16843173, 16844052 };
    }
    
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131165184;
        public static final int TextAppearance_Compat_Notification_Info = 2131165185;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131165191;
        public static final int TextAppearance_Compat_Notification_Time = 2131165186;
        public static final int TextAppearance_Compat_Notification_Title = 2131165187;
        public static final int Widget_Compat_NotificationActionContainer = 2131165188;
        public static final int Widget_Compat_NotificationActionText = 2131165189;
    }
    
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2130968601;
    }
    
    public static final class layout {
        public static final int notification_action = 2130903042;
        public static final int notification_action_tombstone = 2130903043;
        public static final int notification_template_custom_big = 2130903044;
        public static final int notification_template_icon_group = 2130903045;
        public static final int notification_template_part_chronometer = 2130903046;
        public static final int notification_template_part_time = 2130903047;
    }
    
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296257;
    }
    
    public static final class id {
        public static final int action_container = 2131230762;
        public static final int action_divider = 2131230774;
        public static final int action_image = 2131230763;
        public static final int action_text = 2131230764;
        public static final int actions = 2131230775;
        public static final int async = 2131230744;
        public static final int blocking = 2131230745;
        public static final int chronometer = 2131230771;
        public static final int forever = 2131230746;
        public static final int icon = 2131230766;
        public static final int icon_group = 2131230776;
        public static final int info = 2131230772;
        public static final int italic = 2131230747;
        public static final int line1 = 2131230720;
        public static final int line3 = 2131230721;
        public static final int normal = 2131230748;
        public static final int notification_background = 2131230765;
        public static final int notification_main_column = 2131230768;
        public static final int notification_main_column_container = 2131230767;
        public static final int right_icon = 2131230773;
        public static final int right_side = 2131230769;
        public static final int tag_transition_group = 2131230722;
        public static final int tag_unhandled_key_event_manager = 2131230723;
        public static final int tag_unhandled_key_listeners = 2131230724;
        public static final int text = 2131230725;
        public static final int text2 = 2131230726;
        public static final int time = 2131230770;
        public static final int title = 2131230727;
    }
    
    public static final class drawable {
        public static final int notification_action_background = 2130837526;
        public static final int notification_bg = 2130837527;
        public static final int notification_bg_low = 2130837528;
        public static final int notification_bg_low_normal = 2130837529;
        public static final int notification_bg_low_pressed = 2130837530;
        public static final int notification_bg_normal = 2130837531;
        public static final int notification_bg_normal_pressed = 2130837532;
        public static final int notification_icon_background = 2130837533;
        public static final int notification_tile_bg = 2130837534;
        public static final int notify_panel_notification_icon_bg = 2130837535;
        public static final int notification_template_icon_bg = 2130837536;
        public static final int notification_template_icon_low_bg = 2130837537;
    }
    
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034118;
        public static final int compat_button_inset_vertical_material = 2131034119;
        public static final int compat_button_padding_horizontal_material = 2131034120;
        public static final int compat_button_padding_vertical_material = 2131034121;
        public static final int compat_control_corner_material = 2131034122;
        public static final int compat_notification_large_icon_max_height = 2131034123;
        public static final int compat_notification_large_icon_max_width = 2131034124;
        public static final int notification_action_icon_size = 2131034125;
        public static final int notification_action_text_size = 2131034126;
        public static final int notification_big_circle_margin = 2131034127;
        public static final int notification_content_margin_start = 2131034113;
        public static final int notification_large_icon_height = 2131034128;
        public static final int notification_large_icon_width = 2131034129;
        public static final int notification_main_column_padding_top = 2131034114;
        public static final int notification_media_narrow_margin = 2131034115;
        public static final int notification_right_icon_size = 2131034130;
        public static final int notification_right_side_padding_top = 2131034112;
        public static final int notification_small_icon_background_padding = 2131034131;
        public static final int notification_small_icon_size_as_large = 2131034132;
        public static final int notification_subtext_size = 2131034133;
        public static final int notification_top_pad = 2131034134;
        public static final int notification_top_pad_large_text = 2131034135;
    }
    
    public static final class color {
        public static final int notification_action_color_filter = 2131099648;
        public static final int notification_icon_bg_color = 2131099661;
        public static final int ripple_material_light = 2131099662;
        public static final int secondary_text_default_material_light = 2131099663;
    }
    
    public static final class attr {
        public static final int alpha = 2130771972;
        public static final int font = 2130771988;
        public static final int fontProviderAuthority = 2130771981;
        public static final int fontProviderCerts = 2130771984;
        public static final int fontProviderFetchStrategy = 2130771985;
        public static final int fontProviderFetchTimeout = 2130771986;
        public static final int fontProviderPackage = 2130771982;
        public static final int fontProviderQuery = 2130771983;
        public static final int fontStyle = 2130771987;
        public static final int fontVariationSettings = 2130771990;
        public static final int fontWeight = 2130771989;
        public static final int ttcIndex = 2130771991;
    }
}
