/*
 * Builds the notification center's list screen. It creates a pull-to-refresh content list with an
 * empty-state message, places it in the layout's list container, and reports refresh and scroll
 * events to the presenter. Callers drive the screen through showProgress, hideProgress and
 * setNoResultsVisible, because render ignores state. Events reach observers in two ways: the
 * listeners set in init push events directly, and eventObserver also merges in the list's own
 * event stream.
 */
package tv.twitch.android.feature.notification.center.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.resources.R.drawable as CoreDrawable
import tv.twitch.android.core.strings.R.string as CoreString
import tv.twitch.android.feature.notification.center.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class NotificationCenterViewDelegate(root: View) : RxViewDelegate<ViewDelegateState, NotificationCenterViewDelegate.Event>(root) {
    sealed class Event : ViewDelegateEvent {
        object PullToRefresh : Event()
        object ScrolledToBottom : Event()
    }

    /**
     * The empty-state config supplies the image and the localized title and body that appear when
     * setNoResultsVisible(true) is called.
     */
    val listView = ContentListViewDelegate.createDefaultList(
        layoutInflater = LayoutInflater.from(context),
        container = root as? ViewGroup,
        noContentConfig = NoContentConfig(
            drawableRes = CoreDrawable.seemsgood,
            title = context.getString(CoreString.no_results_notifications_title),
            body = context.getString(CoreString.no_results_notifications_text),
        )
    )
    private val listContainer = root.findViewById<ViewGroup>(R.id.notification_center_list_container)

    init {
        listView.setGridViewId(CoreR.id.notification_center_gridview)
        listView.limitWidthInLandscapeOrLargeScreen()
        listView.enablePullToRefresh()
        listView.setOnRefreshListener { pushEvent(Event.PullToRefresh) }
        // Every scroll callback from the list is reported as ScrolledToBottom.
        listView.setOnScrollListener { pushEvent(Event.ScrolledToBottom) }
        // The list's view is attached only after it has been configured.
        listContainer.addView(listView.contentView)
    }

    override fun render(state: ViewDelegateState) {
        // no-op
    }

    fun showProgress() {
        listView.setRefreshing(true)
    }

    fun hideProgress() {
        listView.setRefreshing(false)
    }

    fun setNoResultsVisible(visible: Boolean) {
        listView.setNoResultsVisible(visible)
    }

    /**
     * Only PullToRefresh from the list's own stream is forwarded. The other list events map to
     * Flowable.never(), which emits nothing, so flatMap drops them without completing the merged
     * stream.
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver().mergeWith(listView.eventObserver().flatMap {
            when (it) {
                ContentListViewDelegate.ListViewEvent.PullToRefresh -> {
                    Flowable.just(Event.PullToRefresh)
                }
                ContentListViewDelegate.ListViewEvent.ScrolledToBottom,
                ContentListViewDelegate.ListViewEvent.ScrolledToTop,
                ContentListViewDelegate.ListViewEvent.SwipedLeft,
                ContentListViewDelegate.ListViewEvent.SwipedRight -> {
                    Flowable.never()
                }
            }
        })
    }
}
