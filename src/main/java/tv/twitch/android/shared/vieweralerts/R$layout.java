/*
 * Integer handles for the layouts of the alert customization previews for audio, image, video and
 * default assets, plus the input view, used when inflating them.
 */
package tv.twitch.android.shared.vieweralerts;

public final class R$layout {
  public static int viewer_alert_customization_audio_preview=2131625197;

  public static int viewer_alert_customization_image_preview=2131625198;

  public static int viewer_alert_customization_input_view=2131625199;

  public static int viewer_alert_customization_video_preview=2131625200;

  public static int viewer_alert_cutomization_default_preview=2131625201;

  private R$layout() {}
}
