/*
 * Inflates the stream tips screen, puts a content list into its list container and turns taps on
 * the next button into a NextClicked event for subscribers. The secondary constructor inflates the
 * fragment layout and passes it to the primary constructor, whose init block builds the list, so
 * setAdapter works as soon as construction returns. render ignores state, so the list's content
 * comes only through the adapter.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class GameBroadcastStreamTipsViewDelegate(context: Context, view: View) :
    RxViewDelegate<ViewDelegateState, GameBroadcastStreamTipsViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        object NextClicked : Event()
    }

    /**
     * Declared above the init block so it is assigned before init attaches the click listener,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    private val nextButton: View = findView(R.id.game_broadcast_stream_tips_next_button)

    private val listViewDelegate: ContentListViewDelegate

    /**
     * Inflates with attachToRoot false, so the caller's container decides when and where the view
     * is added.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater.context,
        inflater.inflate(R.layout.fragment_game_broadcast_stream_tips, container, false)) {

    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        listViewDelegate = ContentListViewDelegate.createCustom(
            layoutInflater,
            findView(R.id.game_broadcast_stream_tips_list_container),
            ListViewDelegateConfig.rowsWithDefaultDivider(context),
            NoContentConfig.createDefaultConfig(context))

        // The recycler id is set before the list is moved into the container, so the list carries
        // this id once it is placed.
        listViewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.game_broadcast_stream_tips_recycler)
        // The same container found by id is used both as the list's parent at creation and as its
        // final parent here.
        listViewDelegate.removeFromParentAndAddTo(findView(R.id.game_broadcast_stream_tips_list_container))

        nextButton.setOnClickListener { pushEvent(Event.NextClicked) }
    }

    fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    override fun render(state: ViewDelegateState) {
        // No-op
    }
}
