/*
 * Holds named integer identifiers for integer entries named for the timing and counts of the same
 * three effects in the same seven variants. They are grouped by effect and then by variant, with
 * values rising in declaration order. The effects get different numbers of entries: fireworks five
 * per variant, flamethrowers three and rainfall one, 63 in all. The fields are public, static and
 * non-final.
 */
package tv.twitch.android.shared.celebrations;

public final class R$integer {
  /**
   * Each fireworks variant has delay, duration, emission_duration, emission_rate and
   * initial_count, in that alphabetical order. For example, cool runs from 2131492884 to
   * 2131492888, and cute starts at the next value, 2131492889.
   */
  public static int fireworks_cool_delay = 2131492884;

  public static int fireworks_cool_duration = 2131492885;

  public static int fireworks_cool_emission_duration = 2131492886;

  public static int fireworks_cool_emission_rate = 2131492887;

  public static int fireworks_cool_initial_count = 2131492888;

  public static int fireworks_cute_delay = 2131492889;

  public static int fireworks_cute_duration = 2131492890;

  public static int fireworks_cute_emission_duration = 2131492891;

  public static int fireworks_cute_emission_rate = 2131492892;

  public static int fireworks_cute_initial_count = 2131492893;

  public static int fireworks_extinction_event_delay = 2131492894;

  public static int fireworks_extinction_event_duration = 2131492895;

  public static int fireworks_extinction_event_emission_duration = 2131492896;

  public static int fireworks_extinction_event_emission_rate = 2131492897;

  public static int fireworks_extinction_event_initial_count = 2131492898;

  public static int fireworks_noice_delay = 2131492899;

  public static int fireworks_noice_duration = 2131492900;

  public static int fireworks_noice_emission_duration = 2131492901;

  public static int fireworks_noice_emission_rate = 2131492902;

  public static int fireworks_noice_initial_count = 2131492903;

  public static int fireworks_omegapog_delay = 2131492904;

  public static int fireworks_omegapog_duration = 2131492905;

  public static int fireworks_omegapog_emission_duration = 2131492906;

  public static int fireworks_omegapog_emission_rate = 2131492907;

  public static int fireworks_omegapog_initial_count = 2131492908;

  public static int fireworks_poggers_delay = 2131492909;

  public static int fireworks_poggers_duration = 2131492910;

  public static int fireworks_poggers_emission_duration = 2131492911;

  public static int fireworks_poggers_emission_rate = 2131492912;

  public static int fireworks_poggers_initial_count = 2131492913;

  public static int fireworks_wow_delay = 2131492914;

  public static int fireworks_wow_duration = 2131492915;

  public static int fireworks_wow_emission_duration = 2131492916;

  public static int fireworks_wow_emission_rate = 2131492917;

  public static int fireworks_wow_initial_count = 2131492918;

  /**
   * Each flamethrower variant has a flamethrower count plus an emission rate and an initial count
   * named per flamethrower. There are no delay or duration entries here.
   */
  public static int flamethrowers_cool_emission_rate_per_flamethrower = 2131492919;

  public static int flamethrowers_cool_flamethrower_count = 2131492920;

  public static int flamethrowers_cool_initial_count_per_flamethrower = 2131492921;

  public static int flamethrowers_cute_emission_rate_per_flamethrower = 2131492922;

  public static int flamethrowers_cute_flamethrower_count = 2131492923;

  public static int flamethrowers_cute_initial_count_per_flamethrower = 2131492924;

  public static int flamethrowers_extinction_event_emission_rate_per_flamethrower = 2131492925;

  public static int flamethrowers_extinction_event_flamethrower_count = 2131492926;

  public static int flamethrowers_extinction_event_initial_count_per_flamethrower = 2131492927;

  public static int flamethrowers_noice_emission_rate_per_flamethrower = 2131492928;

  public static int flamethrowers_noice_flamethrower_count = 2131492929;

  public static int flamethrowers_noice_initial_count_per_flamethrower = 2131492930;

  public static int flamethrowers_omegapog_emission_rate_per_flamethrower = 2131492931;

  public static int flamethrowers_omegapog_flamethrower_count = 2131492932;

  public static int flamethrowers_omegapog_initial_count_per_flamethrower = 2131492933;

  public static int flamethrowers_poggers_emission_rate_per_flamethrower = 2131492934;

  public static int flamethrowers_poggers_flamethrower_count = 2131492935;

  public static int flamethrowers_poggers_initial_count_per_flamethrower = 2131492936;

  public static int flamethrowers_wow_emission_rate_per_flamethrower = 2131492937;

  public static int flamethrowers_wow_flamethrower_count = 2131492938;

  public static int flamethrowers_wow_initial_count_per_flamethrower = 2131492939;

  /**
   * Rainfall has only an emission rate per variant, and its seven entries run contiguously from
   * 2131493016 to 2131493022.
   */
  public static int rainfall_cool_emission_rate = 2131493016;

  public static int rainfall_cute_emission_rate = 2131493017;

  public static int rainfall_extinction_event_emission_rate = 2131493018;

  public static int rainfall_noice_emission_rate = 2131493019;

  public static int rainfall_omegapog_emission_rate = 2131493020;

  public static int rainfall_poggers_emission_rate = 2131493021;

  public static int rainfall_wow_emission_rate = 2131493022;

  /**
   * The private constructor blocks instantiation from outside the class.
   */
  private R$integer() {
  }
}
