/*
 * Integer handles for this module's string resources, resolved to text through Android getString
 * calls.
 */
package tv.twitch.android.shared.videos.list;

public final class R$string {
  public static int channel_info_must_not_be_null=2132083255;

  public static int game_name_must_not_be_null=2132084650;

  public static int showing_collections_for_a_particular_game_is_not_currently_supported=2132086534;

  private R$string() {}
}
