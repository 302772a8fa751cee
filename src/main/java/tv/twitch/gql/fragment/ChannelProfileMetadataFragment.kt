/*
 * Holds the parsed channel profile metadata as plain value objects. It carries a type name, an
 * optional Home that may hold Preferences with a hero preset, and a nested SocialMediasFragment.
 * The outer class and both nested classes compare, hash and print by every field, so two
 * separately parsed responses with the same data are equal even as distinct instances. The
 * response adapter fills these classes when reading JSON and reads them back when writing it.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HeroPreset

class ChannelProfileMetadataFragment(
  val __typename: String,
  val home: Home?,
  val socialMediasFragment: SocialMediasFragment
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ChannelProfileMetadataFragment) {
      return false
    }
    val fragment = other
    if (__typename != fragment.__typename) {
      return false
    }
    if (home != fragment.home) {
      return false
    }
    if (socialMediasFragment != fragment.socialMediasFragment) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    // A null home contributes 0, so the hash stays defined when the server sends no home; e.g. a
    // typename hash h with a null home gives 31*h + 0 before the social media part is mixed in.
    result = 31 * result + (home?.hashCode() ?: 0)
    result = 31 * result + socialMediasFragment.hashCode()
    return result
  }

  override fun toString(): String {
    return "ChannelProfileMetadataFragment(__typename=$__typename, home=$home, socialMediasFragment=$socialMediasFragment)"
  }

  class Home(
    val preferences: Preferences?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Home) {
        return false
      }
      val home = other
      if (preferences != home.preferences) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return preferences?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Home(preferences=${preferences})"
    }
  }

  class Preferences(
    val heroPreset: HeroPreset
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Preferences) {
        return false
      }
      val preferences = other
      return heroPreset == preferences.heroPreset
    }

    override fun hashCode(): Int {
      return heroPreset.hashCode()
    }

    override fun toString(): String {
      return "Preferences(heroPreset=${heroPreset})"
    }
  }
}
