package tv.twitch.gql.type

class FeedShareInput {
    var itemType: FeedItemType? = null
        private set
    var itemID: String? = null
        private set
    var platform: SharePlatform? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedShareInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (platform != other.platform) return false

        return true
    }

    /**
     * itemType, itemID and platform must all be set, or !! throws NullPointerException. equals has
     * no such requirement.
     */
    override fun hashCode(): Int {
        var result = itemType!!.hashCode()
        result = 31 * result + itemID!!.hashCode()
        // platform is mixed in last, so its hash gains no factor of 31.
        result = 31 * result + platform!!.hashCode()
        return result
    }

    override fun toString(): String =
        "FeedShareInput(itemType=$itemType, itemID=$itemID, platform=$platform)"
}
