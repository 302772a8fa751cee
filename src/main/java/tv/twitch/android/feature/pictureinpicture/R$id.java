/*
 * Integer resource ids for the picture-in-picture views, held in static fields; the private
 * constructor prevents instances.
 */
package tv.twitch.android.feature.pictureinpicture;

public final class R$id {
  public static int close_button = 2131428526;

  public static int expand_button = 2131429227;

  public static int pause_button = 2131430606;

  public static int pip_container = 2131430667;

  public static int pip_progress = 2131430668;

  public static int pip_vod_recommendation = 2131430671;

  public static int playback_view_container = 2131430683;

  public static int player_loading = 2131430690;

  private R$id() {
  }
}
