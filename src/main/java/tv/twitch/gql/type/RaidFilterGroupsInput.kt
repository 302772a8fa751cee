/*
 * Bundles six flags that choose which channel groups a raid filter includes, and gives the bundle
 * value-based equality, hashing and a readable string.
 */
package tv.twitch.gql.type

class RaidFilterGroupsInput(
  val includesAffiliate: Boolean,
  val includesAutohost: Boolean,
  val includesFollowed: Boolean,
  val includesPartner: Boolean,
  val includesSubs: Boolean,
  val includesTeam: Boolean
) {
  /**
   * Two inputs are equal only when all six flags match; the checks run in a different order from
   * the constructor but cover every field.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RaidFilterGroupsInput) return false
    if (this.includesAutohost != other.includesAutohost) return false
    if (this.includesFollowed != other.includesFollowed) return false
    if (this.includesSubs != other.includesSubs) return false
    if (this.includesTeam != other.includesTeam) return false
    if (this.includesAffiliate != other.includesAffiliate) return false
    if (this.includesPartner != other.includesPartner) return false
    return true
  }

  /**
   * Folds the flags with a multiplier of 31 in the same order as equals, so equal inputs always
   * hash alike, and swapping two flag values usually changes the hash.
   */
  override fun hashCode(): Int {
    var result = includesAutohost.hashCode()
    result = 31 * result + includesFollowed.hashCode()
    result = 31 * result + includesSubs.hashCode()
    result = 31 * result + includesTeam.hashCode()
    result = 31 * result + includesAffiliate.hashCode()
    result = 31 * result + includesPartner.hashCode()
    return result
  }

  override fun toString(): String {
    return "RaidFilterGroupsInput(includesAutohost=$includesAutohost, includesFollowed=$includesFollowed" +
        ", includesSubs=$includesSubs, includesTeam=$includesTeam, includesAffiliate=$includesAffiliate" +
        ", includesPartner=$includesPartner)"
  }
}
