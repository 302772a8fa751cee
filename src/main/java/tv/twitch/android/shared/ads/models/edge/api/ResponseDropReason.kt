/*
 * Enumerates reasons an ad response was dropped, each carrying the string reported as its tracking
 * name.
 */
package tv.twitch.android.shared.ads.models.edge.api

enum class ResponseDropReason(val trackingName: String) {
    /**
     * The tracking string is not derived from the constant name, so trackers see
     * "interruptive_ad".
     */
    INTERRUPTIVE_AD_ALREADY_RUNNING("interruptive_ad"),
    INTERRUPTIVE_AD_STARTED("interruptive_ad_started"),
    DISPLAY_AD_ALREADY_RUNNING("display_ad_already_running"),
    THEATER_CLOSED("theater_closed"),
    INVALID_PLAYER_MODE("invalid_player_mode"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    KEYBOARD("keyboard"),
    OTHER("other"),
    EXPERIMENT_DROP("experiment-sda-post-fill-drop"),
    MULTI_STREAM("reason_multi_stream"),
    CHANNEL_SKINS("channel_skins"),
    ACTIVE_AD_PLAYING("active_ad"),
    /**
     * Uses the same tracking string as AdRequestFormatDeclinedReason.Chromecast.
     */
    CHROMECAST("reason_chromecast"),
    CHAT_ONLY("chat_only"),
    SECONDARY_SQUAD("reason_squad_stream_secondary_player"),
    INVALID_VAST_TYPE("invalid_vast_type"),
    PIP_PLAYER("reason_pip"),
    AUDIO_ONLY_PLAYER("reason_audio_only"),
    AUDIO_EXPERIMENT_DROP("audio_experiment_drop"),
    APP_IN_BACKGROUND("app_in_background"),
}
