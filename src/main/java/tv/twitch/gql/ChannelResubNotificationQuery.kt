/*
 * Defines an Apollo GraphQL query that takes one channel id and fetches that user's login plus the
 * resubscription notification under its self field, including gift details. The Apollo runtime
 * calls these overrides: it writes channelId through the variables adapter and parses the JSON
 * reply through the response adapter into the nested Data, User, Self, ResubNotification and
 * Gifter classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelResubNotificationQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelResubNotificationQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelResubNotificationQuerySelections

data class ChannelResubNotificationQuery(
  public val channelId: String,
) : Query<ChannelResubNotificationQuery.Data> {
  /**
   * Fixed operation id that Apollo can send in place of the full query text, so it has to stay
   * paired with OPERATION_DOCUMENT.
   */
  override fun id(): String = "c3aa9a8a6952a556d534c0fa629b8b6b0f28bb0f377ec949c122fb74dc4da00b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ChannelResubNotificationQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The generated adapter writes channelId under the $channelId variable declared in the
    // document.
    ChannelResubNotificationQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelResubNotificationQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the generated selection tree at a field named data, typed as the schema's Query type.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
        .selections(ChannelResubNotificationQuerySelections.__root)
        .build()

  /**
   * Each nullable property matches a nullable field in the query, so a reply without a user, self,
   * notification or gifter parses to null.
   */
  data class Data(
    public val user: User?,
  ) : Query.Data

  data class User(
    public val login: String,
    public val self: Self?,
  )

  data class Self(
    public val resubNotification: ResubNotification?,
  )

  data class ResubNotification(
    public val id: String,
    public val months: Int,
    public val token: String,
    public val isGiftSubscription: Boolean,
    public val gifter: Gifter?,
  )

  data class Gifter(
    public val login: String,
  )

  companion object {
    public val OPERATION_DOCUMENT: String
      get() = "query ChannelResubNotificationQuery(${'$'}channelId: ID!) { user(id: ${'$'}channelId) { login self { resubNotification { id months token isGiftSubscription gifter { login } } } } }"
  }
}
