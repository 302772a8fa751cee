/*
 * Wraps one video alert media model as a recycler item: the item supplies the video preview layout
 * and a generator for its view holder, and the holder binds the model into a
 * ResubAlertVideoAutoPlayViewDelegate. The holder hands that delegate's player container to the
 * autoplay base class as its video container and forwards autoplay state, overlay visibility and
 * sound icon changes to it. A tap on a row becomes a VisualMediaViewClicked event carrying the
 * holder's adapter position.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.view.View
import android.widget.FrameLayout

import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayState
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewHolder
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.vieweralerts.R

class ResubAlertVideoRecyclerItem(
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    val model: ViewerAlertImage,
    private val transitionHelper: TransitionHelper
) : RecyclerAdapterItem {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each generated holder gets this item's dispatcher and transition helper.
        return ViewHolderGenerator { ResubAlertVideoViewHolder(it, transitionHelper, eventDispatcher) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.viewer_alert_customization_video_preview
    }

    open class ResubAlertVideoViewHolder(
        view: View,
        transitionHelper: TransitionHelper,
        private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>
    ) : AutoPlayViewHolder(view) {

        private val viewDelegate =
            ResubAlertVideoAutoPlayViewDelegate(itemView.context, view, eventDispatcher, transitionHelper)

        private val autoPlayViewDelegate: BaseAutoPlayViewDelegate

        final override val videoContainer: FrameLayout

        /**
         * videoContainer is final and set only here, from the delegate's player container, so the
         * autoplay base always drives that one container.
         */
        init {
            autoPlayViewDelegate = viewDelegate.baseAutoPlayViewDelegate
            videoContainer = autoPlayViewDelegate.playerContainer

            // bindingAdapterPosition is read when the tap happens, not when the row is bound, so
            // the event carries the row's current position. It is NO_POSITION if the holder is no
            // longer bound.
            view.setOnClickListener {
                eventDispatcher.pushEvent(
                    ViewerAlertCustomizationInputPresenter.UpdateEvent.View.VisualMediaViewClicked(bindingAdapterPosition)
                )
            }
        }

        fun showVideoOverlayContainer() {
            viewDelegate.showSnappedView()
        }

        fun hideVideoOverlayContainer() {
            viewDelegate.hideSnappedView()
        }

        fun updateSoundIcon(imageRes: Int) {
            viewDelegate.updateSoundIcon(imageRes)
        }

        override fun updateAutoPlayState(state: AutoPlayState) {
            autoPlayViewDelegate.updateAutoPlayState(state)
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // The view is updated only when the cast result and its model are both non-null.
            // Otherwise the row keeps whatever it showed before.
            val recyclerItem = item.to<ResubAlertVideoRecyclerItem>()
            recyclerItem?.model?.let {
                viewDelegate.updateView(it)
            }
        }
    }
}
