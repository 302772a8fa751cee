/*
 * Defines a GraphQL mutation that sends a CreateSocialMediaInput and returns the channel's social
 * links or an error. The input goes through the variables adapter, and the reply is parsed into
 * Data, with the channel's fields stored in SocialMediasFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateSocialLinkMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateSocialLinkMutation_VariablesAdapter
import tv.twitch.gql.fragment.SocialMediasFragment
import tv.twitch.gql.selections.CreateSocialLinkMutationSelections
import tv.twitch.gql.type.CreateSocialMediaError
import tv.twitch.gql.type.CreateSocialMediaInput

data class CreateSocialLinkMutation(
  val input: CreateSocialMediaInput,
) : Mutation<CreateSocialLinkMutation.Data> {
  override fun id(): String = "6a4ccd6123c5224b0eba79e21fe67d888a5cba037c401b5fc472d108c5bd0984"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This differs from the class name but matches the operation name in OPERATION_DOCUMENT, which
   * is the name that must agree.
   */
  override fun name(): String = "CreateSocialLink"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    CreateSocialLinkMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateSocialLinkMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(CreateSocialLinkMutationSelections.__root)
      .build()

  data class Data(
    val createSocialMedia: CreateSocialMedia?,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a caller has to check error and channel separately.
   */
  data class CreateSocialMedia(
    val channel: Channel?,
    val error: CreateSocialMediaError?,
  )

  data class Channel(
    val __typename: String,
    val socialMediasFragment: SocialMediasFragment,
  )

  companion object {
    /**
     * SocialMediasFragment is appended after the operation because the channel selection spreads
     * it, and __typename is requested beside the spread.
     */
    val OPERATION_DOCUMENT: String = "mutation CreateSocialLink(${'$'}input: CreateSocialMediaInput!) { createSocialMedia(input: ${'$'}input) { channel { __typename ...SocialMediasFragment } error } }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }"
  }
}
