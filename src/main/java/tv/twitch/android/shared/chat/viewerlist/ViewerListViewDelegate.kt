/*
 * Builds and drives the chat viewer-list screen. It inflates the layout, turns close and reload
 * taps into Event values, and sets up a RecyclerView whose adapter comes from
 * ViewerListAdapterBinder. The binder shares this delegate's eventDispatcher, so clicks on list
 * items arrive as Events alongside the button events. render takes the presenter's State: an Open
 * state rebinds the viewer groups and toggles the error container, and a Closed state leaves the
 * view as it is.
 */
package tv.twitch.android.shared.chat.viewerlist

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.viewerlist.ui.ViewerListDividerItemDecoration

class ViewerListViewDelegate(rootView: View) :
    RxViewDelegate<ViewerListPresenter.State, ViewerListViewDelegate.Event>(rootView.context, rootView) {
    companion object {
        fun create(inflater: LayoutInflater): ViewerListViewDelegate {
            // Inflated with no parent, so the returned root is unattached and the caller must add
            // it to a container.
            return ViewerListViewDelegate(inflater.inflate(R.layout.viewer_list_v2, null))
        }
    }

    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        data class ShowViewerListRequested(
            val viewDelegate: ViewerListViewDelegate
        ) : Event()
        object HideViewerListRequested : Event()
        object ReloadClicked : Event()
        data class OnUserRowClicked(
            val username: String
        ) : Event()

        data class OnUserGroupClicked(
            val userGroup: ViewerListUserGroup
        ) : Event()
    }
    private val closeButton = rootView.findViewById<View>(R.id.viewer_list_close_button)
    private val errorContainer = rootView.findViewById<View>(R.id.viewer_list_error_container)
    private val reloadButton = rootView.findViewById<View>(R.id.reload_button)
    private val viewerList = rootView.findViewById<RecyclerView>(R.id.viewer_list)
    /**
     * Receives this delegate's eventDispatcher so header and row items can emit OnUserGroupClicked
     * and OnUserRowClicked.
     */
    private val adapterBinder = ViewerListAdapterBinder(rootView.context, eventDispatcher)

    init {
        closeButton.setOnClickListener { pushEvent(Event.DismissClicked) }
        reloadButton.setOnClickListener { pushEvent(Event.ReloadClicked) }
        viewerList.adapter = adapterBinder.adapter
        viewerList.layoutManager = LinearLayoutManager(rootView.context)
        // Added once in init; adding it again on each render would stack duplicate dividers.
        viewerList.addItemDecoration(ViewerListDividerItemDecoration(context))
    }

    override fun render(state: ViewerListPresenter.State) {
        when (state) {
            is ViewerListPresenter.State.Closed -> {
                // Nop
            }

            is ViewerListPresenter.State.Open -> {
                // Groups are built from the current section expanded flags. A null result skips
                // binding, so the rows bound earlier stay on screen.
                state.getViewerGroups(state.sectionExpandedStates)?.let(adapterBinder::bindViewerGroups)
                // Only the error container follows hasError; the list itself is not hidden here.
                errorContainer.visibilityForBoolean(state.hasError)
            }
        }
    }
}
