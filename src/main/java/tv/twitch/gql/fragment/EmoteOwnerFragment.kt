/*
 * Holds an emote owner's id, login, display name and optional profile image URL, compared and
 * hashed by value over all four fields in order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class EmoteOwnerFragment(
  val id: String,
  val login: String,
  val displayName: String,
  val profileImageURL: String?
) : Executable.Data {
  override fun hashCode(): Int {
    var __result = 0
    __result = 31 * __result + id.hashCode()
    __result = 31 * __result + login.hashCode()
    __result = 31 * __result + displayName.hashCode()
    // Only profileImageURL may be null. It then adds 0 at the last step, leaving the result as 31
    // times the hash folded from the first three fields.
    __result = 31 * __result + (profileImageURL?.hashCode() ?: 0)
    return __result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EmoteOwnerFragment) return false
    if (this.id != other.id) return false
    if (this.login != other.login) return false
    if (this.displayName != other.displayName) return false
    if (this.profileImageURL != other.profileImageURL) return false
    return true
  }

  override fun toString(): String = "EmoteOwnerFragment(id=$id, login=$login, displayName=$displayName, profileImageURL=$profileImageURL)"
}
