/*
 * Drives the options bottom sheet shown over a creator's own story: it pauses playback while the
 * sheet is attached and resumes it on detach, and it offers delete and download actions. Each
 * action is an Rx chain started in attach that pairs a view event with the latest CreatorBrief
 * from the data provider. Delete shows a confirmation dialog, calls the API once the user
 * confirms, and reports success through a fragment result plus a theatre hide event. Download
 * pushes an isDownloading state, passes the first flattened asset URL to the media downloader, and
 * clears that state when the downloads repository reports a completion with a matching URL.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.creator

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.player.options.menu.creator.CreatorStoriesPlayerOptionsMenuViewDelegate.ViewEvent
import tv.twitch.android.shared.creator.briefs.player.options.menu.deletedialog.CreatorBriefsDeleteBriefConfirmationDialogFactory
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.mediadownloader.MediaDownloaderPresenter
import tv.twitch.android.shared.mediadownloader.MediaDownloadsRepository
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.ToastUtil

class CreatorStoriesPlayerOptionsMenuPresenter @Inject constructor(
    viewDelegateFactory: CreatorStoriesPlayerOptionsMenuViewDelegateFactory,
    extraViewContainer: ExtraViewContainer,
    private val fragmentActivity: FragmentActivity,
    private val deleteConfirmationDialogFactory: CreatorBriefsDeleteBriefConfirmationDialogFactory,
    private val tracker: CreatorStoriesPlayerOptionsMenuTracker,
    private val creatorStoryModelProvider: DataProvider<CreatorBrief>,
    private val creatorStoriesTheatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val playbackStateRepository: PlaybackStateRepository,
    private val creatorStoriesApi: CreatorBriefsApi,
    private val toastUtil: ToastUtil,
    private val mediaDownloader: MediaDownloaderPresenter,
    private val downloadsRepository: MediaDownloadsRepository,
) : CreatorBriefsPlayerOptionsMenuPresenter<
    CreatorStoriesPlayerOptionsMenuPresenter.State,
    CreatorStoriesPlayerOptionsMenuViewDelegate
    >(viewDelegateFactory, extraViewContainer) {

    // Registering the media downloader forwards this presenter's lifecycle events to it, and
    // renderViewOnStateChange makes each pushState call render into the attached view.
    init {
        registerSubPresentersForLifecycleEvents(mediaDownloader)
        renderViewOnStateChange()
    }

    // All observers are subscribed here so they start with a live view; the pause at the end is
    // balanced by the resume in onViewDetached.
    override fun attach(viewDelegate: CreatorStoriesPlayerOptionsMenuViewDelegate) {
        super.attach(viewDelegate)

        registerBottomSheet(viewDelegate.bottomSheetBehaviorViewDelegate)

        observeCreatorBriefs()
        observeDeleteRequests()
        observeDownloadRequests()
        observeCompletedDownloads()

        playbackStateRepository.maybePausePlayback()
    }

    override fun onViewDetached() {
        playbackStateRepository.maybeResumePlayback()
        super.onViewDetached()
    }

    private fun observeCreatorBriefs() {
        val observeAsset = creatorStoryModelProvider.dataObserver()
            .withLatestFrom(viewObserver()) { myAsset, view -> Pair(myAsset, view) }

        // withLatestFrom emits only for briefs that arrive after a view has been seen. The
        // download option is enabled when the brief has at least one flattened asset, and this
        // State leaves isDownloading at its default of false.
        directSubscribe(observeAsset, DisposeOn.VIEW_DETACHED) { (myAsset, view) ->
            if (view.get() != null) {
                val enableDownloadOption = !myAsset.flattenedAsset.isEmpty()
                pushState(State(enableDownloadOption))
            }
        }
    }

    private fun observeDeleteRequests() {
        // One dialog instance is created per attach and reused for every delete tap.
        val deleteDialog = deleteConfirmationDialogFactory.createDialog()
        val deleteTapObserver = viewEventObserver(this)
            .ofType(ViewEvent.DeleteClicked::class.java)
            .withLatestFrom(creatorStoryModelProvider.dataObserver()) { _, myCreatorBriefs ->
                myCreatorBriefs
            }
        // switchMap replaces the confirmation stream on each new tap, so a confirmation leads to
        // one delete for the latest tap. The brief is read again at confirmation time, so the
        // delete targets the brief current at that moment.
        val myObserverWithDialogTap =
            deleteTapObserver.doOnNext { showDeleteConfirmationDialog(it.id, deleteDialog) }
                .switchMap { deleteConfirmationDialogFactory.observeDialogConfirmed() }
                .withLatestFrom(creatorStoryModelProvider.dataObserver()) { _, myCreatorBriefs ->

                    myCreatorBriefs
                }

        directSubscribe(myObserverWithDialogTap) { myAsset -> handleDeleteRequest(myAsset) }
    }

    private fun observeDownloadRequests() {
        val downloadClicked = viewEventObserver(this)
            .ofType(ViewEvent.DownloadClicked::class.java)
            .withLatestFromStateObserver()
            .filter {
                val (_, state) = it
                !state.isDownloading
            }
            .withLatestFrom(creatorStoryModelProvider.dataObserver()) { _, myCreatorBriefs ->
                myCreatorBriefs
            }
            .filter {
                val myAssetIsEmpty = it.flattenedAsset.isEmpty()
                val downloadFirstUrl = it.flattenedAsset.firstOrNull()?.url
                !myAssetIsEmpty && downloadFirstUrl != null && !downloadFirstUrl.isBlank()
            }

        directSubscribe(downloadClicked) { myAsset -> handleDownloadRequest(myAsset) }
    }

    private fun observeCompletedDownloads() {
        val completedDownloadObserver =
            downloadsRepository.observeCompletedDownloads().distinctUntilChanged()
                .withLatestFrom(creatorStoryModelProvider.dataObserver()) { completedDownload, myCreatorBriefs ->
                    Pair(
                        completedDownload,
                        myCreatorBriefs,
                    )
                }

        directSubscribe(
            completedDownloadObserver,
            DisposeOn.VIEW_DETACHED,
        ) { (completedDownload, myAsset) ->
            val completedDownloadUrl = completedDownload.url
            val myAssetUrl = myAsset.flattenedAsset.firstOrNull()?.url

            // Only a completion whose URL equals this brief's first asset URL clears the
            // downloading flag and shows the toast; completions for other media are ignored.
            if (completedDownloadUrl == myAssetUrl) {
                pushState(State(!myAsset.flattenedAsset.isEmpty(), isDownloading = false))

                toastUtil.showToast(R.string.story_download_complete)
            }
        }
    }

    private fun showDeleteConfirmationDialog(briefId: String, confirmDialog: TwitchAlertDialog) {
        tracker.trackDeleteTap(briefId)
        confirmDialog.show()
    }

    private fun handleDeleteRequest(myAssets: CreatorBrief) {
        // A false result and an error both show the same error toast. Disposal is tied to DESTROY
        // rather than view detach, so the request can still finish after the sheet closes.
        asyncSubscribe(creatorStoriesApi.deleteBrief(myAssets.id).toFlowable(), DisposeOn.DESTROY, { deleteSuccess ->
            if (deleteSuccess) {
                handleDeleteSuccess(myAssets)
            } else {
                handleDeleteError()
            }
        }, {
            handleDeleteError()
        })
        // Confirmation is tracked right after the request is subscribed, before its result is
        // known.
        tracker.trackDeleteConfirm(myAssets.id)
    }

    private fun handleDeleteSuccess(myAssets: CreatorBrief) {
        val bundle = Bundle()
        // The same string serves as both the fragment result key and the bundle key, so a listener
        // registered for that key reads the deleted brief back under it.
        bundle.putParcelable("DeleteBriefSuccessKey", myAssets)
        fragmentActivity.supportFragmentManager.setFragmentResult(
            "DeleteBriefSuccessKey",
            bundle,
        )
        // After the deletion is published, the theatre is asked to close with animation.
        creatorStoriesTheatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.HideTheatreAnimated)
    }

    private fun handleDeleteError() {
        toastUtil.showToast(R.string.creator_briefs_delete_error)
    }

    private fun handleDownloadRequest(myAsset: CreatorBrief) {
        val downloadAsset = myAsset.flattenedAsset.firstOrNull()

        if (downloadAsset != null) {
            // The state is pushed before the request, so the isDownloading filter drops further
            // taps while the download runs. Playback is paused again at this point.
            pushState(State(!myAsset.flattenedAsset.isEmpty(), isDownloading = true))
            playbackStateRepository.maybePausePlayback()
            mediaDownloader.requestDownload(downloadAsset.url)
        } else {
            { toastUtil.showToast(R.string.story_download_failed) }
        }
    }

    // Rendered by the view delegate; showDownloadOption gates the download entry and isDownloading
    // blocks repeat downloads, and both start false.
    data class State(
        val showDownloadOption: Boolean = false,
        val isDownloading: Boolean = false,
    ) : PresenterState, ViewDelegateState
}
