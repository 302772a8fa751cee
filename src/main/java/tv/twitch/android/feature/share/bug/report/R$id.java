/*
 * Holds integer identifiers for two heap dump views, heap_dump_share and heap_dump_status.
 */
package tv.twitch.android.feature.share.bug.report;

public final class R$id {
    public static int heap_dump_share = 2131429655;
    public static int heap_dump_status = 2131429656;

    private R$id() {
    }
}
