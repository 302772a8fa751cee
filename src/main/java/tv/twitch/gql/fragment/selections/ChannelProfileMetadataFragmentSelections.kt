/*
 * Describes channel profile metadata: social media fields, applied when __typename is Channel,
 * plus a nullable home object. The home object's nullable preferences hold a required hero preset.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChannelHome
import tv.twitch.gql.type.ChannelHomePreferences
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.HeroPreset

object ChannelProfileMetadataFragmentSelections {
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "heroPreset",
      type = HeroPreset.type.notNull()
    ).build()
  )

  /**
   * home and preferences are both nullable while heroPreset is not, so a hero preset is read only
   * when both parents exist, and then it must be present.
   */
  private val __home: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "preferences",
      type = ChannelHomePreferences.type
    ).selections(__preferences).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(SocialMediasFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "home",
      type = ChannelHome.type
    ).selections(__home).build()
  )
}
