/*
 * Holds the integer resource id of the sponsored streams disclosure view.
 */
package tv.twitch.android.feature.sponsored.streams;

public final class R$id {
    public static int sponsored_streams_disclosure_view = 2131431698;

    private R$id() {
    }
}
