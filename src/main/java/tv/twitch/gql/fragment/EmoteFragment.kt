/*
 * Holds an emote reference in which all five fields are nullable, including the two enum fields,
 * so an instance can be built from a response that omits any of them. Equality and hashing cover
 * all five fields in the same order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType

class EmoteFragment(
  val id: String?,
  val setID: String?,
  val token: String?,
  val assetType: EmoteAssetType?,
  val type: EmoteType?
) : Executable.Data {
  override fun hashCode(): Int {
    var __result = 0
    // Each null field adds 0 at its step. An instance with every field null therefore hashes to
    // exactly 0.
    __result = 31 * __result + (id?.hashCode() ?: 0)
    __result = 31 * __result + (setID?.hashCode() ?: 0)
    __result = 31 * __result + (token?.hashCode() ?: 0)
    __result = 31 * __result + (assetType?.hashCode() ?: 0)
    __result = 31 * __result + (type?.hashCode() ?: 0)
    return __result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EmoteFragment) return false
    if (this.id != other.id) return false
    if (this.setID != other.setID) return false
    if (this.token != other.token) return false
    if (this.assetType != other.assetType) return false
    if (this.type != other.type) return false
    return true
  }

  override fun toString(): String = "EmoteFragment(id=$id, setID=$setID, token=$token, assetType=$assetType, type=$type)"
}
