package tv.twitch.gql.type

class FeedReportInput {
    var itemType: FeedItemType? = null
        private set
    var itemID: String? = null
        private set
    var channelID: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedReportInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (channelID != other.channelID) return false

        return true
    }

    /**
     * All three fields must be non-null, or !! throws NullPointerException. equals, by contrast,
     * treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = itemType!!.hashCode()
        result = 31 * result + itemID!!.hashCode()
        // The field order sets the hash, so swapping itemID and channelID values usually changes
        // the result.
        result = 31 * result + channelID!!.hashCode()
        return result
    }

    override fun toString(): String =
        "FeedReportInput(itemType=$itemType, itemID=$itemID, channelID=$channelID)"
}
