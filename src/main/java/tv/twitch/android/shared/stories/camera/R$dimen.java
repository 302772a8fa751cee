/*
 * Holds the dimension resource ids for the camera capture button's normal and expanded sizes and
 * for its inner shape in both states.
 */
package tv.twitch.android.shared.stories.camera;

public final class R$dimen {
  public static int stories_camera_capture_button_expanded_size = 0x7f07060a;

  public static int stories_camera_capture_button_inner_shape_size = 0x7f07060b;

  public static int stories_camera_capture_button_size = 0x7f07060c;

  public static int stories_camera_capture_expanded_button_inner_shape_size = 0x7f07060d;

  private R$dimen() {
  }
}
