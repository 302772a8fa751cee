/*
 * Returns up to count clip IDs following currentId in order, or null when currentId is absent or
 * last, or count is below one.
 */
package tv.twitch.android.shared.clips.list

import tv.twitch.android.core.adapters.UniqueArrayList

object ClipsAdapterUtil {
    fun getIdsAfterProvidedId(
        currentId: String,
        allClipIds: UniqueArrayList<String>,
        count: Int
    ): Array<String>? {
        var result: Array<String>? = null
        val nextEpisodeSectionStart = allClipIds.indexOfItemWithId(currentId)
        if (nextEpisodeSectionStart in 0 until allClipIds.size) {
            val nextStartIndex = nextEpisodeSectionStart + 1
            // For example, five IDs with currentId at index 1 and count 10 give start 2 and size
            // min(3, 10) = 3, returning indexes 2 to 4.
            val nextSectionSize = (allClipIds.size - nextStartIndex).coerceAtMost(count)
            if (nextSectionSize in 1 until allClipIds.size) {
                result = Array(nextSectionSize) { index ->
                    allClipIds[nextStartIndex + index]
                }
            }
        }
        return result
    }
}
