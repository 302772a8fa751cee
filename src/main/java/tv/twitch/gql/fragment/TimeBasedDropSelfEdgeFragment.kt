/*
 * Holds the logged-in user's progress on one drop inside a nested Self object. Self carries the
 * minutes watched, two status flags and an optional drop instance id. Both classes compare by
 * value and hash consistently with that comparison.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class TimeBasedDropSelfEdgeFragment(
  /**
   * Information about the current logged-in user for a specific drop.
   */
  val self: Self
) : Executable.Data {

  /**
   * dropInstanceID is the only nullable property, so a user's progress can exist without an
   * instance id.
   */
  class Self(
    val currentMinutesWatched: Int,
    val hasPreconditionsMet: Boolean,
    val isClaimed: Boolean,
    /**
     * A DropInstance Id.
     */
    val dropInstanceID: String?

    ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Self) return false

      if (currentMinutesWatched != other.currentMinutesWatched) return false
      if (hasPreconditionsMet != other.hasPreconditionsMet) return false
      if (isClaimed != other.isClaimed) return false
      if (dropInstanceID != other.dropInstanceID) return false

      return true
    }

    override fun hashCode(): Int {
      // The hash starts from the Int itself, then folds in the flags by multiplying by 31 at each
      // step; a null dropInstanceID contributes 0.
      var result = currentMinutesWatched
      result = 31 * result + hasPreconditionsMet.hashCode()
      result = 31 * result + isClaimed.hashCode()
      result = 31 * result + (dropInstanceID?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Self(currentMinutesWatched=$currentMinutesWatched, hasPreconditionsMet=$hasPreconditionsMet, isClaimed=$isClaimed, dropInstanceID=$dropInstanceID)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TimeBasedDropSelfEdgeFragment) return false

    if (self != other.self) return false

    return true
  }

  override fun hashCode(): Int {
    // The hash is delegated to self, so two wrappers holding equal Self values hash equally.
    return self.hashCode()
  }

  override fun toString(): String {
    return "TimeBasedDropSelfEdgeFragment(self=$self)"
  }


}
