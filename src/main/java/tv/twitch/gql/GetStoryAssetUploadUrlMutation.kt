/*
 * Defines the Apollo mutation that asks for an upload URL for a story asset, given a
 * GetStoryAssetUploadURLInput. The input object is written out as the single $input variable, and
 * the response adapter parses the reply into Data holding one GetStoryAssetUploadURL result. That
 * result carries an upload ID, an upload URL, an asset key and an optional error code. rootField
 * attaches the generated selections to the schema's Mutation type, so the response can be matched
 * field by field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetStoryAssetUploadUrlMutation_ResponseAdapter
import tv.twitch.gql.adapter.GetStoryAssetUploadUrlMutation_VariablesAdapter
import tv.twitch.gql.selections.GetStoryAssetUploadUrlMutationSelections
import tv.twitch.gql.type.GetStoryAssetUploadURLErrorCode
import tv.twitch.gql.type.GetStoryAssetUploadURLInput

data class GetStoryAssetUploadUrlMutation(
    val input: GetStoryAssetUploadURLInput
) : Mutation<GetStoryAssetUploadUrlMutation.Data> {
    override fun id(): String = "e7038a6cc13794b2d5eeeb0a0ff889dfff74bb4367079385467316d82b3957b6"

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * Matches the operation name declared inside OPERATION_DOCUMENT.
     */
    override fun name(): String = "GetStoryAssetUploadUrlMutation"

    /**
     * Delegates to the variables adapter, which writes the whole input object under the input key.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetStoryAssetUploadUrlMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GetStoryAssetUploadUrlMutation_ResponseAdapter.Data.obj()

    /**
     * Uses the Mutation root type rather than Query, because this operation is declared as a
     * mutation in the document.
     */
    override fun rootField() = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Mutation.type
    ).selections(
        selections = GetStoryAssetUploadUrlMutationSelections.__root
    ).build()

    data class Data(
        val getStoryAssetUploadURL: GetStoryAssetUploadURL?
    ) : Mutation.Data

    /**
     * Every field here is nullable, so a caller has to check error and each upload field before
     * using it.
     */
    data class GetStoryAssetUploadURL(
        val uploadID: String?,
        val uploadURL: String?,
        val assetKey: String?,
        val error: Error?
    )

    /**
     * Within an Error, the code is non-null and is read into the GetStoryAssetUploadURLErrorCode
     * enum.
     */
    data class Error(
        val code: GetStoryAssetUploadURLErrorCode
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = """mutation GetStoryAssetUploadUrlMutation(${'$'}input: GetStoryAssetUploadURLInput!) { getStoryAssetUploadURL(input: ${'$'}input) { uploadID uploadURL assetKey error { code } } }"""
    }
}
