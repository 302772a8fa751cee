/*
 * Pairs a required item type with an item ID as a completion input. Equality, hashing and toString
 * use both fields by value.
 */
package tv.twitch.gql.type

public class FeedCompletionInput(
  public val itemType: FeedItemType,
  public val itemID: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedCompletionInput) return false
    return itemType == other.itemType &&
        itemID == other.itemID
  }

  override fun hashCode(): Int {
    // Both fields are non-null, so their hash codes are combined directly with the 31 multiplier.
    var result = itemType.hashCode()
    result = 31 * result + itemID.hashCode()
    return result
  }

  override fun toString(): String = "FeedCompletionInput(itemType=$itemType, itemID=$itemID)"
}
