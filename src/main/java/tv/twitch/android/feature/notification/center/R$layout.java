/*
 * Layout resource ids for the notification center; notification_center_notification is the layout
 * NotificationRecyclerItem gives for each notification row.
 */
package tv.twitch.android.feature.notification.center;

public final class R$layout {
    public static int notification_center = 2131624702;
    public static int notification_center_container = 2131624703;
    public static int notification_center_notification = 2131624705;
    public static int notification_menu = 2131624708;
    public static int notification_view_delegate = 2131624720;

    private R$layout() {
    }
}
