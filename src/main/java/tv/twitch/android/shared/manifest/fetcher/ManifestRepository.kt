/*
 * Holds up to 100 manifests in memory under caller-built string keys, evicting the least recently
 * used entry when full. Reads never return an expired manifest: it is dropped and read as a miss.
 */
package tv.twitch.android.shared.manifest.fetcher

import android.util.LruCache
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.manifest.ManifestModel

@Singleton
class ManifestRepository @Inject constructor() {
    companion object {
        const val MAX_CACHED_MANIFESTS = 100
    }

    private val inMemoryCache = LruCache<String, ManifestModel>(MAX_CACHED_MANIFESTS)

    fun addManifest(manifestKey: String, manifest: ManifestModel) {
        inMemoryCache.put(manifestKey, manifest)
    }

    fun getManifest(manifestKey: String): ManifestModel? {
        val manifest = inMemoryCache.get(manifestKey)
        // An expired hit is invalidated and removed before null is returned, so the caller
        // refetches instead of playing a stale manifest.
        return if (manifest?.isExpired == true) {
            removeManifest(manifestKey)
            null
        } else {
            manifest
        }
    }

    fun removeManifest(manifestKey: String) {
        inMemoryCache.get(manifestKey)?.invalidate()
        inMemoryCache.remove(manifestKey)
    }
}
