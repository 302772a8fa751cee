/*
 * Carries feedback about a recommended item: a feedback category and an item type as enums, plus
 * four required strings naming the item and its source. No field is optional, and equals, hashCode
 * and toString cover all six.
 */
package tv.twitch.gql.type

class AddRecommendationFeedbackInput(
  val category: RecommendationFeedbackCategory,
  val itemID: String,
  val itemType: RecommendationFeedbackType,
  val sourceItemPage: String,
  val sourceItemRequestID: String,
  val sourceItemTrackingID: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other !is AddRecommendationFeedbackInput) {
        return false
    }
    val it = other as AddRecommendationFeedbackInput
    // Enum fields match only when they hold the same constant.
    if (category != it.category) {
        return false
    }
    if (itemID != it.itemID) {
        return false
    }
    if (itemType != it.itemType) {
        return false
    }
    if (sourceItemPage != it.sourceItemPage) {
        return false
    }
    if (sourceItemRequestID != it.sourceItemRequestID) {
        return false
    }
    if (sourceItemTrackingID != it.sourceItemTrackingID) {
        return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Accumulates hashes as result = 31 * result + next, in the same order equals checks, so equal
    // inputs always hash alike.
    var result = category.hashCode()
    result = 31 * result + itemID.hashCode()
    result = 31 * result + itemType.hashCode()
    result = 31 * result + sourceItemPage.hashCode()
    result = 31 * result + sourceItemRequestID.hashCode()
    result = 31 * result + sourceItemTrackingID.hashCode()
    return result
  }

  override fun toString(): String{
    return "AddRecommendationFeedbackInput(category=" + this.category + ", itemID=" + this.itemID + ", itemType=" + this.itemType + ", sourceItemPage=" + this.sourceItemPage + ", sourceItemRequestID=" + this.sourceItemRequestID + ", sourceItemTrackingID=" + this.sourceItemTrackingID + ")"
  }
}
