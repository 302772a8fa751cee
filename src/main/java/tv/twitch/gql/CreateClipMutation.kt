/*
 * Defines the GraphQL mutation that creates a clip from a CreateClipInput and reads back either
 * the new clip or an error code, for the Apollo Kotlin runtime. The runtime sends the operation by
 * id() or document() together with name(), and writes the variables through the variables adapter.
 * It parses the reply with adapter(), whose shape must match the selections that rootField()
 * exposes. The reply nests Data, then CreateClip, then Clip or Error, and the clip's fields arrive
 * through ClipModelFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateClipMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateClipMutation_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.CreateClipMutationSelections
import tv.twitch.gql.type.CreateClipErrorCode
import tv.twitch.gql.type.CreateClipInput

data class CreateClipMutation(
  val input: CreateClipInput,
  val includeClipIsFeatured: Optional<Boolean> = Optional.Absent,
) : Mutation<CreateClipMutation.Data> {
  /**
   * Operation identifier paired with OPERATION_DOCUMENT; if only one of them is edited, the two
   * describe different operations.
   */
  override fun id(): String = "e821121ecdae983fbf7fad436e30139f76efe2fa55702151fddb1d6a0bc3c0dd"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateClipMutation"

  @Suppress("OVERRIDE_DEPRECATION")
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = CreateClipMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)


  override fun adapter(): Adapter<Data> = CreateClipMutation_ResponseAdapter.Data.obj()

  /**
   * Root of the compiled selection tree over the Mutation type; its selections must list the same
   * fields the document requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(CreateClipMutationSelections.__root)
  .build()

  data class Data(
    val createClip: CreateClip?,
  ) : Mutation.Data

  /**
   * Either field may be null, so callers test clip and error separately rather than assuming
   * exactly one is set.
   */
  data class CreateClip(
    val clip: Clip?,
    val error: Error?,
  )

  /**
   * __typename is selected next to the fragment spread so the concrete type is known before
   * ClipModelFragment is read.
   */
  data class Clip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment,
  )

  data class Error(
    val code: CreateClipErrorCode?,
  )

  companion object {
    /**
     * A getter rebuilds the string on each read. The text defines ClipModelFragment,
     * ClipAssetFragment and PreviewThumbnailPropertiesFragment, because a document must define
     * every fragment it spreads. ${'$'} yields a literal dollar sign for the GraphQL variable
     * names.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation CreateClipMutation(${'$'}input: CreateClipInput!, ${'$'}includeClipIsFeatured: Boolean = false ) { createClip(input: ${'$'}input) { clip { __typename ...ClipModelFragment } error { code } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: ${'$'}includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
  }
}
