/*
 * Defines the property names used in analytics event payloads as enum constants. Each constant
 * holds its wire name, and toString returns that wire name, so a constant can be used wherever the
 * key string is needed, as DuplicateEventDetector does with CLIENT_TIME_SECONDS.
 */
package tv.twitch.android.shared.analytics

/**
 * The Kotlin constant name and its wire name can differ, so search by the string when matching
 * payload keys.
 */
enum class EventProperty(private val trackingValue: String) {
    PLAY_SESSION_ID("play_session_id"),
    CHANNEL("channel"),
    LIVE("live"),
    CONTENT_MODE("content_mode"),
    PLAYER("player"),
    VOD_TYPE("vod_type"),
    VOD_ID("vod_id"),
    BROADCASTER_SOFTWARE("broadcaster_software"),
    BROADCAST_ID("broadcast_id"),
    CHANNEL_ID("channel_id"),

    // ads properties
    AD_TYPE("ad_type"),
    ROLL_TYPE("roll_type"),
    TWITCH_CORRELATOR("twitch_correlator"),
    MOBILE_LATENCY_CORRELATOR("mobile_latency_correlator"),
    AD_SESSION_ID("ad_session_id"),
    AD_SERVER("ad_server"),
    TIME_BREAK("time_break"),
    STITCHED("stitched"),

    PROVIDER("provider"),
    PARTNER("partner"),
    GAME("game"),
    BACKEND("backend"),
    IS_FALLBACK_PLAYER("is_fallback_player"),
    GAME_ID("game_id"),
    ADV_ID("adv_id"),
    MOBILE_CONNECTION_TYPE("mobile_connection_type"),

    USER_AGENT("user_agent"),
    MAIN_PLAY_SESSION_ID("main_play_session_id"),
    PBYP_PLAY_SESSION_ID("pbyp_play_session_id"),
    IS_PBYP("is_pbyp"),
    COMMERCIAL_ID("commercial_id"),

    /**
     * The wire name here is "player_size_mode", not "player_size".
     */
    PLAYER_SIZE("player_size_mode"),
    AD_FORMAT("ad_format"),
    FORMAT_NAME("format_name"),
    SUB_FORMAT_NAME("sub_format_name"),
    AD_PLACEMENT("ad_placement"),
    REQUESTED_FORMAT("requested_format"),
    IS_MAFS("is_mafs"),

    // GDPR properties
    GDPR_ENABLED("gdpr_enabled"),
    GDPR_CONSENT("gdpr_consent"),
    GDPR_LOGS("gdpr_logs"),

    APP_SESSION_ID("app_session_id"),
    LOGIN("login"),
    USER_ID("user_id"),
    TURBO("turbo"),
    ORIENTATION("orientation"),

    // misc
    CLIENT_TIME_SECONDS("client_time"),
    TIME("time"),
    ERROR_TYPE("error_type"),
    PAGE_SESSION_ID("page_session_id"),

    // device specs
    DEVICE_TYPE("device_type"),
    PLATFORM("platform"),
    DEVICE_SOFTWARE("device_software"),
    DEVICE_OS_VERSION("device_os_version"),
    APP_VERSION("app_version"),
    DEVICE_ID("device_id"),
    DEVICE_DIAGONAL("device_diagonal"),
    LANGUAGE("language"),
    DEVICE_MODEL("device_model"),
    DEVICE_MANUFACTURER("device_manufacturer"),
    APP_BUILD("app_build"),
    APP_WINDOW_HEIGHT("app_window_height"),
    APP_WINDOW_WIDTH("app_window_width"),
    CLIENT_APP("client_app");

    /**
     * Because toString is overridden, string templates and toString() give the wire name, while
     * the name property still gives the Kotlin constant name.
     */
    override fun toString(): String {
        return trackingValue
    }
}
