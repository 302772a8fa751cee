/*
 * Holds the nine layout IDs for the creator info banner and its background, the story follow
 * button, and the story insights banner, bottom sheet, its aggregate and breakdown sections and
 * its rows.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner;

public final class R$layout {
    public static int creator_info_banner = 2131624232;
    public static int creator_info_banner_background = 2131624233;
    public static int story_follow_button = 2131625011;
    public static int story_insights_banner = 2131625012;
    public static int story_insights_bottomsheet = 2131625013;
    public static int story_insights_bottomsheet_aggregate = 2131625014;
    public static int story_insights_bottomsheet_breakdown = 2131625015;
    public static int story_insights_bottomsheet_row = 2131625016;
    public static int story_insights_reactor_row = 2131625017;

    /**
     * Private so no instance is made; only the static fields are read.
     */
    private R$layout() {
    }
}
