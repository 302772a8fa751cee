/*
 * Drives the stories theatre screen. On attach it reports the theatre as shown, animates the view
 * in from a point, shows the creator pager inside the delegate's container, and routes back press,
 * drag-to-dismiss and pushed hide requests into one animated exit that ends by asking the router
 * to hide the theatre. The shared theatre events dispatcher links it to the rest of the theatre:
 * it listens for hide and swipe-enable requests and pushes shown, hidden and mute updates. It also
 * follows media-route volume changes to keep the stored mute preference in step with the device
 * volume. Detach undoes the back press hook and the volume callback, hides the pager and reports
 * hidden, while active and inactive open and close a tracking session id.
 */
package tv.twitch.android.feature.stories.theatre

import android.content.Context
import android.graphics.Point
import android.media.MediaRouter
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.feature.stories.theatre.creatorpager.StoriesTheatreCreatorPagerPresenter
import tv.twitch.android.feature.stories.theatre.dragging.ElasticDragDismissViewFader
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.prefs.CreatorBriefsTheatrePrefs
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker
import tv.twitch.android.shared.sprig.SprigEvent
import tv.twitch.android.shared.sprig.SprigHelper
import tv.twitch.android.util.Optional

class StoriesTheatrePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val backPressManager: BackPressManager,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    private val transitionViewInfo: Optional<StoriesTheatreTransitionViewInfo>,
    private val pagerPresenter: StoriesTheatreCreatorPagerPresenter,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val storiesTheatrePrefs: CreatorBriefsTheatrePrefs,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val sprigHelper: SprigHelper,
) : RxPresenter<PresenterState, StoriesTheatreViewDelegate>() {

    /**
     * Computed once at construction and used by both the enter and exit animations, so the theatre
     * closes back toward the point it opened from.
     */
    private lateinit var animationPoint: Point

    /**
     * Kept so onViewDetached can remove the same callback that observeVolumeChanges added; null
     * while none is registered.
     */
    private var volumeCallback: MediaRouter.Callback? = null

    init {
        // Runs at construction, before any view is attached, so the fallback point depends on the
        // decor view's size at that moment.
        setAnimationPoint()
        // The pager presenter then receives the same lifecycle events as this presenter.
        registerSubPresenterForLifecycleEvents(pagerPresenter)
    }

    override fun attach(viewDelegate: StoriesTheatreViewDelegate) {
        super.attach(viewDelegate)
        theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.TheatreShown)
        viewDelegate.animateInFrom(animationPoint)
        backPressManager.enableBackPressFor(this) { hideAnimated(viewDelegate) }
        // The container has to be set before show so the pager has a place for its views.
        pagerPresenter.setViewDelegateContainer(viewDelegate.pagerContainer)
        pagerPresenter.show()
        setupDragToDismissView(viewDelegate)
        observeTheatreHideRequests(viewDelegate)
        observeVolumeChanges()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
        volumeCallback?.let {
            (activity.baseContext.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter).removeCallback(it)
        }
        volumeCallback = null
        pagerPresenter.hide()
        // The survey event is recorded on every detach, after the pager is hidden.
        sprigHelper.trackEventForSurvey(
            SprigEvent.VIEWERS_STORIES,
            activity,
        )
        theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.TheatreHidden)
    }

    override fun onActive() {
        super.onActive()
        viewerTheatreTracker.setStoriesSessionId()
    }

    override fun onInactive() {
        super.onInactive()
        viewerTheatreTracker.clearStoriesSessionId()
    }

    private fun setupDragToDismissView(delegate: StoriesTheatreViewDelegate) {
        delegate.dragToDismissView.addListener(
            ElasticDragDismissViewFader(
                background = delegate.theatreBackground,
                dismissCallback = { hideAnimated(delegate) }
            )
        )

        // Starts with true so drag-to-dismiss works before any request arrives; a later
        // UpdateSwipeEnabledRequested with false makes the view disallow touch interception, so
        // drags go to its children instead of dismissing the theatre.
        val updateSwipeEvents = theatreEventsDispatcher.dataObserver()
            .ofType(CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested::class.java)
            .map { it.shouldEnable }
            .startWith(true)

        directSubscribe(updateSwipeEvents) { enable ->
            delegate.dragToDismissView.requestDisallowInterceptTouchEvent(!enable)
        }
    }

    private fun setAnimationPoint() {
        transitionViewInfo.ifPresentOrElse({
            // Centre of the tapped view, e.g. x=100, width=60, y=200, height=80 gives Point(130,
            // 240).
            animationPoint = Point(it.x + it.width / 2, it.y + it.height / 2)
        }, this::setDefaultAnimationPoint)
    }

    private fun setDefaultAnimationPoint() {
        val root = activity.window.decorView
        // Centre of the window's decor view, used when no transition view was supplied.
        animationPoint = Point(root.width / 2, root.height / 2)
    }

    private fun hideAnimated(delegate: StoriesTheatreViewDelegate) {
        // The router is called only in the completion callback, so the theatre is removed after
        // the exit animation ends.
        delegate.animateOutTo(animationPoint) {
            storiesTheatreRouter.hideStoriesTheatre(activity)
        }
    }

    private fun observeTheatreHideRequests(delegate: StoriesTheatreViewDelegate) {
        val pushEvents = theatreEventsDispatcher.dataObserver()
            .ofType(CreatorBriefsTheatreEvent.HideTheatreAnimated::class.java)

        // Disposed when the view detaches, so each attach subscribes anew against its own
        // delegate.
        directSubscribe(pushEvents, DisposeOn.VIEW_DETACHED) { hideAnimated(delegate) }
    }

    private fun observeVolumeChanges() {
        // Each attach adds one callback on user routes with unfiltered events; onViewDetached
        // removes it.
        val router = (activity.baseContext.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter)
        router.addCallback(
            MediaRouter.ROUTE_TYPE_USER,
            object : MediaRouter.Callback() {
                override fun onRouteVolumeChanged(router: MediaRouter?, info: MediaRouter.RouteInfo?) {
                    info?.let { info ->
                        val muted = info.volume == 0
                        // Acts only when the muted state flips: a change from 5 to 3 does nothing,
                        // while 3 to 0 tracks a mute, stores it and pushes
                        // MutePreferenceUpdated(true).
                        if (storiesTheatrePrefs.getIsMuted() != muted) {
                            trackMuteInteraction(muted)
                            storiesTheatrePrefs.setIsMuted(muted)
                            theatreEventsDispatcher.pushUpdate(
                                CreatorBriefsTheatreEvent.MutePreferenceUpdated(muted)
                            )
                        }
                    }
                }

                // The remaining route callbacks are empty; only volume changes are handled.
                override fun onRouteSelected(router: MediaRouter?, type: Int, route: MediaRouter.RouteInfo?) {}

                override fun onRouteUnselected(router: MediaRouter?, type: Int, route: MediaRouter.RouteInfo?) {}

                override fun onRouteAdded(router: MediaRouter?, route: MediaRouter.RouteInfo?) {}

                override fun onRouteChanged(router: MediaRouter?, route: MediaRouter.RouteInfo?) {}

                override fun onRouteRemoved(router: MediaRouter?, route: MediaRouter.RouteInfo?) {}

                override fun onRouteGrouped(
                    router: MediaRouter?,
                    info: MediaRouter.RouteInfo?,
                    group: MediaRouter.RouteGroup?,
                    index: Int
                ) {
                }

                override fun onRouteUngrouped(
                    router: MediaRouter?,
                    info: MediaRouter.RouteInfo?,
                    group: MediaRouter.RouteGroup?
                ) {
                }
            }.also { volumeCallback = it }, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
    }

    /**
     * Reports Mute when the volume reached 0 and Unmute when it rose from 0.
     */
    private fun trackMuteInteraction(muted: Boolean) {
        viewerTheatreTracker.trackStoriesDisplayInteraction(
            if (muted) {
                CreatorBriefsTrackingInteraction.Mute
            } else {
                CreatorBriefsTrackingInteraction.Unmute
            }
        )
    }
}
