/*
 * Holds string resource IDs as public static, non-final ints, read by name such as
 * R$string.native_pip_enter. The values are only identifiers: the text each one stands for is not
 * stored in this class, so code must resolve an ID to obtain a string. As in the other R$ classes
 * here, the fields are not final, so a read happens at run time and is not inlined into the
 * caller.
 */
package tv.twitch.android.feature.theatre;

public final class R$string {
   public static int ad_request_already_active = 2132082825;
   public static int error_during_watch_party_query = 2132084343;
   public static int fulfilling_ad_request_in_wrong_state = 2132084613;
   public static int inactive_state_when_requesting_ads = 2132085041;
   public static int lazy_presenter_not_initialized = 2132085153;
   /**
    * native_pip_enter and native_pip_exit are adjacent values, 2132085522 and 2132085523, but they
    * are still two independent fields.
    */
   public static int native_pip_enter = 2132085522;
   public static int native_pip_exit = 2132085523;
   public static int shouldnt_be_able_to_create_a_clip_of_a_clip = 2132086508;
   public static int theatre_tier_load_interrupted = 2132087057;
   /**
    * Many transition_ names come in pairs such as _hide/_show, each pair member with its own
    * value. For example, transition_keyboard_hide is 2132087130 and transition_keyboard_show is
    * 2132087131, so code that switches between two states has to read both fields.
    */
   public static int transition_chat_tray_hide = 2132087115;
   public static int transition_chat_tray_show = 2132087116;
   public static int transition_chomments_resume_autoscroll_hide = 2132087117;
   public static int transition_chomments_resume_autoscroll_show = 2132087118;
   public static int transition_enter_theatre_with_thumbnail = 2132087119;
   public static int transition_enter_theatre_without_thumbnail = 2132087120;
   public static int transition_extended_player_metadata_with_extended_actions = 2132087121;
   public static int transition_extended_player_metadata_with_follow_action = 2132087122;
   public static int transition_keyboard_hide = 2132087130;
   public static int transition_keyboard_show = 2132087131;
   public static int transition_landscape_chat_letterbox_mode_hide = 2132087132;
   public static int transition_landscape_chat_letterbox_mode_show = 2132087133;
   public static int transition_landscape_chat_overlay_hide = 2132087134;
   public static int transition_landscape_chat_overlay_mode_hide = 2132087135;
   public static int transition_landscape_chat_overlay_mode_show = 2132087136;
   public static int transition_landscape_chat_overlay_show = 2132087137;
   public static int transition_landscape_chat_show = 2132087138;
   public static int transition_landscape_overlay_hide = 2132087139;
   public static int transition_landscape_overlay_show = 2132087140;
   public static int transition_maximize_player = 2132087145;
   public static int transition_message_input_collapse = 2132087147;
   public static int transition_message_input_expand = 2132087148;
   public static int transition_minimize_player = 2132087153;
   public static int transition_preview_hide_overlay = 2132087170;
   public static int transition_preview_show_overlay = 2132087171;
   public static int transition_theatre_hide_overlay = 2132087177;
   public static int transition_theatre_show_overlay = 2132087178;

   /**
    * Private and empty, so the class is never instantiated and only its static fields are used.
    */
   private R$string() {
   }
}
