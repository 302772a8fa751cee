/*
 * Describes a GraphQL query that fetches one content tag by ID and returns its fields through
 * TagModelFragment. The single id argument is the only variable: serializeVariables writes it
 * through the variables adapter, and adapter() decodes the reply into Data. Equality and hashing
 * depend on id alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.TagQuery_ResponseAdapter
import tv.twitch.gql.adapter.TagQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.TagQuerySelections

class TagQuery(
  id: kotlin.String,
) : Query<TagQuery.Data> {
  /**
   * Bound to the required $id variable, declared ID! in the document.
   */
  public val id: kotlin.String

  init {
      this.id = id
  }

  /**
   * Two queries are equal exactly when their id strings are equal.
   */
  override operator fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is TagQuery) return false

        if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    return result
  }

  override fun toString(): kotlin.String = "TagQuery(id=$id)"

  public override fun `name`(): String = "TagQuery"

  public override fun `document`(): String = OPERATION_DOCUMENT

  public override
      fun `rootField`(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
      .selections(TagQuerySelections.__root)
      .build()

  public override fun `serializeVariables`(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      TagQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The operation identifier Apollo can send in place of the full document text.
   */
  override fun `id`(): String = "52dd38a9d13ca0a64d8941402294f608108c2cac00441f59c275de5a9455d192"

  override fun `adapter`():
      Adapter<Data> = TagQuery_ResponseAdapter.Data.obj()

  public companion object {
    // Carries the TagModelFragment definition alongside the query, because the document spreads
    // that fragment.
    public val OPERATION_DOCUMENT: String
      get() =
        "query TagQuery(${'$'}id: ID!) { contentTag(id: ${'$'}id) { __typename ...TagModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }"
  }

  /**
   * contentTag is nullable, so callers must handle a null tag even when the response has no
   * errors.
   */
  public data class Data(
    public val contentTag: ContentTag?,
  ) : Query.Data

  public data class ContentTag(
    public val __typename: String,
    public val tagModelFragment: TagModelFragment,
  )
}
