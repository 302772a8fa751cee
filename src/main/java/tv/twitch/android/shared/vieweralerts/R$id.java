/*
 * Integer handles for the view ids of the viewer alert customization screens. They cover the
 * audio, image and video preview panes, their selection and recycler containers, and the done
 * button. The fields are non-final statics, so they are not compile-time constants. They cannot
 * label switch cases, and code reads their current values at run time.
 */
package tv.twitch.android.shared.vieweralerts;

public final class R$id {
  public static int done_viewer_alert_preview_btn=2131428949;

  public static int vac_audio_default_preview_container=2131432335;

  public static int vac_audio_default_text=2131432336;

  public static int vac_audio_recycler_view_container=2131432337;

  public static int vac_audio_selected_image_icon=2131432338;

  public static int vac_audio_selected_preview_container=2131432339;

  public static int vac_audio_selected_text=2131432340;

  public static int vac_audio_selection_pane=2131432341;

  public static int vac_default_asset_default_container=2131432344;

  public static int vac_default_asset_icon_preview=2131432345;

  public static int vac_default_asset_selection_name_preview=2131432346;

  public static int vac_header_container=2131432348;

  public static int vac_image_preview=2131432351;

  public static int vac_image_selection_pane=2131432352;

  public static int vac_preview_msg=2131432354;

  public static int vac_selected_audio_number=2131432355;

  public static int vac_selected_image_number=2131432356;

  public static int vac_video_overlay_container=2131432359;

  public static int vac_video_pane=2131432360;

  public static int vac_video_volume_icon=2131432362;

  public static int vac_visual_media_recycler_view_container=2131432363;

  private R$id() {}
}
