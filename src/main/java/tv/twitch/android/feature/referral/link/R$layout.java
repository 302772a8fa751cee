/*
 * Holds integer identifiers for four layout resources of the referral link feature; the private
 * constructor blocks instances.
 */
package tv.twitch.android.feature.referral.link;

public final class R$layout {
    public static int chart_bar_item_description = 2131624098;
    public static int referral_link_card = 2131624898;
    public static int referral_link_chart = 2131624899;
    public static int referral_link_fragment = 2131624900;

    private R$layout() {
    }
}
