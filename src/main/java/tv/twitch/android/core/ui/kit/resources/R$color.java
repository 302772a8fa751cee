/*
 * Exposes 78 color resource ids as public static int fields on a final class that cannot be
 * instantiated. Code reads them as R$color.name and hands the int to Android resource lookups,
 * which resolve a color id to an actual color. The fields are grouped only by name prefix, such as
 * background_, brand_accent_, hinted_grey_, opac_ and twitch_purple_, and they carry no behavior
 * of their own.
 */
package tv.twitch.android.core.ui.kit.resources;

/**
 * The fields are static but not final, so none is a compile-time constant. A field cannot appear
 * as a switch case label or an annotation argument, and every read fetches whatever value the
 * field holds at that moment.
 */
public final class R$color {
    /**
     * Each value is a resource id, not a packed ARGB color. Passing it straight to a method that
     * expects a color int would paint some unrelated color, so resolve it through a resource
     * lookup first.
     */
    public static int background_button_brand = 2131099696;
    public static int background_button_brand_active = 2131099697;
    public static int background_button_secondary_active = 2131099714;
    public static int background_button_secondary_default = 2131099716;
    public static int background_error = 2131099732;
    public static int background_info = 2131099738;
    public static int background_success = 2131099747;
    public static int background_warn = 2131099749;
    public static int black = 2131099762;
    public static int blue_12 = 2131099767;
    public static int brand_accent_arctic = 2131099806;
    public static int brand_accent_blueberry = 2131099807;
    public static int brand_accent_creamsicle = 2131099808;
    public static int brand_accent_fiji = 2131099809;
    public static int brand_accent_flamingo = 2131099810;
    public static int brand_accent_highlighter = 2131099811;
    public static int brand_accent_moon = 2131099812;
    public static int brand_accent_punch = 2131099814;
    public static int brand_accent_ruby = 2131099815;
    public static int brand_accent_seaweed = 2131099816;
    public static int cyan_11 = 2131099962;
    public static int cyan_15 = 2131099966;
    public static int cyan_9 = 2131099974;
    public static int fill_live = 2131100043;
    public static int green_13 = 2131100067;
    public static int green_7 = 2131100075;
    public static int hinted_grey_1 = 2131100090;
    public static int hinted_grey_10 = 2131100091;
    public static int hinted_grey_13 = 2131100094;
    public static int hinted_grey_14 = 2131100095;
    public static int hinted_grey_2 = 2131100097;
    public static int hinted_grey_4 = 2131100099;
    public static int hinted_grey_6 = 2131100101;
    public static int hinted_grey_7 = 2131100102;
    public static int hinted_grey_8 = 2131100103;
    public static int magenta_10 = 2131100541;
    public static int magenta_11 = 2131100542;
    public static int magenta_13 = 2131100544;
    public static int magenta_9 = 2131100554;
    /**
     * Numeric suffixes are part of the name and sort as text. That is why hinted_grey_10 through
     * hinted_grey_14 come before hinted_grey_2, and why the values still rise in field order.
     */
    public static int opac_b_1 = 2131100801;
    public static int opac_b_13 = 2131100805;
    public static int opac_b_2 = 2131100808;
    public static int opac_b_6 = 2131100812;
    public static int opac_b_8 = 2131100814;
    public static int opac_b_9 = 2131100815;
    public static int opac_gd_2 = 2131100817;
    public static int opac_gl_3 = 2131100823;
    public static int opac_w_10 = 2131100842;
    public static int opac_w_13 = 2131100845;
    public static int opac_w_3 = 2131100849;
    public static int opac_w_4 = 2131100850;
    public static int opac_w_5 = 2131100851;
    public static int opac_w_6 = 2131100852;
    public static int opac_w_7 = 2131100853;
    public static int opac_w_8 = 2131100854;
    public static int orange_11 = 2131100859;
    public static int orange_13 = 2131100861;
    public static int orange_15 = 2131100863;
    public static int prime_blue = 2131100955;
    public static int red_10 = 2131100984;
    public static int red_11 = 2131100985;
    public static int red_9 = 2131100997;
    public static int text_button_brand = 2131101060;
    public static int text_button_secondary = 2131101066;
    public static int text_error = 2131101074;
    public static int text_success = 2131101079;
    public static int transparent = 2131101093;
    public static int twitch_purple = 2131101095;
    public static int twitch_purple_10 = 2131101097;
    public static int twitch_purple_11 = 2131101098;
    public static int twitch_purple_5 = 2131101106;
    public static int twitch_purple_6 = 2131101107;
    public static int twitch_purple_7 = 2131101108;
    public static int twitch_purple_8 = 2131101109;
    public static int twitch_purple_9 = 2131101110;
    public static int white = 2131101164;
    public static int yellow_11 = 2131101168;
    public static int yellow_15 = 2131101172;

    /**
     * The private constructor and the final class together leave the static fields as the only way
     * to use this type.
     */
    private R$color() {
    }
}
