/*
 * Holds the layout resource ID for the raid-channel quick action.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel;

public final class R$layout {
    public static int creator_quick_action_raid_channel = 2131624237;

    private R$layout() {
    }
}
