/*
 * Holds the string resource ids for camera error messages about binding use cases, finalizing
 * video, generating an image and saving a photo.
 */
package tv.twitch.android.shared.stories.camera;

public final class R$string {
  public static int error_binding_use_cases = 0x7f15066e;

  public static int error_finalize_video = 0x7f15067d;

  public static int error_generate_image = 0x7f15067e;

  public static int error_save_taken_photo = 0x7f15068b;

  private R$string() {
  }
}
