/*
 * Collects the analytics properties attached to every event and builds the JSON event objects.
 * Device, build, display and language values are read once in init into an unmodifiable map.
 * Per-event values such as session IDs, login, orientation, timestamp, advertising ID and
 * connection type are added by addChangingDefaultPropertiesIfNotPresent. buildEventForSpade then
 * merges an event's properties with the static map into an object holding "event" and
 * "properties". The only mutable state is the client-time flag, held in an AtomicBoolean that can
 * be switched from any thread.
 */
package tv.twitch.android.shared.analytics

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.app.core.Device
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.util.UniqueDeviceIdentifier

@Singleton
class AnalyticsUtil @Inject constructor(
    private val context: Context,
    private val twitchAccountManager: TwitchAccountManager,
    private val displayUtil: Display,
    private val adIdentifierProvider: AdIdentifierProvider,
    private val buildConfigUtil: BuildConfigUtil,
    private val buildConfig: IBuildConfig,
    private val networkManager: NetworkManager
) {

    /**
     * Built once during construction and wrapped as unmodifiable, so it keeps the values that held
     * when this singleton was created; later changes to language or display do not show up here.
     */
    val staticGlobalProperties: Map<String, Any?>

    /**
     * Taken from UniqueDeviceIdentifier in init and reported as the DEVICE_ID static property.
     */
    private val distinctId: String

    /**
     * Chooses which timestamp key addChangingDefaultPropertiesIfNotPresent writes; false until
     * setClientTimeExperimentActive is called.
     */
    private val clientTimeAtomicBoolean = AtomicBoolean(false)

    /**
     * Calls Device.create on every read. Both Fire TV variants map to "firetv", and any device not
     * listed maps to "unknown". It is read once, in createStaticGlobalProperties.
     */
    private val deviceType: String
        get() = when (Device.create(context).currentDevice) {
            Device.SupportedDevices.Android -> DEVICE_TYPE_ANDROID
            Device.SupportedDevices.NvidiaShield -> DEVICE_TYPE_NVIDIASHIELD
            Device.SupportedDevices.GameStick -> DEVICE_TYPE_GAMESTICK
            Device.SupportedDevices.AmazonKindle -> DEVICE_TYPE_AMAZONTABLET
            Device.SupportedDevices.AmazonFireTV, Device.SupportedDevices.AmazonFireTV2 -> DEVICE_TYPE_FIRETV
            Device.SupportedDevices.AmazonFireTVStick -> DEVICE_TYPE_FIRESTICK
            Device.SupportedDevices.AndroidTV -> DEVICE_TYPE_ANDROIDTV
            else -> DEVICE_TYPE_UNKNOWN
        }

    /**
     * distinctId must be assigned before createStaticGlobalProperties runs, because that method
     * reads it; if the two lines were swapped, DEVICE_ID would be read before it is set.
     */
    init {
        val instance = UniqueDeviceIdentifier.getInstance()
        this.distinctId = instance.getUniqueID(context)
        this.staticGlobalProperties = createStaticGlobalProperties()
    }

    val currentNetworkType: String
        get() = networkManager.getNetworkTypeAsString()

    fun setClientTimeExperimentActive(clientTimeExperimentActive: Boolean) {
        this.clientTimeAtomicBoolean.set(clientTimeExperimentActive)
    }

    /**
     * Fills the values that change between events into the caller's map, mutating it in place.
     * Session IDs, login, user ID, turbo and orientation only fill keys the caller has not set,
     * even when the value is null. The timestamp, ADV_ID and connection type are always
     * overwritten.
     */
    fun addChangingDefaultPropertiesIfNotPresent(
        properties: MutableMap<String, Any?>,
        appSessionId: String?,
        pageSessionId: String?
    ) {
        this.putIfNotPresent(
            properties,
            EventProperty.APP_SESSION_ID.toString(),
            appSessionId
        )
        this.putIfNotPresent(
            properties,
            EventProperty.PAGE_SESSION_ID.toString(),
            pageSessionId
        )
        // LOGIN and USER_ID are added only for a logged-in account, but TURBO is added either way.
        if (this.twitchAccountManager.isLoggedIn) {
            this.putIfNotPresent(
                properties,
                EventProperty.LOGIN.toString(),
                this.twitchAccountManager.username
            )
            this.putIfNotPresent(
                properties,
                EventProperty.USER_ID.toString(),
                this.twitchAccountManager.userId
            )
        }
        this.putIfNotPresent(
            properties,
            EventProperty.TURBO.toString(),
            this.twitchAccountManager.hasTurbo
        )
        if (!properties.containsKey(EventProperty.ORIENTATION.toString())) {
            properties[EventProperty.ORIENTATION.toString()] = stringForOrientation()
        }
        // Exactly one of the two time keys is written per call. Both are whole seconds, truncated;
        // for example 1,234,999 ms becomes 1,234.
        if (this.clientTimeAtomicBoolean.get()) {
            properties[EventProperty.CLIENT_TIME_SECONDS.toString()] =
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        } else {
            properties[EventProperty.TIME.toString()] =
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        }
        properties[EventProperty.ADV_ID.toString()] =
                adIdentifierProvider.getAdIdentifier()
        properties[EventProperty.MOBILE_CONNECTION_TYPE.toString()] =
                this.currentNetworkType
    }

    /**
     * Checks containsKey rather than the value, so a key that is present but mapped to null is
     * left unchanged.
     */
    private fun putIfNotPresent(map: MutableMap<String, Any?>, key: String, value: Any?) {
        if (!map.containsKey(key)) {
            map[key] = value
        }
    }

    /**
     * The caller's map is copied, so it is never modified. When excludeStaticProperties is false,
     * the static map is applied after the copy, so a static key overwrites an event property of
     * the same name.
     */
    internal fun buildEventForSpade(
        eventName: String,
        eventProperties: Map<String, *>,
        excludeStaticProperties: Boolean
    ): JSONObject {
        val properties = HashMap<String, Any?>(eventProperties)
        if (!excludeStaticProperties) {
            properties.putAll(this.staticGlobalProperties)
        }
        val eventObject = JSONObject()
        // On a JSONException the stack trace is printed and the object is returned holding only
        // what was put before the failure.
        try {
            eventObject.put("event", eventName)
            eventObject.put("properties", JSONObject(properties))
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
        }

        return eventObject
    }

    /**
     * Runs only from init, while the object is still being constructed. Each value is read from
     * the device, the build or the display at that moment.
     */
    private fun createStaticGlobalProperties(): Map<String, Any?> {
        val properties = HashMap<String, Any?>()
        properties[EventProperty.DEVICE_TYPE.toString()] = this.deviceType
        properties[EventProperty.PLATFORM.toString()] = PLATFORM_ANDROID
        // Uses Locale.US so the number is always written with ASCII digits; for example SDK_INT 33
        // gives "android-33".
        properties[EventProperty.DEVICE_SOFTWARE.toString()] =
                String.format(Locale.US, DEVICE_SOFTWARE_ANDROID_FORMAT, Build.VERSION.SDK_INT)
        properties[EventProperty.DEVICE_OS_VERSION.toString()] = Build.VERSION.RELEASE
        properties[EventProperty.APP_VERSION.toString()] = buildConfig.versionName
        properties[EventProperty.DEVICE_ID.toString()] = distinctId
        properties[EventProperty.DEVICE_DIAGONAL.toString()] =
                displayUtil.getScreenSizeInInches(context)
        properties[EventProperty.LANGUAGE.toString()] =
                LocaleUtil.create().getApiLanguageCodeFromLocale()
        properties[EventProperty.DEVICE_MODEL.toString()] = Build.MODEL
        properties[EventProperty.APP_BUILD.toString()] = buildConfig.versionCode.toString()
        properties[EventProperty.DEVICE_MANUFACTURER.toString()] = Build.MANUFACTURER
        // CLIENT_APP depends only on whether this is an Amazon build, not on the detected device
        // type.
        properties[EventProperty.CLIENT_APP.toString()] =
                if (this.buildConfigUtil.isAmazonBuild()) CLIENT_APP_AMAZON else CLIENT_APP_ANDROID
        val screenResolution = displayUtil.getResolutionOfDefaultDisplay(context)
        properties[EventProperty.APP_WINDOW_HEIGHT.toString()] = screenResolution.height
        properties[EventProperty.APP_WINDOW_WIDTH.toString()] = screenResolution.width

        // The wrapper prevents callers from changing the shared map, which is copied into every
        // event that does not exclude static properties.
        return Collections.unmodifiableMap(properties)
    }

    /**
     * Configuration orientation values other than landscape and portrait, such as undefined, are
     * reported as "unknown".
     */
    private fun stringForOrientation(): String {
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> PORTRAIT
            else -> UNKNOWN_ORIENTATION
        }
    }

    companion object {
        private val DEVICE_SOFTWARE_ANDROID_FORMAT: String = "android-%d"
        private val UNKNOWN_ORIENTATION: String = "unknown"
        private val PORTRAIT: String = "portrait"
        private val LANDSCAPE: String = "landscape"
        private val DEVICE_TYPE_ANDROID: String = "android"
        private val DEVICE_TYPE_NVIDIASHIELD: String = "nvidia shield"
        private val DEVICE_TYPE_GAMESTICK: String = "gamestick"
        private val DEVICE_TYPE_AMAZONTABLET: String = "amazon"
        private val DEVICE_TYPE_FIRETV: String = "firetv"
        private val DEVICE_TYPE_FIRESTICK: String = "firetv_stick"
        private val DEVICE_TYPE_ANDROIDTV: String = "androidtv"
        private val DEVICE_TYPE_UNKNOWN: String = "unknown"
        private val PLATFORM_ANDROID: String = "android"
        private val CLIENT_APP_ANDROID: String = "android"
        private val CLIENT_APP_AMAZON: String = "amazon"
    }
}
