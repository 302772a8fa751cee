/*
 * Holds integer view identifiers that layouts assign to their child views; code passes them to
 * findViewById to get those children back. The bottom sheet row and check box views in this
 * package look up several of them and treat a missing child as null rather than an error. The
 * fields are public static and not final, so they serve as plain lookup keys.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$id {
  public static int action_button = 2131427552;
  
  public static int alert_dialog_dismiss_icon = 2131427671;
  
  public static int alert_dialog_expand_button = 2131427672;
  
  public static int alert_dialog_expanded_text = 2131427673;
  
  public static int alert_dialog_icon = 2131427674;
  
  public static int alert_dialog_input_text = 2131427675;
  
  public static int alert_dialog_message_view = 2131427676;
  
  public static int alert_dialog_positive_button = 2131427677;
  
  public static int alert_dialog_progress_bar = 2131427678;
  
  public static int alert_dialog_subtitle_view = 2131427679;
  
  public static int alert_dialog_title_text = 2131427680;
  
  public static int background = 2131427858;
  
  public static int bottom_sheet = 2131428013;
  
  public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
  
  public static int caret = 2131428203;
  
  /**
   * LabeledCheckBox's checkmark, visible only while the box is selected.
   */
  public static int checkbox_icon = 2131428460;
  
  /**
   * LabeledCheckBox's label, which receives the text and size requested through XML attributes.
   */
  public static int checkbox_label = 2131428461;
  
  /**
   * Leading image of LabeledCheckBox, made visible only when an icon attribute was given.
   */
  public static int checkbox_label_icon = 2131428462;
  
  public static int collapsing_toolbar_layout = 2131428539;
  
  public static int container = 2131428611;
  
  public static int content_list_fragment_recycler = 2131428635;
  
  public static int cta = 2131428767;
  
  public static int custom_header_container = 2131428792;
  
  public static int date_picker = 2131428812;
  
  public static int delete_post_item = 2131428858;
  
  public static int description = 2131428867;
  
  /**
   * InteractiveRowView's description, hidden with GONE whenever its text is null or empty.
   */
  public static int description_text_view = 2131428870;
  
  public static int dismiss_button = 2131428933;
  
  public static int dismiss_icon = 2131428935;
  
  public static int done_button = 2131428948;
  
  public static int emotes_content_list_recycler = 2131429134;
  
  public static int error_icon = 2131429191;
  
  public static int explanation_text = 2131429252;
  
  public static int extra_dialog_view_container = 2131429280;
  
  public static int follow_button_compact = 2131429370;
  
  public static int follow_icon = 2131429384;
  
  public static int follow_text = 2131429389;
  
  public static int header_action_button = 2131429641;
  
  public static int header_dismiss_button = 2131429646;
  
  public static int header_title = 2131429650;
  
  public static int hours_input = 2131429719;
  
  /**
   * InteractiveRowView binds this child as its leading icon, tints it, and hides it while the row
   * is selected.
   */
  public static int icon = 2131429732;
  
  public static int icon_tab = 2131429739;
  
  public static int icon_tab_container = 2131429740;
  
  public static int input = 2131429812;
  
  public static int input_label = 2131429815;
  
  public static int loading_icon = 2131429959;
  
  public static int loading_indicator = 2131429960;
  
  public static int minutes_input = 2131430160;
  
  public static int more_below = 2131430185;
  
  public static int no_results = 2131430364;
  
  public static int no_results_button_cta = 2131430365;
  
  public static int no_results_image = 2131430366;
  
  public static int no_results_text = 2131430367;
  
  public static int no_results_title = 2131430368;
  
  public static int profile_pic_status_indicator = 2131431016;
  
  public static int profile_pic_toolbar = 2131431017;
  
  public static int profile_pic_toolbar_image = 2131431018;
  
  public static int profile_pic_toolbar_image_container = 2131431019;
  
  /**
   * InteractiveRowView's loading spinner; only setLoadingIndicatorVisible changes it, and
   * updateState leaves it alone.
   */
  public static int progress_indicator = 2131431055;
  
  public static int refresh_layout = 2131431211;
  
  public static int report_post_item = 2131431262;
  
  public static int secondary_extra_dialog_view_container = 2131431475;
  
  /**
   * InteractiveRowView's check icon, shown when selected and INVISIBLE otherwise.
   */
  public static int selected_icon = 2131431514;
  
  /**
   * Divider that InteractiveRowView sets to GONE when the hideSeparator attribute is true.
   */
  public static int separator = 2131431528;
  
  public static int sliding_tabs = 2131431629;
  
  public static int submit_button = 2131431896;
  
  public static int tab_icon = 2131431990;
  
  public static int tab_title = 2131431993;
  
  public static int title = 2131432127;
  
  /**
   * InteractiveRowView's title; updateState hides it when its text is empty and makes it bold when
   * selected.
   */
  public static int title_text_view = 2131432141;
  
  public static int toolbar_action_item = 2131432156;
  
  public static int toolbar_custom_view_container = 2131432158;
  
  public static int toolbar_progress_bar = 2131432159;
  
  public static int tooltip_close_button = 2131432165;
  
  public static int tooltip_text = 2131432167;
  
  public static int viewer_landing_toolbar = 2131432483;
  
  private R$id() {}
}
