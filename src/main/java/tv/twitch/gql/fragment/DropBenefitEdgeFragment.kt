/*
 * Holds one benefit edge: a Benefit, the edge's own entitlementLimit, and a nested Game inside the
 * Benefit. Each class compares by value, field by field. Each one hashes the same fields in the
 * same order. So two instances built from identical data are equal and share a hash code, and they
 * can serve as map keys or set members.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class DropBenefitEdgeFragment(
  val benefit: Benefit,
  val entitlementLimit: Int
) : Executable.Data {
  /**
   * Folds each field in declaration order as result = 31 * result + field hash. Starting from 0,
   * the benefit hash is multiplied by 31 before the limit's hash is added, so swapping the two
   * values changes the result.
   */
  override fun hashCode(): Int {
    var __result = 0
    __result = 31 * __result + benefit.hashCode()
    __result = 31 * __result + entitlementLimit.hashCode()
    return __result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DropBenefitEdgeFragment) return false
    // Comparing benefit calls Benefit.equals, which in turn checks Game. The edge's
    // entitlementLimit is checked apart from the Benefit's own entitlementLimit, so both must
    // match.
    if (this.benefit != other.benefit) return false
    if (this.entitlementLimit != other.entitlementLimit) return false
    return true
  }

  override fun toString(): String = "DropBenefitEdgeFragment(benefit=$benefit, entitlementLimit=$entitlementLimit)"

  class Benefit(
    val id: String,
    val game: Game?,
    val imageAssetURL: String,
    val name: String,
    val entitlementLimit: Int
  ) {
    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + id.hashCode()
      // A null game adds 0 instead of throwing, so two benefits without a game hash alike at this
      // step.
      __result = 31 * __result + (game?.hashCode() ?: 0)
      __result = 31 * __result + imageAssetURL.hashCode()
      __result = 31 * __result + name.hashCode()
      __result = 31 * __result + entitlementLimit.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Benefit) return false
      if (this.id != other.id) return false
      if (this.game != other.game) return false
      if (this.imageAssetURL != other.imageAssetURL) return false
      if (this.name != other.name) return false
      if (this.entitlementLimit != other.entitlementLimit) return false
      return true
    }

    override fun toString(): String = "Benefit(id=$id, game=$game, imageAssetURL=$imageAssetURL, name=$name, entitlementLimit=$entitlementLimit)"
  }

  class Game(
    val name: String
  ) {
    override fun hashCode(): Int {
      var __result = 0
      // With one field, the fold reduces to name.hashCode(), since 31 * 0 adds nothing.
      __result = 31 * __result + name.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (this.name != other.name) return false
      return true
    }

    override fun toString(): String = "Game(name=$name)"
  }
}
