package tv.twitch.gql.type

class FeedPauseInput {
    var itemType: FeedItemType? = null
        private set
    var itemID: String? = null
        private set
    var secondsWatched = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedPauseInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (secondsWatched != other.secondsWatched) return false

        return true
    }

    /**
     * Needs itemType and itemID non-null, or !! throws NullPointerException, though equals accepts
     * nulls. Example: hashes 1 and 2 with 5 seconds give (31*1+2)*31+5 = 1028.
     */
    override fun hashCode(): Int {
        var result = itemType!!.hashCode()
        result = 31 * result + itemID!!.hashCode()
        // secondsWatched is a plain Int, so it needs no null check. Its default is 0.
        result = 31 * result + secondsWatched
        return result
    }

    override fun toString(): String =
        "FeedPauseInput(itemType=$itemType, itemID=$itemID, secondsWatched=$secondsWatched)"
}
