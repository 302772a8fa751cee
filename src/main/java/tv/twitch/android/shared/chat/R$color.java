/*
 * Color ids for pinned cheer backgrounds, grouped by level, with several steps in each level. The
 * values rise by one from each field to the next, so lvl_1_step_1 is 2131100899 and lvl_8_step_5
 * is 2131100925, 27 fields in all. The private constructor keeps the class from being created from
 * outside.
 */
package tv.twitch.android.shared.chat;

public final class R$color {

    /**
     * These are plain static ints, not final, so they are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static int pinned_cheer_background_lvl_1_step_1 = 2131100899;

    public static int pinned_cheer_background_lvl_1_step_2 = 2131100900;

    public static int pinned_cheer_background_lvl_2_step_1 = 2131100901;

    public static int pinned_cheer_background_lvl_2_step_2 = 2131100902;

    public static int pinned_cheer_background_lvl_3_step_1 = 2131100903;

    public static int pinned_cheer_background_lvl_3_step_2 = 2131100904;

    /**
     * Level 4 is the first level with a third step, since levels 1 to 3 stop at step_2, so code
     * that picks a step by index has to respect each level's own count.
     */
    public static int pinned_cheer_background_lvl_4_step_1 = 2131100905;

    public static int pinned_cheer_background_lvl_4_step_2 = 2131100906;

    public static int pinned_cheer_background_lvl_4_step_3 = 2131100907;

    public static int pinned_cheer_background_lvl_5_step_1 = 2131100908;

    public static int pinned_cheer_background_lvl_5_step_2 = 2131100909;

    public static int pinned_cheer_background_lvl_5_step_3 = 2131100910;

    public static int pinned_cheer_background_lvl_6_step_1 = 2131100911;

    public static int pinned_cheer_background_lvl_6_step_2 = 2131100912;

    public static int pinned_cheer_background_lvl_6_step_3 = 2131100913;

    public static int pinned_cheer_background_lvl_6_step_4 = 2131100914;

    /**
     * Level 7 has six steps, the most of any level here, while level 8 after it has five.
     */
    public static int pinned_cheer_background_lvl_7_step_1 = 2131100915;

    public static int pinned_cheer_background_lvl_7_step_2 = 2131100916;

    public static int pinned_cheer_background_lvl_7_step_3 = 2131100917;

    public static int pinned_cheer_background_lvl_7_step_4 = 2131100918;

    public static int pinned_cheer_background_lvl_7_step_5 = 2131100919;

    public static int pinned_cheer_background_lvl_7_step_6 = 2131100920;

    public static int pinned_cheer_background_lvl_8_step_1 = 2131100921;

    public static int pinned_cheer_background_lvl_8_step_2 = 2131100922;

    public static int pinned_cheer_background_lvl_8_step_3 = 2131100923;

    public static int pinned_cheer_background_lvl_8_step_4 = 2131100924;

    public static int pinned_cheer_background_lvl_8_step_5 = 2131100925;

    private R$color() {
    }
}
