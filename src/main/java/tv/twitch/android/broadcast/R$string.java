/*
 * Holds int ids for string resources, read through Resources.getString or similar calls. Four
 * names, actual_bitrate, encoder_bitrate, recommended_bitrate and uptime, also appear in R$id with
 * other values, so the class name decides which resource a reference means.
 */
package tv.twitch.android.broadcast;

public final class R$string {
    public static int actual_bitrate = 2132082790;
    public static int back_buffer = 2132082964;
    public static int encoder_bitrate = 2132084319;
    public static int game_broadcast_contact_support_url = 2132084620;
    public static int music_fast_start_guide_url = 2132085502;
    public static int phone_memory_usage = 2132085805;
    public static int recommended_bitrate = 2132086257;
    public static int uptime = 2132087324;

    private R$string() {
    }
}
