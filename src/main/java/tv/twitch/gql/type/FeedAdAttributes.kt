/*
 * Carries two optional input fields for feed ad requests. Optional.Absent, the default, is
 * distinct from a present null. Equality, hashing and toString all cover both fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

public class FeedAdAttributes(
  public val firstFeedAdSessionID: Optional<String?> = Optional.Absent,
  public val isFireflyOnboardingRequest: Optional<Boolean?> = Optional.Absent,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeedAdAttributes) return false
    return firstFeedAdSessionID == other.firstFeedAdSessionID &&
        isFireflyOnboardingRequest == other.isFireflyOnboardingRequest
  }

  override fun hashCode(): Int {
    // Both fields are non-null Optional wrappers, so no null check is needed before the
    // 31-multiplier combination.
    var result = firstFeedAdSessionID.hashCode()
    result = 31 * result + isFireflyOnboardingRequest.hashCode()
    return result
  }

  override fun toString(): String =
      "FeedAdAttributes(firstFeedAdSessionID=$firstFeedAdSessionID, isFireflyOnboardingRequest=$isFireflyOnboardingRequest)"
}
