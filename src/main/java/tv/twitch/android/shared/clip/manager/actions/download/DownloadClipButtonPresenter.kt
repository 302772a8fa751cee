/*
 * Runs a clip download button. A click turns on the button's loading state and asks the media
 * downloader for the clip's download URL. Loading turns off when the downloads repository reports
 * a completed download with that same URL, or at once when there is no URL. A tracking model is
 * built once from the clip and screen name and goes with each request.
 */
package tv.twitch.android.shared.clip.manager.actions.download

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.mediadownloader.DownloadModel
import tv.twitch.android.shared.mediadownloader.MediaDownloaderPresenter
import tv.twitch.android.shared.mediadownloader.MediaDownloadsRepository
import tv.twitch.android.shared.mediadownloader.tracking.DownloadTracker
import tv.twitch.android.shared.mediadownloader.tracking.DownloadTrackingModel
import tv.twitch.android.util.ToastUtil

class DownloadClipButtonPresenter @Inject constructor(
    clipModel: ClipModel,
    private val downloader: MediaDownloaderPresenter,
    private val downloadsRepository: MediaDownloadsRepository,
    private val downloadTracker: DownloadTracker,
    @Named private val downloadUrl: String?,
    @Named("screenName") private val screenName: String?,
    private val toastUtil: ToastUtil,
    private val viewFactory: DownloadClipButtonViewDelegateFactory
) : RxPresenter<DownloadClipButtonPresenter.State, DownloadClipButtonViewDelegate>() {
    /**
     * Nullable; without it, or without a screen name, trackingModel stays null and no download
     * tracking is sent.
     */
    private val trackingId = clipModel.clipTrackingId
    private var trackingModel: DownloadTrackingModel? = null

    init {
        // Runs before the click subscription, so downloadClip already sees the finished tracking
        // model.
        setupTrackingModel(clipModel)

        registerWithContainer(viewFactory)
        // Passes this presenter's lifecycle events on to the downloader.
        registerSubPresentersForLifecycleEvents(downloader)
        renderViewOnStateChange()

        observeCompletedDownloads()
        observeDownloadClicked()
        // Starts with the button idle.
        pushState(State(false))
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun setupTrackingModel(model: ClipModel) {
        // A clip with a parent is tracked under the parent's id, with its own slug as the second id
        trackingModel = trackingId?.let { id ->
            screenName?.let { name ->
                DownloadTrackingModel.Clip(
                    id,
                    name,
                    model.parentClipId ?: model.clipSlugId,
                    model.clipSlugId.takeIf { model.parentClipId != null }
                )
            }
        }
    }

    private fun observeCompletedDownloads() {
        // distinctUntilChanged drops an emission equal to the previous one, so the same completion
        // does not toast twice in a row.
        directSubscribe(
            downloadsRepository.observeCompletedDownloads()
                .distinctUntilChanged(),
            DisposeOn.VIEW_DETACHED
        ) { handleDownloadComplete(it) }
    }

    private fun observeDownloadClicked() {
        directSubscribe(
            viewEventObserver()
                .ofType(DownloadClipButtonViewDelegate.ViewEvent.DownloadClicked::class.java)
                .doOnNext { pushState(State(true)) }
        ) { downloadClip() }
    }

    private fun downloadClip() {
        // When downloadUrl is null, nothing is requested, and the error path resets loading and
        // tracks a failure.
        downloadUrl?.let { url ->
            downloader.requestDownload(url, trackingModel)
        } ?: handleDownloadError()
    }

    private fun handleDownloadError() {
        pushState(State(false))
        trackingModel?.run {
            downloadTracker.trackDownloadComplete(
                this,
                DownloadTracker.DownloadResult.Failure
            )
        }
    }

    private fun handleDownloadComplete(model: DownloadModel) {
        // The repository reports every completed download, so only the one matching this clip's
        // URL ends loading and shows the toast.
        if (model.url == downloadUrl) {
            toastUtil.showToast(R.string.clip_download_complete)
            pushState(State(false))
        }
    }

    data class State(val isLoading: Boolean) : PresenterState, ViewDelegateState
}
