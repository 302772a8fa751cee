/*
 * Groups eighteen int constants, keyed by names such as vote_button and poll_items_container, as
 * static fields of a class whose private constructor keeps it from being instantiated. Callers
 * read the fields directly, and nothing in the class computes, validates or changes them, so any
 * lookup that depends on one of these names relies only on the stored value.
 */
package tv.twitch.android.shared.polls;

public final class R$id {
    public static int channel_points_top_contributor = 2131428361;
    public static int channel_points_vote_button = 2131428362;
    public static int choice_text = 2131428471;
    public static int count_progress = 2131428700;
    public static int custom_points_icon_placeholder_view = 2131428800;
    public static int dialog_toggle_button = 2131428898;
    public static int learn_more_layout = 2131429908;
    public static int place_text = 2131430673;
    public static int poll_items_container = 2131430712;
    public static int poll_progress_indicator = 2131430714;
    public static int report_layout = 2131431256;
    public static int switch_button_container = 2131431980;
    public static int trophy_icon = 2131432216;
    public static int vote_button = 2131432528;
    public static int vote_container = 2131432529;
    public static int vote_count_progress = 2131432530;
    public static int vote_radio_button = 2131432531;
    public static int vote_total_percent = 2131432532;

    private R$id() {
    }
}
