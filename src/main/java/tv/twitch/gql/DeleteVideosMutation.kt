/*
 * Describes a GraphQL mutation that deletes the videos named by one DeleteVideosInput and reads
 * back the ids of the affected videos. The Apollo runtime calls serializeVariables to write the
 * input through the variables adapter and sends the document or its fixed id. It then decodes the
 * reply with adapter() into Data, whose nested fields follow the selection set in
 * OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteVideosMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteVideosMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteVideosMutationSelections
import tv.twitch.gql.type.DeleteVideosInput

public data class DeleteVideosMutation(
  public val input: DeleteVideosInput,
) : Mutation<DeleteVideosMutation.Data> {
  public override fun id(): String =
      "a95a350be17e81c162f024ac2ef6ee13bf908b04c89b95571761db3af5a7c71d"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "DeleteVideosMutation"

  /**
   * Delegates to the variables adapter, which writes this instance's input under the name the
   * document declares as $input.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    DeleteVideosMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = DeleteVideosMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeleteVideosMutationSelections.__root)
      .build()

  /**
   * Both deleteVideos and videos are nullable, so a reply may carry no payload or no list, but
   * each Video present has a non-null id.
   */
  public data class Data(
    public val deleteVideos: DeleteVideos?,
  ) : Mutation.Data

  public data class DeleteVideos(
    public val videos: List<Video>?,
  )

  public data class Video(
    public val id: String,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "mutation DeleteVideosMutation(${'$'}input: DeleteVideosInput!) { deleteVideos(input: ${'$'}input) { videos { id } } }"
  }
}
