/*
 * Loads remote experiment definitions and app-wide settings from the Savant settings endpoint,
 * keeps the latest values in memory and in local stores, and assigns each known experiment to a
 * treatment group. On construction it restores the last persisted payload and buckets experiments
 * at once, so values exist before any network call. Callers then use refreshIfNeeded or
 * refreshExperiments. A fetched payload is parsed: settings are written into fields and preference
 * files as side effects, the cached experiment map is replaced and the payload is persisted. After
 * that, updateEnabledGroupsForActiveExperiments recomputes buckets and returns the experiments
 * whose group changed.
 */
package tv.twitch.android.shared.experiments

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Maybe
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.UrlUtils
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.RemoteConfigurable
import tv.twitch.android.provider.experiments.SavantSettingsResponse
import tv.twitch.android.shared.analytics.SpadeSharedPrefsModuleProvider
import tv.twitch.android.shared.experiments.api.SavantSettingsApi
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.preferences.TopMobileGamesPreferencesFile
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

/**
 * Fetches all live experiments and their configurations from the Savant backend,
 * parses them and stores them.
 */
@Singleton
class MiniExperimentFetcher @Inject constructor(
    private val api: SavantSettingsApi,
    private val experimentBucketer: MiniExperimentBucketer,
    private val experimentParamProvider: MiniExperimentParamProvider,
    private val experimentCache: ExperimentCache,
    private val experimentStore: ExperimentStore,
    private val gson: Gson,
    @Named(SpadeSharedPrefsModuleProvider.SPADE_PREFERENCES) private val spadeSharedPrefs: SharedPreferences,
    @Named("debugPrefs") private val debugSharedPreferences: SharedPreferences,
    private val chatFiltersPreferenceFile: ChatFiltersPreferenceFile,
    private val communityPointsPreferencesFile: CommunityPointsPreferencesFile,
    private val topMobileGamesPreferencesFile: TopMobileGamesPreferencesFile,
    private val guestStarPreferences: GuestStarPreferences,
    internal val localeRestrictedExperimentCache: LocaleRestrictedExperimentCache,
    private val accountManager: TwitchAccountManager,
    private val viewerGrowthDebugSharedPreferences: ViewerGrowthDebugSharedPreferences
) {
    companion object {
        /**
         * Minimum age of the last successful fetch before refreshIfNeeded asks the server again:
         * 15 minutes, or 900000 ms, compared against wall-clock millis.
         */
        private val DEFAULT_FETCH_INTERVAL = TimeUnit.MINUTES.toMillis(15)
    }

    var brandedContentDisclosureUrl: String? = null

    var brandedContentHelperCenterUrl: String? = null

    var brandedContentDurationSeconds: Int? = null

    public var adsDebugVerificationScriptUrl: String? = null

    var adsDebugVerificationScriptPercentage: Int = 0

    var omSdkJsUrl: String? = null

    var omSdkVerificationJsReplacement: String? = null

    var mgstChannelLocaleRedirectPayloadString: String? = null

    var adIdRegex: String? = null

    var forcedUpdateJsonObjString: String? = null

    /**
     * Starts at 5 minutes expressed in seconds (300) and keeps that value until the helper hands a
     * preroll frequency to the setter in parseSavantSettings.
     */
    private val prerollFrequencyInSecondsAtomicLong = AtomicLong(TimeUnit.MINUTES.toSeconds(5))
    val prerollFrequencyInSeconds: Long
        get() = prerollFrequencyInSecondsAtomicLong.get()
    /**
     * Heartbeat interval in milliseconds; defaults to 4 minutes (240000 ms) until the squad
     * heartbeat setting replaces it.
     */
    private val squadPrimaryPlayerHeartbeatInterval = AtomicLong(
        TimeUnit.MINUTES.toMillis(4).toLong()
    )
    /**
     * Jitter in milliseconds, defaulting to 10000. Like the interval above, it is written only
     * through its atomic setter.
     */
    private val squadPrimaryPlayerHeartbeatJitter = AtomicLong(TimeUnit.SECONDS.toMillis(10))

    /**
     * Atomic-backed settings are written only inside this class through ::set references and
     * exposed through read-only getters. Plain vars, by contrast, can also be assigned from
     * outside.
     */
    private val googleIapSubsAtomicBoolean = AtomicBoolean()
    val googleIapSubs: Boolean
        get() = googleIapSubsAtomicBoolean.get()

    private val updatePromptVersionCodeAtomicInteger = AtomicInteger()
    val updatePromptVersionCode: Int
        get() = updatePromptVersionCodeAtomicInteger.get()

    private val updatePromptDisplayPeriodSecondsAtomicLong = AtomicLong()
    val updatePromptDisplayPeriodSeconds: Long
        get() = updatePromptDisplayPeriodSecondsAtomicLong.get()
    /**
     * Lists start empty and are replaced as a whole when a new array arrives; they are never
     * mutated in place.
     */
    var omSdkDomainAllowList: List<String> = emptyList()
    var dtvrAllowList: List<String> = emptyList()

    internal var subOnlyLiveTagIdList: List<String> = emptyList()

    internal var owlEmoteIdList: List<String> = emptyList()

    internal var disallowedDeeplinksSegmentsList: List<String> = emptyList()

    internal var allowedLocalizableParametrizedNoticeIds: List<String> = emptyList()

    internal var browseCategoryRestrictedSortOptions: List<String> = emptyList()

    internal var pipSurfaceFixManufacturerList: List<String> = emptyList()

    internal var searchBottomSheetEmoteIdList: List<String> = emptyList()

    internal var mdfDisabledCountriesList: List<String> = emptyList()

    internal var storiesDisabledCountriesList: List<String> = emptyList()

    internal var disallowedNotificationTypes: List<String> = emptyList()

    /**
     * The bundle sizes keep these built-in defaults unless a Savant payload supplies integers for
     * them.
     */
    internal var popularCommunityGiftBundle: Int = 10

    internal var popularCommunitySubBundle: Int = 6

    internal var popularBitsBundle: Int = 245

    internal var bestDealBitsBundle: Int = 11500

    /**
     * Holds longs read from a JSON array by optNonNullLongArrayToList; it stays empty until such
     * an array is parsed.
     */
    internal var recap23Dates: List<Long> = emptyList()

    /**
     * Host used by default for recap debugging until RECAP_DEBUG_DOMAIN overrides it.
     */
    internal var recapDebugDomain: String = "www.twitch.tv"

    internal var recapYears: Set<String> = emptySet()

    internal var discoveryControlBannerCategoryIds: Set<String> = emptySet()

    /**
     * Timeout defaults to 4 seconds and the FTUE value to 0 until the settings supply integers.
     */
    internal var firstFeedAdTimeoutSeconds: Int = 4

    internal var firstFeedAdFtueSeconds: Int = 0

    internal var bugReportingEnabled: Boolean = false

    private val twoFactorAuthenticationEnabledAtomicBoolean = AtomicBoolean()
    val twoFactorAuthenticationEnabled: Boolean
        get() = twoFactorAuthenticationEnabledAtomicBoolean.get()

    internal var lowerBitsSku50BitsNewLabelEnabled: Boolean = false

    internal var multiMonthSubsEnabled: Boolean = false

    /**
     * Null until NEW_GAMES_PILL_DAYS is parsed, so readers must handle the absent case.
     */
    internal var newGamePillThresholdDays: Long? = null

    /**
     * The setter is private, so only parseSavantSettings assigns it. It converts the parsed double
     * to Float, so a value such as 1.5 is stored as 1.5f.
     */
    internal var ivsBroadcastingMicrophoneGain: Float? = null
        private set

    private val maxAutoBitrateHighAtomicLong = AtomicLong()
    private val maxAutoBitrateLowAtomicLong = AtomicLong()

    private val shoutoutsCcvCapSettingAtomicLong = AtomicLong()
    val shoutoutsCcvCapSetting: Long
        get() = shoutoutsCcvCapSettingAtomicLong.get()

    private val shoutoutsJitterSettingAtomicLong = AtomicLong()
    val shoutoutsJitterSetting: Long
        get() = shoutoutsJitterSettingAtomicLong.get()

    private val twitchSdkPubSubSubscribeIntervalAtomicLong = AtomicLong()

    private val pubSubHeartbeatIntervalAtomicLong = AtomicLong()
    val pubSubHeartbeatInterval: Long
        get() = pubSubHeartbeatIntervalAtomicLong.get()

    /**
     * Connection and topic limits default to 10 and 100 when no payload has set them.
     */
    private val pubSubMaxConnectionsAtomicInteger = AtomicInteger(10)
    val pubSubMaxConnections: Int
        get() = pubSubMaxConnectionsAtomicInteger.get()

    private val pubSubMaxTopicsPerConnectionAtomicInteger = AtomicInteger(100)
    val pubSubMaxTopicsPerConnection: Int
        get() = pubSubMaxTopicsPerConnectionAtomicInteger.get()

    private val isAnimationLogEnabledBoolean = AtomicBoolean(false)
    val isAnimationLogEnabled: Boolean
        get() = isAnimationLogEnabledBoolean.get()

    private val feedIngressDefaultTabLaunchLong = AtomicLong()
    val feedIngressDefaultTabLaunch: Long
        get() = feedIngressDefaultTabLaunchLong.get()

    private val feedIngressFireflyLaunchLong = AtomicLong()
    val feedIngressFireflyLaunch: Long
        get() = feedIngressFireflyLaunchLong.get()

    private val mdfInteractionsBatchCapacityAtomicInt = AtomicInteger()
    val mdfInteractionsBatchCapacity: Int
        get() = mdfInteractionsBatchCapacityAtomicInt.get()

    private val mdfInteractionsBatchIntervalAtomicLong = AtomicLong()
    val mdfInteractionsBatchInterval: Long
        get() = mdfInteractionsBatchIntervalAtomicLong.get()

    private val mdfInactivityRefreshIntervalSecondsAtomicLong = AtomicLong()
    val mdfInactivityRefreshIntervalSeconds: Long
        get() = mdfInactivityRefreshIntervalSecondsAtomicLong.get()

    /**
     * The whole set is swapped atomically by optNonNullStringArrayToSet, so readers see either the
     * old set or the new one, never a partly built set.
     */
    internal val norvoMexLoggingCountriesAtomicRef: AtomicReference<Set<String>> =
        AtomicReference(emptySet())

    /**
     * The experiment map must be in the cache before buckets are computed. That is why the parse
     * comes first and updateEnabledGroupsForActiveExperiments last.
     */
    init {
        // Persisted Savant settings win over the legacy mini-experiment JSON. The legacy JSON is
        // read only when no Savant payload was saved. Parsing here passes persist=false, so
        // nothing is written back.
        val savantSettingsJson = experimentStore.savantSettingsJson
        if (savantSettingsJson != null) {
            experimentCache.fetchedMiniExperimentsMap =
                parseSavantSettingsJsonToMiniExperimentMap(savantSettingsJson)
        } else {
            val miniExperimentJson = experimentStore.miniExperimentJson
            if (miniExperimentJson != null) {
                experimentCache.fetchedMiniExperimentsMap =
                    parseMiniExperimentJsonToMiniExperimentMap(miniExperimentJson)
            }
        }
        // Runs even when neither payload exists. Each experiment then finds no model and is
        // skipped.
        updateEnabledGroupsForActiveExperiments()
    }

    /**
     * Picks among three outcomes. If more than 15 minutes have passed, it does a conditional fetch
     * that sends the stored hash. If the data is fresher but the app version differs, it forces a
     * full fetch without the hash. Otherwise it emits nothing. Example: last fetch 10 minutes ago,
     * stored version 100, current version 101 gives a forced fetch. If 20 minutes had passed, the
     * first branch would run instead and the hash would still be sent.
     */
    fun refreshIfNeeded(versionCode: Int): Maybe<Set<RemoteConfigurable>> {
        val interval = System.currentTimeMillis() - experimentStore.lastSuccessfulFetchTime
        return if (interval > DEFAULT_FETCH_INTERVAL) {
            refreshExperiments(versionCode)
        } else if (experimentStore.appVersionOfLastSuccessfulFetch != versionCode) {
            refreshExperiments(versionCode, true)
        } else {
            Maybe.empty()
        }
    }

    fun refreshExperiments(
        versionCode: Int,
        forceFetch: Boolean = false
    ): Maybe<Set<RemoteConfigurable>> {
        // The environment name comes from the debug preferences under savantEnvironmentName and
        // falls back to PRODUCTION. The second argument is the last stored hash, or null when
        // forceFetch is set, so the server cannot answer NotModified for a forced fetch.
        return api.getSavantSettings(
            debugSharedPreferences.getString(
                "savantEnvironmentName",
                "PRODUCTION"
            ),
            if (forceFetch) null else experimentStore.lastSuccessfulSavantSettingsFetchHash
        ).async().flatMapMaybe {
            // Only a Fetched response emits a value. NotModified and Error complete empty. Error
            // records nothing, so the next refreshIfNeeded call still sees the stale fetch time
            // and tries again.
            when (it) {
                is SavantSettingsResponse.Fetched -> {
                    // When the body is present it is parsed with persist=true. Fetch time and app
                    // version are then recorded, whatever the parse returned.
                    it.savantSettingsJson?.also { settingsJson ->
                        experimentCache.fetchedMiniExperimentsMap =
                            parseSavantSettingsJsonToMiniExperimentMap(settingsJson, true)

                        experimentStore.updateLastSuccessfulFetchTime()
                        experimentStore.updateAppVersionOfLastSuccessfulFetch(versionCode)
                    }

                    // The hash is stored independently of the body, so a response carrying only a
                    // hash still updates what later conditional fetches send.
                    it.savantSettingsHash?.also { hash ->
                        experimentStore.updateLastSuccessfulSavantSettingsFetchHash(hash)
                    }

                    // Emits the set of experiments whose bucket changed. The set may be empty, but
                    // a value is still emitted.
                    Maybe.just(updateEnabledGroupsForActiveExperiments())
                }
                is SavantSettingsResponse.NotModified -> {
                    // The cached map and settings are kept as they are. Only the bookkeeping is
                    // updated, so the next 15-minute window starts now and a version change counts
                    // as handled.
                    experimentStore.updateAppVersionOfLastSuccessfulFetch(versionCode)
                    experimentStore.updateLastSuccessfulFetchTime()
                    Maybe.empty()
                }
                is SavantSettingsResponse.Error -> {
                    Maybe.empty()
                }
            }
        }
    }

    /**
     * Returns the experiment map keyed by ID, or null if any JSONException occurs. Settings are
     * applied before the experiments are read. A failure while reading experiments therefore still
     * leaves the new settings in effect, but the method returns null and persists nothing.
     */
    @Suppress("ComplexMethod")
    private fun parseSavantSettingsJsonToMiniExperimentMap(
        settingsJson: String,
        persist: Boolean = false
    ): Map<String, MiniExperimentModel>? {
        try {
            val settingsJsonObj = JSONObject(settingsJson)
            val helper = SavantSettingsHelper(settingsJsonObj)
            // A payload without an experiments object yields an empty map rather than an error.
            val experimentsJsonObj = settingsJsonObj.optJSONObject("experiments") ?: JSONObject()
            // Scalar settings and locale-restricted experiments are applied from the same helper
            // before the experiment loop runs.
            parseSavantSettings(helper)
            parseSavantForLocaleRelatedExperiments(helper)

            val miniExperiments: MutableMap<String, MiniExperimentModel> = mutableMapOf()
            val iterator = experimentsJsonObj.keys()
            while (iterator.hasNext()) {
                val experimentId = iterator.next()
                val experimentModel = parseMiniExperimentModel(
                    experimentId,
                    experimentsJsonObj.optJSONObject(experimentId)
                )
                // The map key is the model's id. parseMiniExperimentModel sets that id from the
                // JSON key, so the map key equals the key under experiments.
                miniExperiments[experimentModel.id] = experimentModel
            }

            // Persistence happens only after the whole payload parsed. It saves the re-serialized
            // JSONObject and clears the legacy JSON, so the next init takes the Savant branch.
            if (persist) {
                experimentStore.saveSavantSettingsJson(settingsJsonObj.toString())
                experimentStore.clearMiniExperimentJson()
            }

            return miniExperiments
        } catch (e: JSONException) {
            e.printStackTrace()
            CrashReporterUtil.logNonFatalException(e, R.string.unable_to_parse_savant)
        }
        return null
    }

    /**
     * Applies every recognised setting to a field, an atomic, a preference file or the account
     * manager. Each setter runs only when the helper invokes its callback. Targets the helper does
     * not call keep their previous value, which may be a value from an earlier payload or the
     * field default.
     */
    @Suppress("LongMethod")
    private fun parseSavantSettings(helper: SavantSettingsHelper) {
        // The Spade URL goes through updateSpadeDomain, which validates it and writes it to shared
        // preferences instead of a field.
        helper.optNonNullString(SavantSetting.SPADE_URL.key, ::updateSpadeDomain)
        helper.optNonNullString(SavantSetting.BRANDED_CONTENT_DISCLOSURE_URL.key) {
            this.brandedContentDisclosureUrl = it
        }
        helper.optNonNullString(SavantSetting.BRANDED_CONTENT_HELP_CENTER_URL.key) {
            this.brandedContentHelperCenterUrl = it
        }
        helper.optNonNullInt(SavantSetting.BRANDED_CONTENT_DISCLOSURE_DURATION.key) {
            this.brandedContentDurationSeconds = it
        }
        helper.optNonNullString(SavantSetting.ADS_DEBUG_VERIFICATION_SCRIPT_URL.key) {
            this.adsDebugVerificationScriptUrl = it
        }
        helper.optNonNullInt(SavantSetting.ADS_DEBUG_VERIFICATION_SCRIPT_PERCENTAGE.key) {
            this.adsDebugVerificationScriptPercentage = it
        }
        helper.optNonNullLong(
            SavantSetting.PREROLL_FREQUENCY_IN_SECONDS.key,
            prerollFrequencyInSecondsAtomicLong::set
        )
        helper.optNonNullLong(
            SavantSetting.SQUAD_STREAM_HEARTBEAT_INTERVAL.key,
            squadPrimaryPlayerHeartbeatInterval::set
        )
        helper.optNonNullLong(
            SavantSetting.SQUAD_STREAM_HEARTBEAT_JITTER.key,
            squadPrimaryPlayerHeartbeatJitter::set
        )
        // Some settings are written straight into their owning preference files rather than held
        // here, so they are stored there as well as taking effect.
        helper.optNonNullString(SavantSetting.ENABLED_COPO_REWARDS.key) {
            communityPointsPreferencesFile.enabledRewards = it
        }
        helper.optBoolean(SavantSetting.COPO_APRIL_FOOLS_ENABLED.key) {
            communityPointsPreferencesFile.isAprilFoolsEnabled = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.SOL_TAG_ID_LIST.key) {
            subOnlyLiveTagIdList = it
        }
        helper.optBoolean(SavantSetting.GOOGLE_IAP_SUBS.key, googleIapSubsAtomicBoolean::set)
        helper.optNonNullInt(
            SavantSetting.UPDATE_PROMPT_VERSION_CODE.key,
            updatePromptVersionCodeAtomicInteger::set
        )
        helper.optNonNullLong(
            SavantSetting.UPDATE_PROMPT_DISPLAY_PERIOD_SECONDS.key,
            updatePromptDisplayPeriodSecondsAtomicLong::set
        )
        helper.optNonNullString(SavantSetting.MGST_LOCALE_STREAM_REDIRECT.key) {
            this.mgstChannelLocaleRedirectPayloadString = it
        }
        helper.optBoolean(
            SavantSetting.TWO_FACTOR_AUTH_ENABLED.key,
            twoFactorAuthenticationEnabledAtomicBoolean::set
        )
        helper.optNonNullLong(
            SavantSetting.MAX_AUTO_BITRATE_HIGH.key,
            maxAutoBitrateHighAtomicLong::set
        )
        helper.optNonNullLong(
            SavantSetting.MAX_AUTO_BITRATE_LOW.key,
            maxAutoBitrateLowAtomicLong::set
        )
        helper.optNonNullString(SavantSetting.OMSDK_JS_URL.key) {
            this.omSdkJsUrl = it
        }
        helper.optNonNullString(SavantSetting.OMSDK_VERIFICATION_JS_RELACEMENT.key) {
            this.omSdkVerificationJsReplacement = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.OMSDK_DOMAIN_ALLOW_LIST.key) {
            omSdkDomainAllowList = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.DTVR_AUDIT_PING_CHANNELS.key) {
            dtvrAllowList = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.OWL_EMOTE_IDS.key) {
            owlEmoteIdList = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.DEEPLINK_DISALLOWED_SEGMENTS.key) {
            disallowedDeeplinksSegmentsList = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.ALLOWED_LOCALIZABLE_PARAMETRIZED_NOTICE_IDS.key) {
            allowedLocalizableParametrizedNoticeIds = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.BROWSE_CATEGORY_RESTRICTED_SORT_OPTIONS.key) {
            browseCategoryRestrictedSortOptions = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.PIP_SURFACE_FIX_MANUFACTURERS.key) {
            pipSurfaceFixManufacturerList = it
        }
        helper.optNonNullString(SavantSetting.TOP_MOBILE_GAME_PACKAGE_NAME_MAPPINGS.key) {
            topMobileGamesPreferencesFile.mappingsPayload = it
        }
        helper.optNonNullDouble(SavantSetting.IVS_BROADCAST_MICROPHONE_GAIN.key) {
            ivsBroadcastingMicrophoneGain = it.toFloat()
        }
        helper.optNonNullStringArrayToList(SavantSetting.SEARCH_BOTTOM_SHEET_EMOTES.key) {
            searchBottomSheetEmoteIdList = it
        }
        helper.optBoolean(SavantSetting.BUG_REPORTING_ENABLED.key) {
            bugReportingEnabled = it
        }
        helper.optBoolean(SavantSetting.LOWER_BITS_SKUS_50_BITS_NEW_LABEL_ENABLED.key) {
            lowerBitsSku50BitsNewLabelEnabled = it
        }
        helper.optNonNullString(SavantSetting.CHAT_FILTERS_ACCOUNT_CREATION_DATE.key) {
            chatFiltersPreferenceFile.chatFiltersNewUserCutoffDate = it
        }
        // This value goes to the account manager rather than to a field of this class.
        helper.optNonNullLong(SavantSetting.UNDER_AGE_SIGNUP_LOCK_OUT_DURATION.key) {
            accountManager.underAgeSignupLockOutDurationSeconds = it
        }
        helper.optNonNullLong(
            SavantSetting.SHOUTOUTS_CCV_CAP_SETTING.key,
            shoutoutsCcvCapSettingAtomicLong::set
        )
        helper.optNonNullLong(
            SavantSetting.SHOUTOUTS_JITTER_SETTING.key,
            shoutoutsJitterSettingAtomicLong::set
        )
        helper.optNonNullStringArrayToList(SavantSetting.DISALLOWED_NOTIFICATION_TYPES.key) {
            disallowedNotificationTypes = it
        }
        helper.optNonNullLong(SavantSetting.GUEST_STAR_MIN_APP_VERSION.key) {
            guestStarPreferences.minimumSupportedVersion = it
        }
        // The recap settings use list and set variants of the helper, so dates arrive as longs and
        // years as a set of strings.
        helper.optNonNullLongArrayToList(SavantSetting.RECAP_23_DATES.key) { recap23Dates = it }
        helper.optNonNullString(SavantSetting.RECAP_DEBUG_DOMAIN.key) { recapDebugDomain = it }
        helper.optNonNullStringArrayToSet(SavantSetting.RECAP_YEARS.key) { recapYears = it }
        helper.optNonNullLong(SavantSetting.NEW_GAMES_PILL_DAYS.key) {
            newGamePillThresholdDays = it
        }
        helper.optNonNullString(SavantSetting.AD_ID_REGEX.key) {
            adIdRegex = it
        }
        helper.optBoolean(SavantSetting.MULTI_MONTH_SUBS.key) {
            multiMonthSubsEnabled = it
        }
        helper.optNonNullInt(SavantSetting.POPULAR_COMMUNITY_GIFT_BUNDLE.key) {
            popularCommunityGiftBundle = it
        }
        helper.optNonNullInt(SavantSetting.POPULAR_COMMUNITY_SUB_BUNDLE.key) {
            popularCommunitySubBundle = it
        }
        helper.optNonNullInt(SavantSetting.POPULAR_BITS_BUNDLE.key) {
            popularBitsBundle = it
        }
        helper.optNonNullInt(SavantSetting.BEST_DEAL_BITS_BUNDLE.key) {
            bestDealBitsBundle = it
        }
        helper.optNonNullString(SavantSetting.AD_ID_REGEX.key) {
            adIdRegex = it
        }
        helper.optNonNullString(SavantSetting.FORCED_UPDATE_SETTING.key) {
            forcedUpdateJsonObjString = it
        }
        // Writes the MDF variant override into the viewer-growth debug preferences.
        helper.optNonNullString(SavantSetting.MDF_VARIANT_OVERRIDE.key) {
            viewerGrowthDebugSharedPreferences.mdfVariantOverride = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.MDF_DISABLED_COUNTRIES.key) {
            mdfDisabledCountriesList = it
        }
        helper.optNonNullStringArrayToList(SavantSetting.STORIES_DISABLED_COUNTRIES.key) {
            storiesDisabledCountriesList = it
        }
        helper.optNonNullInt(
            SavantSetting.MDF_INTERACTION_BATCH_CAPACITY.key,
            mdfInteractionsBatchCapacityAtomicInt::set
        )
        helper.optNonNullLong(
            SavantSetting.MDF_INTERACTION_BATCH_INTERVAL.key,
            mdfInteractionsBatchIntervalAtomicLong::set
        )
        helper.optNonNullLong(
            SavantSetting.MDF_INACTIVITY_REFRESH_INTERVAL.key,
            mdfInactivityRefreshIntervalSecondsAtomicLong::set
        )
        // The setter reference replaces the atomic set as a whole.
        helper.optNonNullStringArrayToSet(
            SavantSetting.MOBILE_SHIELD_LOGGING_COUNTRIES.key,
            norvoMexLoggingCountriesAtomicRef::set
        )
        helper.optNonNullLong(
            SavantSetting.TWITCH_SDK_PUB_SUB_SUBSCRIBE_INTERVAL.key,
            twitchSdkPubSubSubscribeIntervalAtomicLong::set
        )
        helper.optNonNullLong(
            SavantSetting.PUB_SUB_HEARTBEAT_INTERVAL.key,
            pubSubHeartbeatIntervalAtomicLong::set
        )
        helper.optNonNullInt(
            SavantSetting.PUB_SUB_MAX_CONNECTIONS.key,
            pubSubMaxConnectionsAtomicInteger::set
        )
        helper.optNonNullInt(
            SavantSetting.PUB_SUB_MAX_TOPICS_PER_CONNECTION.key,
            pubSubMaxTopicsPerConnectionAtomicInteger::set
        )
        helper.optBoolean(
            SavantSetting.ANIMATION_LOG_ENABLED.key,
            isAnimationLogEnabledBoolean::set
        )
        helper.optNonNullLong(
            SavantSetting.FEED_INGRESS_DEFAULT_TAB_LAUNCH_VERSION.key,
            feedIngressDefaultTabLaunchLong::set
        )
        helper.optNonNullLong(
            SavantSetting.FEED_INGRESS_FIREFLY_LAUNCH_VERSION.key,
            feedIngressFireflyLaunchLong::set
        )
        helper.optNonNullStringArrayToSet(SavantSetting.DISCOVERY_CONTROL_BANNER_CATEGORY_IDS.key) {
            discoveryControlBannerCategoryIds = it
        }
        helper.optNonNullInt(SavantSetting.FIRST_FEED_AD_TIMEOUT_SECONDS.key) {
            firstFeedAdTimeoutSeconds = it
        }
        helper.optNonNullInt(SavantSetting.FIRST_FEED_AD_FTUE_SECONDS.key) {
            firstFeedAdFtueSeconds = it
        }
    }

    /**
     * Loops over every LocaleRestrictedExperiment value and reads an array under its own Savant
     * key. Only entries whose array is handed to the callback update the cache's enabled locales.
     * Entries that receive nothing keep their previous locales.
     */
    private fun parseSavantForLocaleRelatedExperiments(helper: SavantSettingsHelper) {
        for (localeRestrictedExperiment in LocaleRestrictedExperiment.values()) {
            helper.optNonNullStringArrayToSet(localeRestrictedExperiment.savantKeyString) {
                localeRestrictedExperimentCache.updateEnabledLocales(
                    localeRestrictedExperiment.experiment,
                    it
                )
            }
        }
    }

    /**
     * Parses the legacy format, a JSON object whose top-level keys are experiment IDs. Any
     * JSONException logs a non-fatal report and makes the whole result null.
     */
    @Suppress("SwallowedException")
    private fun parseMiniExperimentJsonToMiniExperimentMap(
        settingsJson: String
    ): Map<String, MiniExperimentModel>? {
        try {
            val settingsJsonObj = JSONObject(settingsJson)
            val miniExperiments: MutableMap<String, MiniExperimentModel> = mutableMapOf()
            val iterator = settingsJsonObj.keys()
            while (iterator.hasNext()) {
                val experimentId = iterator.next()
                // The Spade URL experiment carries the Spade domain as the value of its first group.
                if (experimentId == "4badc757-13a7-468c-99b6-e42aef7fc286") {
                    // This experiment is parsed twice: once here to push the first group's value
                    // into updateSpadeDomain, and again below for the map. Only a non-null first
                    // group value is applied.
                    val experimentJson: JSONObject? = settingsJsonObj.optJSONObject(experimentId)
                    if (experimentJson != null) {
                        parseMiniExperimentModel(experimentId, experimentJson).groups
                            .firstOrNull()
                            ?.value?.also {
                                updateSpadeDomain(it)
                            }
                    }
                }
                // Uses getJSONObject, so a key whose value is not an object throws and aborts the
                // whole map.
                val experimentModel = parseMiniExperimentModel(experimentId, settingsJsonObj.getJSONObject(experimentId))
                miniExperiments[experimentModel.id] = experimentModel
            }
            return miniExperiments
        } catch (e: JSONException) {
            e.printStackTrace()
            CrashReporterUtil.logNonFatalException(e, R.string.unable_to_parse_minixperiment)
        }
        return null
    }

    /**
     * For every Experiment value that has a cached model and an experiment param, asks the
     * bucketer for a group, falling back to the experiment's default group. When success is false,
     * the cached bucket is left unchanged.
     */
    fun updateEnabledGroupsForActiveExperiments(): Set<RemoteConfigurable> {
        val experimentsWithUpdates: MutableSet<RemoteConfigurable> = mutableSetOf()
        for (experiment in Experiment.values()) {
            val model = experimentCache.getMiniExperimentModel(experiment.id)
            if (model != null) {
                val currentBucket = experimentCache.getEnabledBucketForExperiment(experiment)

                val param = experimentParamProvider.getExperimentParam(model)
                if (param == null) {
                    // Without a param the bucketer is not consulted and the previous bucket stays
                    // in the cache.
                    continue
                }

                val (newBucket, success) = experimentBucketer.getTreatmentGroup(
                    model,
                    experiment.defaultGroup,
                    param
                )
                if (success) {
                    // Reports a change only when the bucket moved and no override exists. Example:
                    // cached control, new treatment, no override means the experiment is reported.
                    // With an override it is cached silently.
                    if (!experimentStore.hasOverride(experiment) && currentBucket != newBucket) {
                        experimentsWithUpdates.add(experiment)
                    }

                    // The new bucket is cached on every successful bucketing, even when it is
                    // unchanged or overridden.
                    experimentCache.updateExperimentBucket(experiment, newBucket)
                }
            }
        }
        return experimentsWithUpdates
    }

    /**
     * Writes the key into the JSON as id, replacing any id already there, so the Gson-built model
     * carries the key under which it was stored. This modifies the caller's JSONObject.
     */
    private fun parseMiniExperimentModel(id: String, json: JSONObject?): MiniExperimentModel {
        json?.put("id", id)
        val jsonString = json.toString()
        return gson.fromJson(jsonString, MiniExperimentModel::class.java)
    }

    /**
     * Synchronized on this fetcher, so concurrent callers such as parsing and external calls write
     * the preference one at a time. A string that the URI constructor rejects is logged and
     * ignored, leaving the stored value as it was.
     */
    @Synchronized
    fun updateSpadeDomain(spadeDomain: String) {
        try { // Check if the URL is formatted correctly
            URI(spadeDomain)
        } catch (e: URISyntaxException) {
            Logger.e("updateDomain - malformed URL; aborting")
            return
        }
        val securedSpadeDomain: String = secureSpadeDomain(spadeDomain)
        // Saved under high_quality_video_url in the Spade preferences. apply() commits to memory
        // immediately and writes to disk asynchronously.
        spadeSharedPrefs.edit().putString("high_quality_video_url", securedSpadeDomain)
            .apply()
    }

    /**
     * Passes the domain to UrlUtils.secureUrl and falls back to the fixed https Spade address when
     * that returns null.
     */
    private fun secureSpadeDomain(spadeDomain: String): String {
        val securedDomain: String? = UrlUtils.secureUrl(spadeDomain)
        return securedDomain ?: "https://spade.twitch.tv"
    }
}
