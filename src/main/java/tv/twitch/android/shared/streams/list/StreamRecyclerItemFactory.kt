/*
 * Builds the recycler items and view holders for stream lists, handing each one the shared
 * activity and transition helper. It passes autoplay presenters along as Providers rather than
 * instances, so an item can obtain its own presenter later. List rows get the overlay presenter
 * provider. Cards get either the autoplay or the autoplay-off provider, depending on the item's
 * autoplay flag. createAutoPlayView builds a bare view holder from the list row layout and
 * resolves an overlay presenter right away.
 */
package tv.twitch.android.shared.streams.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.cards.live.IStreamAutoPlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayOffPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayOverlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamCardRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamMoreOptionsClickListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StreamRecyclerItemFactory @Inject constructor(
    private val activity: Activity,
    private val streamAutoPlayPresenterProvider: Provider<StreamAutoPlayPresenter>,
    private val streamAutoPlayOffPresenterProvider: Provider<StreamAutoPlayOffPresenter>,
    private val streamAutoPlayOverlayPresenterProvider: Provider<StreamAutoPlayOverlayPresenter>,
    private val transitionHelper: TransitionHelper
) {
    /**
     * Both listeners default to null, so callers that don't handle clicks or the more-options menu
     * can leave them out.
     */
    fun createStreamRecyclerItem(
        model: StreamRecyclerItemViewModel,
        listener: StreamClickedListener? = null,
        moreOptionsListener: StreamMoreOptionsClickListener? = null
    ): StreamRecyclerItem {
        return StreamRecyclerItem(activity, model, listener, moreOptionsListener, streamAutoPlayOverlayPresenterProvider, transitionHelper)
    }

    /**
     * The card's presenter provider depends on itemViewModel.autoplay, not on anything the caller
     * passes in.
     */
    fun createStreamCardRecyclerItem(
        itemViewModel: StreamRecyclerItemViewModel,
        eventDispatcher: EventDispatcher<StreamCardRecyclerItem.StreamCardItemEvent>
    ): StreamCardRecyclerItem {
        return StreamCardRecyclerItem(
            itemViewModel,
            activity,
            eventDispatcher,
            streamAutoPlayPresenterProvider(itemViewModel.autoplay),
            transitionHelper
        )
    }

    fun createAutoPlayView(container: ViewGroup): AbstractTwitchRecyclerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself; the container
        // is used only for layout params.
        val rootView = LayoutInflater.from(activity).inflate(StreamRecyclerItem.LAYOUT_ID, container, false)
        // Unlike the item factories, this resolves the presenter immediately with get().
        val autoPlayPresenter = streamAutoPlayOverlayPresenterProvider.get()
        return StreamRecyclerItem.ViewHolder(rootView, transitionHelper, autoPlayPresenter)
    }

    /**
     * Returns a provider, not a presenter. For example, autoPlay true yields the
     * StreamAutoPlayPresenter provider, and false yields the off provider.
     */
    private fun streamAutoPlayPresenterProvider(autoPlay: Boolean): Provider<out IStreamAutoPlayPresenter> =
        if (autoPlay) {
            streamAutoPlayPresenterProvider
        } else {
            streamAutoPlayOffPresenterProvider
        }
}
