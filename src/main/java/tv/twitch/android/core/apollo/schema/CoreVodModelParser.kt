/*
 * The one entry point reads the shared video fragment into a VodModel, passing the arguments by
 * position. The owner's channel, both tag lists and the thumbnail properties go to the injected
 * parsers. Two private extensions translate the broadcast type and the restriction options.
 * Missing counts become 0, and a missing restriction flag becomes false.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.videos.VodModel
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.type.BroadcastType
import tv.twitch.gql.type.ResourceRestrictionOption

/**
 * Builds a [VodModel] from the video fragment the GraphQL queries share.
 */
class CoreVodModelParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val previewThumbnailPropertiesParser: CorePreviewThumbnailPropertiesParser
) {
    /**
     * Null for a missing fragment.
     */
    fun parseVodModel(fragment: VodModelFragment?): VodModel? {
        fragment ?: return null
        // The arguments are positional, so their order has to match VodModel's constructor
        // exactly; the null slots are values this fragment doesn't supply.
        return VodModel(
            // The model's id carries the "v" that video links put before the numeric id.
            "v" + fragment.id,
            fragment.vodTitle,
            channelModelParser.parseChannelModel(fragment.owner?.channelModelFragment),
            fragment.lengthSeconds ?: 0,
            fragment.vodViewCount?.toLong() ?: 0L,
            fragment.previewThumbnailURLMedium,
            fragment.previewThumbnailURLLarge,
            fragment.game?.name,
            fragment.game?.id,
            fragment.game?.displayName,
            fragment.contentTags?.map { tagModelParser.parseTagModel(it.tagModelFragment) },
            fragment.game?.tags?.map { tagModelParser.parseTagModel(it.tagModelFragment) },
            null,
            fragment.broadcastType?.toVodType(),
            fragment.vodDate,
            fragment.publishedAt,
            null,
            fragment.self?.isRestricted ?: false,
            fragment.resourceRestriction?.options?.mapNotNull { it.toRestrictionOption() },
            fragment.self?.viewingHistory?.position,
            null,
            fragment.previewThumbnailProperties?.let {
                // Absent thumbnail properties stay null here, unlike the stream parser, which
                // falls back to a default.
                previewThumbnailPropertiesParser.parsePreviewThumbnailProperties(it.previewThumbnailPropertiesFragment)
            }
        )
    }

    /**
     * Any broadcast type not listed gives null.
     */
    private fun BroadcastType.toVodType(): VodModel.VodType? = when (this) {
        BroadcastType.ARCHIVE -> VodModel.VodType.PAST_BROADCAST
        BroadcastType.HIGHLIGHT -> VodModel.VodType.HIGHLIGHT
        // Premiere uploads are treated as plain uploads.
        BroadcastType.UPLOAD, BroadcastType.PREMIERE_UPLOAD -> VodModel.VodType.UPLOAD
        BroadcastType.PAST_PREMIERE -> VodModel.VodType.PAST_PREMIERE
        else -> null
    }

    /**
     * Only the two tier options map; any other option gives null and is dropped by the mapNotNull
     * that calls this.
     */
    private fun ResourceRestrictionOption.toRestrictionOption(): VodModelBase.RestrictionOption? = when (this) {
        ResourceRestrictionOption.ALLOW_TIER_3_ONLY -> VodModelBase.RestrictionOption.ALLOW_TIER_3_ONLY
        ResourceRestrictionOption.ALLOW_TIER_2_AND_3_ONLY -> VodModelBase.RestrictionOption.ALLOW_TIER_2_AND_3_ONLY
        else -> null
    }
}
