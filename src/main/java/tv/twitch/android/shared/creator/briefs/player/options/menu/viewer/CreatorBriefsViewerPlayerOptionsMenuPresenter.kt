/*
 * Runs the bottom-sheet options menu that a viewer opens on a creator brief. It currently offers
 * one action, reporting the creator. On attach it registers the sheet, starts two subscriptions
 * that end when the view detaches, and asks the playback repository to maybe pause; on detach it
 * asks it to maybe resume. Each new brief from the data provider becomes a State holding the
 * report row text and a ready-made report model. A report click is paired with the latest State,
 * tracked, and then opens the report screen for that model.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.viewer

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel

class CreatorBriefsViewerPlayerOptionsMenuPresenter @Inject constructor(
    viewDelegateFactory: CreatorBriefsViewerPlayerOptionsMenuViewDelegateFactory,
    extraViewContainer: ExtraViewContainer,
    private val activity: FragmentActivity,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val reportDialogRouter: ReportDialogRouter,
    private val tracker: CreatorBriefsViewerPlayerOptionsMenuTracker,
    private val playbackStateRepository: PlaybackStateRepository,
    @Named("screenName")
    private val screenName: String,
) : CreatorBriefsPlayerOptionsMenuPresenter<
    CreatorBriefsViewerPlayerOptionsMenuPresenter.State,
    CreatorBriefsViewerPlayerOptionsMenuViewDelegate
>(viewDelegateFactory, extraViewContainer) {

    // Only reportOptionText is rendered; userReportModel is kept in the state so report clicks can
    // read it through withLatestFrom.
    data class State(val reportOptionText: String, val userReportModel: UserReportModel) :
        PresenterState,
        ViewDelegateState

    init {
        // Set up once at construction, so every State pushed later reaches the view delegate's
        // render method.
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorBriefsViewerPlayerOptionsMenuViewDelegate) {
        super.attach(viewDelegate)

        registerBottomSheet(viewDelegate.bottomSheetBehaviorViewDelegate)
        // Both subscriptions are disposed on view detach, so each new attach starts them again.
        observeCreatorBrief()
        observeReportRequests()
        // Pairs with maybeResumePlayback in onViewDetached, so playback is meant to be held only
        // while the menu is attached.
        playbackStateRepository.maybePausePlayback()
    }

    override fun onViewDetached() {
        // Resume is requested before the base class finishes detaching.
        playbackStateRepository.maybeResumePlayback()
        super.onViewDetached()
    }

    private fun observeCreatorBrief() {
        // distinctUntilChanged drops a brief equal to the last one, so an unchanged brief pushes
        // no new State and causes no extra render.
        creatorBriefModelProvider.dataObserver().distinctUntilChanged().directSubscribe(DisposeOn.VIEW_DETACHED) {
            pushState(
                State(
                    reportOptionText = getReportOptionsText(it.creator.displayName),
                    userReportModel = getUserReportModel(it),
                )
            )
        }
    }

    private fun observeReportRequests() {
        // withLatestFrom emits only after stateObserver has emitted, so a report click that comes
        // before any brief has arrived is dropped and neither tracked nor shown.
        viewEventObserver()
            .ofType(CreatorBriefsViewerPlayerOptionsMenuViewDelegate.ViewEvent.ReportClicked::class.java)
            .withLatestFrom(stateObserver()) { _, state -> state }
            .doOnNext { tracker.trackReport() }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { showReportDialog(it.userReportModel) }
    }

    private fun showReportDialog(userReportModel: UserReportModel) {
        reportDialogRouter.showReportFragment(activity, userReportModel)
    }

    private fun getReportOptionsText(displayName: String): String {
        // The display name fills the format argument of report_username; for example, a creator
        // shown as "someCreator" gets that name inside the localized report label.
        return activity.getString(R.string.report_username, displayName)
    }

    // Both displayName and userName take the creator's display name. contentId is the brief's
    // id, not the creator's.
    private fun getUserReportModel(it: CreatorBrief): UserReportModel {
        // The content type is always a story report, and location is the injected screenName that
        // names where the report came from.
        return UserReportModel(
            contentType = ReportContentType.STORY_REPORT,
            contentId = it.id,
            userId = it.creator.id,
            userName = it.creator.displayName,
            displayName = it.creator.displayName,
            location = screenName,
        )
    }
}
