/*
 * Defines the GraphQL mutation that requests an upload slot for a profile image, answered by an
 * upload ID and URL or by an error code. The Apollo runtime sends it by id() or document() with
 * name(), serializes input through the variables adapter, and reads the reply through adapter()
 * using rootField()'s selections. The result classes mirror the banner mutation and share its
 * UserImageUploadURLErrorCode type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateProfileImageUploadURLMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateProfileImageUploadURLMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateProfileImageUploadURLMutationSelections
import tv.twitch.gql.type.CreateProfileImageUploadURLInput
import tv.twitch.gql.type.UserImageUploadURLErrorCode

data class CreateProfileImageUploadURLMutation(
  val input: CreateProfileImageUploadURLInput,
) : Mutation<CreateProfileImageUploadURLMutation.Data> {
  override fun id(): String = "4de617743abe2fedc733c0be56f435fc2ecb6f06d34ab1d0a44e9350a232190b"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Kept equal to the operation name in OPERATION_DOCUMENT, which drops the Mutation suffix that
   * the class name carries.
   */
  override fun name(): String = "CreateProfileImageUploadURL"

  @Suppress("OVERRIDE_DEPRECATION")
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = CreateProfileImageUploadURLMutation_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)


  override fun adapter(): Adapter<Data> = CreateProfileImageUploadURLMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(CreateProfileImageUploadURLMutationSelections.__root)
  .build()

  data class Data(
    val createProfileImageUploadURL: CreateProfileImageUploadURL?,
  ) : Mutation.Data

  /**
   * uploadID, uploadURL and error may each be null, so success is known only by checking the
   * values themselves.
   */
  data class CreateProfileImageUploadURL(
    val uploadID: String?,
    val uploadURL: String?,
    val error: Error?,
  )

  /**
   * code is non-null, so a null code in the reply makes parsing fail rather than produce an Error
   * without a code.
   */
  data class Error(
    val code: UserImageUploadURLErrorCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "mutation CreateProfileImageUploadURL(${'$'}input: CreateProfileImageUploadURLInput!) { createProfileImageUploadURL(input: ${'$'}input) { uploadID uploadURL error { code } } }"
  }
}
