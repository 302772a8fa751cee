/*
 * Holds the integer resource id for save_button_size, used wherever that dimension is resolved.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu;

public final class R$dimen {
    public static int save_button_size = 2131166684;

    private R$dimen() {
    }
}
