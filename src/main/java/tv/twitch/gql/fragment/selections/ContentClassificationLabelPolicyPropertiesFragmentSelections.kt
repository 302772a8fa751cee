/*
 * Describes a label policy as two required property objects, sign post and content gate. Each
 * pairs an enum with the list of classification label strings it covers. __root selects both
 * objects and gives each its own private sub-selection.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ContentClassificationLabelContentGateType
import tv.twitch.gql.type.ContentClassificationLabelPolicyContentGateProperties
import tv.twitch.gql.type.ContentClassificationLabelPolicySignPostProperties
import tv.twitch.gql.type.ContentClassificationLabelSignPostType
import tv.twitch.gql.type.GraphQLString

object ContentClassificationLabelPolicyPropertiesFragmentSelections {
  /**
   * signPost is a required enum; contentClassificationLabels is [String!], so the list may be null
   * but holds no null entries.
   */
  private val __signPostProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signPost",
      type = ContentClassificationLabelSignPostType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = GraphQLString.type.notNull().list()
    ).build()
  )

  /**
   * Same shape as the sign post list, with contentGate in place of signPost; the two are separate
   * lists, one per object type.
   */
  private val __contentGateProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentGate",
      type = ContentClassificationLabelContentGateType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = GraphQLString.type.notNull().list()
    ).build()
  )

  /**
   * Both properties are notNull, so a response missing either one breaks the non-null contract for
   * the whole policy object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "signPostProperties",
      type = ContentClassificationLabelPolicySignPostProperties.type.notNull()
    ).selections(__signPostProperties).build(),
    CompiledField.Builder(
      name = "contentGateProperties",
      type = ContentClassificationLabelPolicyContentGateProperties.type.notNull()
    ).selections(__contentGateProperties).build()
  )
}
