/*
 * Holds the inputs for a personal-sections request and compares instances by value, so two inputs
 * with the same three fields are equal and hash alike.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class PersonalSectionInput(
  val contextChannelName: Optional<String?> = Optional.Absent,
  val recommendationContext: Optional<RecommendationsContext?> = Optional.Absent,
  val sectionInputs: List<PersonalSectionType>
) {
  /**
   * Optional fields treat Absent and Present(null) as different, so an omitted channel name does
   * not equal an explicit null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PersonalSectionInput) return false
    if (this.contextChannelName != other.contextChannelName) return false
    if (this.recommendationContext != other.recommendationContext) return false
    if (this.sectionInputs != other.sectionInputs) return false
    return true
  }

  /**
   * Folds the fields in declaration order with multiplier 31, so reordering these steps changes
   * every hash.
   */
  override fun hashCode(): Int {
    var __result = contextChannelName.hashCode()
    __result = 31 * __result + recommendationContext.hashCode()
    __result = 31 * __result + sectionInputs.hashCode()
    return __result
  }

  override fun toString(): String =
      "PersonalSectionInput(contextChannelName=$contextChannelName, recommendationContext=$recommendationContext, sectionInputs=$sectionInputs)"
}
