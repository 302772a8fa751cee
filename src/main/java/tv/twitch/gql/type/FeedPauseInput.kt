/*
 * Holds an item type, an item ID and a seconds-watched count, with equality, hashing and a text
 * form written out to cover all three fields. The fields default to null, null and zero. Their
 * setters are private, so code outside the class can only fix the values at construction.
 */
package tv.twitch.gql.type

class FeedPauseInput(
    itemType: FeedItemType? = null,
    itemID: String? = null,
    secondsWatched: Int = 0
) {
    /**
     * If a field changed after an instance was stored in a hashed set or map, the entry could no
     * longer be found there.
     */
    var itemType: FeedItemType? = itemType
        private set
    var itemID: String? = itemID
        private set
    var secondsWatched = secondsWatched
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A FeedUnpauseInput with the same fields is never equal to this, because of this type
        // check.
        if (other !is FeedPauseInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        if (secondsWatched != other.secondsWatched) return false

        return true
    }

    /**
     * A null itemType or itemID hashes as 0, so nulls are accepted here as in equals.
     * Example: hashes 1 and 2 with 5 seconds give (31*1+2)*31+5 = 1028.
     */
    override fun hashCode(): Int {
        var result = itemType?.hashCode() ?: 0
        result = 31 * result + (itemID?.hashCode() ?: 0)
        result = 31 * result + secondsWatched
        return result
    }

    override fun toString(): String =
        "FeedPauseInput(itemType=$itemType, itemID=$itemID, secondsWatched=$secondsWatched)"
}
