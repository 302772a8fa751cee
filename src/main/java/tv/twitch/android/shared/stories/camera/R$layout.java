/*
 * Holds the layout resource ids for the camera screen, its controls and each control button, the
 * countdown, and the permission prompt.
 */
package tv.twitch.android.shared.stories.camera;

public final class R$layout {
  public static int stories_camera_controls = 0x7f0e0410;

  public static int stories_camera_controls_capture_button = 0x7f0e0411;

  public static int stories_camera_controls_flash_button = 0x7f0e0412;

  public static int stories_camera_controls_flip_camera_button = 0x7f0e0413;

  public static int stories_camera_countdown = 0x7f0e0414;

  public static int stories_camera_layout = 0x7f0e0415;

  public static int stories_camera_permission_layout = 0x7f0e0417;

  private R$layout() {
  }
}
