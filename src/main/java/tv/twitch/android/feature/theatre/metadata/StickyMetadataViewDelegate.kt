/*
 * Inflates the sticky metadata layout and displays it in two ways: as a dismissable banner bound
 * from a StickyMetadataViewModel, or as a custom layout in a nested container that hides the
 * banner frame. Rendering a banner fills the name, metadata and action texts. It also wires the
 * action and dismiss buttons to push StickyMetadataClickEvent values to the delegate's event
 * stream.
 */
package tv.twitch.android.feature.theatre.metadata

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.theatre.R

/**
 * The layout is inflated with no parent and is not attached; the private constructor leaves the
 * companion factory as the only way to build one.
 */
class StickyMetadataViewDelegate private constructor(
    context: Context,
    inflater: LayoutInflater = LayoutInflater.from(context),
) : RxViewDelegate<StickyMetadataViewDelegate.State, StickyMetadataViewDelegate.StickyMetadataClickEvent>(
    context,
    inflater.inflate(R.layout.sticky_metadata_view_delegate, null, false),
) {
    companion object {
        /**
         * Builds a delegate whose inflater comes from the given context.
         */
        fun createAndAddToContainer(context: Context): StickyMetadataViewDelegate =
            StickyMetadataViewDelegate(context)
    }

    private val nameText: TextView = contentView.findViewById(R.id.multi_stream_name)
    private val metadataText: TextView = contentView.findViewById(R.id.multi_stream_metadata)
    private val actionButton: TextView = contentView.findViewById(R.id.action_button)
    private val dismissButton: ImageView = contentView.findViewById(R.id.dismiss_button)
    private val stickyViewsFrame = findView<View>(R.id.sticky_metadata_frame)
    val customLayoutContainer: ViewDelegateContainer =
        findView<ViewGroup>(R.id.sticky_metadata_expanded_container).toContainer()

    /**
     * Shows the delegate, then swaps the banner frame for the custom container; render does not
     * change these two visibilities back.
     */
    fun showCustomLayout() {
        show()
        stickyViewsFrame.setVisibility(View.GONE)
        customLayoutContainer.viewGroup.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the banner's close button, so a banner that blocks playing can still be dismissed.
     */
    fun showShelfCloseButton() {
        dismissButton.visibility = View.VISIBLE
    }

    /**
     * DismissableBanner is the only State subclass; rendering it rebinds every view and then shows
     * the delegate.
     */
    override fun render(state: State) {
        if (state is State.DismissableBanner) {
            bindViewModel(state.stickyMetadataViewModel)
            show()
        }
    }

    private fun bindViewModel(model: StickyMetadataViewModel) {
        nameText.setTextAndVisibilityIfValid(model.nameText)
        metadataText.setTextAndVisibilityIfValid(model.metadataText)
        actionButton.setTextAndVisibilityIfValid(model.actionButtonText)

        // Listeners are replaced on every bind, so a click reports the action string resource of
        // the most recently bound model.
        actionButton.setOnClickListener {
            pushEvent(StickyMetadataClickEvent.Click(model.actionButtonResType))
        }
        dismissButton.setOnClickListener {
            pushEvent(StickyMetadataClickEvent.Dismiss)
        }
    }

    sealed class StickyMetadataClickEvent : ViewDelegateEvent {
        /**
         * Carries the bound model's action button string resource, which may be null.
         */
        data class Click(val buttonStringRes: StringResource? = null) : StickyMetadataClickEvent()
        object Dismiss : StickyMetadataClickEvent()
    }

    sealed class State : ViewDelegateState {
        data class DismissableBanner(val stickyMetadataViewModel: StickyMetadataViewModel) :
            State()
    }
}
