/*
 * Holds the resource IDs of the raid-channel button and its progress counter.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel;

public final class R$id {
    public static int button = 2131428135;
    public static int progress_counter = 2131431052;

    private R$id() {
    }
}
