/*
 * Holds integer resource identifiers for error message strings, and the private constructor keeps
 * the class from being instantiated.
 */
package tv.twitch.android.core.hermes;

public final class R$string {
  public static int hermes_topic_not_subscribed_error = 2132084919;

  public static int wsd_server_message_deserialize_error = 2132087691;

  public static int wsd_server_message_json_syntax_error = 2132087692;

  public static int wsd_server_message_malformed = 2132087693;

  public static int wsd_server_message_type_not_support_error = 2132087694;

  private R$string() {}
}
