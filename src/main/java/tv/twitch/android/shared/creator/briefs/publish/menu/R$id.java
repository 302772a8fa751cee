/*
 * Holds integer resource ids for the publish menu's views; CreatorBriefsPublishMenuBinding looks
 * up a view under each of these five names when it binds.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu;

public final class R$id {
    public static int public_publish_button = 2131431067;
    public static int public_publish_button_card = 2131431068;
    public static int save_button_compose_view = 2131431376;
    public static int subscribers_publish_button = 2131431928;
    public static int subscribers_publish_button_card = 2131431929;

    private R$id() {
    }
}
