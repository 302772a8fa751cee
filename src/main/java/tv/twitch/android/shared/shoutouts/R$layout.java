/*
 * Holds the integer layout resource ids for the shoutouts views.
 */
package tv.twitch.android.shared.shoutouts;

public final class R$layout {
    public static int game_item = 2131624441;
    public static int shoutouts_banner_expanded_layout = 2131624953;

    private R$layout() {}
}
