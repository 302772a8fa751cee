package tv.twitch.android.shared.search.pub.model

/**
 * Representation of the different types of content available from a search
 */
enum class SectionType(val trackingSectionName: String) {
    /**
     * trackingSectionName is the reported value; renaming a constant leaves tracking unchanged,
     * editing the string does not.
     */
    Top("top"),
    Channel("channels"),
    Category("categories"),
    Video("videos")
}
