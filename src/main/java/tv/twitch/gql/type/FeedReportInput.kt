/*
 * Holds an item type, an item ID and a channel ID, all nullable and defaulting to null, with
 * equality, hashing and a text form covering the same three fields. Private setters leave
 * construction as the only way to set values from outside.
 */
package tv.twitch.gql.type

class FeedReportInput(
    itemType: FeedItemType? = null,
    itemID: String? = null,
    channelID: String? = null
) {
    var itemType: FeedItemType? = itemType
        private set
    var itemID: String? = itemID
        private set
    var channelID: String? = channelID
        private set

    /**
     * Two instances built with no arguments compare equal, since all three null fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedReportInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (channelID != other.channelID) return false

        return true
    }

    /**
     * A null field hashes as 0, so nulls are accepted here as in equals.
     */
    override fun hashCode(): Int {
        var result = itemType?.hashCode() ?: 0
        result = 31 * result + (itemID?.hashCode() ?: 0)
        // Example: field hashes 1, 2 and 3 give (31*1+2)*31+3 = 1026.
        result = 31 * result + (channelID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FeedReportInput(itemType=$itemType, itemID=$itemID, channelID=$channelID)"
}
