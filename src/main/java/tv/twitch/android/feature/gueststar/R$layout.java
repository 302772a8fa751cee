/*
 * Holds integer resource identifiers for the guest star feature's layouts, with one public static
 * non-final int per layout, in a class that cannot be instantiated. Several layouts come as a base
 * name plus orientation variants. Examples are guest_call_screen with _land and _port,
 * guest_star_call_end_fragment with _land and _port, guest_star_not_invited_layout with _land and
 * _port, and hair_check_screen with _landscape.
 */
package tv.twitch.android.feature.gueststar;

public final class R$layout {
    public static int beta_notice_layout = 2131624003;
    /**
     * The guest_call_layout fields cover participant counts 2 through 7 in landscape and portrait,
     * and each has a _screenshare twin whose value is one higher than the plain one. For count n,
     * the plain landscape value is 2131624455 + 2(n − 2), so n = 4 gives 2131624459 and its
     * screenshare twin 2131624460. Portrait follows the same pattern starting at 2131624467.
     * Nothing in this class ties the values to the counts, so code should read the named fields
     * instead of computing offsets.
     */
    public static int guest_call_layout_landscape_2 = 2131624455;
    public static int guest_call_layout_landscape_2_screenshare = 2131624456;
    public static int guest_call_layout_landscape_3 = 2131624457;
    public static int guest_call_layout_landscape_3_screenshare = 2131624458;
    public static int guest_call_layout_landscape_4 = 2131624459;
    public static int guest_call_layout_landscape_4_screenshare = 2131624460;
    public static int guest_call_layout_landscape_5 = 2131624461;
    public static int guest_call_layout_landscape_5_screenshare = 2131624462;
    public static int guest_call_layout_landscape_6 = 2131624463;
    public static int guest_call_layout_landscape_6_screenshare = 2131624464;
    public static int guest_call_layout_landscape_7 = 2131624465;
    public static int guest_call_layout_landscape_7_screenshare = 2131624466;
    public static int guest_call_layout_portrait_2 = 2131624467;
    public static int guest_call_layout_portrait_2_screenshare = 2131624468;
    public static int guest_call_layout_portrait_3 = 2131624469;
    public static int guest_call_layout_portrait_3_screenshare = 2131624470;
    public static int guest_call_layout_portrait_4 = 2131624471;
    public static int guest_call_layout_portrait_4_screenshare = 2131624472;
    public static int guest_call_layout_portrait_5 = 2131624473;
    public static int guest_call_layout_portrait_5_screenshare = 2131624474;
    public static int guest_call_layout_portrait_6 = 2131624475;
    public static int guest_call_layout_portrait_6_screenshare = 2131624476;
    public static int guest_call_layout_portrait_7 = 2131624477;
    public static int guest_call_layout_portrait_7_screenshare = 2131624478;
    public static int guest_call_screen = 2131624480;
    public static int guest_call_screen_land = 2131624481;
    public static int guest_call_screen_port = 2131624482;
    public static int guest_preview_layout = 2131624483;
    /**
     * guest_star_ack_onboarding_fragment has a _land variant and a separate _container layout, but
     * no _port variant among these fields.
     */
    public static int guest_star_ack_onboarding_fragment = 2131624484;
    public static int guest_star_ack_onboarding_fragment_container = 2131624485;
    public static int guest_star_ack_onboarding_fragment_land = 2131624486;
    public static int guest_star_activity = 2131624487;
    public static int guest_star_broadcast_fragment = 2131624488;
    public static int guest_star_call_end_fragment = 2131624489;
    public static int guest_star_call_end_fragment_land = 2131624490;
    public static int guest_star_call_end_fragment_port = 2131624491;
    /**
     * guest_star_callout and guest_star_live_callout share their names with R$id fields that hold
     * different values.
     */
    public static int guest_star_callout = 2131624493;
    public static int guest_star_host_preview = 2131624496;
    public static int guest_star_live_callout = 2131624497;
    public static int guest_star_not_invited_layout = 2131624500;
    public static int guest_star_not_invited_layout_land = 2131624501;
    public static int guest_star_not_invited_layout_port = 2131624502;
    public static int guest_star_participant_overlay_overflow_menu = 2131624504;
    public static int guest_star_participant_view = 2131624505;
    public static int guest_star_user_removed_screen = 2131624508;
    public static int hair_check_screen = 2131624509;
    public static int hair_check_screen_landscape = 2131624510;
    public static int recording_notice_layout = 2131624896;

    private R$layout() {
    }
}
