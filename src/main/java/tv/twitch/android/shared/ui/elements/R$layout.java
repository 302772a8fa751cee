/*
 * Holds layout resource identifiers that code inflates, for example with View.inflate, to build a
 * view's children; each names a layout by its field name.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$layout {
  public static int alert_dialog_content_view = 2131623987;
  
  public static int bottom_sheet_behavior_coordinator_layout = 2131624023;
  
  public static int content_list_emotes_fragment = 2131624172;
  
  public static int content_list_fragment = 2131624173;
  
  public static int date_picker = 2131624246;
  
  public static int default_snackbar_layout = 2131624253;
  
  public static int duration_picker_dialog_content_view = 2131624311;
  
  public static int expanded_toolbar_default_backdrop = 2131624361;
  
  public static int follow_button_compact = 2131624386;
  
  public static int icon_tab = 2131624537;
  
  public static int icon_title_tab = 2131624538;
  
  public static int icon_title_tab_overlay = 2131624539;
  
  /**
   * Default content of InteractiveRowView unless a layoutResourceId attribute overrides it; the
   * row looks up its title, description, icon, selected icon, progress and separator children in
   * it.
   */
  public static int interactive_row = 2131624550;
  
  /**
   * Inflated into LabeledCheckBox from onFinishInflate only when the XML gave the box no children
   * of its own.
   */
  public static int label_check_box_content = 2131624562;
  
  public static int loading_icon_button_view = 2131624585;
  
  public static int no_content_view_delegate = 2131624698;
  
  public static int post_moderation_view = 2131624793;
  
  public static int settings_progress_bar = 2131624946;
  
  public static int simple_text_recycler_item = 2131624959;
  
  public static int tooltip_popup_view = 2131625122;
  
  public static int tooltip_popup_view_bottom_left = 2131625123;
  
  public static int tooltip_popup_view_bottom_right = 2131625124;
  
  public static int tooltip_popup_view_left = 2131625125;
  
  public static int tooltip_popup_view_right = 2131625126;
  
  public static int tooltip_popup_view_top_left = 2131625127;
  
  public static int tooltip_popup_view_top_right = 2131625128;
  
  public static int tooltips_popup_view_top = 2131625129;
  
  public static int viewer_landing_appbar = 2131625205;
  
  private R$layout() {}
}
