/*
 * Holds integer identifiers for whisper and user search views, including the search input, the
 * suggestion and autocomplete lists, the no-results view, the loading indicator, and text views
 * named for actions such as mute, ignore, archive and report.
 */
package tv.twitch.android.feature.social;

public final class R$id {
    public static int archive_text = 2131427763;
    public static int autocomplete_list = 2131427791;
    public static int cancel = 2131428188;
    public static int chat_message_list = 2131428411;
    /**
     * close_button and loading_indicator share their values with the fields of the same names in
     * schedule management's R$id.
     */
    public static int close_button = 2131428526;
    public static int disable_whisper_access_text = 2131428917;
    public static int get_started = 2131429493;
    public static int ignore_text = 2131429749;
    public static int info_button = 2131429790;
    public static int loading_indicator = 2131429960;
    public static int message_input_view_container_whispers = 2131430102;
    public static int mute_text = 2131430292;
    public static int name_text = 2131430310;
    public static int no_search_results = 2131430369;
    public static int privacy_settings_text = 2131430996;
    public static int recently_whispered = 2131431172;
    public static int report_text = 2131431263;
    public static int search_input = 2131431431;
    public static int settings_button = 2131431538;
    public static int start_a_whisper = 2131431722;
    public static int stranger_whisper_container = 2131431802;
    public static int suggestions_list = 2131431959;
    public static int unverified_whisperer_container = 2131432285;
    public static int whisper_list_container = 2131432605;
    public static int whisper_more_messages_below_text = 2131432606;
    public static int widget_container = 2131432613;

    /**
     * The private constructor blocks instances; the class only carries static int fields, which
     * are not final.
     */
    private R$id() {
    }
}
