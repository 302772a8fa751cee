package tv.twitch.gql.type

class FeedUnpauseInput {
    var itemType: FeedItemType? = null
        private set
    var itemID: String? = null
        private set
    var secondsWatched = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedUnpauseInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (secondsWatched != other.secondsWatched) return false

        return true
    }

    /**
     * itemType and itemID must be non-null, or !! throws NullPointerException. equals treats nulls
     * as equal instead.
     */
    override fun hashCode(): Int {
        var result = itemType!!.hashCode()
        result = 31 * result + itemID!!.hashCode()
        // secondsWatched is a non-null Int that defaults to 0. It is added as is, without hashing.
        result = 31 * result + secondsWatched
        return result
    }

    override fun toString(): String =
        "FeedUnpauseInput(itemType=$itemType, itemID=$itemID, secondsWatched=$secondsWatched)"
}
