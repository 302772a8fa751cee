/*
 * Describes a GraphQL query that fetches one user's id, display name, profile image URL and chat
 * rules. The non-null userID variable is serialized by the variables adapter, and the reply is
 * parsed into Data, User and ChatSettings.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChatRulesQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChatRulesQuery_VariablesAdapter
import tv.twitch.gql.selections.ChatRulesQuerySelections

/**
 * userID is a non-null String, matching the ID! variable type, so it is always sent with the
 * request.
 */
data class ChatRulesQuery(
  public val userID: String,
) : Query<ChatRulesQuery.Data> {
  /**
   * This fixed identifier corresponds to the exact operation text, so it must be updated whenever
   * OPERATION_DOCUMENT changes.
   */
  public override fun id(): String =
      "35d5c200a12fac0402baf5af11ea67705325726aa340753fb2d1f509d621c8ea"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ChatRules"

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    ChatRulesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = ChatRulesQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(ChatRulesQuerySelections.__root)
      .build()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val id: String,
    public val displayName: String,
    public val profileImageURL: String?,
    public val chatSettings: ChatSettings?,
  )

  /**
   * The rules list itself is non-null, but individual entries may be null.
   */
  public data class ChatSettings(
    public val rules: List<String?>,
  )

  public companion object {
    /**
     * The profile image width of 150 is hard-coded in the query text, so a different size needs a
     * new document and identifier.
     */
    public val OPERATION_DOCUMENT: String =
        "query ChatRules(${'$'}userID: ID!) { user(id: ${'$'}userID) { id displayName profileImageURL(width: 150) chatSettings { rules } } }"
  }
}
