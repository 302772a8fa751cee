/*
 * Layout resource id for the notifications debug menu; the class cannot be instantiated.
 */
package tv.twitch.android.shared.notifications.debug;

public final class R$layout {
    public static int notifications_debug_menu = 2131624721;

    private R$layout() {
    }
}
