/*
 * Holds the integer resource id for the cutout circle radius dimension.
 */
package tv.twitch.android.shared.ui.cards;

public final class R$dimen {
    public static int cutout_circle_radius = 2131165551;

    private R$dimen() {
    }
}
