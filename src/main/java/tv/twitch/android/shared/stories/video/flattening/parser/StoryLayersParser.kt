/*
 * Converts each interactive item in a story's composition into a Media3 TextureOverlay, using a
 * separate parser for text, emotes and mention stickers. parseStoryLayers delegates to
 * determineFlattenedLayers, which keeps the items' order and drops any item whose type matches
 * none of these branches.
 */
package tv.twitch.android.shared.stories.video.flattening.parser

import android.util.SizeF
import androidx.media3.effect.TextureOverlay
import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

/**
 * Holds no state of its own, so each call depends only on the state and size passed in.
 */
class StoryLayersParser @Inject constructor(
    private val emoteOverlayParser: EmoteOverlayParser,
    private val textOverlayParser: TextOverlayParser,
    private val mentionStickerOverlayParser: MentionStickerOverlayParser
) {

    /**
     * videoSize is passed only to the emote parser, and text and mention overlays are built
     * without it. An empty compositionItems list gives an empty result.
     */
    fun parseStoryLayers(
        storyState: CreatorBriefAggregateStateRepository.AggregateBriefState,
        videoSize: SizeF
    ): List<TextureOverlay> = determineFlattenedLayers(storyState, videoSize)

    /**
     * For each of the layers, we convert them into the ideal TextureOverlay based on their
     * type. If none are added, then an empty list is returned here
     */
    private fun determineFlattenedLayers(
        state: CreatorBriefAggregateStateRepository.AggregateBriefState,
        videoSize: SizeF
    ): List<TextureOverlay> = state.compositionItems.mapNotNull { interactiveItem: InteractiveItem ->
            when (interactiveItem) {
                is InteractiveTextItem -> textOverlayParser.parseTextItem(interactiveItem)
                is InteractiveEmoteItem -> emoteOverlayParser.parseEmoteItem(interactiveItem, videoSize)
                is InteractiveMentionStickerItem -> mentionStickerOverlayParser.parseMentionItem(interactiveItem)
                // ...Add all new overlay additions here
                else -> null
            }
        }
}
