/*
 * Holds the layout resource id creator_callout_layout as a static int.
 */
package tv.twitch.android.shared.creator.callout;

public final class R$layout {
    public static int creator_callout_layout = 2131624204;

    private R$layout() {
    }
}
