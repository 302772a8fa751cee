/*
 * Builds one shared Cronet engine lazily, on the first read of cronetEngine, with an on-disk HTTP
 * cache under the app's files directory, HTTP/2 and QUIC enabled, and QUIC hints for two hosts on
 * port 443. It also exposes two lazily created fixed thread pools: a 16-thread pool for request
 * callbacks and a 4-thread pool for request-finished listeners. Because the class is a singleton,
 * every caller shares the same engine and pools.
 */
package tv.twitch.android.network.graphql.cronet

import android.content.Context
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import org.chromium.net.CronetEngine
import tv.twitch.android.core.buildconfig.BuildConfigUtil

/**
 * Creates and keeps track of the cronet engine
 */
@Singleton
class CronetEngineFactory @Inject constructor(
        private val context: Context,
        private val cronetExperimentProvider: CronetExperimentProvider,
        private val cronetTracker: CronetTracker
) {

    val cronetEngine: CronetEngine
        get() = quicFirstHttpEngine

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * engine.
     */
    private val quicFirstHttpEngine: CronetEngine by lazy {
        // Each Triple is passed to addQuicHint as host, port and alternate port.
        createCronetEngine(
                listOf(
                        Triple(BuildConfigUtil.gqlDomain, 443, 443),
                        Triple("gql-alt.service.example", 443, 443)
                )
        )
    }

    val cronetCallbackExecutorService: ExecutorService by lazy { Executors.newFixedThreadPool(16) }
    /**
     * Building the engine registers a listener on this pool, so the first use of cronetEngine also
     * creates this pool.
     */
    val cronetRequestFinishedExecutorService: ExecutorService by lazy { Executors.newFixedThreadPool(4) }

    private fun createCronetEngine(quicHints: List<Triple<String, Int, Int>>): CronetEngine =
            CronetEngine.Builder(context).apply {
                // The disk cache set on the next line needs a storage path, so getCacheFilePath
                // creates the directory before build() runs.
                setStoragePath(getCacheFilePath("cronet_quic_first"))
                enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, CRONET_CACHE_SIZE)
                enableHttp2(true)
                enableQuic(true)
                quicHints.forEach { quicHint ->
                    addQuicHint(quicHint.first, quicHint.second, quicHint.third)
                }
            }.build().apply {
                addRequestFinishedListener(
                        CronetEngineRequestFinishedListener(cronetRequestFinishedExecutorService)
                )
            }

    /**
     * mkdir creates only the final directory, and its return value is ignored.
     */
    private fun getCacheFilePath(cacheId: String): String =
            File(context.filesDir, cacheId).apply { if (!exists()) mkdir() }.absolutePath

    companion object {
        // 2 MiB on-disk HTTP cache
        private const val CRONET_CACHE_SIZE = 2097152L
    }
}
