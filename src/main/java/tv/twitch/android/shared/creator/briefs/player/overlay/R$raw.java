/*
 * Holds raw resource ids, one for each of five reaction names: funny, hype, love, oh no and
 * support.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay;

public final class R$raw {
    public static int reaction_funny = 2132017257;
    public static int reaction_hype = 2132017258;
    public static int reaction_love = 2132017259;
    public static int reaction_oh_no = 2132017260;
    public static int reaction_support = 2132017261;

    private R$raw() {
    }
}
