/*
 * Maps each settings-module layout name to the integer resource id passed to inflation calls such
 * as LayoutInflater.inflate or setContentView; the fields are static, non-final ints in a class
 * that cannot be instantiated.
 */
package tv.twitch.android.settings;

public final class R$layout {
    public static int about_us_dialog = 2131623964;
    public static int cookie_accordion_item = 2131624175;
    /**
     * Because the land suffix is part of the name, this is a separate resource with its own id,
     * not a landscape variant picked by a resource qualifier, so code must ask for it by this
     * name.
     */
    public static int cookie_consent_dialog_buttons_view_land = 2131624176;
    public static int cookie_consent_dialog_fragment_view = 2131624177;
    public static int cookie_content_item = 2131624178;
    public static int cookie_iab_information_item = 2131624179;
    public static int cookie_section_item = 2131624180;
    public static int delete_or_disable_account_screen = 2131624255;
    public static int edit_bio_screen = 2131624312;
    public static int edit_profile_bottom_sheet = 2131624313;
    public static int edit_profile_edit_display_name = 2131624315;
    public static int edit_profile_edit_username = 2131624316;
    public static int edit_profile_edit_username_complete = 2131624317;
    public static int edit_profile_username_instruction = 2131624318;
    public static int edit_profile_v3 = 2131624319;
    public static int edit_social_link_details = 2131624323;
    public static int edit_social_links_bottom_section = 2131624325;
    public static int entity_information_fragment = 2131624347;
    public static int followed_channel_notification_item = 2131624388;
    public static int licenses_fragment = 2131624579;
    public static int personalized_ads_footer_view = 2131624762;
    public static int phone_number_settings_fragment = 2131624764;
    public static int settings_activity = 2131624940;
    public static int social_link_list_item = 2131624962;

    /**
     * Private so the holder is never instantiated; all access goes through the static fields.
     */
    private R$layout() {
    }
}
