/*
 * Defines a GraphQL mutation that updates a user's viewed-video progress from one
 * UpdateUserViewedVideoInput and reads back only the id of the affected video. serializeVariables
 * writes the input as $input, and the operation text or id is sent. adapter() then parses the
 * reply into Data, UpdateUserViewedVideo and Video, following rootField's field tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateUserViewedVideoMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserViewedVideoMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateUserViewedVideoMutationSelections
import tv.twitch.gql.type.UpdateUserViewedVideoInput

data class UpdateUserViewedVideoMutation(val input: UpdateUserViewedVideoInput) : Mutation<UpdateUserViewedVideoMutation.Data> {
  override fun id(): String = "71314d0e7e7035aafbb6a4ea2df8690259f75e6517593de5dcfb4fe7d054e985"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateUserViewedVideoMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateUserViewedVideoMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateUserViewedVideoMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder("data",
        tv.twitch.gql.type.Mutation.type
    ).selections(UpdateUserViewedVideoMutationSelections.__root).build()
  }

  /**
   * updateUserViewedVideo is nullable, so callers must handle a reply without it before reaching
   * video.
   */
  data class Data(
    /**
     * Update a user's viewed video progress for later playback.
     *
     */
    val updateUserViewedVideo: UpdateUserViewedVideo?
  ) : Mutation.Data

  /**
   * Update a user's viewed video progress for later playback.
   *
   */
  data class UpdateUserViewedVideo(
    val video: Video?
  )

  /**
   * Video itself may be null in the reply, but when present its id is a non-null String.
   */
  data class Video(
    /**
     * Video ID
     *
     */
    val id: String
  )

  companion object {
    /**
     * Backslash escapes keep $input literal in Kotlin; the selection asks for video { id } only,
     * matching the single field in Video.
     */
    val OPERATION_DOCUMENT: String = "mutation UpdateUserViewedVideoMutation(\$input: UpdateUserViewedVideoInput!) { updateUserViewedVideo(input: \$input) { video { id } } }"
  }
}
