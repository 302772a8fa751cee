/*
 * Reads debug ad overrides from a named SharedPreferences store and turns them into canned ad
 * content loaded from raw resources. A stored AdOverride enum name selects either a VAST payload
 * or a display ad response. Boolean flags select headliner or feed creatives and test campaign
 * names. String keys force a device id or an advertising id. Each lookup except getAdOverride
 * returns null when no override applies.
 */
package tv.twitch.android.shared.ads.debug

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RawRes
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdOverride
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.util.FileUtil

class AdOverrideProvider @Inject constructor(
    @Named("debug_ads_shared_prefs") private val debugSharedPrefs: SharedPreferences,
    private val context: Context
) {

    fun saveAdOverride(adOverride: AdOverride) {
        val debugSharedPrefsEditor = debugSharedPrefs.edit()
        // The enum constant's name is stored so that getAdOverride can parse it back with valueOf.
        debugSharedPrefsEditor.putString("ad_override", adOverride.name)
        debugSharedPrefsEditor.apply()
    }

    fun getAdOverride(): AdOverride {
        var adOverride = debugSharedPrefs.getString("ad_override", AdOverride.None.name)
        // If no value is stored, the result is None. valueOf throws IllegalArgumentException if
        // the stored string is not the name of an AdOverride constant.
        return AdOverride.valueOf(adOverride ?: AdOverride.None.name)
    }

    fun getRawDisplayAdResponseFromAdOverride(): DisplayAdResponse? {
        val adOverride = getAdOverride()
        // Only LeftThird produces a display ad response; every other override returns null.
        if (adOverride == AdOverride.LeftThird) {
            val rawResourceString = readRawResource(context, R.raw.left_third)
            return DisplayAdResponse(rawResourceString, "https://www.google.com", 160, 600)
        }
        return null
    }

    fun getHeadlinerAdResponseCreativeOverride(): String? {
        return when {
            // The flag defaults to false, so a missing key means no headliner override.
            debugSharedPrefs.getBoolean("show_headliner_ad", false) -> readRawResource(context, R.raw.headliner_ad)
            else -> null
        }
    }

    fun getMidAdResponseCreativeOverride(): String? {
        return when {
            debugSharedPrefs.getBoolean("force_mid_feed_ad", false) -> readRawResource(context, R.raw.in_feed_ad)
            else -> null
        }
    }

    fun getFirstFeedAdResponseCreativeOverride(): String? {
        return when {
            debugSharedPrefs.getBoolean("force_first_feed_ad", false) -> readRawResource(context, R.raw.first_feed_ad)
            else -> null
        }
    }

    fun getRawVastStringFromAdOverride(requestingForVideoAd: Boolean, requestingForAudioAd: Boolean): String? {
        val adOverride = getAdOverride()

        // Maps the override to a raw resource id, gated by the kind of ad requested. Video
        // payloads apply only when requestingForVideoAd is true, and audio payloads only when
        // requestingForAudioAd is true. For example, AudioAdPod with video true and audio false
        // yields null, so nothing is read. The when covers every constant, so adding a new
        // AdOverride will not compile until it is handled here.
        val reasonCode: Int? =
            when (adOverride) {
                AdOverride.None -> null
                AdOverride.SingleAppInstall -> if (requestingForVideoAd) R.raw.app_install_single_vast else null
                AdOverride.UiTestAd -> if (requestingForVideoAd) R.raw.regular_ad_vast else null
                AdOverride.LeftThird -> null
                AdOverride.UiTestAdPod -> if (requestingForVideoAd) R.raw.regular_ad_pod else null
                AdOverride.PodAppInstall -> if (requestingForVideoAd) R.raw.app_install_pod_vast else null
                AdOverride.AudioAdPod -> if (requestingForAudioAd) R.raw.audio_ad_pod else null
                AdOverride.AudioAdSingle -> if (requestingForAudioAd) R.raw.audio_ad_single else null
            }

        // The resource is only read when an id was chosen.
        return reasonCode?.let { readRawResource(context, reasonCode) }
    }

    fun shouldForceDeviceId(): String? {
        // The default is an empty string, and an empty value is turned into null. A missing key
        // and a blank value therefore both mean no forced id.
        return debugSharedPrefs.getString("force_device_id", "")?.takeIf { it.isNotEmpty() }
    }

    fun shouldForceAdvertisingId(): String? {
        return debugSharedPrefs.getString("force_advertising_id", "")?.takeIf { it.isNotEmpty() }
    }

    fun getInFeedTestCampaign(displayAdType: DisplayAdType): String? {
        return when {
            // The first matching branch wins, and each flag only applies to its own ad type. For
            // example, enable_test_mid_feed_ad with DisplayAdType.FirstFeed returns null.
            debugSharedPrefs.getBoolean("enable_test_first_feed_ad", false)
                && displayAdType == DisplayAdType.FirstFeed -> "firstfeedtest"
            debugSharedPrefs.getBoolean("enable_test_mid_feed_ad", false)
                && displayAdType == DisplayAdType.MidFeed -> "midfeedtest"
            else -> null
        }
    }

    companion object {

        /**
         * Reads the whole raw resource into a String with FileUtil, then closes the stream.
         */
        fun readRawResource(context: Context, @RawRes resourceId: Int): String {
            val ins = context.resources.openRawResource(resourceId)
            val string = with(FileUtil) { ins.readToString() }
            ins.close()
            return string
        }
     }

}
