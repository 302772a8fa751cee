/*
 * Carries one campaign record: ids, display strings, URL strings, start and end strings, a status
 * enum, and three nested holders (Game, Owner, Self). Equality and hashing walk every field in the
 * same order. The nullable game and owner go through safe calls, so two records match only when
 * each nested value matches too. startAt and endAt stay raw strings, and nothing here parses or
 * orders them.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.DropCampaignStatus

class DropCampaignModelFragment(
  val id: String,
  val name: String,
  val game: Game?,
  val owner: Owner?,
  val imageURL: String,
  val accountLinkURL: String,
  val detailsURL: String,
  val startAt: String,
  val endAt: String,
  val status: DropCampaignStatus,
  val self: Self
) : Executable.Data {
  override fun hashCode(): Int {
    var __result = 0
    // Eleven fields fold in declaration order. equals walks the same fields, so equal records
    // always produce equal hashes.
    __result = 31 * __result + id.hashCode()
    __result = 31 * __result + name.hashCode()
    // An absent game or owner adds 0 at its step, but the running value is still multiplied by 31,
    // so the position of each field keeps mattering.
    __result = 31 * __result + (game?.hashCode() ?: 0)
    __result = 31 * __result + (owner?.hashCode() ?: 0)
    __result = 31 * __result + imageURL.hashCode()
    __result = 31 * __result + accountLinkURL.hashCode()
    __result = 31 * __result + detailsURL.hashCode()
    __result = 31 * __result + startAt.hashCode()
    __result = 31 * __result + endAt.hashCode()
    // An enum's hashCode is identity-based on the JVM, so this value can differ between runs of
    // the program even for the same status.
    __result = 31 * __result + status.hashCode()
    __result = 31 * __result + self.hashCode()
    return __result
  }

  /**
   * Checks stop at the first field that differs. The identity check first skips the field walk
   * when an instance is compared with itself.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DropCampaignModelFragment) return false
    if (this.id != other.id) return false
    if (this.name != other.name) return false
    // Nested values are compared with == on nullable references, so two null games are equal, and
    // a null game never equals a present one.
    if (this.game != other.game) return false
    if (this.owner != other.owner) return false
    if (this.imageURL != other.imageURL) return false
    if (this.accountLinkURL != other.accountLinkURL) return false
    if (this.detailsURL != other.detailsURL) return false
    if (this.startAt != other.startAt) return false
    if (this.endAt != other.endAt) return false
    if (this.status != other.status) return false
    if (this.self != other.self) return false
    return true
  }

  override fun toString(): String = "DropCampaignModelFragment(id=$id, name=$name, game=$game, owner=$owner, imageURL=$imageURL, accountLinkURL=$accountLinkURL, detailsURL=$detailsURL, startAt=$startAt, endAt=$endAt, status=$status, self=$self)"

  class Game(
    val id: String,
    val name: String,
    val boxArtURL: String?
  ) {
    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + id.hashCode()
      __result = 31 * __result + name.hashCode()
      // boxArtURL may be null and then adds 0. id and name are always present and always hashed.
      __result = 31 * __result + (boxArtURL?.hashCode() ?: 0)
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (this.id != other.id) return false
      if (this.name != other.name) return false
      if (this.boxArtURL != other.boxArtURL) return false
      return true
    }

    override fun toString(): String = "Game(id=$id, name=$name, boxArtURL=$boxArtURL)"
  }

  class Owner(
    val name: String
  ) {
    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + name.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Owner) return false
      if (this.name != other.name) return false
      return true
    }

    override fun toString(): String = "Owner(name=$name)"
  }

  /**
   * Wraps a single Boolean, so a Self has only two possible hash values and two distinct equality
   * classes.
   */
  class Self(
    val isAccountConnected: Boolean
  ) {
    override fun hashCode(): Int {
      var __result = 0
      __result = 31 * __result + isAccountConnected.hashCode()
      return __result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Self) return false
      if (this.isAccountConnected != other.isAccountConnected) return false
      return true
    }

    override fun toString(): String = "Self(isAccountConnected=$isAccountConnected)"
  }
}
