/*
 * Holds the integer id of the creator content navigation resource.
 */
package tv.twitch.android.feature.creator.content;

public final class R$navigation {
    public static int creator_content_navigation = 2131886082;

    private R$navigation() {
    }
}
