/*
 * Remembers in memory, for the life of the singleton, which directory type and suffix pairs had
 * the filtered snackbar dismissed.
 */
package tv.twitch.android.shared.discovery.preferences.banners

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentDiscoveryFilteredSnackbarDismissedPersistence @Inject constructor() {
    private val dismissedKeys: MutableSet<String> = mutableSetOf()

    fun dismissDirectory(type: ContentDiscoveryFilteredSnackbarDirectoryType, suffix: String?) {
        val key = buildKey(type, suffix)
        dismissedKeys.add(key)
    }

    fun isDirectoryDismissed(type: ContentDiscoveryFilteredSnackbarDirectoryType, suffix: String? = null): Boolean {
        return dismissedKeys.contains(buildKey(type, suffix))
    }

    /**
     * The key is the type's string form, plus a hyphen and the suffix when one is present, so a
     * null suffix only matches other calls with a null suffix.
     */
    private fun buildKey(type: ContentDiscoveryFilteredSnackbarDirectoryType, suffix: String?) = buildString {
        append(type)
        suffix?.let { append("-$it") }
    }
}
