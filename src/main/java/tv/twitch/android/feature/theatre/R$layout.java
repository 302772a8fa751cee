/*
 * Holds layout resource IDs as public static, non-final ints, read by name such as
 * R$layout.player_view. The values rise down the list, for example ad_metadata_view 2131623983
 * before chomments_header 2131624127. Because the fields are not final, reads are not inlined into
 * callers and happen at run time. Nothing here links a layout ID to the view IDs in R$id; any
 * pairing between them is made by the code that reads both.
 */
package tv.twitch.android.feature.theatre;

public final class R$layout {
   public static int ad_metadata_view = 2131623983;
   public static int chomments_header = 2131624127;
   public static int chomments_overflow_menu = 2131624128;
   public static int chomments_show_settings_view = 2131624129;
   public static int chomments_view = 2131624130;
   public static int chomments_watch_full_video_view = 2131624131;
   public static int continue_watching_overlay = 2131624174;
   public static int metadata_coordinator_view_delegate = 2131624631;
   public static int player_metadata_view_extended = 2131624782;
   public static int player_view = 2131624783;
   public static int preview_theatre_fragment = 2131624820;
   public static int prime_content_container = 2131624821;
   public static int prime_video_auth_overlay = 2131624827;
   public static int prime_video_details = 2131624828;
   public static int prime_video_details_land = 2131624829;
   public static int prime_video_embedded_persistent_overlay = 2131624830;
   public static int resume_auto_scroll_view = 2131624904;
   public static int selectable_item = 2131624937;
   public static int sticky_metadata_view_delegate = 2131624973;
   public static int stream_settings_fragment = 2131625028;
   public static int stream_settings_playback_rate = 2131625029;
   public static int theater_mode_layout = 2131625113;
   /**
    * theatre_coordinator (2131625114) and theatre_coordinator_land (2131625115) are two unrelated
    * fields, and neither refers to the other. Any choice between a plain and a _land variant is
    * made by whatever reads them, not here.
    */
   public static int theatre_coordinator = 2131625114;
   public static int theatre_coordinator_land = 2131625115;
   public static int turbo_upsell_view = 2131625141;
   public static int user_report_model_recycler_item = 2131625162;
   /**
    * This shares its name with R$id.video_debug_list but holds 2131625172 rather than 2131432397,
    * so the enclosing class decides which value is meant.
    */
   public static int video_debug_list = 2131625172;
   public static int video_debug_row = 2131625174;
   public static int watch_parties_auth_gate_container = 2131625215;
   public static int watch_parties_parental_control_notice = 2131625216;
   public static int watch_parties_parental_control_pin_entry = 2131625217;
   public static int watch_parties_parental_control_pin_entry_digit = 2131625218;
   public static int watch_party_audio_settings = 2131625219;
   public static int watch_party_auth_bottom_sheet = 2131625220;
   public static int watch_party_auth_bottom_sheet_landscape = 2131625221;
   public static int watch_party_checklist = 2131625222;
   public static int watch_party_mature_content_warning = 2131625223;
   public static int watch_party_metadata = 2131625224;
   public static int watch_party_prime_error_overlay = 2131625225;
   public static int watch_party_region_blocked_error = 2131625226;
   /**
    * watch_party_theater_landscape and watch_party_theater_portrait are likewise separate entries,
    * and the caller picks one.
    */
   public static int watch_party_theater_landscape = 2131625227;
   public static int watch_party_theater_portrait = 2131625228;

   private R$layout() {
   }
}
