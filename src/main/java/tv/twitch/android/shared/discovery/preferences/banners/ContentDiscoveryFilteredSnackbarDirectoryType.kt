package tv.twitch.android.shared.discovery.preferences.banners

/**
 * The directories that show the filtered-content banner; a dismissal is kept per directory.
 */
enum class ContentDiscoveryFilteredSnackbarDirectoryType {
    Category,
    Search
}
