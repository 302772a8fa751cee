/*
 * String ids whose names describe chat error messages, such as a websocket failure or a parsing
 * error. Each is a static int that is not final, in a class that cannot be created from outside.
 */
package tv.twitch.android.shared.chat;

public final class R$string {

    public static int error_chat_websocket_failure = 2132084338;

    public static int error_in_mods_list_request = 2132084354;

    public static int error_parsing_chat_replay = 2132084359;

    public static int error_parsing_extension_message = 2132084360;

    public static int link_movement_method_error = 2132085183;

    public static int parsing_creator_color_failed_hex_x = 2132085754;

    public static int whisper_response_has_neither_message_id_or_error_code_for_x_or_y = 2132087669;

    private R$string() {
    }
}
