/*
 * Maps each view id name in the settings module to the integer Android resource id that lookups
 * such as findViewById expect. The class only holds values: its private constructor blocks
 * instances, and callers read the static fields directly. The fields are static but not final, so
 * they are not compile-time constants. That means they cannot serve as case labels in a switch and
 * must be compared with if and equality checks instead. In this listing the values rise in step
 * with name order.
 */
package tv.twitch.android.settings;

public final class R$id {
    /**
     * accordion_expand is 2131427527 and accordion_name is 2131427529, so even neighbouring names
     * can skip a number; never derive one id from another by adding an offset.
     */
    public static int accordion_expand = 2131427527;
    public static int accordion_name = 2131427529;
    public static int account = 2131427530;
    public static int account_label = 2131427531;
    /**
     * actionBar is the only camelCase name here, and Java field names are case-sensitive, so
     * references must match that exact spelling.
     */
    public static int actionBar = 2131427537;
    public static int add_link_button = 2131427644;
    public static int add_text = 2131427649;
    public static int app_bar_layout = 2131427738;
    public static int background = 2131427858;
    public static int banner = 2131427898;
    public static int bio_v2_edit_text = 2131427932;
    public static int button_loading_indicator = 2131428148;
    public static int button_text = 2131428152;
    public static int change_phone_number_2fa_education = 2131428339;
    public static int channel_name = 2131428350;
    public static int character_counter = 2131428383;
    public static int choose_photo = 2131428479;
    /**
     * content_checkbox and the later section_checkbox are distinct values, so a handler that
     * receives a view id must test against the right one of the two.
     */
    public static int content_checkbox = 2131428619;
    public static int content_detail = 2131428625;
    public static int content_divider = 2131428626;
    public static int content_name = 2131428639;
    /**
     * cookie_consent_buttons and cookie_consent_buttons_container are separate ids with separate
     * values, so a lookup must use the one for the view it actually needs.
     */
    public static int cookie_accordion_view = 2131428667;
    public static int cookie_consent_accept_button = 2131428668;
    public static int cookie_consent_body = 2131428669;
    public static int cookie_consent_buttons = 2131428670;
    public static int cookie_consent_buttons_container = 2131428671;
    public static int cookie_consent_customize_button = 2131428674;
    public static int cookie_consent_parent = 2131428678;
    public static int cookie_consent_recycler_view = 2131428679;
    public static int cookie_consent_reject_button = 2131428680;
    public static int cookie_section_item_view = 2131428682;
    public static int cookie_vendor_item_view = 2131428683;
    public static int delete_or_disable_button = 2131428857;
    public static int description = 2131428867;
    public static int dialog_view = 2131428900;
    public static int disclaimer_container = 2131428923;
    /**
     * edit_profile_delete_social_link_button sorts next to the display name ids only by its name;
     * each id in the edit_profile_ run maps to its own independent value.
     */
    public static int edit_profile_delete_social_link_button = 2131429022;
    public static int edit_profile_edit_display_name_edit_text = 2131429023;
    public static int edit_profile_edit_display_name_edit_text_container = 2131429024;
    public static int edit_profile_edit_display_name_error_text = 2131429025;
    public static int edit_profile_edit_display_name_instruction_text_capitalization = 2131429026;
    public static int edit_profile_edit_display_name_instruction_text_cjk = 2131429027;
    public static int edit_profile_edit_display_name_main_progress_bar_container = 2131429031;
    public static int edit_profile_edit_display_name_status_error_image = 2131429032;
    public static int edit_profile_edit_display_name_title_text = 2131429033;
    public static int edit_profile_edit_display_name_top_guideline = 2131429034;
    /**
     * The username ids include both status_error_image and status_success_image, while the display
     * name ids have only status_error_image, so code shared between the two cannot assume the same
     * set of ids.
     */
    public static int edit_profile_edit_username_complete_done_button = 2131429037;
    public static int edit_profile_edit_username_complete_instruction_text = 2131429040;
    public static int edit_profile_edit_username_edit_text = 2131429042;
    public static int edit_profile_edit_username_edit_text_container = 2131429043;
    public static int edit_profile_edit_username_error_text = 2131429044;
    public static int edit_profile_edit_username_footer_text = 2131429045;
    public static int edit_profile_edit_username_heading_text = 2131429046;
    public static int edit_profile_edit_username_new_channel_url_text = 2131429050;
    public static int edit_profile_edit_username_status_error_image = 2131429051;
    public static int edit_profile_edit_username_status_success_image = 2131429052;
    public static int edit_profile_username_instruction_continue_button = 2131429055;
    public static int edit_profile_username_instruction_instruction_text = 2131429058;
    public static int edit_profile_username_instruction_progress_bar = 2131429059;
    public static int error_banner_container = 2131429185;
    public static int extra_view_container = 2131429281;
    public static int footnote = 2131429411;
    public static int friendly_face = 2131429435;
    public static int iab_detail = 2131429728;
    public static int iab_title = 2131429729;
    public static int ic_add = 2131429730;
    public static int input_view = 2131429818;
    public static int license_view_container = 2131429930;
    public static int loading_indicator = 2131429960;
    public static int loading_spinner = 2131429961;
    /**
     * The profile_v3_ ids cover banner, bio, display name, photo and username sections plus a
     * social links title; display name and username each have both a section id and a text id.
     */
    public static int profile_v3_banner_section = 2131431026;
    public static int profile_v3_bio_content = 2131431028;
    public static int profile_v3_bio_section = 2131431030;
    public static int profile_v3_display_name_section = 2131431032;
    public static int profile_v3_display_name_text = 2131431033;
    public static int profile_v3_icon = 2131431035;
    public static int profile_v3_photo_section = 2131431037;
    public static int profile_v3_social_links_title = 2131431040;
    public static int profile_v3_username_section = 2131431041;
    public static int profile_v3_username_text = 2131431042;
    public static int reason = 2131431164;
    public static int reason_label = 2131431166;
    public static int remove_phone_number_button = 2131431228;
    public static int section_checkbox = 2131431476;
    public static int section_description = 2131431478;
    public static int section_learn_more = 2131431481;
    public static int section_title = 2131431486;
    public static int snackbar_view_container = 2131431633;
    public static int social_link_icon = 2131431637;
    public static int social_link_name = 2131431638;
    public static int social_link_url = 2131431639;
    public static int subtitle = 2131431950;
    public static int take_photo = 2131432042;
    public static int thumbnail = 2131432110;
    /**
     * Generic names such as title, subtitle and toolbar are each a single id; if two inflated
     * layouts under a common parent both use one, findViewById on that parent returns only the
     * first match, so look it up from the nearest container.
     */
    public static int title = 2131432127;
    public static int title_input = 2131432136;
    public static int toggle = 2131432145;
    public static int toolbar = 2131432155;
    public static int url_input = 2131432299;
    public static int verify_phone_container = 2131432369;
    public static int version_text_view = 2131432377;

    /**
     * With the constructor private, no instance can be made and every use goes through the static
     * fields.
     */
    private R$id() {
    }
}
