package tv.twitch.gql.type

/**
 * Fields have private setters, so code outside this class can only read them.
 */
public class FeedDisableNotificationInput {
  public var itemType: FeedItemType? = null
    private set

  public var itemID: String? = null
    private set

  public var channelID: String? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedDisableNotificationInput) return false
    // Equality is by value across all three fields.
    return itemType == other.itemType &&
        itemID == other.itemID &&
        channelID == other.channelID
  }

  override fun hashCode(): Int {
    var result = itemType!!.hashCode()
    result = 31 * result + itemID!!.hashCode()
    result = 31 * result + channelID!!.hashCode()
    return result
  }

  override fun toString(): String =
      "FeedDisableNotificationInput(itemType=$itemType, itemID=$itemID, channelID=$channelID)"
}
