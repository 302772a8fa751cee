/*
 * The nullable entry point reads the broadcaster's channel and passes it, with the inner stream
 * fragment, to the second entry point. That method maps each field of the stream, giving tags and
 * thumbnail properties to their own parsers. Callers that select the channel beside the stream
 * call the second method directly.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.ThumbnailProperties
import tv.twitch.android.models.ThumbnailUrlsModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment

/**
 * Turns the GraphQL stream fragment into the app's stream model, with its broadcaster's channel.
 */
class CoreStreamModelParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val previewThumbnailPropertiesParser: CorePreviewThumbnailPropertiesParser
) {
    /**
     * Null for a missing fragment; absent counts read as 0, an absent watch permission as allowed.
     */
    fun parseStreamModel(fragment: StreamModelFragment?): StreamModel? {
        fragment ?: return null
        // A broadcaster whose channel can't be parsed (missing, or with a non-numeric id) gets a
        // default ChannelModel(), so the stream itself is still returned.
        return parseStreamModel(
            fragment.streamModelWithoutChannelModelFragment,
            channelModelParser.parseChannelModel(fragment.streamBroadcaster?.channelModelFragment) ?: ChannelModel()
        )
    }

    /**
     * A stream whose broadcaster's channel was selected beside it rather than inside it.
     */
    fun parseStreamModel(stream: StreamModelWithoutChannelModelFragment, channel: ChannelModel): StreamModel {
        // A non-numeric stream id becomes 0L instead of dropping the stream.
        return StreamModel(
            id = stream.id.toLongOrNull() ?: 0L,
            averageFps = stream.averageFPS ?: 0.0,
            broadcastPlatform = stream.broadcasterSoftware,
            channel = channel,
            createdAt = stream.streamDate,
            game = stream.game?.name,
            gameId = stream.game?.id,
            streamTypeAsString = stream.type,
            streamUrlThumbnails = stream.previewImageURLMedium?.let {
                // Thumbnails exist only when the medium preview URL is present. It fills the
                // second argument, the large and small URLs may be null, and the fourth argument
                // is always null here.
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
                // Missing thumbnail properties give a default ThumbnailProperties() rather than
                // null.
                previewThumbnailPropertiesParser.parsePreviewThumbnailProperties(it.previewThumbnailPropertiesFragment)
            } ?: ThumbnailProperties()
        )
    }
}
