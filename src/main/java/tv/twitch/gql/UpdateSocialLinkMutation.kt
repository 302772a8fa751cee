/*
 * Describes a GraphQL mutation that sends one UpdateSocialMediaInput and reads back the channel's
 * social links together with an optional error value. The input is written through the variables
 * adapter. The response is parsed by the Data adapter against the selections given in rootField().
 * Channel carries the __typename next to the fragment data, matching the selection in
 * OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.UpdateSocialLinkMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateSocialLinkMutation_VariablesAdapter
import tv.twitch.gql.fragment.SocialMediasFragment
import tv.twitch.gql.selections.UpdateSocialLinkMutationSelections
import tv.twitch.gql.type.UpdateSocialMediaError
import tv.twitch.gql.type.UpdateSocialMediaInput

class UpdateSocialLinkMutation(
  public val input: UpdateSocialMediaInput,
) : Mutation<UpdateSocialLinkMutation.Data> {
  /**
   * Returns a fixed constant that changes to OPERATION_DOCUMENT do not update.
   */
  override fun id(): String = "f079f38bb6efc56f882d9616ead416e9cf340d9f3d3129ec2995b25bd51843e0"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateSocialLink"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Delegates to the variables adapter with this instance, so the input property becomes the
    // $input variable.
    UpdateSocialLinkMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(UpdateSocialLinkMutation_ResponseAdapter.Data)

  /**
   * Describes the root "data" field of the Mutation type, with the nested selections used to read
   * the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).
    selections(UpdateSocialLinkMutationSelections.__root).
    build()

  public data class Data(
    public val updateSocialMedia: UpdateSocialMedia?,
  ) : Mutation.Data

  /**
   * Both fields are nullable; error is an UpdateSocialMediaError value selected as a plain field
   * without subfields.
   */
  public data class UpdateSocialMedia(
    public val channel: Channel?,
    public val error: UpdateSocialMediaError?,
  )

  public data class Channel(
    public val __typename: String,
    public val socialMediasFragment: SocialMediasFragment,
  )

  public companion object {
    /**
     * Includes the SocialMediasFragment definition because the channel selection spreads it; the
     * fragment reads id, name, title and url for each social media entry.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UpdateSocialLink(\$input: UpdateSocialMediaInput!) { updateSocialMedia(input: \$input) { channel { __typename ...SocialMediasFragment } error } }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }"
  }
}
