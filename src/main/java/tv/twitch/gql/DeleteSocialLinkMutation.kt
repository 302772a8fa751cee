/*
 * Describes the GraphQL mutation that deletes one social media link and reads back the channel's
 * socialMedias through the SocialMediasFragment fragment. Input goes out through the generated
 * variables adapter. The reply flows through the response adapter into Data, then
 * DeleteSocialMedia, then Channel, whose fragment field holds the fragment's own model.
 * OPERATION_DOCUMENT carries the fragment definition after the operation, so both are sent as one
 * query text.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.fragment.SocialMediasFragment
import tv.twitch.gql.selections.DeleteSocialLinkMutationSelections
import tv.twitch.gql.type.DeleteSocialMediaInput

class DeleteSocialLinkMutation(val input: DeleteSocialMediaInput) : Mutation<DeleteSocialLinkMutation.Data>
    {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    tv.twitch.gql.adapter.DeleteSocialLinkMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      tv.twitch.gql.adapter.DeleteSocialLinkMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeleteSocialLinkMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteSocialLinkMutation) return false
    if (input != other.input) return false
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "DeleteSocialLinkMutation(input=$input)"

  class DeleteSocialMedia(
    val channel: Channel?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeleteSocialMedia) return false
      if (channel != other.channel) return false
      return true
    }

    /**
     * channel is nullable, and this call goes through Kotlin's nullable hashCode extension, which
     * yields 0 for null.
     */
    override fun hashCode(): Int = channel.hashCode()

    override fun toString(): String = "DeleteSocialMedia(channel=$channel)"
  }

  class Data(
    val deleteSocialMedia: DeleteSocialMedia?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (deleteSocialMedia != other.deleteSocialMedia) return false
      return true
    }

    override fun hashCode(): Int = deleteSocialMedia?.hashCode() ?: 0

    override fun toString(): String = "Data(deleteSocialMedia=$deleteSocialMedia)"
  }

  /**
   * Channel keeps __typename next to the fragment model because the query requests __typename
   * beside the fragment spread; both fields take part in equality and hashing.
   */
  class Channel(
    val __typename: String,
    val socialMediasFragment: SocialMediasFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Channel) return false
      if (__typename != other.__typename) return false
      if (socialMediasFragment != other.socialMediasFragment) return false
      return true
    }

    /**
     * Combines the two field hashes with the usual multiplier of 31: with a typename hash of 2 and
     * a fragment hash of 5, the result is 31*2+5 = 67.
     */
    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + socialMediasFragment.hashCode()
      return __result
    }

    override fun toString(): String =
        "Channel(__typename=$__typename, socialMediasFragment=$socialMediasFragment)"
  }

  companion object {
    const val OPERATION_ID: String =
        "0d5d18482c484c4e50a2930545687f8244a215a4b4c7145a593af458ecdee3fd"

    /**
     * Holds the operation and the SocialMediasFragment definition in one string; the fragment
     * selects id, name, title and url of each socialMedias entry.
     */
    val OPERATION_DOCUMENT: String = "mutation DeleteSocialLink(\$input: DeleteSocialMediaInput!) { deleteSocialMedia(input: \$input) { channel { __typename ...SocialMediasFragment } } }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }"

    const val OPERATION_NAME: String = "DeleteSocialLink"
  }
}
