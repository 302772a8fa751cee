/*
 * Holds the named layout constant for the category card.
 */
package tv.twitch.android.feature.category;

public final class R$layout {
    public static int category_card = 2131624081;

    private R$layout() {
    }
}
