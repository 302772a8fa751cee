/*
 * Defines the GraphQL mutation that requests an upload slot for a profile banner image and returns
 * an upload ID and URL, or an error code. The Apollo runtime identifies it by id() or document()
 * plus name(), and writes input through the variables adapter. It parses the reply through
 * adapter() along the selections in rootField(). Data wraps one nullable result holding uploadID,
 * uploadURL and an optional Error.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateProfileBannerImageUploadURLMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateProfileBannerImageUploadURLMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateProfileBannerImageUploadURLMutationSelections
import tv.twitch.gql.type.CreateProfileBannerImageUploadURLInput
import tv.twitch.gql.type.UserImageUploadURLErrorCode

data class CreateProfileBannerImageUploadURLMutation(
  val input: CreateProfileBannerImageUploadURLInput,
) : Mutation<CreateProfileBannerImageUploadURLMutation.Data> {
  override fun id(): String = "2b6f291a029ef8ea4cbd73cde54cb9858ce216522ce3839095286f6774c48fb1"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Must equal the operation name inside OPERATION_DOCUMENT, which lacks the class name's Mutation
   * suffix.
   */
  override fun name(): String = "CreateProfileBannerImageUploadURL"

  @Suppress("OVERRIDE_DEPRECATION")
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = CreateProfileBannerImageUploadURLMutation_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)


  override fun adapter(): Adapter<Data> = CreateProfileBannerImageUploadURLMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(CreateProfileBannerImageUploadURLMutationSelections.__root)
  .build()

  data class Data(
    val createProfileBannerImageUploadURL: CreateProfileBannerImageUploadURL?,
  ) : Mutation.Data

  /**
   * All three fields are nullable, so a reply can carry no URL and no error at once; callers check
   * each one.
   */
  data class CreateProfileBannerImageUploadURL(
    val uploadID: String?,
    val uploadURL: String?,
    val error: Error?,
  )

  /**
   * Unlike the fields around it, code is non-null, so an error object whose code is null fails to
   * parse instead of yielding a null.
   */
  data class Error(
    val code: UserImageUploadURLErrorCode,
  )

  companion object {
    /**
     * Selects only uploadID, uploadURL and error.code, with no fragments; any field added here
     * also needs a matching property above and matching selections.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation CreateProfileBannerImageUploadURL(${'$'}input: CreateProfileBannerImageUploadURLInput!) { createProfileBannerImageUploadURL(input: ${'$'}input) { uploadID uploadURL error { code } } }"
  }
}
