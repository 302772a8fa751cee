/*
 * Makes sure an Amazon ad id exists by registering the device with the SIS endpoint when none is
 * stored. Progress is kept in SisPreferences. initializeAdvertisingInfo refreshes the Google
 * advertising id and sets the new/changed flags, and registerDevice reads and clears those flags
 * to choose generate_did or update_dev_info. After either call it runs pingSis, which has its own
 * throttle. Timestamps for the last check-in and the last ping limit how often requests go out.
 * Request and parse failures inside the callable are logged rather than emitted, so the
 * Completable can complete even when SIS was not reached; only a missing connection or an
 * exception while building it produces an error.
 */
package tv.twitch.android.shared.video.ads.sdk.sis

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Completable
import java.io.IOException
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import tv.twitch.android.shared.video.ads.sdk.AdsHttpClient
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class SisDeviceRegistration @Inject constructor(
    private val httpClient: AdsHttpClient,
    private val sisPreferences: SisPreferences,
    private val context: Context,
    private val adsCookieManager: AdsCookieManager
) {

    companion object {
    }

    /**
     * These are read once, when the object is built; registerDevice reads these fields, so later
     * writes to sisPreferences.adId or appKey do not reach them.
     */
    private var amznAdId: String? = sisPreferences.adId
    private var appId: String? = sisPreferences.appKey

    fun verifyRegistration(): Completable {
        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Verifying if device is registered...")
        return try {
            // This local reads the current preference value, not the field captured at
            // construction.
            val amznAdId = sisPreferences.adId
            if (null == amznAdId || amznAdId.isBlank()) {
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Device is not registered. Registering with identity service...")
                registerDevice()
            } else {
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Advertising Identifier is already present.")
                Completable.complete()
            }
        } catch (e: Exception) {
            Logger.e(LogTag.SIS_DEVICE_REGISTRATION, "SIS Verification Failure: " + e.message, e)
            Completable.error(e)
        }
    }

    /**
     * The lock covers only building the Completable; the callable body runs later, on whatever
     * thread subscribes.
     */
    @Synchronized
    private fun registerDevice(): Completable {
        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "registering the device...")
        return if (checkConnectivity()) {
            Completable.fromCallable {
                var resolvedAppId: String?
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "amznAdId=[$amznAdId] - appId=[${appId}]")
                // Must run before the flags are read, because it sets isNew/isChanged and stores
                // the current idfa.
                initializeAdvertisingInfo()
                val sisEndpoint = sisPreferences.sisEndpoint
                val urlWithoutAppId = StringBuilder(sisEndpoint)
                var url: String
                val currentTime = System.currentTimeMillis()
                val lastCheckIn = sisPreferences.sisLastCheckIn
                val isNewAdvertisingIdentifier = sisPreferences.isNewAdvertisingIdentifier
                val isChangedAdvertisingIdentifer = sisPreferences.isChangedAdvertisingIdentifier
                // Both flags are cleared before any request, so a failed request does not keep
                // them set; sendRequestToSis can set isChanged again when the server reports
                // idChanged.
                sisPreferences.isChangedAdvertisingIdentifier = false
                sisPreferences.isNewAdvertisingIdentifier = false
                // A new identifier or no ad id snapshot leads to generate_did. Otherwise
                // update_dev_info runs only when the id changed or more than 86,400,000 ms (24
                // hours) have passed since the last check-in. For example, a check-in 3,600,000 ms
                // ago with no change means no call.
                if (!(isNewAdvertisingIdentifier || null == amznAdId)) {
                    val timeSinceLastRegistration = currentTime - lastCheckIn
                    if (timeSinceLastRegistration > 86400000L || isChangedAdvertisingIdentifer) {
                        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Trying to update ad id..")
                        url = urlWithoutAppId.append("/update_dev_info")
                            .toString()
                        resolvedAppId = appId
                        sendRequestToSis(url, resolvedAppId)
                        // Runs after the request, so a successful registration has already stored
                        // the adId that pingSis needs.
                        pingSis(sisEndpoint, resolvedAppId)
                    } else {
                        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "SIS call not required, last registration duration: $timeSinceLastRegistration, expiration: 86400000")
                    }
                } else {
                    Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Trying to register ad id..")
                    url = urlWithoutAppId.append("/generate_did")
                        .toString()
                    resolvedAppId = appId
                    sendRequestToSis(url, resolvedAppId)
                    pingSis(sisEndpoint, resolvedAppId)
                }
            } // end fromCallable
        } else {
            Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Network connection is not available")
            Completable.error(IllegalStateException("Internet connectivity unavailable."))
        }
    }

    private fun checkConnectivity(): Boolean {
        val connectivityService: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing ConnectivityManager counts as connected; a null active network counts as
        // disconnected.
        return null == connectivityService || connectivityService.activeNetworkInfo?.isConnected == true
    }

    /**
     * Reads the advertising identifier from Google Play Services, flags it as new or changed
     * compared to the stored one, and stores it together with the limit ad tracking setting.
     */
    private fun initializeAdvertisingInfo() {
        Logger.d(
            LogTag.SIS_DEVICE_REGISTRATION,
            "Initializing advertising info using Google Play Service"
        )

        val googlePlayServices = GooglePlayServices(sisPreferences)
        val advertisingIdentifierInfo =
            googlePlayServices.getAdvertisingIdentifierInfo(context)
        val currentAdvertisingIdentifer: String? = advertisingIdentifierInfo.advertisingId
        val storedAdvertisingIdentifer: String? = sisPreferences.idfa
        // A blank stored idfa marks the id as new; a stored idfa that differs from the current one
        // marks it as changed; an equal one sets neither flag.
        if (advertisingIdentifierInfo.hasAdvertisingIdentifier() && null != currentAdvertisingIdentifer && !currentAdvertisingIdentifer.isBlank()) {
            if (null != storedAdvertisingIdentifer && !storedAdvertisingIdentifer.isBlank()) {
                if (!storedAdvertisingIdentifer.isBlank() && storedAdvertisingIdentifer != currentAdvertisingIdentifer) {
                    sisPreferences.isChangedAdvertisingIdentifier = true
                    Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Advertising identifier has changed. CurrentIdfa = " + currentAdvertisingIdentifer + " storedIdfa = " + storedAdvertisingIdentifer)
                }
            } else {
                sisPreferences.isNewAdvertisingIdentifier = true
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Advertising identifier is new. Idfa = $currentAdvertisingIdentifer")
            }
        }
        // If Play Services gives no id but one was stored, the id is flagged as new, which sends
        // the next registration down the generate_did path.
        if (!advertisingIdentifierInfo.hasAdvertisingIdentifier() && (null != storedAdvertisingIdentifer && !storedAdvertisingIdentifer.isBlank())) {
            sisPreferences.isNewAdvertisingIdentifier = true
        }
        // The stored idfa is replaced only by a non-blank id, so a missing id keeps the old one.
        if (null != currentAdvertisingIdentifer && !currentAdvertisingIdentifer.isBlank()) {
            sisPreferences.idfa = currentAdvertisingIdentifer
        }
        // The limit-ad-tracking setting is overwritten on every run, whether or not an id was
        // found.
        sisPreferences.optOut = advertisingIdentifierInfo.isLimitAdTrackingEnabled

        Logger.d(
            LogTag.SIS_DEVICE_REGISTRATION,
            "Advertising identifier intialization process complete"
        )
        Logger.d(
            LogTag.SIS_DEVICE_REGISTRATION,
            "Google AdId intialized using Google Play Service. AdvertisingIdentifier = ${currentAdvertisingIdentifer} isLimitAdTrackingEnabled = ${advertisingIdentifierInfo.isLimitAdTrackingEnabled}"
        )
    }

    /**
     * Handles http call to SIS.
     *
     * @param url
     * @param appId
     */
    private fun sendRequestToSis(url: String, appId: String?) {
        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Saving device identity...")
        try {
            val cookieMap = HashMap<String, Any?>()
            val responseJson: JSONObject =
                makeHttpCall(url, cookieMap, buildSISParams(appId), AdsHttpClient.HTTPMethod.POST)
            // Success needs rcode == 1 plus "msg" and "adId" keys. Any other response stores
            // nothing and leaves sisLastCheckIn unchanged, so the next run is not throttled.
            if (responseJson.has("rcode") && responseJson.getInt(
                    "rcode"
                ) == 1 && responseJson.has(
                    "msg"
                ) && responseJson.has("adId")
            ) {
                val amazonAdId = responseJson.getString("adId")
                val deviceChanged: Boolean =
                    responseJson.has("idChanged") && responseJson.getBoolean(
                        "idChanged"
                    )
                // The flag is seen on the next registerDevice run and forces update_dev_info past
                // the 24-hour throttle.
                if (deviceChanged) {
                    Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "ad id has changed, updating..")
                    sisPreferences.isChangedAdvertisingIdentifier = true
                }
                // The ad id is stored and sent to the cookie manager before the check-in time is
                // stamped.
                sisPreferences.adId = amazonAdId
                adsCookieManager.saveAdIdCookieToStore(amazonAdId)
                sisPreferences.sisLastCheckIn = System.currentTimeMillis()
                Logger.d(
                    LogTag.SIS_DEVICE_REGISTRATION,
                    "ad id is registered or updated successfully."
                )
            } else {
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "ad id failed registration: $responseJson")
            }
        } catch (e: Exception) {
            Logger.e(LogTag.SIS_DEVICE_REGISTRATION, "Failed to register device identity with Amazon Ad Systems. ${e.message}", e)
        }
    }

    private fun pingSis(endpoint: String, appId: String?) {
        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "sending a ping request to sis")
        val url = endpoint + "/ping"
        val now = System.currentTimeMillis()
        try {
            val lastSisPing: Long = sisPreferences.sisLastPing
            val cookieMap = HashMap<String, Any?>()
            val responseJson: JSONObject
            val pingDelta: Long = now - lastSisPing
            // A ping is sent only if at least 2,592,000,000 ms (30 days) have passed since the
            // last successful one; sisLastPing moves only when the response has rcode 1.
            if (pingDelta >= 2592000000L) { // check if the sis ping is needed according to the pingDelta
                val adId: String? = sisPreferences.adId
                if (null != adId && !adId.isBlank()) {
                    val params = HashMap<String, Any?>()
                    params["appId"] = appId
                    params["adId"] = adId
                    responseJson =
                        makeHttpCall(url, cookieMap, params, AdsHttpClient.HTTPMethod.GET)
                    if (responseJson.has("rcode") && responseJson.getInt("rcode") == 1) {
                        sisPreferences.sisLastPing = System.currentTimeMillis()
                        Logger.d(
                            LogTag.SIS_DEVICE_REGISTRATION,
                            "ad id is registered or updated successfully."
                        )
                    } else {
                        Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "sis ping failed $responseJson")
                    }
                } else {
                    Logger.d(
                        LogTag.SIS_DEVICE_REGISTRATION,
                        "error retrieving ad id, cancelling sis ping"
                    )
                }
            } else {
                Logger.d(LogTag.SIS_DEVICE_REGISTRATION, "Sis ping is not required")
            }
        } catch (e: Exception) {
            Logger.e(LogTag.SIS_DEVICE_REGISTRATION, "Error pinging sis: ${e.message}", e)
        }
    }

    @Throws(JSONException::class, IOException::class, InterruptedException::class)
    private fun makeHttpCall(
        url: String,
        headerParams: HashMap<String, Any?>,
        params: HashMap<String, Any?>,
        method: AdsHttpClient.HTTPMethod
    ): JSONObject {
        val response = httpClient.executeRequest(
            url,
            method,
            true,
            headerParams,
            params,
            0, null)
        // A null or empty body becomes an IOException, which the calling methods catch and log.
        if (null == response || response.isEmpty()) {
            val message = "HTTP Response is empty. URL: " + url
            Logger.e(LogTag.SIS_DEVICE_REGISTRATION, message)
            throw IOException(message)
        }

        // A top-level JSON value that is not an object fails the cast, and the callers' generic
        // catch handles it.
        return JSONTokener(response).nextValue() as JSONObject
    }

    /**
     * Function to build SIS specific params.
     *
     * @param appId The ads application id.
     */
    private fun buildSISParams(appId: String?): HashMap<String, Any?> {
        // The HashMap constructor copies the device params, so the additions below do not change
        // the map held by DeviceData.
        val sisParams = HashMap<String, Any?>(DeviceData.getDeviceDataInstance(context).deviceParams)
        val idfa: String? = sisPreferences.idfa
        val optOut: Boolean =
            sisPreferences.optOut
        // The optional device params are sent only when no idfa is stored.
        if (idfa != null && !idfa.isBlank()) {
            sisParams["idfa"] = idfa
        } else {
            sisParams.putAll(DeviceData.getDeviceDataInstance(context).optionalParams)
        }
        sisParams["oo"] = convertBooleanToFlag(optOut)
        if (null != appId) {
            sisParams["appId"] = appId
        }
        // "pkg" is added only when package data is available.
        val packageData: JSONObject? = PackageNativeData.getPackageNativeDataInstance(context).paramsJson
        if (null != packageData) {
            sisParams["pkg"] = packageData
        }
        return sisParams
    }

    private fun convertBooleanToFlag(value: Boolean?): String {
        // Null and false both map to "0".
        return if (true == value) "1" else "0"
    }

}
