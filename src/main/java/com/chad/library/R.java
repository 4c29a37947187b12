package com.chad.library;

public final class R {
  public static final class string {
    public static final int abc_action_bar_home_description = 2131755158;
    public static final int abc_action_bar_up_description = 2131755159;
    public static final int abc_action_menu_overflow_description = 2131755160;
    public static final int abc_action_mode_done = 2131755161;
    public static final int abc_activity_chooser_view_see_all = 2131755162;
    public static final int abc_activitychooserview_choose_application = 2131755163;
    public static final int abc_capital_off = 2131755164;
    public static final int abc_capital_on = 2131755165;
    public static final int abc_menu_alt_shortcut_label = 2131755166;
    public static final int abc_menu_ctrl_shortcut_label = 2131755167;
    public static final int abc_menu_delete_shortcut_label = 2131755168;
    public static final int abc_menu_enter_shortcut_label = 2131755169;
    public static final int abc_menu_function_shortcut_label = 2131755170;
    public static final int abc_menu_meta_shortcut_label = 2131755171;
    public static final int abc_menu_shift_shortcut_label = 2131755172;
    public static final int abc_menu_space_shortcut_label = 2131755173;
    public static final int abc_menu_sym_shortcut_label = 2131755174;
    public static final int abc_prepend_shortcut_label = 2131755175;
    public static final int abc_search_hint = 2131755176;
    public static final int abc_searchview_description_clear = 2131755177;
    public static final int abc_searchview_description_query = 2131755178;
    public static final int abc_searchview_description_search = 2131755179;
    public static final int abc_searchview_description_submit = 2131755180;
    public static final int abc_searchview_description_voice = 2131755181;
    public static final int abc_shareactionprovider_share_with = 2131755182;
    public static final int abc_shareactionprovider_share_with_application = 2131755183;
    public static final int abc_toolbar_collapse_description = 2131755184;
    public static final int brvah_load_complete = 2131755199;
    public static final int brvah_load_end = 2131755200;
    public static final int brvah_load_failed = 2131755201;
    public static final int brvah_loading = 2131755202;
    public static final int search_menu_title = 2131755458;
    public static final int status_bar_notification_info_overflow = 2131755477;
  }
}
