/*
 * Builds the ads debug settings screen state from stored debug flags, then writes each change the
 * user makes back to storage. At construction it reads every flag from the debug preferences, gets
 * the ad override and content warning from their providers, and pushes one combined State. Once a
 * view is attached, each Event from the view is routed to exactly one write: to the debug
 * preferences, to one of the two providers, or a full clear of the mature content preferences. The
 * handlers only persist values and none calls pushState, so the State shown holds the values
 * stored when the presenter was built.
 */
package tv.twitch.android.shared.ads.debug

import android.content.SharedPreferences
import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ads.models.AdOverride

class AdsDebugSettingsPresenter @Inject constructor(
    @Named("debug_ads_shared_prefs") debugSharedPrefs: SharedPreferences,
    @Named("debug_mature_content_pref") matureContentPrefs: SharedPreferences,
    private val adOverrideProvider: AdOverrideProvider,
    private val contentClassificationWarningProvider: ContentClassificationWarningProvider,
    buildConfigUtil: BuildConfigUtil
) : RxPresenter<AdsDebugSettingsPresenter.State, AdsDebugSettingsViewDelegate>() {

    /**
     * Holds every debug flag below; all reads in init and all save methods use this one file.
     */
    private val debugSharedPrefs: SharedPreferences = debugSharedPrefs

    /**
     * Only resetMatureContentPrefs touches this file, and it only ever clears it.
     */
    private val matureContentPrefs: SharedPreferences = matureContentPrefs

    init {
        // Registered before the first pushState so that state is the one the view renders.
        renderViewOnStateChange()
        // Whether the eligibility controls are shown comes from the build config rather than from
        // stored preferences, so a user cannot toggle it.
        val isEligibilityDebugConfigEnabled = buildConfigUtil.isDebugConfigEnabled()

        val initialForcePrerolls =
            debugSharedPrefs.getBoolean(ADS_DEBUG_FORCE_PREROLL_KEY, false)
        // A missing key yields the empty string. Kotlin still types getString as nullable, which
        // is why creativeId, deviceId and advertisingId are String? in State.
        val initialForceCreativeId =
            debugSharedPrefs.getString(ADS_DEBUG_FORCE_CREATIVE_ID_KEY, "")
        val initialBypassAdEligibilityCheck = debugSharedPrefs.getBoolean(
            ADS_DEBUG_BYPASS_ELIGIBILITY_KEY,
            false
        )
        val initialForceDeclineAllAds =
            debugSharedPrefs.getBoolean(ADS_DEBUG_DECLINE_ALL_ADS_KEY, false)
        val initialForceDeviceId = debugSharedPrefs.getString(ADS_DEBUG_FORCE_DEVICE_ID_KEY, "")
        val initialForceAdvertisingId =
            debugSharedPrefs.getString(ADS_DEBUG_FORCE_ADVERTISING_ID_KEY, "")
        val initialShowHeadlinerAd =
            debugSharedPrefs.getBoolean(ADS_DEBUG_SHOW_HEADLINER_AD_KEY, false)
        val initialShowAudioAd =
            debugSharedPrefs.getBoolean(ADS_DEBUG_SHOW_AUDIO_AD_KEY, false)
        // Unlike the flags around it, this value comes from the provider and not from
        // debugSharedPrefs.
        val initialShowContentClassificationStopSign = contentClassificationWarningProvider.getContentClassificationWarning()
        val initialForceMidFeedAds =
            debugSharedPrefs.getBoolean(ADS_DEBUG_FORCE_MID_FEED_AD_KEY, false)
        val initialForceFirstFeedAds =
            debugSharedPrefs.getBoolean(ADS_DEBUG_FORCE_FIRST_FEED_AD_KEY, false)
        val initialEnableTestMidFeedAds =
            debugSharedPrefs.getBoolean(ADS_DEBUG_ENABLE_TEST_MID_FEED_AD_KEY, false)
        val initialEnableTestFirstFeedAds =
            debugSharedPrefs.getBoolean(ADS_DEBUG_ENABLE_TEST_FIRST_FEED_AD_KEY, false)

        // The only pushState in the class, so State is built once from the values read above.
        pushState(
            State(
                adOverride = adOverrideProvider.getAdOverride(),
                forcePrerolls = initialForcePrerolls,
                creativeId = initialForceCreativeId,
                adEligibilityVisible = isEligibilityDebugConfigEnabled,
                bypassAdEligibility = initialBypassAdEligibilityCheck,
                declineAllAds = initialForceDeclineAllAds,
                deviceId = initialForceDeviceId,
                advertisingId = initialForceAdvertisingId,
                streamDisplayAdOverride = getStreamDisplayAdOverride(),
                showHeadlinerAd = initialShowHeadlinerAd,
                showAudioAd = initialShowAudioAd,
                contentClassificationWarning = initialShowContentClassificationStopSign,
                forceMidFeedAds = initialForceMidFeedAds,
                forceFirstFeedAds = initialForceFirstFeedAds,
                enableTestMidFeedAds = initialEnableTestMidFeedAds,
                enableTestFirstFeedAds = initialEnableTestFirstFeedAds,
            )
        )
    }

    /**
     * Reads back the enum name written by saveStreamDisplayAdOverride. A missing key falls back to
     * "None", which gives StreamDisplayAdOverride.None. A stored string that names no constant
     * makes valueOf throw IllegalArgumentException during construction.
     */
    private fun getStreamDisplayAdOverride() : StreamDisplayAdOverride {
        return StreamDisplayAdOverride.valueOf(
            debugSharedPrefs.getString(ADS_DEBUG_SHOW_SDA_KEY, StreamDisplayAdOverride.None.name) ?: StreamDisplayAdOverride.None.name
        )
    }

    override fun attach(viewDelegate: AdsDebugSettingsViewDelegate) {
        super.attach(viewDelegate)

        // Each event writes its new value at once, with no debounce, so a text field that emits on
        // every keystroke writes the preferences once per character.
        directSubscribe(viewDelegate.eventObserver()) { event: Event ->
            when (event) {
                is Event.AdOverrideChanged -> adOverrideProvider.saveAdOverride(event.adOverride)
                is Event.ForcePrerollsChanged -> saveForcePrerolls(event.forcePrerolls)
                is Event.ForceCreativeIdChanged -> saveForceCreativeId(event.creativeId)
                is Event.BypassAdEligibilityChanged -> saveBypassAdEligibility(event.bypassAdEligibility)
                is Event.DeclineAllAdsChanged -> saveDeclineAllAds(event.declineAllAds)
                is Event.ForceDeviceIdChanged -> saveForceDeviceId(event.deviceId)
                is Event.ForceAdvertisingIdChanged -> saveForceAdvertisingId(event.advertisingId)
                is Event.ShowSdaChanged -> saveStreamDisplayAdOverride(event.streamDisplayAdOverride)
                is Event.ShowHeadlinerAdChanged -> saveShowHeadlinerAd(event.showHeadlinerAd)
                is Event.ShowAudioAdChanged -> saveShowAudioAd(event.showAudioAd)
                is Event.ContentClassificationWarningChanged -> contentClassificationWarningProvider.saveShowContentClassificationStopSign(event.contentClassificationWarning)
                is Event.ResetContentClassificationAck -> resetMatureContentPrefs()
                is Event.ForceMidFeedAdChanged -> saveForceMidFeedAds(event.shouldForceMidFeedAds)
                is Event.ForceFirstFeedAdChanged -> saveForceFirstFeedAds(event.shouldForceFirstFeedAds)
                is Event.EnableTestMidFeedAdsChanged -> saveEnableTestMidFeedAds(event.shouldEnableTestMidFeedAds)
                is Event.EnableTestFirstFeedAdsChanged -> saveEnableTestFirstFeedAds(event.shouldEnableTestFirstFeedAds)
            }
        }
    }

    private fun saveForcePrerolls(forcePrerolls: Boolean) {
        // The core-ktx edit helper defaults to commit = false and so applies the change
        // asynchronously; a read right after still sees the new value through the in-memory
        // preferences.
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_FORCE_PREROLL_KEY, forcePrerolls)
        }
    }

    /**
     * The string is stored as given, so an empty string is saved as an empty value rather than
     * removing the key.
     */
    private fun saveForceCreativeId(creativeId: String) {
        debugSharedPrefs.edit {
            putString(ADS_DEBUG_FORCE_CREATIVE_ID_KEY, creativeId)
        }
    }

    private fun saveBypassAdEligibility(bypassAdEligibility: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_BYPASS_ELIGIBILITY_KEY, bypassAdEligibility)
        }
    }

    private fun saveDeclineAllAds(declineAllAds: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_DECLINE_ALL_ADS_KEY, declineAllAds)
        }
    }

    /**
     * Same pattern as the creative id: the raw string is stored under its own key with no
     * validation.
     */
    private fun saveForceDeviceId(deviceId: String) {
        debugSharedPrefs.edit {
            putString(ADS_DEBUG_FORCE_DEVICE_ID_KEY, deviceId)
        }
    }

    private fun saveForceAdvertisingId(advertisingId: String) {
        debugSharedPrefs.edit {
            putString(ADS_DEBUG_FORCE_ADVERTISING_ID_KEY, advertisingId)
        }
    }

    /**
     * Stores the enum's name, so renaming a StreamDisplayAdOverride constant breaks reading values
     * saved under the old name.
     */
    private fun saveStreamDisplayAdOverride(streamDisplayAdOverride: StreamDisplayAdOverride) {
        debugSharedPrefs.edit {
            putString(ADS_DEBUG_SHOW_SDA_KEY, streamDisplayAdOverride.name)
        }
    }

    private fun saveShowHeadlinerAd(showHeadlinerAd: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_SHOW_HEADLINER_AD_KEY, showHeadlinerAd)
        }
    }

    private fun saveShowAudioAd(showAudioAd: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_SHOW_AUDIO_AD_KEY, showAudioAd)
        }
    }

    /**
     * This flag and the three feed flags that follow each have their own key, so forcing and test
     * enabling are stored independently for mid feed and first feed ads.
     */
    private fun saveForceMidFeedAds(forceMidFeedAds: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_FORCE_MID_FEED_AD_KEY, forceMidFeedAds)
        }
    }

    private fun saveForceFirstFeedAds(forceFirstFeedAds: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_FORCE_FIRST_FEED_AD_KEY, forceFirstFeedAds)
        }
    }

    private fun saveEnableTestMidFeedAds(enableTestMidFeedAds: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_ENABLE_TEST_MID_FEED_AD_KEY, enableTestMidFeedAds)
        }
    }

    private fun saveEnableTestFirstFeedAds(enableTestFirstFeedAds: Boolean) {
        debugSharedPrefs.edit {
            putBoolean(ADS_DEBUG_ENABLE_TEST_FIRST_FEED_AD_KEY, enableTestFirstFeedAds)
        }
    }

    /**
     * clear() drops every key in the mature content file, whatever wrote it, and leaves the debug
     * flags untouched. This is what ResetContentClassificationAck triggers.
     */
    private fun resetMatureContentPrefs() {
        matureContentPrefs.edit {
            clear()
        }
    }

    /**
     * Reads in init and writes in the save methods share these keys, so changing a key string
     * orphans any value already saved under the old one.
     */
    companion object {
        private const val ADS_DEBUG_FORCE_PREROLL_KEY = "force_preroll"
        private const val ADS_DEBUG_FORCE_CREATIVE_ID_KEY = "force_creative_id"
        private const val ADS_DEBUG_BYPASS_ELIGIBILITY_KEY = "bypass_ad_eligibility"
        private const val ADS_DEBUG_DECLINE_ALL_ADS_KEY = "decline_all_ads"
        private const val ADS_DEBUG_FORCE_DEVICE_ID_KEY = "force_device_id"
        private const val ADS_DEBUG_FORCE_ADVERTISING_ID_KEY = "force_advertising_id"
        /**
         * The stored key is "stream_display_ad_override", not a name derived from the constant, so
         * searches of the preferences file must use this string.
         */
        private const val ADS_DEBUG_SHOW_SDA_KEY = "stream_display_ad_override"
        private const val ADS_DEBUG_SHOW_HEADLINER_AD_KEY = "show_headliner_ad"
        private const val ADS_DEBUG_SHOW_AUDIO_AD_KEY = "show_audio_ad"
        private const val ADS_DEBUG_FORCE_MID_FEED_AD_KEY = "force_mid_feed_ad"
        private const val ADS_DEBUG_FORCE_FIRST_FEED_AD_KEY = "force_first_feed_ad"
        private const val ADS_DEBUG_ENABLE_TEST_MID_FEED_AD_KEY = "enable_test_mid_feed_ad"
        private const val ADS_DEBUG_ENABLE_TEST_FIRST_FEED_AD_KEY = "enable_test_first_feed_ad"
    }

    /**
     * Snapshot rendered by the view. adEligibilityVisible is the one field that has no matching
     * Event and no stored key.
     */
    data class State(
        val adOverride: AdOverride,
        val forcePrerolls: Boolean,
        val creativeId: String?,
        val adEligibilityVisible : Boolean,
        val bypassAdEligibility: Boolean,
        val declineAllAds: Boolean,
        val deviceId: String?,
        val advertisingId: String?,
        val streamDisplayAdOverride: StreamDisplayAdOverride,
        val showHeadlinerAd: Boolean,
        val showAudioAd: Boolean,
        val contentClassificationWarning: ContentClassificationWarning,
        val forceMidFeedAds: Boolean,
        val forceFirstFeedAds: Boolean,
        val enableTestMidFeedAds: Boolean,
        val enableTestFirstFeedAds: Boolean,
    ) : PresenterState, ViewDelegateState

    /**
     * Each subclass carries the new value for one setting, and attach maps each one to a single
     * write.
     */
    sealed class Event: ViewDelegateEvent {
        data class AdOverrideChanged(val adOverride: AdOverride): Event()
        data class ForcePrerollsChanged(val forcePrerolls: Boolean): Event()
        data class ForceCreativeIdChanged(val creativeId: String): Event()
        data class BypassAdEligibilityChanged(val bypassAdEligibility: Boolean): Event()
        data class DeclineAllAdsChanged(val declineAllAds: Boolean): Event()
        data class ForceDeviceIdChanged(val deviceId: String): Event()
        data class ForceAdvertisingIdChanged(val advertisingId: String): Event()
        data class ShowSdaChanged(val streamDisplayAdOverride: StreamDisplayAdOverride): Event()
        data class ShowHeadlinerAdChanged(val showHeadlinerAd: Boolean): Event()
        data class ShowAudioAdChanged(val showAudioAd: Boolean): Event()
        data class ContentClassificationWarningChanged(val contentClassificationWarning: ContentClassificationWarning): Event()
        data class ForceMidFeedAdChanged(val shouldForceMidFeedAds: Boolean): Event()
        data class ForceFirstFeedAdChanged(val shouldForceFirstFeedAds: Boolean): Event()
        data class EnableTestMidFeedAdsChanged(val shouldEnableTestMidFeedAds: Boolean): Event()
        data class EnableTestFirstFeedAdsChanged(val shouldEnableTestFirstFeedAds: Boolean): Event()
        /**
         * An object because the reset carries no value; it clears stored acknowledgements instead
         * of setting a field.
         */
        object ResetContentClassificationAck : Event()
    }
}
