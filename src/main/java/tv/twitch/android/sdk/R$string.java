/*
 * Holds integer resource IDs for two SDK strings, looked up by field name.
 */
package tv.twitch.android.sdk;

public final class R$string {
    public static int sdk_jni_thread_check_failed_main_x_background_y = 2132086407;
    public static int sdk_log_component_x_message_y = 2132086408;
    private R$string() {
    }
}
