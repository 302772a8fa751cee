/*
 * Holds named integer identifiers for view elements, listed alphabetically with values rising in
 * declaration order. Fireworks, flamethrowers and rainfall each get a config, reset and test
 * entry. The other entries name text fields for parameters such as delay, duration, size, speed
 * and intensity.
 */
package tv.twitch.android.shared.celebrations;

public final class R$id {
  public static int delay_text = 2131428851;

  public static int duration_text = 2131429000;

  public static int emission_duration_text = 2131429096;

  /**
   * The per_flamethrower entries pair with flamethrower_count_text, while the other count and rate
   * entries carry no such qualifier.
   */
  public static int emission_rate_per_flamethrower_text = 2131429099;

  public static int emission_rate_text = 2131429100;

  public static int fireworks_config = 2131429332;

  public static int fireworks_reset = 2131429333;

  public static int fireworks_test = 2131429334;

  public static int flamethrower_count_text = 2131429348;

  public static int flamethrowers_config = 2131429349;

  public static int flamethrowers_reset = 2131429350;

  public static int flamethrowers_test = 2131429351;

  public static int initial_count_per_flamethrower_text = 2131429807;

  public static int initial_count_text = 2131429808;

  public static int intensity = 2131429824;

  public static int rainfall_config = 2131431133;

  public static int rainfall_reset = 2131431134;

  public static int rainfall_test = 2131431135;

  public static int size_text = 2131431617;

  public static int speed_x_deviation_text = 2131431678;

  public static int speed_x_text = 2131431679;

  public static int speed_y_deviation_text = 2131431682;

  public static int speed_y_text = 2131431683;

  public static int total_duration_text = 2131432184;

  private R$id() {
  }
}
