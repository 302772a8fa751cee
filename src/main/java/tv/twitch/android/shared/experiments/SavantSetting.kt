/*
 * Lists remotely configured settings as enum constants, each pairing a key string with a
 * human-readable description and exposing both through RemoteConfigurable. The key becomes id and
 * the constant name becomes displayName, so the two identifiers can differ: SOL_TAG_ID_LIST has id
 * sol_sticker_ids and displayName SOL_TAG_ID_LIST. No values are held here. Each constant only
 * names a setting and describes what its value means, including units such as seconds or
 * milliseconds stated in the description.
 */
package tv.twitch.android.shared.experiments

import tv.twitch.android.provider.experiments.RemoteConfigurable

/**
 * description overrides the RemoteConfigurable member, while key is a plain property that is
 * exposed again as id below.
 */
enum class SavantSetting(val key: String, override val description: String) : RemoteConfigurable {
    /**
     * Positional arguments: the first is the key and the second the description; later entries use
     * named arguments in the same order.
     */
    SPADE_URL("spade_url", "Configurable endpoint for spade to avoid ad blockers"),
    BRANDED_CONTENT_DISCLOSURE_URL(
        key = "branded_content_disclosure_url",
        description = "url for the Branded Content feature disclosure"
    ),
    /**
     * The key says help_article_url while the constant says HELP_CENTER_URL; id follows the key
     * form.
     */
    BRANDED_CONTENT_HELP_CENTER_URL(
        key = "branded_content_help_article_url",
        description = "url for the Branded Content help center article"
    ),
    /**
     * Per its description, the value is a count of seconds.
     */
    BRANDED_CONTENT_DISCLOSURE_DURATION(
        key = "branded_content_disclosure_duration",
        description = "duration in seconds for how long the branded content disclosure should be shown"
    ),
    ADS_DEBUG_VERIFICATION_SCRIPT_URL(
        key = "ads_debug_verification_script_url",
        description = "a url for a debug verification script to verify the om sdk integration"
    ),
    /**
     * Shares its description text with ADS_DEBUG_VERIFICATION_SCRIPT_URL, so only the key and the
     * constant name tell the two apart.
     */
    ADS_DEBUG_VERIFICATION_SCRIPT_PERCENTAGE(
        key = "ads_debug_verification_script_percentage",
        description = "a url for a debug verification script to verify the om sdk integration"
    ),
    /**
     * Key and constant name agree here, both ending in seconds, so the unit shows in both id and
     * displayName.
     */
    PREROLL_FREQUENCY_IN_SECONDS(
        key = "preroll_frequency_in_seconds",
        description = "The minimum number of seconds that must elapse before showing another preroll"
    ),
    /**
     * The id here is sol_sticker_ids, not a lowercase form of the constant name, so search by that
     * key when tracing the setting.
     */
    SOL_TAG_ID_LIST("sol_sticker_ids", "List of subscriber stream tag ids"),
    ENABLED_COPO_REWARDS(
        key = "enabled_copo_rewards",
        description = "Comma-separated list of automatic Channel Points rewards that are enabled"
    ),
    GOOGLE_IAP_SUBS("google_iap_subs", "Whether Google IAP for subs is enabled"),
    /**
     * The key adds an _ms suffix that the constant name lacks, marking the interval as
     * milliseconds.
     */
    SQUAD_STREAM_HEARTBEAT_INTERVAL(
        key = "squad_stream_heartbeat_interval_ms",
        description = "How often should we send the primary player heartbeat in squad streams"
    ),
    UPDATE_PROMPT_VERSION_CODE(
        key = "update_prompt_version_code",
        description = "The version code for which we should prompt users to update"
    ),
    UPDATE_PROMPT_DISPLAY_PERIOD_SECONDS(
        key = "update_prompt_display_period_seconds",
        description = "The number of seconds that must pass before showing the update prompt a second time"
    ),
    /**
     * The key adds max_ and _ms, which the constant name omits; id is
     * squad_stream_heartbeat_max_jitter_ms.
     */
    SQUAD_STREAM_HEARTBEAT_JITTER(
        key = "squad_stream_heartbeat_max_jitter_ms",
        description = "Maximum time (ms) to wait before starting setPrimaryPlayer heartbeat calls"
    ),
    /**
     * The only camelCase key in the enum, localizedStreams, looks unlike the constant name, so id
     * and displayName differ markedly.
     */
    MGST_LOCALE_STREAM_REDIRECT(
        key = "localizedStreams",
        description = "Settings for locale redirection"
    ),
    TWO_FACTOR_AUTH_ENABLED(
        key = "two_factor_authentication_enabled",
        description = "Feature flag for Two Factor Authentication feature"
    ),
    /**
     * The key orders the words auto_max, the reverse of MAX_AUTO in the constant name; the LOW
     * entry below follows the same pattern.
     */
    MAX_AUTO_BITRATE_HIGH(
        key = "auto_max_bitrate_high",
        description = "High value for auto quality max bitrate, in bits per second"
    ),
    MAX_AUTO_BITRATE_LOW(
        key = "auto_max_bitrate_low",
        description = "Low value for auto max bitrate, in bits per second"
    ),
    OMSDK_JS_URL("omsdk_js_url", "The url for where to get the js file for omsdk"),
    /**
     * The key string is matched as written, so keep it character for character when editing this
     * entry, since id is taken from it.
     */
    OMSDK_VERIFICATION_JS_RELACEMENT(
        key = "omsdk_verfication_js_replacement",
        description = "The base URL to replace OM verification Javascript resouce URL"
    ),
    /**
     * The key writes allowlist as one word, unlike ALLOW_LIST in the constant name.
     */
    OMSDK_DOMAIN_ALLOW_LIST(
        key = "omsdk_domain_allowlist",
        description = "an array of domain names that don't need to be replaced when accessing OM SDK resources"
    ),
    DTVR_AUDIT_PING_CHANNELS(
        key = "dtvr_audit_ping_channels",
        description = "Audit pings from these channels are used for the Nielsen DTVR integration"
    ),
    COPO_APRIL_FOOLS_ENABLED(
        key = "copo_april_fools_enabled",
        description = "Feature flag for channel points april fools feature"
    ),
    OWL_EMOTE_IDS(
        key = "owl2019_emote_ids",
        description = "This is the list of OWL emote ids"
    ),
    /**
     * The key carries an android_ prefix, as several keys below do, while the constant names carry
     * no such prefix.
     */
    DEEPLINK_DISALLOWED_SEGMENTS(
        key = "android_deeplink_disallowed_segments",
        description = "List of url segments that are disallowed for the format twitch.tv/{segment} ex: twitch.tv/creatorcamp as mobile defaults to navigating to profile."
    ),
    ALLOWED_LOCALIZABLE_PARAMETRIZED_NOTICE_IDS(
        key = "android_localizable_parametrized_notices",
        description = "Chat notices with parameters that support client-side localization"
    ),
    /**
     * The key starts with limit, while the constant name speaks of restricted sort options.
     */
    BROWSE_CATEGORY_RESTRICTED_SORT_OPTIONS(
        key = "limit_category_sort_options",
        description = "Hide sort options Viewers (Low to High) and Recently Started for the categories whose ids match"
    ),
    PIP_SURFACE_FIX_MANUFACTURERS(
        key = "pip_surface_fix_manufacturers",
        description = "List of manufacturers (ie. Xiaomi, Huawei, etc) to apply the surface creation fix related to PiP."
    ),
    TOP_MOBILE_GAME_PACKAGE_NAME_MAPPINGS(
        key = "android_top_mobile_game_package_name_mappings",
        description = "List of top mobile games with their category matched to Android app package name"
    ),
    IVS_BROADCAST_MICROPHONE_GAIN(
        key = "ivs_broadcast_microphone_gain",
        description = "Default value for IVS broadcasting microphone device gain"
    ),
    SEARCH_BOTTOM_SHEET_EMOTES(
        key = "search_bottom_sheet_emotes",
        description = "A list of emotes IDs that can appear in a popup after a use follows someone from the search results page"
    ),
    /**
     * The key show_compose_bug_report shares little with BUG_REPORTING_ENABLED, so look this
     * setting up by its key when tracing it.
     */
    BUG_REPORTING_ENABLED(
        key = "show_compose_bug_report",
        description = "Controls whether we allow sending bug reports for public betas from the Settings."
    ),
    LOWER_BITS_SKUS_50_BITS_NEW_LABEL_ENABLED(
        key = "lower_bits_skus_50_bits_new_label_enabled",
        description = "Controls if we want to show a new label for lower bits products of 50-bits."
    ),
    CHAT_FILTERS_ACCOUNT_CREATION_DATE(
        key = "chat_filters_account_creation_date",
        description = "The cut-off date for what is considered a new user for the chat filters experiment."
    ),
    /**
     * The key states the age threshold, under_13, which the constant name calls UNDER_AGE.
     */
    UNDER_AGE_SIGNUP_LOCK_OUT_DURATION(
        key = "under_13_signup_lock_out_duration",
        description = "The duration, in seconds, for locking the signup form if a user under 13 years of age tries to sign up."
    ),
    SHOUTOUTS_CCV_CAP_SETTING(
        key = "shoutouts_ccv_cap_setting",
        description = "Maximum number of viewers that can see a shoutout highlight in a channel."
    ),
    SHOUTOUTS_JITTER_SETTING(
        key = "shoutouts_jitter_setting",
        description = "Maximum RPS allowed for Shoutouts request Following and Banned/Blocked status of viewers"
    ),
    DISALLOWED_NOTIFICATION_TYPES(
        key = "disallowed_notification_types",
        description = "List of onsite/push notification types that are disallowed from being delivered to the user"
    ),
    GUEST_STAR_MIN_APP_VERSION(
        key = "guest_star_min_app_version",
        description = "Minimum version app version required to use Guest Star"
    ),
    RECAP_23_DATES(
        key = "recap_23_dates",
        description = "JSON Array for the Start and End date of Twitch Recaps eligibility"
    ),
    RECAP_DEBUG_DOMAIN(
        key = "recap_debug_domain",
        description = "Debug domain for Annual Recap"
    ),
    RECAP_YEARS(
        key = "recap_years",
        description = "Allowed years for the Annual Recap URL"
    ),
    NEW_GAMES_PILL_DAYS(
        key = "new_games_pill_days",
        description = "Integer for how many days past release we show new game pill for a game"
    ),
    /**
     * The key is the long android_ad_identifier_vast_regular_expression, while the constant name
     * is AD_ID_REGEX.
     */
    AD_ID_REGEX(
        key = "android_ad_identifier_vast_regular_expression",
        description = "Regex to retrieve ad ID from VAST file"
    ),
    MULTI_MONTH_SUBS(
        key = "android_enable_multi_month_subs",
        description = "whether multi month subs are enabled on android"
    ),
    /**
     * Each bundle entry through BEST_DEAL_BITS_BUNDLE has a key ending in _quantity, whereas the
     * constant names end in _BUNDLE and the keys drop COMMUNITY.
     */
    POPULAR_COMMUNITY_GIFT_BUNDLE(
        key = "android_most_popular_gift_bundle_quantity",
        description = "specifies which community gift bundle should have a popular tag"
    ),
    POPULAR_COMMUNITY_SUB_BUNDLE(
        key = "android_most_popular_sub_bundle_quantity",
        description = "specifies which sub bundle should have a popular tag"
    ),
    POPULAR_BITS_BUNDLE(
        key = "android_most_popular_bits_bundle_quantity",
        description = "Flag to determine which bits bundle to show the popular label"
    ),
    BEST_DEAL_BITS_BUNDLE(
        key = "android_best_deal_bits_quantity",
        description = "Flag to determine which bits bundle to show the best deal label"
    ),
    /**
     * The key is plural, forced_updates_setting, while the constant is FORCED_UPDATE_SETTING.
     */
    FORCED_UPDATE_SETTING(
        key = "forced_updates_setting",
        description = "JSON blob for mobile forced updates"
    ),
    MDF_VARIANT_OVERRIDE(
        key = "mdf_variant_override",
        description = "Default Str value for MDF Variant Override"
    ),
    MDF_DISABLED_COUNTRIES(
        key = "mdf_disabled_countries",
        description = "List of MDF disabled countries for legal"
    ),
    STORIES_DISABLED_COUNTRIES(
        key = "stories_disabled_countries",
        description = "List of Stories disabled countries for legal"
    ),
    /**
     * Per the descriptions, capacity is a count of interactions, while
     * MDF_INTERACTION_BATCH_INTERVAL is in milliseconds.
     */
    MDF_INTERACTION_BATCH_CAPACITY(
        key = "mdf_interaction_batch_capacity",
        description = "The number of enqueued interactions before sending a batch"
    ),
    MDF_INTERACTION_BATCH_INTERVAL(
        key = "mdf_interaction_batch_interval",
        description = "The interval in ms before sending a batch of interactions"
    ),
    /**
     * The key lacks the mdf_ prefix that the constant name and nearby keys have; the unit is
     * seconds, unlike the millisecond batch interval above.
     */
    MDF_INACTIVITY_REFRESH_INTERVAL(
        key = "inactivity_feed_refresh_interval",
        description = "The minimum amount of time (in seconds) the app has to be inactive before refreshing the feed"
    ),
    MOBILE_SHIELD_LOGGING_COUNTRIES(
        key = "mobile_shield_logging_countries",
        description = "Countries to forward Mobile Shield logs to Spade if the android_mobile_shield_logging is enabled"
    ),
    /**
     * The description gives no unit, unlike PUB_SUB_HEARTBEAT_INTERVAL below, which is stated in
     * millis.
     */
    TWITCH_SDK_PUB_SUB_SUBSCRIBE_INTERVAL(
        key = "twitch_sdk_pub_sub_subscribe_interval",
        description = "The interval to avoid subscribe topic to twitch SDK PubSub too frequently"
    ),
    PUB_SUB_HEARTBEAT_INTERVAL(
        key = "pub_sub_heartbeat_interval",
        description = "The interval in millis to send the heartbeat ping message"
    ),
    PUB_SUB_MAX_CONNECTIONS(
        key = "pub_sub_max_connections",
        description = "The max of connections the PubSub client can have"
    ),
    PUB_SUB_MAX_TOPICS_PER_CONNECTION(
        key = "pub_sub_max_topics_per_connection",
        description = "The max of topics a connection can subscribe to in the PubSub client"
    ),
    ANIMATION_LOG_ENABLED(
        key = "android_animation_log_enabled",
        description = "Enables animation logging into Crashlytics logs"
    ),
    /**
     * This entry and the firefly entry below share the feed_ingress_ key prefix and both describe
     * launch versions.
     */
    FEED_INGRESS_DEFAULT_TAB_LAUNCH_VERSION(
        key = "feed_ingress_default_tab_launch_version",
        description = "Default tab launch version used to determine feed ingress value"
    ),
    FEED_INGRESS_FIREFLY_LAUNCH_VERSION(
        key = "feed_ingress_firefly_launch_version",
        description = "Firefly tab launch version used to determine feed ingress value"
    ),
    DISCOVERY_CONTROL_BANNER_CATEGORY_IDS(
        key = "discovery_control_banner_category_ids",
        description = "List of Category IDs on which to display the Discovery Control filtered content warning banner"
    ),
    /**
     * The key starts with ads_ and omits any seconds suffix, though the description gives seconds
     * as the unit.
     */
    FIRST_FEED_AD_TIMEOUT_SECONDS(
        key = "ads_first_feed_ad_timeout",
        description = "Maximum amount of time, in seconds, a first feed ad can take to request and render"
    ),
    /**
     * Last constant: the semicolon after it ends the entries, so new constants go before that
     * semicolon, with a comma added after this one.
     */
    FIRST_FEED_AD_FTUE_SECONDS(
        key = "ads_ffa_ftue_interval",
        description = "How long until we show the first feed ad first time user experience in the mobile discovery feed"
    );

    /**
     * id is the key string, so renaming a constant leaves id unchanged, while editing the key
     * changes it.
     */
    override val id: String = key
    /**
     * displayName is the enum constant name, such as SPADE_URL, so renaming a constant changes
     * displayName but not id.
     */
    override val displayName: String = name
}
