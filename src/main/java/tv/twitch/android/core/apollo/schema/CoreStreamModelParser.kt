package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.gql.fragment.StreamModelFragment

/**
 * Builds a [StreamModel] from the stream fragment the GraphQL queries share, with its broadcaster's
 * channel.
 */
class CoreStreamModelParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val previewThumbnailPropertiesParser: CorePreviewThumbnailPropertiesParser
) {
    /**
     * Null for a missing fragment or a stream without a broadcaster's channel.
     */
    fun parseStreamModel(fragment: StreamModelFragment?): StreamModel? {
        fragment ?: return null
        val channel = channelModelParser.parseChannelModel(fragment.streamBroadcaster?.channelModelFragment) ?: return null
        val stream = fragment.streamModelWithoutChannelModelFragment
        return StreamModel(
            id = stream.id.toLongOrNull() ?: 0,
            averageFps = stream.averageFPS ?: 0.0,
            broadcastPlatform = stream.broadcasterSoftware,
            channel = channel,
            createdAt = stream.streamDate,
            game = stream.game?.name,
            gameId = stream.game?.id,
            streamTypeAsString = stream.type,
            streamUrlThumbnails = stream.previewImageURLMedium?.let {
                ThumbnailUrlsModel(stream.previewImageURLLarge, it, stream.previewImageURLSmall, null)
            },
            title = stream.streamTitle,
            videoHeight = stream.height ?: 0,
            viewerCount = stream.streamViewCount ?: 0,
            tags = stream.streamTags?.map { tagModelParser.parseTagModel(it.tagModelFragment) } ?: emptyList(),
            isEncrypted = stream.isEncrypted ?: false,
            canWatch = stream.self?.canWatch ?: true,
            gameDisplayName = stream.game?.displayName,
            thumbnailProperties = stream.previewThumbnailProperties?.let {
                previewThumbnailPropertiesParser.parsePreviewThumbnailProperties(it.previewThumbnailPropertiesFragment)
            } ?: ThumbnailProperties()
        )
    }
}
