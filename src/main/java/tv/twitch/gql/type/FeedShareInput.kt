/*
 * Holds an item type, an item ID and a share platform, all nullable and defaulting to null, with
 * equality, hashing and a text form over those three fields. Private setters keep values as set by
 * the constructor, as far as outside code is concerned.
 */
package tv.twitch.gql.type

class FeedShareInput(
    itemType: FeedItemType? = null,
    itemID: String? = null,
    platform: SharePlatform? = null
) {
    var itemType: FeedItemType? = itemType
        private set
    var itemID: String? = itemID
        private set
    var platform: SharePlatform? = platform
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedShareInput) return false

        if (itemType != other.itemType) return false
        if (itemID != other.itemID) return false
        // A null platform on only one side makes the two inputs unequal.
        if (platform != other.platform) return false

        return true
    }

    /**
     * A null field hashes as 0, so nulls are accepted here as in equals.
     */
    override fun hashCode(): Int {
        var result = itemType?.hashCode() ?: 0
        result = 31 * result + (itemID?.hashCode() ?: 0)
        // Example: hashes 1 and 2 with a null platform give (31*1+2)*31+0 = 1023.
        result = 31 * result + (platform?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FeedShareInput(itemType=$itemType, itemID=$itemID, platform=$platform)"
}
