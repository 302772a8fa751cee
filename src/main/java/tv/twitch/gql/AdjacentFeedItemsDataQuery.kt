/*
 * Fetches, for one clip looked up by slug, its content classification labels and whether its game
 * is marked mature. clipSlug is written as the ID! variable $clipSlug, and the reply is parsed
 * into Data, Clip, Game and ContentClassificationLabel by the response adapter. Label fields come
 * from ContentClassificationLabelFragment, so that fragment's definition is appended to
 * OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AdjacentFeedItemsDataQuery_ResponseAdapter
import tv.twitch.gql.adapter.AdjacentFeedItemsDataQuery_VariablesAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.selections.AdjacentFeedItemsDataQuerySelections

class AdjacentFeedItemsDataQuery(
  val clipSlug: String
) : Query<AdjacentFeedItemsDataQuery.Data> {
  override fun id(): String = "3a4a31f56439f0db6afe3eb56d043223ac8d2ec84c88236673caa55bb8ce74ef"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AdjacentFeedItemsDataQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AdjacentFeedItemsDataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AdjacentFeedItemsDataQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    )
      .selections(AdjacentFeedItemsDataQuerySelections.__root)
      .build()
  }

  data class Data(
    val clip: Clip?
  ) : Query.Data

  /**
   * The label list itself may be null but its entries may not, and game may be null even when the
   * clip exists.
   */
  data class Clip(
    val contentClassificationLabels: List<ContentClassificationLabel>?,
    val game: Game?
  )

  data class Game(
    val isMature: Boolean
  )

  /**
   * __typename is selected next to the fragment spread, and the fragment's fields are held in
   * contentClassificationLabelFragment rather than as properties here.
   */
  data class ContentClassificationLabel(
    val __typename: String,
    val contentClassificationLabelFragment: ContentClassificationLabelFragment
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query AdjacentFeedItemsDataQuery(\$clipSlug: ID!) { clip(slug: \$clipSlug) { contentClassificationLabels { __typename ...ContentClassificationLabelFragment } game { isMature } } }  fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable }"
  }
}
