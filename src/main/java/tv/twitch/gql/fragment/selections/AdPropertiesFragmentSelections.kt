/*
 * Describes the ad settings a fragment reads: one nullable adProperties object with eight scalar
 * fields. All eight are nullable, so any of them may be absent without failing the read.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.AdProperties
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString

object AdPropertiesFragmentSelections {
  /**
   * requiredAge and the three vodArchiveMidrolls fields are typed as strings rather than numbers,
   * so any numeric use needs parsing by the caller.
   */
  private val __adProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "adServerDefault",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "hasTurboDisabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "hasVodAdsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "hasPrerollsDisabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requiredAge",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "vodArchiveMidrolls",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "vodArchiveMidrollsBreakLength",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "vodArchiveMidrollsFrequency",
      type = GraphQLString.type
    ).build()
  )

  /**
   * adProperties itself is nullable, so when the object is missing every nested setting is left
   * unread.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "adProperties",
      type = AdProperties.type
    ).selections(__adProperties).build()
  )
}
