/*
 * Carries the arguments for a raid-settings update as an Apollo GraphQL input object with value
 * equality. Every setting is an Optional that defaults to Optional.Absent, so a caller names only
 * the settings it wants to send, while userID must always be given. equals, hashCode and toString
 * all read the same seven properties, so equal objects also share a hash and a text form.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class UpdateRaidSettingsInput(
  isAllowingRaids: Optional<Boolean?> = Optional.Absent,
  minAccountAgeDays: Optional<Int?> = Optional.Absent,
  minViewers: Optional<Int?> = Optional.Absent,
  maxViewers: Optional<Int?> = Optional.Absent,
  raidFilterGroups: Optional<RaidFilterGroupsInput?> = Optional.Absent,
  incomingRaidsPolicy: Optional<IncomingRaidsPolicy?> = Optional.Absent,
  userID: String,
) {
  /**
   * Optional.Absent leaves a setting out, whereas Optional.Present(null) holds an explicit null;
   * the nullable type argument allows both.
   */
  val isAllowingRaids: Optional<Boolean?> = isAllowingRaids

  val minAccountAgeDays: Optional<Int?> = minAccountAgeDays

  val minViewers: Optional<Int?> = minViewers

  val maxViewers: Optional<Int?> = maxViewers

  val raidFilterGroups: Optional<RaidFilterGroupsInput?> = raidFilterGroups

  val incomingRaidsPolicy: Optional<IncomingRaidsPolicy?> = incomingRaidsPolicy

  val userID: String
  init {
    this.userID = userID
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || other !is UpdateRaidSettingsInput) {
      return false
    }
    return isAllowingRaids == other.isAllowingRaids && minAccountAgeDays == other.minAccountAgeDays &&
        minViewers == other.minViewers && maxViewers == other.maxViewers && raidFilterGroups ==
        other.raidFilterGroups && incomingRaidsPolicy == other.incomingRaidsPolicy && userID ==
        other.userID
  }

  override fun hashCode(): Int {
    var result = 0
    // Each step multiplies the running result by 31 and adds the next property's hash, so the
    // order matters; Int overflow simply wraps.
    result = 31 * result + isAllowingRaids.hashCode()
    result = 31 * result + minAccountAgeDays.hashCode()
    result = 31 * result + minViewers.hashCode()
    result = 31 * result + maxViewers.hashCode()
    result = 31 * result + raidFilterGroups.hashCode()
    result = 31 * result + incomingRaidsPolicy.hashCode()
    result = 31 * result + userID.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateRaidSettingsInput(isAllowingRaids=$isAllowingRaids, minAccountAgeDays=$minAccountAgeDays, minViewers=$minViewers, maxViewers=$maxViewers, raidFilterGroups=$raidFilterGroups, incomingRaidsPolicy=$incomingRaidsPolicy, userID=$userID)"
}
