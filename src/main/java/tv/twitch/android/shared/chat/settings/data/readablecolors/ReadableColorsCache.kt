/*
 * Holds up to 1000 adjusted colors in an LruCache keyed by the original color int, dropping the
 * least recently used; each value records the background it was adjusted against.
 */
package tv.twitch.android.shared.chat.settings.data.readablecolors

import android.util.LruCache
import androidx.annotation.ColorInt
import javax.inject.Inject

class ReadableColorsCache @Inject constructor() {

    companion object {
        private const val CACHE_SIZE = 1000
    }

    data class UIAdjustedColors(
        var adjustedColor: Int,
        @ColorInt
        var backgroundColor: Int
    )

    private var cache = LruCache<Int, UIAdjustedColors>(CACHE_SIZE)

    fun get(color: Int): UIAdjustedColors? {
        return cache.get(color)
    }

    fun cache(color: Int, uiAdjustedColors: UIAdjustedColors) {
        cache.put(color, uiAdjustedColors)
    }
}
