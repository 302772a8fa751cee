/*
 * Integer resource identifiers for this module's strings; the private constructor blocks
 * instantiation.
 */
package tv.twitch.android.shared.experiments;

public final class R$string {
  public static int channel_id_param_failure = 2132083254;

  public static int unable_to_parse_minixperiment = 2132087257;

  public static int unable_to_parse_savant = 2132087258;

  private R$string() {
  }
}
