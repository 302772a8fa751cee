/*
 * Holds one named integer constant in a static field and is never instantiated.
 */
package tv.twitch.android.shared.creator.debug;

public final class R$layout {
    public static int creator_debug_view = 2131624215;

    private R$layout() {
    }
}
