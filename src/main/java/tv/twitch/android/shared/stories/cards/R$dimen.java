/*
 * Holds integer handles for three dimension resources that size story cards, including a landscape
 * variant.
 */
package tv.twitch.android.shared.stories.cards;

public final class R$dimen {
    public static int stories_card_min_width = 2131166735;
    public static int stories_card_screen_percent_width = 2131166736;
    public static int stories_card_screen_percent_width_landscape = 2131166737;

    private R$dimen() {
    }
}
