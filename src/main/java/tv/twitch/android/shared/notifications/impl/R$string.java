/*
 * String resource ids for push notification failure messages and the invalid-type message; the
 * private constructor prevents instances.
 */
package tv.twitch.android.shared.notifications.impl;

public final class R$string {
    public static int failure_adding_push_image = 2132084472;
    public static int failure_parsing_notification = 2132084475;
    public static int failure_trying_to_send_notifications = 2132084477;
    public static int invalid_push_notification_type_x = 2132085094;

    private R$string() {
    }
}
