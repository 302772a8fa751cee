/*
 * Maps settings-module string names to integer resource ids that Context.getString or
 * Resources.getString turn into text at run time.
 */
package tv.twitch.android.settings;

public final class R$string {
    /**
     * Several names end in _x; that suffix is part of the declared resource name, so any lookup
     * must use the field name exactly, suffix included.
     */
    public static int edit_profile_edit_display_name_expected_loaded_edited_and_unattempted_x = 2132084174;
    public static int edit_profile_edit_display_name_expected_loaded_unedited_or_edited_unattempted_failed_x = 2132084175;
    public static int edit_profile_edit_display_name_expected_loading_x = 2132084176;
    public static int edit_profile_edit_username_attempt_save_while_saved_or_invalid_x = 2132084190;
    public static int edit_profile_edit_username_attempt_save_while_saving_x = 2132084191;
    public static int edit_profile_edit_username_attempt_save_while_unchecked_checking_or_unavailable_x = 2132084192;
    public static int edit_profile_edit_username_attempt_save_while_unedited_or_locally_invalid_x = 2132084193;
    public static int edit_profile_edit_username_complete_missing_username = 2132084197;
    public static int edit_profile_edit_username_save_new_username_failed_while_unedited_or_locally_invalid_x = 2132084212;
    public static int edit_profile_edit_username_save_new_username_while_unattempted_saved_invalid_or_needs_reauth_x = 2132084213;
    public static int edit_profile_edit_username_update_new_username_while_saved_x = 2132084215;
    public static int edit_profile_edit_username_update_new_username_while_saving_x = 2132084216;
    public static int edit_profile_image_upload_image_type_missing = 2132084218;
    public static int error_during_amazon_prime_logout = 2132084342;
    /**
     * Both transition_ names are string resources, not transition or animation resources, so they
     * are read as text through getString.
     */
    public static int transition_hide_friendly_face = 2132087126;
    public static int transition_show_friendly_face = 2132087172;
    public static int unknown_destination_x = 2132087289;

    /**
     * The private constructor keeps the class a pure holder of static ids.
     */
    private R$string() {
    }
}
