/*
 * Builds the real AnalyticsTracker chain, but its SpadeService is a java.lang.reflect.Proxy that
 * stores the request body of every call and returns a Call proxy. sentEvents flushes the tracker's
 * batch, then decodes each stored body from URL-safe Base64 into a JSON array and flattens all of
 * them into one list of event objects. Bodies are never cleared, so every call returns all events
 * since construction.
 */
package tv.twitch.android.shared.analytics

import android.content.Context
import android.util.Base64
import io.branch.referral.Branch
import java.lang.reflect.Proxy
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.ToastUtil

/**
 * The app's analytics chain (AnalyticsTracker, batching, SpadeApi) over a Spade service that keeps
 * the requests it is sent, so tests can read the events that would leave the app.
 */
class RecordingAnalytics(private val context: Context) {
    /**
     * Holds request bodies in send order, one per SpadeService call.
     */
    private val sentBodies = mutableListOf<RequestBody>()

    val tracker: AnalyticsTracker = run {
        val loader = javaClass.classLoader
        // The handler ignores which service method was called and takes the second argument as the
        // body, so any call whose second argument is not a RequestBody throws here.
        val spadeService = Proxy.newProxyInstance(loader, arrayOf(SpadeApi.SpadeService::class.java)) { _, _, args ->
            sentBodies += args[1] as RequestBody
            // Every method of the returned Call gives null, so no response or callback is ever
            // delivered back to SpadeApi.
            Proxy.newProxyInstance(loader, arrayOf(Call::class.java)) { _, _, _ -> null }
        } as SpadeApi.SpadeService
        val spadePrefs = context.getSharedPreferences("spade", Context.MODE_PRIVATE)
        // Fixed build values for AnalyticsUtil; the session token is empty.
        val buildConfig = object : IBuildConfig {
            override val versionName = "1.0"
            override val versionCode = 1
            override val trustedTwitchSessionToken = ""
        }
        val analyticsUtil = AnalyticsUtil(context, TwitchAccountManager(context), Display(), AdIdentifierProvider.instance,
            BuildConfigUtil, buildConfig, NetworkManager(context))
        val spadeApi = SpadeApi(LoggerUtil, spadeService, spadePrefs, FailureThrottler())
        AnalyticsTracker(analyticsUtil, AppSessionIdTracker(), spadeApi, SpadeBatchingTracker(spadeApi),
            DuplicateEventDetector(AnalyticsDebugToaster(spadePrefs), ToastUtil(context), LoggerUtil),
            SpadeDebugManager(BuildConfigUtil, spadePrefs, SpadeEventMapper(analyticsUtil)),
            DebugLogSpadeInfoProvider(BuildConfigUtil), Branch.getInstance(context))
    }

    /**
     * Flushes the batch, then gives every event sent so far.
     */
    fun sentEvents(): List<JSONObject> {
        // Flushing first pushes events still held by SpadeBatchingTracker to the service; without
        // it, batched events would be missing.
        tracker.flushEvents()
        return sentBodies.flatMap { body ->
            val encoded = Buffer().also { body.writeTo(it) }.readUtf8()
            // Each body is URL-safe Base64 of a JSON array, and each element of that array is one
            // event.
            val array = JSONArray(String(Base64.decode(encoded, Base64.URL_SAFE)))
            (0 until array.length()).map { array.getJSONObject(it) }
        }
    }
}
