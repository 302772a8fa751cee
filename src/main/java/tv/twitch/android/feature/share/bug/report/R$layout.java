/*
 * Holds the integer identifier for the heap dump dialog layout.
 */
package tv.twitch.android.feature.share.bug.report;

public final class R$layout {
    public static int heap_dump_dialog = 2131624513;

    private R$layout() {
    }
}
