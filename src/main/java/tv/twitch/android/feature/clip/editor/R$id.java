/*
 * Holds the int resource ids of views that the clip editor looks up, one public static field per
 * name. The fields are not final, so they are not compile-time constants: code reads them at run
 * time and cannot use them as switch case labels.
 */
package tv.twitch.android.feature.clip.editor;

public final class R$id {
  public static int actionBar = 2131427537;

  public static int background = 2131427858;

  public static int bottom_clip_edit_container = 2131427990;

  public static int clip_edit_publish = 2131428504;

  public static int clip_title = 2131428518;

  public static int close_button = 2131428526;

  public static int creating_clip_progress_view = 2131428717;

  public static int current_position = 2131428781;

  public static int horizontal_title_container = 2131429708;

  public static int imageView = 2131429753;

  public static int image_bottom = 2131429755;

  public static int image_container = 2131429756;

  public static int image_left = 2131429758;

  public static int image_right = 2131429759;

  public static int image_top = 2131429760;

  public static int loading_background = 2131429957;

  public static int play_image_container = 2131430674;

  public static int player_container = 2131430686;

  public static int player_thumbnail = 2131430698;

  public static int player_trim_bar_space_top = 2131430699;

  public static int player_trim_container = 2131430700;

  public static int player_widget_container = 2131430702;

  public static int progress_bar = 2131431046;

  public static int recyclerView = 2131431191;

  public static int retry_button = 2131431306;

  public static int retry_container = 2131431307;

  public static int share_to_row = 2131431562;

  public static int share_with_link_row = 2131431566;

  public static int share_with_whisper_row = 2131431567;

  public static int thumbnail = 2131432110;

  public static int vertical_title_container = 2131432385;

  /**
   * The private constructor stops anyone from creating an instance, because the class only holds
   * static fields.
   */
  private R$id() {}
}
