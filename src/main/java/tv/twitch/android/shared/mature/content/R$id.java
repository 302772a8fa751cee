/*
 * View identifiers for the mature content screens: the disclosure and lock bottom sheets, the
 * content label list and its items, the tag selection dialog, and the stop sign view with its
 * buttons. The fields are static ints that code looks up by name.
 */
package tv.twitch.android.shared.mature.content;

public final class R$id {
    /**
     * The four bottom_sheet_disclosure ids run from 2131428016 to 2131428019, followed directly by
     * the three lock sheet ids, which run from 2131428020 to 2131428022.
     */
    public static int bottom_sheet_disclosure_body = 2131428016;
    public static int bottom_sheet_disclosure_close = 2131428017;
    public static int bottom_sheet_disclosure_settings = 2131428018;
    public static int bottom_sheet_disclosure_title = 2131428019;
    public static int bottom_sheet_lock_body = 2131428020;
    public static int bottom_sheet_lock_close = 2131428021;
    public static int bottom_sheet_lock_title = 2131428022;
    /**
     * button_container and button_container_horizontal keep separate ids, so one layout can hold
     * both arrangements and code can address each of them.
     */
    public static int button_container = 2131428143;
    public static int button_container_horizontal = 2131428144;
    public static int content_label_description = 2131428628;
    public static int content_label_lock_icon = 2131428629;
    public static int content_label_name = 2131428630;
    public static int content_label_recycler_view = 2131428631;
    public static int content_label_selected_checkbox = 2131428632;
    public static int content_label_warning = 2131428633;
    public static int content_tag_selection_disclaimer = 2131428640;
    public static int content_tag_selection_toolbar = 2131428641;
    public static int dismiss_button = 2131428933;
    public static int label_text = 2131429861;
    public static int mature_content_active_views = 2131430026;
    public static int mature_content_disclosure_label = 2131430027;
    public static int mature_content_error_frame = 2131430028;
    public static int mature_content_selector = 2131430030;
    public static int mature_content_tags_container = 2131430032;
    public static int stop_sign_body1 = 2131431772;
    public static int stop_sign_body2 = 2131431773;
    public static int stop_sign_body3 = 2131431774;
    /**
     * Each of the affirmative and negative stop sign buttons has a second _horizontal id, so the
     * two button arrangements are addressed separately.
     */
    public static int stop_sign_button_affirmative = 2131431775;
    public static int stop_sign_button_affirmative_horizontal = 2131431776;
    public static int stop_sign_button_manage_settings = 2131431778;
    public static int stop_sign_button_negative = 2131431779;
    public static int stop_sign_button_negative_horizontal = 2131431780;
    public static int stop_sign_constraint_layout = 2131431781;
    public static int warning_icon = 2131432533;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$id() {
    }
}
