/*
 * Holds generated integer resource IDs for the esports feature's dimension resources, one static
 * field per dimension.
 */
package tv.twitch.android.feature.esports;

public final class R$dimen {
    public static int min_width_game_cards = 2131166304;
    public static int min_width_live_pro_cards = 2131166306;
    public static int min_width_replay_cards = 2131166308;

    private R$dimen() {}
}
