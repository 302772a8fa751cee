/*
 * Holds integer resource identifiers for three guest star participant dimension values.
 */
package tv.twitch.android.feature.gueststar;

public final class R$dimen {
    public static int guest_star_participant_container_width_land = 2131165799;
    public static int guest_star_participant_item_margin = 2131165802;
    public static int guest_star_participant_screen_margin = 2131165806;

    private R$dimen() {
    }
}
