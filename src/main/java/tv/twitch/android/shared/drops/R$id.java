/*
 * Static integer view IDs used by the drops package's views, such as claim buttons and their
 * spinner, progress and timeout indicators, and title and description text; the private
 * constructor blocks instances.
 */
package tv.twitch.android.shared.drops;

public final class R$id {
    public static int action = 2131427535;
    public static int action_icon = 2131427559;
    public static int claim_button = 2131428483;
    public static int claim_button_spinner = 2131428484;
    public static int collapse_icon = 2131428534;
    /**
     * description and dismiss_button hold the same values as the same-named fields in the banners
     * package, and title matches the email package's title field.
     */
    public static int description = 2131428867;
    public static int description_text = 2131428869;
    public static int dismiss_button = 2131428933;
    public static int drop_campaign_icon = 2131428965;
    public static int drops_body_text = 2131428977;
    public static int drops_container = 2131428981;
    public static int drops_description = 2131428982;
    public static int drops_thumbnail = 2131428989;
    public static int drops_title = 2131428990;
    public static int end_date_text = 2131429169;
    public static int progress_warning = 2131431058;
    public static int text = 2131432057;
    public static int timeout_progress_bar = 2131432122;
    public static int title = 2131432127;
    public static int view_button = 2131432420;
    public static int view_details_text = 2131432430;

    private R$id() {
    }
}
