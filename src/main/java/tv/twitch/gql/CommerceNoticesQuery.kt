/*
 * Defines one GraphQL query that fetches a user's commerce notices by user id, and gives Apollo
 * what it needs to run it. serializeVariables writes the id through the variables adapter, and
 * adapter() parses the reply into nested data classes, down to each notice's type and its optional
 * key and value entries.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CommerceNoticesQuery_ResponseAdapter
import tv.twitch.gql.adapter.CommerceNoticesQuery_VariablesAdapter
import tv.twitch.gql.selections.CommerceNoticesQuerySelections
import tv.twitch.gql.type.CommerceNoticeType

/**
 * The id property fills the $id variable of the document, while the id() method below returns
 * OPERATION_ID; they share a name but are unrelated values.
 */
data class CommerceNoticesQuery(val id: String) : Query<CommerceNoticesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CommerceNoticesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CommerceNoticesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(CommerceNoticesQuerySelections.__root)
      .build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val commerceNotices: List<CommerceNotice>?,
  )

  data class CommerceNotice(
    val type: CommerceNoticeType,
    val `data`: List<Data1>?,
  )

  data class Data1(
    val key: String,
    val `value`: List<String>?,
  )

  companion object {
    const val OPERATION_ID: String = "0ba26c3c1ae73cce89ddb79a32846c5327a85f90c7fa0774f750441c9e49b28e"

    /**
     * The \$ in the literal yields a plain dollar sign, so $id reaches the server as a GraphQL
     * variable instead of being read as a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CommerceNoticesQuery(\$id: ID!) { user(id: \$id) { commerceNotices { type data { key value } } } }"

    const val OPERATION_NAME: String = "CommerceNoticesQuery"
  }
}
