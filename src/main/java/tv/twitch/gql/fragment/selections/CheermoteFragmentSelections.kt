/*
 * Selects one cheermote: its id, prefix and type, the list of tiers with their bit amounts, and an
 * optional campaign. The campaign branch nests thresholds and a self edge, so the lists are built
 * from the leaves upward: __tiers, __thresholds and __self first, then __campaign, then __root.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CheermoteCampaign
import tv.twitch.gql.type.CheermoteCampaignSelfEdge
import tv.twitch.gql.type.CheermoteCampaignThreshold
import tv.twitch.gql.type.CheermoteTier
import tv.twitch.gql.type.CheermoteType
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

object CheermoteFragmentSelections {
  /**
   * Tiers form a non-null list of non-null entries; each entry has a bits amount and a
   * canShowInBitsCard flag.
   */
  private val __tiers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bits",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "canShowInBitsCard",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Each threshold pairs an Int minimumBits with a Float matchedPercent. The list and its entries
   * are non-null, so an empty list is the only way for a campaign to have no thresholds.
   */
  private val __thresholds: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchedPercent",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "minimumBits",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * Read from the nullable self edge of the campaign; when the edge is present, both bitsUsed and
   * canBeSponsored are non-null.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsUsed",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "canBeSponsored",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * bitsTotal and bitsUsed are nullable here, unlike minimumBitsAmount and userLimit, so any
   * remaining-bits calculation from them must handle null. The self edge's bitsUsed is a separate,
   * non-null value.
   */
  private val __campaign: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "bitsTotal",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "bitsUsed",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "minimumBitsAmount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "brandImageURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "brandName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userLimit",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "thresholds",
      type = CheermoteCampaignThreshold.type.notNull().list().notNull()
    ).selections(__thresholds).build(),
    CompiledField.Builder(
      name = "self",
      type = CheermoteCampaignSelfEdge.type
    ).selections(__self).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "prefix",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = CheermoteType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tiers",
      type = CheermoteTier.type.notNull().list().notNull()
    ).selections(__tiers).build(),
    CompiledField.Builder(
      name = "campaign",
      type = CheermoteCampaign.type
    ).selections(__campaign).build()
  )
}
