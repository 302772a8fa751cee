/*
 * Describes the query for a user's channel emote sets to Apollo. The required id variable is
 * written by the generated variables adapter. The reply is parsed into nested Data, User and
 * Channel objects down to a list of EmoteSetFragment values. The query text and
 * FollowerEmotesForChannelQuerySelections describe the same tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowerEmotesForChannelQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowerEmotesForChannelQuery_VariablesAdapter
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.selections.FollowerEmotesForChannelQuerySelections

/**
 * The id has no default because the query declares it as ID!, so every instance must carry one.
 */
data class FollowerEmotesForChannelQuery(
  val id: String
) : Query<FollowerEmotesForChannelQuery.Data> {
  override fun id(): String = "e0d753dbcb423359c6489f93a389a9ab984b37e969dd988e9bddfa307f03393b"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name in the query text rather than the class name.
   */
  override fun name(): String = "FollowerEmotesForChannel"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    FollowerEmotesForChannelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowerEmotesForChannelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
            name = "data",
            type = tv.twitch.gql.type.Query.type
        )
        .selections(FollowerEmotesForChannelQuerySelections.__root)
        .build()
  }

  /**
   * Each level of the reply is nullable, so a caller must check user, then channel, then
   * localEmoteSets before reaching any set.
   */
  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val channel: Channel?
  )

  data class Channel(
    val localEmoteSets: List<LocalEmoteSet>?
  )

  data class LocalEmoteSet(
    val __typename: String,
    val emoteSetFragment: EmoteSetFragment
  )

  companion object {
    /**
     * The escaped dollar sign keeps $id literal, and the fragment definitions that
     * EmoteSetFragment needs are sent along with the query.
     */
    val OPERATION_DOCUMENT: String = "query FollowerEmotesForChannel(\$id: ID!) { user(id: \$id) { channel { localEmoteSets { __typename ...EmoteSetFragment } } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment EmoteOwnerFragment on User { id login displayName profileImageURL(width: 28) }  fragment EmoteSetFragment on EmoteSet { id emotes { __typename ...EmoteFragment modifiers { code } } owner { __typename ...EmoteOwnerFragment } }"
  }
}
