/*
 * Declares read-only typed settings that implementations supply, covering ads, pub-sub limits,
 * update prompts, recap and notification filtering. Nullable properties such as
 * brandedContentDurationSeconds and newGamePillThresholdDays let an implementation report that no
 * value is set.
 */
package tv.twitch.android.provider.experiments

interface SavantValueProvider {

    val brandedContentDisclosureUrl: String
    val brandedContentHelperCenterUrl: String
    val updatePromptVersionCode: Int
    val updatePromptDisplayPeriodSeconds: Long
    val dtvrAllowList: List<String>
    val isAnimationLogEnabled: Boolean
    val pubSubMaxConnections: Int
    val pubSubMaxTopicsPerConnection: Int
    val pubSubHeartbeatInterval: Long
    val feedIngressDefaultTabLaunchVersion: Long
    val feedIngressFireflyLaunchVersion: Long
    val recap23Dates: List<Long>
    val recapYears: Set<String>
    val recapDebugDomain: String
    val forcedUpdateJSONObjStr: String
    val brandedContentDurationSeconds: Int?
    val adsDebugVerificationScriptUrl: String
    val adsDebugVerificationScriptPercentage: Int
    val newGamePillThresholdDays: Long?
    val firstFeedAdTimeoutSeconds: Int
    /**
     * Held as a pattern string rather than a compiled Regex, so each consumer must compile it
     * before matching.
     */
    val adIdRegex: String
    val disallowedNotificationTypes: List<String>
    val discoveryControlBannerCategoryIds: Set<String>
    val firstFeedAdFtueSeconds: Int
    val norvoMexLoggingCountries: Set<String>
}
