/*
 * Holds integer identifiers for views in schedule management: buttons for cancelling a stream,
 * deleting the schedule, sharing a link and editing details, the inputs for an event's start time,
 * duration and repeat, containers, titles and subtitles, a toggle and a toolbar. The values sit in
 * public static int fields that are not final.
 */
package tv.twitch.android.feature.schedule.management.impl;

public final class R$id {
    public static int cancel_stream_button = 2131428195;
    /**
     * close_button has the same value as the close_button field in the social package's R$id, so a
     * lookup through either class uses the same identifier.
     */
    public static int close_button = 2131428526;
    public static int delete_schedule_button = 2131428859;
    public static int edit_details_button = 2131429018;
    public static int edit_schedule_add_stream = 2131429062;
    public static int edit_schedule_broadcast_category = 2131429063;
    public static int edit_schedule_broadcast_title = 2131429064;
    public static int edit_schedule_more_options = 2131429065;
    public static int edit_schedule_time_desc = 2131429068;
    public static int going_for_container = 2131429539;
    public static int info_desc = 2131429791;
    public static int info_title = 2131429798;
    /**
     * loading_indicator likewise matches the social package's loading_indicator value.
     */
    public static int loading_indicator = 2131429960;
    public static int repeats_every_container = 2131431231;
    public static int repeats_every_title = 2131431232;
    public static int schedule_event_container_item_container = 2131431389;
    public static int schedule_event_container_subtitle = 2131431390;
    public static int schedule_event_container_title = 2131431391;
    public static int schedule_event_duration_input = 2131431393;
    public static int schedule_event_repeating_input = 2131431394;
    public static int schedule_event_start_time_input = 2131431395;
    public static int schedule_event_subtitle = 2131431396;
    public static int schedule_event_tertiary_info = 2131431397;
    public static int schedule_event_thumbnail = 2131431398;
    public static int schedule_event_title = 2131431399;
    public static int schedule_fragment_container = 2131431400;
    public static int schedule_vacation_row = 2131431406;
    public static int share_link_button = 2131431555;
    public static int simple_toggle_switch = 2131431610;
    public static int starting_at_container = 2131431734;
    public static int toggle = 2131432145;
    public static int toolbar = 2131432155;

    /**
     * Private, so the class is never instantiated.
     */
    private R$id() {
    }
}
