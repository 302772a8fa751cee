/*
 * Turns each presenter state into changes on two publish buttons and a save button slot, and
 * pushes button clicks to the presenter as view events. A publishing state shows a spinner in the
 * chosen button and blocks the other, and only the idle state restores both buttons. The compose
 * view is exposed for other code to fill, and here only its visibility is set.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.compose.ui.platform.ComposeView
import kotlin.math.roundToInt
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.creator.briefs.publish.menu.CreatorBriefsPublishMenuPresenter.State
import tv.twitch.android.shared.creator.briefs.publish.menu.databinding.CreatorBriefsPublishMenuBinding

/**
 * View delegate for the creator briefs publish menu.
 */
class CreatorBriefsPublishMenuViewDelegate(private val binding: CreatorBriefsPublishMenuBinding) :
        RxViewDelegate<State, CreatorBriefsPublishMenuViewDelegate.ViewEvent>(binding.root) {

    /**
     * Listeners are set once and push events in any state, so only disabling a button or making it
     * unclickable stops repeat clicks while publishing.
     */
    init {
        binding.publicPublishButton.setOnClickListener { pushEvent(ViewEvent.PublishToPublicClicked) }
        binding.subscribersPublishButton.setOnClickListener { pushEvent(ViewEvent.PublishToSubscriberClicked) }
    }

    val saveButtonComposeView: ComposeView = binding.saveButtonComposeView

    override fun render(state: State) {
        when (state) {
            is State.Idle -> renderIdleState(state.canUseSubOnly, state.showSaveButton)
            State.PublishingToPublic -> renderPublishingToPublicState()
            State.PublishingToSubscribers -> renderPublishingToSubscribersState()
            State.Flattening -> renderFlatteningState()
        }
    }

    /**
     * Idle undoes any earlier publishing or flattening render: both buttons become enabled and
     * clickable with their label and icon restored, and the subscriber card shows only when
     * canUseSubOnly is true.
     */
    private fun renderIdleState(canUseSubOnly: Boolean, showSaveButton: Boolean) {
        binding.publicPublishButton.reset()
        binding.subscribersPublishButton.reset()
        binding.subscribersPublishButtonCard.visibilityForBoolean(canUseSubOnly)

        binding.saveButtonComposeView.visibilityForBoolean(showSaveButton)
    }

    /**
     * The spinning button is made unclickable rather than disabled, while the other button is
     * disabled.
     */
    private fun renderPublishingToPublicState() {
        binding.publicPublishButton.startLoadingSpinner()
        binding.subscribersPublishButton.isEnabled = false
    }

    private fun renderPublishingToSubscribersState() {
        binding.subscribersPublishButton.startLoadingSpinner()
        binding.publicPublishButton.isEnabled = false
    }

    private fun renderFlatteningState() {
        binding.publicPublishButton.isEnabled = false
        binding.subscribersPublishButton.isEnabled = false
    }

    private fun Button.startLoadingSpinner() {
        isClickable = false
        // The label is cleared so only the spinner icon shows, and icon padding is zeroed because
        // no label sits beside it.
        view.text = ""
        view.icon = getProgressBarDrawable(context)
        (view.icon as Animatable).start()
        view.iconPadding = 0
    }

    private fun Button.reset() {
        isClickable = true
        isEnabled = true
        view.text = text
        view.icon = icon
        view.iconPadding = getIconPaddingPx()
    }

    /**
     * Looks up the theme's small inverse progress bar style, then reads that style's indeterminate
     * drawable; the typed array is recycled once the drawable has been read.
     */
    private fun getProgressBarDrawable(context: Context): Drawable? {
        val outValue = TypedValue()
        context.theme.resolveAttribute(
                android.R.attr.progressBarStyleSmallInverse,
                outValue,
                false,
        )
        val typedArray =
                context.obtainStyledAttributes(
                        outValue.data,
                        intArrayOf(android.R.attr.indeterminateDrawable),
                )
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        return drawable
    }

    private fun getIconPaddingPx(): Int {
        val displayMetrics = context.resources.displayMetrics
        // Converts 8 dp to pixels: at 480 dpi the factor is 480 / 160 = 3, giving 24 px.
        return (8 * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object PublishToPublicClicked : ViewEvent()
        object PublishToSubscriberClicked : ViewEvent()
    }
}
