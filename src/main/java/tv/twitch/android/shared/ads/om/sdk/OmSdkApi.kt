/*
 * Supplies the OM SDK service script and fires verification-not-executed tracking pixels.
 * getOmInitializationScript looks in three places in turn: the in-memory subject, then the script
 * file in app storage, then a network download. It trusts the file only if the version saved in
 * OmSdkPrefs matches OM_SDK_VERSION. A download writes the file and saves that version, so the
 * next call can use the file. The in-memory subject is filled only when the cached file is used.
 */
package tv.twitch.android.shared.ads.om.sdk

import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.nio.charset.Charset
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.Request
import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.util.Optional
import tv.twitch.android.util.onSuccessCache

class OmSdkApi @Inject internal constructor(
    private val pixelTrackingClient: PixelTrackingClient,
    private @Named("adsOkHttpClient") val okhttpClient: OkHttpClient,
    private val context: Context,
    private val omSdkPrefs: OmSdkPrefs,
) {
    companion object {
        const val omSdkFileStoreKey = "om_sdk_service_script.js"
        const val OM_SDK_VERSION = "1.4.6"
        const val omSdkScriptUrl =
            "https://cdn.example/om-resources/om-sdk/omsdk-v1.4.6.js"
    }

    /**
     * Holds the last script published from the cache. It is checked first, so later calls skip the
     * file and the network.
     */
    private var omSdkServiceScriptSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Fires each tracking URL with its [REASON] placeholder replaced by the given reason.
     */
    fun fireVerificationNotExecuted(reason: String, uris: List<Uri>): Completable =
        Completable.mergeArray(*uris.map {
            // Each URI is turned into a string, and every "[REASON]" in it is replaced. The merged
            // Completable runs all pixels and completes once all do. An empty list completes at
            // once.
            pixelTrackingClient.trackPixel(
                it.toString().replace(
                    "[REASON]",
                    reason
                )
            )
        }.toTypedArray<Completable>())

    fun getOmInitializationScript(): Single<Optional<String>> {
        omSdkServiceScriptSubject.getValue()?.let { return Single.just(Optional.of(it)) }

        val cachedScript = loadServiceScriptFromCache()

        // An empty file is treated as missing. A null saved version does not count as out of date.
        if (!cachedScript.isEmpty() && !isCachedVersionOutOfDate()) {
            // Publish the cached script and return it
            omSdkServiceScriptSubject.onNext(cachedScript)
            return Single.just(Optional.of(cachedScript))
        }

        // The download runs blocking inside the Single, so it runs on whatever scheduler the
        // caller subscribes on.
        return Single.create<Optional<String>> { emitter ->
            try {
                val response = okhttpClient.newCall(
                    Request.Builder()
                        .get()
                        .url(omSdkScriptUrl)
                        .build()
                ).execute()
                if (!response.isSuccessful) {
                    // The response is closed before throwing, so the connection is released and
                    // the error reaches the retry operator.
                    response.close()
                    throw java.io.IOException("Unexpected response code ${response.code}")
                }
                // A null body yields an empty Optional and nothing is cached.
                val result: String? = response.body?.byteString()?.string(Charset.defaultCharset())
                result?.let {
                    saveServiceScriptToCache(it)
                }
                emitter.onSuccess(Optional(result))
            } catch (e: java.lang.Exception) {
                // Skips reporting the error after the subscriber has disposed.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
            .exponentialBackoff(
                maxRetries = 3
            )
            .onSuccessCache()
    }

    private fun loadServiceScriptFromCache(): String {
        val file = File(context.filesDir, omSdkFileStoreKey)
        return if (file.exists()) {
            file.readText()
        } else {
            ""
        }
    }

    private fun saveServiceScriptToCache(scriptText: String) {
        File(context.filesDir, omSdkFileStoreKey).writeText(scriptText)
        // The version is saved only after the file is written. If the write throws, the old
        // version stays.
        omSdkPrefs.omSdkServiceScriptVersion = OM_SDK_VERSION
    }

    private fun isCachedVersionOutOfDate(): Boolean {
        val localOmSdkVersion = omSdkPrefs.omSdkServiceScriptVersion
        // For example, a saved "1.4.5" gives true, which forces a download. A null value, meaning
        // none was ever saved, gives false, so an existing file is used.
        return localOmSdkVersion != null && localOmSdkVersion != OM_SDK_VERSION
    }
}
