/*
 * Binds the text editor actions layout. Each toolbar button's click is pushed as the matching
 * event for the presenter, and render reflects the current State by swapping the alignment icon
 * and tinting the color indicator. It also exposes a container, built from the layout, where the
 * presenter places its picker lists.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.actions

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorActionsBinding

class CreatorBriefsTextEditorActionsViewDelegate constructor(private val binding: TextEditorActionsBinding) :
    RxViewDelegate<CreatorBriefsTextEditorActionsPresenter.State, CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions>(
        contentView = binding.root
    ) {

    /**
     * Built once, so both pickers attached by the presenter receive the same container instance.
     */
    private val pickerListContainer = binding.pickerListContainer.toContainer()

    init {
        binding.colorButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.ColorClicked)
        }
        binding.fontButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.FontClicked)
        }
        binding.backgroundButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.BackgroundClicked)
        }
        binding.alignmentButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.AlignmentClicked)
        }

        // Emote and mention clicks are still wired to listeners even though those buttons are
        // hidden below.
        binding.emoteButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.EmoteClicked)
        }
        binding.mentionButton.setOnClickListener {
            pushEvent(CreatorBriefsTextEditorActionsEventDispatcher.CreatorBriefsTextEditorActions.MentionClicked)
        }

        // emote and mention buttons stay hidden
        binding.emoteButton.visibilityForBoolean(isVisible = false)
        binding.mentionButton.visibilityForBoolean(isVisible = false)
    }

    fun getPickerListContainer(): ViewDelegateContainer {
        return pickerListContainer
    }

    /**
     * Only alignment and text color are rendered, so a background color change in State does not
     * alter this view.
     */
    override fun render(state: CreatorBriefsTextEditorActionsPresenter.State) {
        setAlignmentButton(state.textStyle.textAlignment)
        setColorButton(state.textStyle.textColor, state.textColorLabel)
    }

    private fun setAlignmentButton(textAlignmentStyle: Int) {
        // Maps the alignment constants to left, center and right icons. Unknown values show the
        // center icon, matching the presenter's fallback to center.
        val textAlignmentIconRes =
            when (textAlignmentStyle) {
                TextView.TEXT_ALIGNMENT_TEXT_START -> {
                    R.drawable.text_align_left
                }
                TextView.TEXT_ALIGNMENT_CENTER -> {
                    R.drawable.text_align_center
                }
                TextView.TEXT_ALIGNMENT_TEXT_END -> {
                    R.drawable.text_align_right
                }
                else -> R.drawable.text_align_center
            }
        binding.alignmentButton.setImageResource(textAlignmentIconRes)
    }

    private fun setColorButton(textColor: Int, textColorLabel: Int?) {
        // textColor is a color resource id, so it is resolved through the context before becoming
        // a single-color tint.
        binding.colorButtonColorIndicator.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, textColor))

        // The state description lets accessibility services announce the color name on the color
        // button. A null label passes null instead of a string.
        ViewCompat.setStateDescription(binding.colorButton, textColorLabel?.let {
            context.getString(it)
        })
    }
}
