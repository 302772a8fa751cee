/*
 * Wraps a GraphQL query that requests a playback access token for a channel given by name, taking
 * the token fields from the PlaybackAccessTokenFragment fragment. serializeVariables writes
 * channelName and params, and adapter() parses the reply into Data. rootField mirrors the same
 * selection for Apollo. The fragment's fields arrive in a separate PlaybackAccessTokenFragment
 * object rather than directly on StreamPlaybackAccessToken.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.StreamAccessTokenQuery_ResponseAdapter
import tv.twitch.gql.adapter.StreamAccessTokenQuery_VariablesAdapter
import tv.twitch.gql.fragment.PlaybackAccessTokenFragment
import tv.twitch.gql.selections.StreamAccessTokenQuerySelections
import tv.twitch.gql.type.PlaybackAccessTokenParams

class StreamAccessTokenQuery(
  val channelName: String,
  val params: PlaybackAccessTokenParams
) : Query<StreamAccessTokenQuery.Data> {
  override fun id(): String = "7eed2ee5b1985ae883ff02635899c40aede59a9d8313e959ae1a80210b71bb15"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "StreamAccessTokenQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    StreamAccessTokenQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = StreamAccessTokenQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = StreamAccessTokenQuerySelections.__root
  ).build()

  data class Data(
    val streamPlaybackAccessToken: StreamPlaybackAccessToken?
  ) : Query.Data

  /**
   * __typename is selected next to the fragment spread. It is non-null whenever the token object
   * itself is present.
   */
  data class StreamPlaybackAccessToken(
    val __typename: String,
    val playbackAccessTokenFragment: PlaybackAccessTokenFragment
  )

  companion object {
    /**
     * The fragment definition is appended to the same string after the query, so the server
     * receives both in one document. Any change to the fragment text must stay in step with the
     * PlaybackAccessTokenFragment class.
     */
    val OPERATION_DOCUMENT: String
      get() = "query StreamAccessTokenQuery(\$channelName: String!, \$params: PlaybackAccessTokenParams!) { streamPlaybackAccessToken(channelName: \$channelName, params: \$params) { __typename ...PlaybackAccessTokenFragment } }  fragment PlaybackAccessTokenFragment on PlaybackAccessToken { signature value authorization { forbiddenReasonCode } }"
  }
}
