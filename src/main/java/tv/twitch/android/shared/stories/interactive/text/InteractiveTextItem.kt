/*
 * Wraps a Compose view that hosts the interactive text composable as an InteractiveItem on a story
 * canvas. create builds the view model, a default style and the initial placement info, and the
 * init block binds the composable to that view model. The style setter and setText push changes
 * into the view model, while the local style copy is updated alongside it.
 */
package tv.twitch.android.shared.stories.interactive.text

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.random.Random
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveItemType
import tv.twitch.android.shared.stories.interactive.databinding.InteractiveComposeViewBinding

class InteractiveTextItem(
    private val interactiveTextView: InteractiveComposeViewBinding,
    private var textStyle: InteractiveTextStyle,
    private val viewModel: InteractiveTextViewModel,
    info: InteractiveItem.InteractiveItemInfo
) : InteractiveItem(
    interactiveTextView.root,
    info
) {

    companion object {
        fun create(
            context: Context,
            location: PointF,
            supportsRotation: Boolean
        ): InteractiveTextItem {
            // The starting size is the same pixel dimension that createDefault uses, so the view
            // model and the style begin in step.
            val viewModel = InteractiveTextViewModel().apply {
                setTextSize(context.resources.getDimension(R.dimen.font_xxxlarge))
            }

            // Bounds start as a zero-size rect centered on the tapped point. The color is opaque
            // with each channel drawn from 0 to 255, because nextInt(0x100) excludes 256.
            return InteractiveTextItem(
                interactiveTextView = InteractiveComposeViewBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                ),
                textStyle = InteractiveTextStyle.createDefault(context),
                viewModel = viewModel,
                info = InteractiveItem.InteractiveItemInfo(
                    bounds = createCenteredRect(location.x, location.y, 0f, 0f),
                    rotation = 0f,
                    scale = 1f,
                    colorARGB = Color.argb(
                        0xFF,
                        Random.nextInt(0x100),
                        Random.nextInt(0x100),
                        Random.nextInt(0x100)
                    ),
                    restrictLayerMovement = supportsRotation
                )
            )
        }
    }

    /**
     * Binding in init means the composable observes the view model from the moment the item
     * exists.
     */
    init {
        interactiveTextView.composeView.setContent {
            InteractiveTextView(viewModel)
        }
    }

    override fun getType(): InteractiveItemType = InteractiveItemType.Text(
            scale = info.scale,
            color = info.colorARGB,
        )

    override fun getInteractiveView(): View = interactiveTextView.composeView

    /**
     * The removable padding is taken off the measured height, e.g. a height of 120 with 10 top and
     * 10 bottom gives 100.
     */
    override fun getBaseHeight(): Float = (interactiveTextView.composeView.height - viewModel.removablePadding.run {
            top + bottom // Exclude the removable padding from the measured height
        }).toFloat()

    override fun toString(): String {
        return viewModel.textViewState.value.text
    }

    /**
     * Setting a style stores it locally and forwards it to the view model, so both read the same
     * values.
     */
    var style: InteractiveTextStyle
        get() = textStyle
        set(value) {
            textStyle = value
            viewModel.setStyle(value)
        }

    /**
     * Hex comes from the resolved ARGB int, e.g. opaque white gives "#ffffffff"; toHexString drops
     * leading zeros, so alpha below 0x10 yields fewer than eight digits.
     */
    val textColorHex: String
        get() = "#${
            Integer.toHexString(
                ContextCompat.getColor(
                    view.context,
                    textStyle.textColor
                )
            )
        }"

    /**
     * The view model is updated before bounds are recalculated; only the size is copied into the
     * local style, not the font or alignment.
     */
    fun setText(text: String, textFont: Int, textAlignment: Int, textSize: Float) {
        viewModel.setText(text, textFont, textAlignment, textSize)
        textStyle.textSize = textSize
        updateBoundsInfo()
    }
}
