/*
 * Defines a GraphQL query that returns the top tags for a single game. The game is looked up by
 * id, by name, or both, and the number of tags is capped by limit. The overrides give the Apollo
 * runtime the document, the name, the variable serializer and the response adapter. Data, Game and
 * Tag mirror the response: a nullable game holding a nullable list of tags, each carrying its
 * TagModelFragment fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TopTagsForGameQuery_ResponseAdapter
import tv.twitch.gql.adapter.TopTagsForGameQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.TopTagsForGameQuerySelections

/**
 * Both lookup keys default to Absent; the document accepts either one, and setting neither leaves
 * the game lookup without a key.
 */
data class TopTagsForGameQuery(
  public val gameId: Optional<String?> = Optional.Absent,
  public val gameName: Optional<String?> = Optional.Absent,
  public val limit: Optional<Int?> = Optional.Absent,
) : Query<TopTagsForGameQuery.Data> {
  public override fun id(): String =
      "c6d1b7b3c1ddff9ebac7ce94c35ed2adac77abaa5a2a76493467fe37c583eecc"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "TopTagsForGameQuery"

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    TopTagsForGameQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TopTagsForGameQuery_ResponseAdapter.Data.obj()

  /**
   * Uses the same root convention as the other queries: the field is named "data", typed as the
   * schema's Query, and its selections come from TopTagsForGameQuerySelections.__root.
   */
  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
    ).selections(
      selections = TopTagsForGameQuerySelections.__root
    ).build()
  }

  public data class Data(
    public val game: Game?,
  ) : Query.Data

  /**
   * The tags list is null when the response carries no tags field value. An empty list means the
   * game has no matching tags.
   */
  public data class Game(
    public val tags: List<Tag>?,
  )

  public data class Tag(
    public val __typename: String,
    public val tagModelFragment: TagModelFragment,
  )

  public companion object {
    /**
     * The tagType is fixed to TOP in the document, so callers can only vary the game and the
     * limit.
     */
    public val OPERATION_DOCUMENT: String =
        "query TopTagsForGameQuery(${'$'}gameId: ID, ${'$'}gameName: String, ${'$'}limit: Int) { game(id: ${'$'}gameId, name: ${'$'}gameName) { tags(limit: ${'$'}limit, tagType: TOP) { __typename ...TagModelFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }"

  }
}
