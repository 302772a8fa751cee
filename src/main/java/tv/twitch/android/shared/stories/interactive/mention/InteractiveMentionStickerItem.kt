/*
 * Wraps a Compose-rendered mention sticker as an interactive story item. A single MutableStateFlow
 * holds the mentioned user and the sticker's colors, and the Compose content observes that flow.
 * The factory creates the state, inflates the binding and places zero-size bounds at the tap point
 * with a random opaque color. setMention replaces the state and then calls updateBoundsInfo, since
 * the rendered size depends on the new name and avatar.
 */
package tv.twitch.android.shared.stories.interactive.mention

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveItemType
import tv.twitch.android.shared.stories.interactive.databinding.InteractiveComposeViewBinding
import kotlin.random.Random

class InteractiveMentionStickerItem(
    private val state: MutableStateFlow<InteractiveMentionStickerState>,
    private val interactiveMentionView: InteractiveComposeViewBinding,
    info: InteractiveItem.InteractiveItemInfo
) : InteractiveItem(interactiveMentionView.root, info) {
    companion object {
        fun create(
            context: Context,
            location: PointF,
            flippable: Boolean
        ): InteractiveMentionStickerItem {
            val state = MutableStateFlow(InteractiveMentionStickerState())
            val interactiveMentionView = InteractiveComposeViewBinding.inflate(LayoutInflater.from(context))

            // Bounds start as a zero-size rect centered on the tap point; the real size comes from
            // the compose view's laid-out width and height.
            val bounds = createCenteredRect(location.x, location.y, 0F, 0F)
            // Alpha is fixed at 255, so the random color is always fully opaque; each channel is
            // drawn from 0 to 255.
            val color = Color.argb(255, Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))
            val info = InteractiveItem.InteractiveItemInfo(bounds, 0F, 1F, color, flippable)

            return InteractiveMentionStickerItem(state, interactiveMentionView, info)
        }
    }

    init {
        // The Compose content reads the same flow that setMention updates, so a mention change
        // redraws the sticker without touching the view.
        interactiveMentionView.composeView.setContent {
            InteractiveMentionView(state)
        }
    }

    override fun getType(): InteractiveItemType = InteractiveItemType.MentionSticker()

    override fun getInteractiveView(): View = interactiveMentionView.composeView
    /**
     * Both base sizes are 0 until the compose view has been laid out.
     */
    override fun getBaseHeight(): Float = interactiveMentionView.composeView.height.toFloat()
    override fun getBaseWidth(): Float = interactiveMentionView.composeView.width.toFloat()

    /**
     * Caps the inherited normalized size at 1.0, so a sticker never reports more than full size.
     */
    override fun normalizedWidth(): Double = super.normalizedWidth().coerceAtMost(1.0)
    override fun normalizedHeight(): Double = super.normalizedHeight().coerceAtMost(1.0)

    override fun toString(): String {
        return state.value.username
    }

    /**
     * Returns the pair (userId, username); both hold their constructor defaults until setMention
     * runs.
     */
    fun getMentionData(): Pair<String, String> {
        return state.value.userId to state.value.username
    }

    /**
     * The numeric id is stored as a string to match the state field, and all three fields are
     * replaced in one atomic update.
     */
    fun setMention(userId: Int, username: String, avatarUrl: String?) {
        state.update {
            it.copy(
                userId = userId.toString(),
                username = username,
                avatarUrl = avatarUrl,
            )
        }
        updateBoundsInfo()
    }
}
