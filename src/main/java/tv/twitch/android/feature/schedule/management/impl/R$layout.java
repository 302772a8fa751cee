/*
 * Holds integer identifiers for nine layout resources used by schedule management, covering the
 * main view, segment editing, two bottom sheets, recycler items and the vacation-mode header; the
 * private constructor keeps the class from being instantiated.
 */
package tv.twitch.android.feature.schedule.management.impl;

public final class R$layout {
    public static int edit_schedule_controls_view = 2131624320;
    public static int edit_schedule_segment_bottom_sheet_view = 2131624321;
    public static int edit_schedule_segment_view = 2131624322;
    public static int schedule_event_container_recycler_item = 2131624911;
    public static int schedule_event_view = 2131624912;
    public static int schedule_info_recycler_item = 2131624913;
    public static int schedule_management_view = 2131624914;
    public static int schedule_more_options_bottom_sheet_view = 2131624915;
    public static int schedule_vacation_mode_header = 2131624917;

    private R$layout() {
    }
}
