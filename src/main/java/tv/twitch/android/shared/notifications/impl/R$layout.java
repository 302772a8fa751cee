/*
 * Layout resource id for the whisper notification widget; the class cannot be instantiated.
 */
package tv.twitch.android.shared.notifications.impl;

public final class R$layout {
    public static int whisper_notification_widget = 2131625235;

    private R$layout() {
    }
}
