/*
 * Describes a GraphQL query that fetches the top tags, optionally capped by a limit. The client
 * sends the id, name and document from the companion object and writes the limit through the
 * variables adapter. It parses the reply with the response adapter into Data, whose TopTag entries
 * each carry a __typename and the tag fields read through TagModelFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TopTagsQuery_ResponseAdapter
import tv.twitch.gql.adapter.TopTagsQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.TopTagsQuerySelections

class TopTagsQuery(
  val limit: Optional<Int?> = Optional.Absent,
) : Query<TopTagsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    TopTagsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TopTagsQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    // The root field named data, typed by the schema's Query type, carries the selection tree that
    // describes every field this query reads.
    return CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
      .selections(TopTagsQuerySelections.__root)
      .build()
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TopTagsQuery) return false

    if (limit != other.limit) return false

    return true
  }

  public override fun hashCode(): Int = limit.hashCode()

  public override fun toString(): String = "TopTagsQuery(limit=$limit)"

  public data class Data(
    public val topTags: List<TopTag?>?,
  ) : Query.Data

  public data class TopTag(
    public val __typename: String,
    public val tagModelFragment: TagModelFragment,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TopTag) return false

      if (__typename != other.__typename) return false
      if (tagModelFragment != other.tagModelFragment) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + tagModelFragment.hashCode()
      return result
    }

    public override fun toString(): String =
        "TopTag(__typename=$__typename, tagModelFragment=$tagModelFragment)"
  }

  public companion object {
    public const val OPERATION_NAME: String = "TopTagsQuery"

    public const val OPERATION_ID: String =
        "0c9e0552d384e27619039ad595035b0e035c279223a5067d679e5e5f3828e315"

    public val OPERATION_DOCUMENT: String =
        "query TopTagsQuery(${'$'}limit: Int) { topTags(limit: ${'$'}limit) { __typename ...TagModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }"
  }
}
