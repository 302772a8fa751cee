/*
 * Holds the view resource ids of the camera screens: the mode selector, the controls and their
 * button containers, the countdown, the permission prompt, the video callout and the preview view
 * finder.
 */
package tv.twitch.android.shared.stories.camera;

public final class R$id {
  public static int camera_mode_selector_compose_view = 0x7f0b0347;

  public static int capture_button_container = 0x7f0b0365;

  public static int controls_container = 0x7f0b0536;

  public static int countdown_timer_container = 0x7f0b0560;

  public static int flash_button = 0x7f0b07e8;

  public static int flash_button_container = 0x7f0b07e9;

  public static int flip_camera_button = 0x7f0b07ed;

  public static int flip_camera_button_container = 0x7f0b07ee;

  public static int grant_access_button = 0x7f0b08aa;

  public static int permission_description = 0x7f0b0ce3;

  public static int permission_view_container = 0x7f0b0cea;

  public static int record_video_callout = 0x7f0b0f11;

  public static int view_finder = 0x7f0b13ef;

  /**
   * With a private constructor, nothing outside the class can create an instance; only the static
   * fields are used.
   */
  private R$id() {
  }
}
