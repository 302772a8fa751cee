/*
 * Holds the data of the hype-train-approaching fragment as an Apollo Executable.Data, and spells
 * out toString, hashCode and equals for the outer class and its two nested types. Equality and
 * hashing cover every constructor property, so two instances with the same field values compare
 * equal and hash alike.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class HypeTrainApproaching(
  val id: String,
  val goal: Int,
  val creatorColor: String,
  val participants: List<String>,
  val eventsRemaining: List<EventsRemaining>?,
  val levelOneRewards: List<LevelOneReward>,
  val isGoldenKappaTrain: Boolean
) : Executable.Data {
  override fun toString(): String =
    "HypeTrainApproaching(id=${id}, goal=${goal}, creatorColor=${creatorColor}, participants=${participants}, eventsRemaining=${eventsRemaining}, levelOneRewards=${levelOneRewards}, isGoldenKappaTrain=${isGoldenKappaTrain})"

  /**
   * Folds each property in declaration order as result = 31 * result + hash, so reordering these
   * lines changes the hash values produced.
   */
  override fun hashCode(): Int {
    var __result = 0
    __result = 31 * __result + id.hashCode()
    __result = 31 * __result + goal.hashCode()
    __result = 31 * __result + creatorColor.hashCode()
    __result = 31 * __result + participants.hashCode()
    // eventsRemaining may be null, and Kotlin's nullable hashCode gives 0 for null, so no null
    // check is needed.
    __result = 31 * __result + eventsRemaining.hashCode()
    __result = 31 * __result + levelOneRewards.hashCode()
    __result = 31 * __result + isGoldenKappaTrain.hashCode()
    return __result
  }

  /**
   * Checks identity first, then type, then each property; lists compare element by element, so
   * equal contents in the same order match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HypeTrainApproaching) return false
    if (id != other.id) return false
    if (goal != other.goal) return false
    if (creatorColor != other.creatorColor) return false
    if (participants != other.participants) return false
    if (eventsRemaining != other.eventsRemaining) return false
    if (levelOneRewards != other.levelOneRewards) return false
    if (isGoldenKappaTrain != other.isGoldenKappaTrain) return false
    return true
  }

  class EventsRemaining(
    val events: Int,
    val secondsRemaining: Int
  ) {
    override fun toString(): String = "EventsRemaining(events=${events}, secondsRemaining=${secondsRemaining})"

    /**
     * Example: events=2, secondsRemaining=5 gives 31*(31*0+2)+5 = 67, since an Int hashes to its
     * own value.
     */
    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + events.hashCode()
      __result = 31 * __result + secondsRemaining.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EventsRemaining) return false
      if (events != other.events) return false
      if (secondsRemaining != other.secondsRemaining) return false
      return true
    }
  }

  /**
   * __typename takes part in equality and hashing, so two rewards with equal hypeTrainReward but
   * different type names are unequal.
   */
  class LevelOneReward(
    val __typename: String,
    val hypeTrainReward: HypeTrainReward
  ) {
    override fun toString(): String = "LevelOneReward(__typename=${__typename}, hypeTrainReward=${hypeTrainReward})"

    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + __typename.hashCode()
      __result = 31 * __result + hypeTrainReward.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LevelOneReward) return false
      if (__typename != other.__typename) return false
      if (hypeTrainReward != other.hypeTrainReward) return false
      return true
    }
  }
}
