/*
 * Holds static int view ids for the create-options picker;
 * CreatorCreateOptionsPickerLayoutBinding.bind looks up all ten by these names, and a missing one
 * makes it throw. The private constructor blocks instances.
 */
package tv.twitch.android.shared.creator.create.options.picker;

public final class R$id {
    public static int option_enter_creator_dashboard = 2131430482;
    public static int option_exit_creator_dashboard = 2131430483;
    public static int option_separator_enter_creator_dashboard = 2131430487;
    public static int option_separator_exit_creator_dashboard = 2131430488;
    public static int option_separator_story = 2131430489;
    public static int option_separator_stream_manager = 2131430490;
    public static int option_story = 2131430491;
    public static int option_stream_games = 2131430492;
    public static int option_stream_irl = 2131430493;
    public static int option_stream_manager = 2131430494;

    private R$id() {
    }
}
