/*
 * Holds the resource id of the creator_briefs_publish_menu layout that the publish menu binding
 * inflates.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu;

public final class R$layout {
    public static int creator_briefs_publish_menu = 2131624201;

    private R$layout() {
    }
}
