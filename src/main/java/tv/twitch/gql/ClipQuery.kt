/*
 * Describes a GraphQL query that loads a single clip by slug together with the full
 * ClipModelFragment: thumbnails, curator, broadcaster, stream, playback token, assets and preview
 * thumbnail properties. The variables adapter writes input and includeClipIsFeatured into the
 * request. The response adapter turns the reply into Data holding a Clip that wraps a
 * ClipModelFragment. rootField() offers the same selections to the normalized cache.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ClipQuery_ResponseAdapter.Data as ClipQueryResponseAdapterData
import tv.twitch.gql.adapter.ClipQuery_VariablesAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.selections.ClipQuerySelections

data class ClipQuery(
    val input: String,
    val includeClipIsFeatured: Optional<Boolean>,
) : Query<ClipQuery.Data> {
    override fun id(): String = "4eac559681eb7bde54c34528540400256640687aa9bd2cd2df5687e1a1749eb4"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ClipQuery"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = ClipQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = ClipQueryResponseAdapterData.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(ClipQuerySelections.__root)
            .build()

    data class Data(
        val clip: Clip?,
    ) : Query.Data

    /**
     * Clip keeps only __typename and the fragment object, so every clip field is reached through
     * clipModelFragment.
     */
    data class Clip(
        val __typename: String,
        val clipModelFragment: ClipModelFragment,
    )

    companion object {
        /**
         * The aliases tiny, small and medium fetch thumbnailURL three times in one reply, at
         * heights 45, 147 and 272. playerType and platform are literals inside the document rather
         * than variables, so changing them means changing this string and its paired id.
         * ClipModelFragment spreads the two other fragment definitions defined here.
         */
        @Suppress("ktlint:standard:max-line-length")
        val OPERATION_DOCUMENT: String
            get() =
                (
                    "query ClipQuery(\$input: ID!, \$includeClipIsFeatured: Boolean = false ) { " +
                        "clip(slug: \$input) { __typename ...ClipModelFragment } } " +
                        " fragment ClipAssetFragment on ClipAsset { aspectRatio id type createdAt creationState " +
                        "tiny: thumbnailURL(height: 45) " +
                        "small: thumbnailURL(height: 147) " +
                        "medium: thumbnailURL(height: 272) " +
                        "curator { displayName id profileImageURL(width: 150) } " +
                        "videoQualities { quality frameRate sourceURL } } " +
                        " fragment PreviewThumbnailPropertiesFragment on PreviewThumbnailProperties { blurReason } " +
                        " fragment ClipModelFragment on Clip { url slug title id " +
                        "durationSeconds viewCount game { id name displayName } " +
                        "broadcaster { displayName login id " +
                        "clipBroadcasterProfileImageUrl: profileImageURL(width: 150) " +
                        "roles { isPartner } stream { id viewersCount } } " +
                        "broadcast { id } video { id } " +
                        "playbackAccessToken(params: { playerType: \"clips\" platform: \"android\" } ) { value signature } " +
                        "videoOffsetSeconds isFeatured @include(if: \$includeClipIsFeatured) " +
                        "assets { __typename ...ClipAssetFragment } " +
                        "previewThumbnailProperties { __typename ...PreviewThumbnailPropertiesFragment } }"
                )
    }
}
