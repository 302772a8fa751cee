/*
 * Builds an Apollo GraphQL query that fetches the clips related to a clip, given its slug. Each
 * related clip is parsed into the shared ClipModelFragment. The includeClipIsFeatured variable
 * drives an @include directive, so isFeatured is only requested when it is true. The document text
 * carries the operation and every fragment it uses, because the server resolves fragment spreads
 * only within the same document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ClipRecommendationsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ClipRecommendationsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.ClipRecommendationsQuerySelections

/**
 * includeClipIsFeatured is an Apollo Optional. When it is absent, the document default of false
 * applies and isFeatured is left out of the selection. Passing Optional.Present(true) requests it.
 */
data class ClipRecommendationsQuery(val input: String, val includeClipIsFeatured: Optional<Boolean>) : Query<ClipRecommendationsQuery.Data> {
	override fun id(): String = "e29f44547ef183f65fb9b0e6f24565e89fba3f4d39b82679da8d92b639462ed0"

	override fun document(): String = OPERATION_DOCUMENT

	override fun name(): String = "ClipRecommendations"

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		ClipRecommendationsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	override fun adapter(): Adapter<Data> = ClipRecommendationsQuery_ResponseAdapter.Data.obj()

	override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type)
		.selections(selections = ClipRecommendationsQuerySelections.__root)
		.build()

	data class Data(val clip: Clip?) : Query.Data

	/**
	 * Both relatedClips and its combined list are nullable, so a caller walking from Data to each
	 * entry must handle null at the clip, relatedClips and combined levels.
	 */
	data class Clip(val relatedClips: RelatedClips?)

	data class RelatedClips(val combined: List<Combined>?)

	/**
	 * Each combined entry keeps its __typename next to the ClipModelFragment data, and both are
	 * read from the same response object.
	 */
	data class Combined(
		val __typename: String,
		val clipModelFragment: ClipModelFragment,
	)

	companion object {
		/**
		 * ClipModelFragment spreads ClipAssetFragment through assets and
		 * PreviewThumbnailPropertiesFragment through previewThumbnailProperties, so both
		 * definitions must stay in this text. The playbackAccessToken arguments are fixed
		 * literals, not variables.
		 */
		val OPERATION_DOCUMENT: String
			get() = "query ClipRecommendations(\$input: ID!, \$includeClipIsFeatured: Boolean = false ) { clip(slug: \$input) { relatedClips { combined { __typename ...ClipModelFragment } } } }  fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState tiny: thumbnailURL(height: 45) small: thumbnailURL(height: 147) medium: thumbnailURL(height: 272) curator { displayName id profileImageURL(width: 150) } videoQualities { quality frameRate sourceURL } }  fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason }  fragment ClipModelFragment on Clip { url slug title id durationSeconds viewCount game { id name displayName } broadcaster { displayName login id clipBroadcasterProfileImageUrl: profileImageURL(width: 150) roles { isPartner } stream { id viewersCount } } broadcast { id } video { id } playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) assets { __typename ...ClipAssetFragment } previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
	}
}
