/*
 * Holds named integer identifiers for dimension entries named for the size and speed of three
 * effects, fireworks, flamethrowers and rainfall, each in seven variants: cool, cute,
 * extinction_event, noice, omegapog, poggers and wow. Entries are grouped by effect and then by
 * variant, and their values rise in declaration order. The fields are public, static and
 * non-final, so they are not compile-time constants and cannot be used as switch case labels.
 */
package tv.twitch.android.shared.celebrations;

public final class R$dimen {
  /**
   * Fireworks entries come three per variant (size, speed_x, speed_y), 21 in all, with no
   * deviation entries.
   */
  public static int fireworks_cool_size = 2131165701;

  public static int fireworks_cool_speed_x = 2131165702;

  public static int fireworks_cool_speed_y = 2131165703;

  public static int fireworks_cute_size = 2131165704;

  public static int fireworks_cute_speed_x = 2131165705;

  public static int fireworks_cute_speed_y = 2131165706;

  /**
   * Multi-word variants such as extinction_event keep their underscore, so these names have more
   * parts than single-word variants like cool.
   */
  public static int fireworks_extinction_event_size = 2131165707;

  public static int fireworks_extinction_event_speed_x = 2131165708;

  public static int fireworks_extinction_event_speed_y = 2131165709;

  public static int fireworks_noice_size = 2131165710;

  public static int fireworks_noice_speed_x = 2131165711;

  public static int fireworks_noice_speed_y = 2131165712;

  public static int fireworks_omegapog_size = 2131165713;

  public static int fireworks_omegapog_speed_x = 2131165714;

  public static int fireworks_omegapog_speed_y = 2131165715;

  public static int fireworks_poggers_size = 2131165716;

  public static int fireworks_poggers_speed_x = 2131165717;

  public static int fireworks_poggers_speed_y = 2131165718;

  public static int fireworks_wow_size = 2131165719;

  public static int fireworks_wow_speed_x = 2131165720;

  public static int fireworks_wow_speed_y = 2131165721;

  /**
   * Flamethrower entries come five per variant, 35 in all, adding a deviation entry beside each
   * speed axis. In alphabetical order, size comes before speed_x and each speed comes before its
   * deviation.
   */
  public static int flamethrowers_cool_size = 2131165723;

  public static int flamethrowers_cool_speed_x = 2131165724;

  /**
   * Each deviation entry directly follows its base speed: for example, flamethrowers_cool_speed_x
   * is 2131165724 and flamethrowers_cool_speed_x_deviation is 2131165725, one value apart.
   */
  public static int flamethrowers_cool_speed_x_deviation = 2131165725;

  public static int flamethrowers_cool_speed_y = 2131165726;

  public static int flamethrowers_cool_speed_y_deviation = 2131165727;

  public static int flamethrowers_cute_size = 2131165728;

  public static int flamethrowers_cute_speed_x = 2131165729;

  public static int flamethrowers_cute_speed_x_deviation = 2131165730;

  public static int flamethrowers_cute_speed_y = 2131165731;

  public static int flamethrowers_cute_speed_y_deviation = 2131165732;

  public static int flamethrowers_extinction_event_size = 2131165733;

  public static int flamethrowers_extinction_event_speed_x = 2131165734;

  public static int flamethrowers_extinction_event_speed_x_deviation = 2131165735;

  public static int flamethrowers_extinction_event_speed_y = 2131165736;

  public static int flamethrowers_extinction_event_speed_y_deviation = 2131165737;

  public static int flamethrowers_noice_size = 2131165738;

  public static int flamethrowers_noice_speed_x = 2131165739;

  public static int flamethrowers_noice_speed_x_deviation = 2131165740;

  public static int flamethrowers_noice_speed_y = 2131165741;

  public static int flamethrowers_noice_speed_y_deviation = 2131165742;

  public static int flamethrowers_omegapog_size = 2131165743;

  public static int flamethrowers_omegapog_speed_x = 2131165744;

  public static int flamethrowers_omegapog_speed_x_deviation = 2131165745;

  public static int flamethrowers_omegapog_speed_y = 2131165746;

  public static int flamethrowers_omegapog_speed_y_deviation = 2131165747;

  public static int flamethrowers_poggers_size = 2131165748;

  public static int flamethrowers_poggers_speed_x = 2131165749;

  public static int flamethrowers_poggers_speed_x_deviation = 2131165750;

  public static int flamethrowers_poggers_speed_y = 2131165751;

  public static int flamethrowers_poggers_speed_y_deviation = 2131165752;

  public static int flamethrowers_wow_size = 2131165753;

  public static int flamethrowers_wow_speed_x = 2131165754;

  public static int flamethrowers_wow_speed_x_deviation = 2131165755;

  public static int flamethrowers_wow_speed_y = 2131165756;

  public static int flamethrowers_wow_speed_y_deviation = 2131165757;

  /**
   * Rainfall entries come three per variant and cover only the vertical axis: size, speed_y and
   * speed_y_deviation. No rainfall speed_x field exists, so code that refers to one does not
   * compile.
   */
  public static int rainfall_cool_size = 2131166658;

  public static int rainfall_cool_speed_y = 2131166659;

  public static int rainfall_cool_speed_y_deviation = 2131166660;

  public static int rainfall_cute_size = 2131166661;

  public static int rainfall_cute_speed_y = 2131166662;

  public static int rainfall_cute_speed_y_deviation = 2131166663;

  public static int rainfall_extinction_event_size = 2131166664;

  public static int rainfall_extinction_event_speed_y = 2131166665;

  public static int rainfall_extinction_event_speed_y_deviation = 2131166666;

  public static int rainfall_noice_size = 2131166667;

  public static int rainfall_noice_speed_y = 2131166668;

  public static int rainfall_noice_speed_y_deviation = 2131166669;

  public static int rainfall_omegapog_size = 2131166670;

  public static int rainfall_omegapog_speed_y = 2131166671;

  public static int rainfall_omegapog_speed_y_deviation = 2131166672;

  public static int rainfall_poggers_size = 2131166673;

  public static int rainfall_poggers_speed_y = 2131166674;

  public static int rainfall_poggers_speed_y_deviation = 2131166675;

  public static int rainfall_wow_size = 2131166676;

  public static int rainfall_wow_speed_y = 2131166677;

  public static int rainfall_wow_speed_y_deviation = 2131166678;

  /**
   * The private constructor blocks instantiation from outside the class, which only groups static
   * fields.
   */
  private R$dimen() {
  }
}
