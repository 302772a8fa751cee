/*
 * Holds an input naming a feed item whose notifications are enabled, by item type, item ID and
 * channel ID. All three are nullable and default to null, and equality compares all of them by
 * value.
 */
package tv.twitch.gql.type

/**
 * Fields are set at construction; their setters are private.
 */
public class FeedEnableNotificationInput(
  itemType: FeedItemType? = null,
  itemID: String? = null,
  channelID: String? = null,
) {
  public var itemType: FeedItemType? = itemType
    private set

  public var itemID: String? = itemID
    private set

  public var channelID: String? = channelID
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedEnableNotificationInput) return false
    return itemType == other.itemType &&
        itemID == other.itemID &&
        channelID == other.channelID
  }

  override fun hashCode(): Int {
    // A null field adds 0, so an instance with every field null hashes to 0 and equals any other
    // all-null instance.
    var result = itemType?.hashCode() ?: 0
    result = 31 * result + (itemID?.hashCode() ?: 0)
    result = 31 * result + (channelID?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "FeedEnableNotificationInput(itemType=$itemType, itemID=$itemID, channelID=$channelID)"
}
