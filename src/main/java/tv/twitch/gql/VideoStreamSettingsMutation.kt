/*
 * Defines one GraphQL mutation that updates a channel's video stream settings from a single
 * UpdateVideoStreamSettingsInput. Apollo writes that input through serializeVariables and sends
 * the operation by id() or by the text from document(). It decodes the reply through adapter()
 * into Data, UpdateVideoStreamSettings, Channel, VideoStreamSettings and Error. The reply returns
 * only the archive flag and any error code, not the whole input.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.VideoStreamSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.VideoStreamSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.VideoStreamSettingsMutationSelections
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode
import tv.twitch.gql.type.UpdateVideoStreamSettingsInput

data class VideoStreamSettingsMutation(
    val input: UpdateVideoStreamSettingsInput
) : Mutation<VideoStreamSettingsMutation.Data> {
    /**
     * This fixed id and OPERATION_DOCUMENT identify the same operation and must be changed
     * together.
     */
    override fun id(): String = "62d45a5d537ebd56888dda6fae18e00dce9203bed3bc305bab98b9e1d446f205"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "VideoStreamSettingsMutation"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VideoStreamSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<VideoStreamSettingsMutation.Data> = VideoStreamSettingsMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Mutation.type
    )
    .selections(VideoStreamSettingsMutationSelections.__root)
    .build()

    data class Data(
        val updateVideoStreamSettings: UpdateVideoStreamSettings?
    ) : Mutation.Data

    /**
     * Both channel and error are nullable, so a reply can hold the updated settings, an error
     * code, both or neither. Callers must check each one.
     */
    data class UpdateVideoStreamSettings(
        val channel: Channel?,
        val error: Error?
    )

    data class Channel(
        val videoStreamSettings: VideoStreamSettings?
    )

    /**
     * Once videoStreamSettings is present, shouldArchiveVODs is non-null, so the flag always has a
     * definite value.
     */
    data class VideoStreamSettings(
        val shouldArchiveVODs: Boolean
    )

    /**
     * code is the only error field the mutation selects, so no message text comes back with a
     * failure.
     */
    data class Error(
        val code: UpdateVideoStreamSettingsErrorCode
    )

    companion object {
        /**
         * The selection here must match the data classes above, because the response adapter reads
         * these exact fields.
         */
        val OPERATION_DOCUMENT: String = "mutation VideoStreamSettingsMutation(${'$'}input: UpdateVideoStreamSettingsInput!) { updateVideoStreamSettings(input: ${'$'}input) { channel { videoStreamSettings { shouldArchiveVODs } } error { code } } }"
    }
}
