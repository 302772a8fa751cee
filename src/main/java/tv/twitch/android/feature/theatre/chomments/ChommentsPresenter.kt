/*
 * Shows chat replay comments for a VOD or clip next to the player and routes the user's actions on
 * them. The owner attaches a view delegate, then calls setVodData or setClipData. Those calls
 * prepare the fetcher and the view, configure the adapter binder, and turn each player timestamp
 * into a fetch whose results go to the binder. Binder events open the overflow menu, scroll the
 * list or refresh the view. Actions the player must carry out (seek, settings, watch full video)
 * leave through observeChommentEvents, and seeks or replays reset the binder and hide the
 * resume-auto-scroll control.
 */
package tv.twitch.android.feature.theatre.chomments

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.network.KrakenApi.ErrorType
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.shared.chomments.pub.ChommentsTracker
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.share.panel.SharePanelDefaultPresenter
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.flow

class ChommentsPresenter @Inject constructor(
    val chommentsFetcher: ChommentsFetcher,
    private val chommentsTracker: ChommentsTracker,
    private val sharePanelDefaultPresenterProvider: Provider<SharePanelDefaultPresenter>,
    private val activity: FragmentActivity,
    private val chommentsAdapterBinder: ChommentsAdapterBinder,
    private val reportDialogRouter: ReportDialogRouter,
    private val screenName: String
) : BasePresenter() {

    /**
     * Requests the presenter cannot fulfil itself and pushes to subscribers of
     * observeChommentEvents; SeekPlayerToPositionRequested carries a comment's content offset in
     * seconds.
     */
    sealed class Event {
        data class SeekPlayerToPositionRequested(val timestampSec: Int) : Event()
        object ShowVodSettingsRequested : Event()
        object WatchFullVideoRequested : Event()
    }

    /**
     * Null until attachViewDelegate runs; every view call is null-safe, so calls made before
     * attaching only update the fetcher and binder.
     */
    private var viewDelegate: ChommentsViewDelegate? = null
    private val eventDispatcher = EventDispatcher<Event>()
    /**
     * Last position passed to notifyManualSeekToPosition, starting at 0; the list is rebuilt from
     * it after a comment is deleted.
     */
    private var lastPosition = 0
    /**
     * Handed to the overflow menu with each comment; setClipData sets it from its argument and
     * setVodData resets it to 0.
     */
    private var timestampConversionOffsetSec = 0

    /**
     * Built on first share, registered for lifecycle events, and bound to the bottom sheet of the
     * delegate attached at that moment; lazy runs once, so a delegate attached later is not
     * registered here.
     */
    private val sharePanelDefaultPresenter: SharePanelDefaultPresenter by lazy {
        val presenter = sharePanelDefaultPresenterProvider.get()
        registerSubPresenterForLifecycleEvents(presenter)
        viewDelegate?.bottomSheetBehaviorViewDelegate?.let {
            presenter.registerBottomSheet(it)
        }
        presenter
    }

    init {
        // Subscribed at construction, so binder events arrive even before a view is attached,
        // where the null-safe view calls simply skip them.
        chommentsAdapterBinder.adapterEventObserver().directSubscribe(onNext = ::onAdapterBinderEvent)
    }

    fun observeChommentEvents(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    fun attachViewDelegate(viewDelegate: ChommentsViewDelegate) {
        this.viewDelegate = viewDelegate
        this.viewDelegate?.showSettingsListener = (object : ChommentsViewDelegate.ShowSettingsListener {
            override fun onShowSettingsClicked() {
                eventDispatcher.pushEvent(Event.ShowVodSettingsRequested)
            }
        })
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Re-reports comment visibility with the current orientation on every configuration
        // change.
        chommentsTracker.chommentVisibilityAction(
            Experience.isPortrait(activity), chommentsFetcher
        )
        viewDelegate?.onConfigurationChanged()
    }

    override fun onInactive() {
        super.onInactive()
        chommentsFetcher.onInactive()
    }

    fun interceptBackPressIfNecessary(): Boolean {
        return viewDelegate?.interceptBackPressIfNecessary() ?: false
    }

    fun teardown() {
        chommentsAdapterBinder.teardown()
    }

    fun setClipData(
        vod: VodModel,
        channel: ChannelModel,
        timestampConversionOffsetSec: Int,
        timestampObservable: Observable<Int>
    ) {
        // Same VOD already loaded: returns before the timestamp subscription, the offset and the
        // view are touched, so repeating the call adds no second subscription.
        if (vod == chommentsFetcher.vodModel) {
            return
        }

        chommentsFetcher.prepareForVod(vod, channel)
        viewDelegate?.prepareForClip(object : ChommentsViewDelegate.WatchFullVideoActionListener {
            override fun onClick() {
                eventDispatcher.pushEvent(Event.WatchFullVideoRequested)
            }
        })

        // Clips pass null, so the list scrolls to the bottom and nothing is highlighted.
        setData(null)
        this.timestampConversionOffsetSec = timestampConversionOffsetSec

        registerTimestampObservableForVodOrClip(timestampObservable, vod.id)
    }

    fun setVodData(
        vod: VodModel,
        channel: ChannelModel,
        chommentId: String?,
        timestampObservable: Observable<Int>
    ) {
        // Uploads only show the upload state and never fetch; this check comes before the same-VOD
        // check, so it runs on every call.
        if (vod.type == VodModel.VodType.UPLOAD) {
            viewDelegate?.showForVodUpload()
            return
        }

        if (vod == chommentsFetcher.vodModel) {
            return
        }

        chommentsFetcher.prepareForVod(vod, channel)

        viewDelegate?.prepareForVod()

        // A non-empty chommentId turns off scroll-to-bottom and highlights that comment.
        setData(chommentId)

        timestampConversionOffsetSec = 0

        registerTimestampObservableForVodOrClip(timestampObservable, vod.id)
    }

    private fun registerTimestampObservableForVodOrClip(timestampObservable: Observable<Int>, vodId: String) {
        // flatMapMaybe starts a fetch per emitted timestamp and merges the results, so responses
        // can arrive out of order and an empty Maybe adds nothing. Any error ends the
        // subscription, after which later timestamps are not fetched, and logs a generic
        // UnknownError response rather than the thrown error.
        timestampObservable.flow()
            .flatMapMaybe {
                chommentsFetcher.fetchChommentsForTimestamp(vodId, it)
            }.asyncSubscribe(
                { response -> chommentsAdapterBinder.processFetchedChomments(response) },
                { ErrorResponse.logErrorResponse("getting chomments", ErrorResponse.create(ErrorType.UnknownError)) }
            )
    }

    private fun setData(chommentId: String?) {
        // Example: "abc" disables scroll-to-bottom; null or "" enables it.
        if (!StringUtils.isEmpty(chommentId)) {
            viewDelegate?.setScrollToBottom(false)
        } else {
            viewDelegate?.setScrollToBottom(true)
        }

        chommentsAdapterBinder.highlightChommentId = chommentId

        viewDelegate?.setAdapterBinder(chommentsAdapterBinder)
    }

    private fun jumpToTimeInVideo(timestampSec: Int) {
        // The seek request is pushed before the binder is reset, so the list refills from the new
        // position.
        eventDispatcher.pushEvent(Event.SeekPlayerToPositionRequested(timestampSec))
        resetAdapter()
    }

    fun prepareForVodReplay() {
        resetAdapter()
    }

    fun notifyManualSeekToPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
        resetAdapter()
    }

    private fun resetAdapter() {
        viewDelegate?.hideResumeAutoScroll()
        chommentsAdapterBinder.reset()
    }

    private val chommentsOverflowListener = object : ChommentsOverflowMenuViewDelegate.ChommentOverflowListener {
        override fun chommentDeleted(deletedChomment: ChommentModel) {
            // Rebuilds from lastPosition, the last manual seek, not from the current playback
            // time.
            chommentsAdapterBinder.rebuildChommentsList(lastPosition)
            viewDelegate?.hideOverflowMenu()
        }

        override fun shareButtonClicked(chommentModel: ChommentModel) {
            // Only shares while a view is attached, so the lazy presenter can register that view's
            // bottom sheet.
            if (viewDelegate != null) {
                val sharePlayable = SharePanelDefaultPresenter.SharePlayable.Chomment(chommentModel)
                sharePanelDefaultPresenter.showShareSheet(sharePlayable)
            }
        }

        override fun reportButtonClicked(chommentModel: ChommentModel) {
            viewDelegate?.hideOverflowMenu()
            chommentsTracker.chommentAction(
                "report",
                chommentModel,
                chommentsFetcher
            )
            // The report carries the comment and commenter identity plus the screen name given at
            // construction.
            reportDialogRouter.showReportFragment(
                activity,
                UserReportModel(
                    ReportContentType.VOD_COMMENT_REPORT,
                    chommentModel.id,
                    chommentModel.commenter.id,
                    chommentModel.commenter.username,
                    chommentModel.commenter.displayName,
                    screenName
                )
            )
        }

        override fun timestampButtonClicked(chommentModel: ChommentModel) {
            viewDelegate?.hideOverflowMenu()
            // Seeks to the raw contentOffsetSeconds; timestampConversionOffsetSec is not applied
            // here.
            jumpToTimeInVideo(chommentModel.contentOffsetSeconds)
        }

        override fun banRequestSucceeded(
            action: String,
            chomment: ChommentModel,
            chommentsFetcher: ChommentsFetcher
        ) {
            // Only records tracking; the ban itself was already done by the overflow menu.
            chommentsTracker.chommentAction(
                action,
                chomment,
                chommentsFetcher
            )
        }
    }

    private fun onAdapterBinderEvent(event: ChommentsAdapterBinder.Event) {
        // Any other binder event type falls through and is ignored.
        if (event is ChommentsAdapterBinder.Event.ChommentOverflowClicked) {
            viewDelegate?.showOverflowMenu(
                event.chomment, chommentsOverflowListener,
                timestampConversionOffsetSec
            )
        } else if (event is ChommentsAdapterBinder.Event.SmoothScrollToPositionRequested) {
            viewDelegate?.smoothScrollToPosition(event.position)
        } else if (event == ChommentsAdapterBinder.Event.ViewRefreshRequested) {
            viewDelegate?.refresh(chommentsAdapterBinder)
        }
    }
}
