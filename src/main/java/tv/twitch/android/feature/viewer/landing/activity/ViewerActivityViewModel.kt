package tv.twitch.android.feature.viewer.landing.activity

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.ViewerLandingNamed
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * The activity tab's state: the counts shown in its tab titles, in the fragment's tab order
 * (unseen notifications, then unread whispers), and a page view for each tab the viewer opens.
 */
class ViewerActivityViewModel @Inject constructor(
    @Named(ViewerLandingNamed.NOTIFICATIONS_UNSEEN_COUNT) notificationsUnseenCountProvider: StateObserverRepository<Int>,
    @Named(ViewerLandingNamed.WHISPERS_UNREAD_COUNT) whispersUnreadCountProvider: StateObserverRepository<Int>,
    private val pageViewTracker: PageViewTracker
) : BaseViewModel<ViewerActivityFragment.ViewEvent, Unit>() {

    val tabTitleCounts: Flow<List<Int>> = Flowable.combineLatest(
        notificationsUnseenCountProvider.dataObserver().startWith(0),
        whispersUnreadCountProvider.dataObserver().startWith(0)
    ) { notificationsUnseenCount, whispersUnreadCount ->
        listOf(notificationsUnseenCount, whispersUnreadCount)
    }.asFlow()

    override fun pushEvent(event: ViewerActivityFragment.ViewEvent) {
        when (event) {
            is ViewerActivityFragment.ViewEvent.OnTabSelected -> pageViewTracker.pageView(event.trackingValue)
        }
    }
}
