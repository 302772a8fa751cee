/*
 * Holds the identifier of the style resource used for rule items.
 */
package tv.twitch.android.feature.drops;

public final class R$style {
    public static int RuleItemStyle = 2132148702;

    private R$style() {
    }
}
