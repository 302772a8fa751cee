/*
 * Immutable pair of asset key and URL for an image background, with equality, hashing and toString
 * based on both strings.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class StoryTwitchImageBackgroundBlock(
  val assetkey: String,
  val assetURL: String,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryTwitchImageBackgroundBlock) return false
    if (assetkey != other.assetkey) return false
    if (assetURL != other.assetURL) return false
    return true
  }

  override fun hashCode(): Int {
    var result = assetkey.hashCode()
    // Combines both strings with the 31 multiplier, consistent with equals.
    result = 31 * result + assetURL.hashCode()
    return result
  }

  override fun toString(): String =
      "StoryTwitchImageBackgroundBlock(assetkey=$assetkey, assetURL=$assetURL)"
}
