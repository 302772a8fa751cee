/*
 * Three drawable resource identifiers used by the drops feature, held as static ints.
 */
package tv.twitch.android.feature.drops;

public final class R$drawable {
    public static int ic_date_end = 2131231730;
    public static int ic_date_start = 2131231731;
    public static int ic_drops_small = 2131231747;

    private R$drawable() {
    }
}
