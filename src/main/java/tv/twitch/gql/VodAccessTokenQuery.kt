/*
 * Describes a GraphQL query that fetches a video's playback access token, a signature and a value,
 * from a video id and token parameters. The Apollo runtime writes both constructor values as
 * variables through serializeVariables, sends the document() text under name() and id(), and
 * parses the reply into Data with adapter(). rootField() gives the same selections as a tree
 * rooted at the Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.VodAccessTokenQuery_ResponseAdapter
import tv.twitch.gql.adapter.VodAccessTokenQuery_VariablesAdapter
import tv.twitch.gql.selections.VodAccessTokenQuerySelections
import tv.twitch.gql.type.PlaybackAccessTokenParams

data class VodAccessTokenQuery(
  val vodId: String,
  val params: PlaybackAccessTokenParams,
) : Query<VodAccessTokenQuery.Data> {
  /**
   * videoPlaybackAccessToken is nullable, so callers must handle a reply that carries no token.
   */
  data class Data(
    val videoPlaybackAccessToken: VideoPlaybackAccessToken?,
  ) : Query.Data

  data class VideoPlaybackAccessToken(
    val signature: String,
    val value: String,
  )

  override fun id(): String {
    return "189fb182547537e1bf9a786a246a8a6201c95569289ca785919c5c43d5b3ea42"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "VodAccessTokenQuery"
  }

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) = VodAccessTokenQuery_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  override fun adapter(): Adapter<VodAccessTokenQuery.Data> = VodAccessTokenQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(VodAccessTokenQuerySelections.__root)
      .build()

  companion object {
    // The backslashes stop Kotlin from treating \$vodId and \$params as string templates; these
    // variable names must match the ones the variables adapter writes.
    val OPERATION_DOCUMENT: String
      get() =
        "query VodAccessTokenQuery(\$vodId: ID!, \$params: PlaybackAccessTokenParams!) { videoPlaybackAccessToken(id: \$vodId, params: \$params) { signature value } }"
  }
}
