/*
 * View id constants for the notification center module, each a static int field that the code here
 * never changes.
 */
package tv.twitch.android.feature.notification.center;

public final class R$id {
    public static int body = 2131427975;
    public static int hide_notification = 2131429664;
    public static int notification_category = 2131430390;
    public static int notification_category_separator = 2131430391;
    public static int notification_center_list_container = 2131430393;
    public static int root = 2131431348;
    public static int thumbnail = 2131432110;
    public static int time_ago = 2131432118;
    public static int unread_indicator = 2131432279;

    /**
     * Private constructor: the class only groups constants and is not instantiated.
     */
    private R$id() {
    }
}
