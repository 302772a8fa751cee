/*
 * Starts a file download after the download permission is granted, then records the queued
 * download so its completion can be reported later. A call to requestDownload stores the URL and
 * tracking model in the state machine and asks for permission. The permission result arrives
 * through the launcher's observer as an event: a grant enqueues the stored URL with the system
 * DownloadManager, and a denial is tracked. The returned download id is pushed back as an event
 * and handed to the shared repository, so every side effect runs through handleAction.
 */
package tv.twitch.android.shared.mediadownloader

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.mediadownloader.tracking.DownloadTracker
import tv.twitch.android.shared.mediadownloader.tracking.DownloadTrackingModel

class MediaDownloaderPresenter @Inject constructor(
    private val downloadManager: DownloadManager,
    private val requestLauncher: PermissionRequestLauncher,
    private val downloadRepository: MediaDownloadsRepository,
    private val tracker: DownloadTracker
) : RxPresenter<MediaDownloaderPresenter.State, BaseViewDelegate>() {

    /**
     * Holds only the most recent request, because the permission answer carries no URL and is
     * paired with whatever the state holds when it arrives; a second request made before the first
     * answer replaces the first.
     */
    data class State(val uri: String, val trackingModel: DownloadTrackingModel?) : PresenterState

    sealed class Action : PresenterAction {
        object RequestDownload : Action()
        data class Download(val uri: String, val trackingModel: DownloadTrackingModel?) : Action()
        data class TrackPermissionDenied(val trackingModel: DownloadTrackingModel?) : Action()
        data class ReportDownloadInFlight(val download: DownloadModel) : Action()
    }

    sealed class Event : StateUpdateEvent {
        data class DownloadRequested(val uri: String, val trackingModel: DownloadTrackingModel?) : Event()
        object PermissionGranted : Event()
        object PermissionDenied : Event()
        data class DownloadInFlight(val download: DownloadModel) : Event()
    }

    private val stateMachine: StateMachine<State, Event, Action> =
        StateMachine(
            initialState = State("", null),
            actionHandler = ::handleAction,
            processor = ::processStateUpdate
        )

    init {
        registerStateMachine(stateMachine)
        // Permission answers come from the launcher asynchronously and are turned into events, so
        // they are processed in order with download requests.
        directSubscribe(requestLauncher.permissionResultObserver()) { result ->
            when (result) {
                is PermissionEvent.PermissionResult.Granted -> stateMachine.pushEvent(Event.PermissionGranted)
                is PermissionEvent.PermissionResult.Denied -> stateMachine.pushEvent(Event.PermissionDenied)
            }
        }
    }

    /**
     * Tracking is optional; without a model no request, denial or completion tracking happens for
     * this download.
     */
    fun requestDownload(downloadUrl: String, trackingModel: DownloadTrackingModel? = null) {
        if (trackingModel != null) {
            tracker.trackDownloadRequested(trackingModel)
        }
        stateMachine.pushEvent(Event.DownloadRequested(downloadUrl, trackingModel))
    }

    /**
     * Maps each event to the next state plus one action; only DownloadRequested changes the state,
     * and the others reuse it to build their action.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.DownloadRequested -> state.copy(
                uri = event.uri,
                trackingModel = event.trackingModel
            ) + Action.RequestDownload
            is Event.PermissionGranted -> state + Action.Download(state.uri, state.trackingModel)
            is Event.PermissionDenied -> state + Action.TrackPermissionDenied(state.trackingModel)
            is Event.DownloadInFlight -> state + Action.ReportDownloadInFlight(event.download)
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.RequestDownload ->
                requestLauncher.maybeRequestPermissions(PermissionHelper.DOWNLOAD_PERMISSION)
            is Action.Download -> download(action.uri, action.trackingModel)
            is Action.TrackPermissionDenied -> action.trackingModel?.let {
                tracker.trackDownloadComplete(
                    it,
                    DownloadTracker.DownloadResult.PermissionDenied
                )
            }
            is Action.ReportDownloadInFlight -> downloadRepository.addDownloadInFlight(action.download)
        }
    }

    private fun download(
        uri: String,
        trackingModel: DownloadTrackingModel?
    ) {
        // Whitespace is stripped before parsing; a blank URL returns here with nothing enqueued
        // and no in-flight record.
        val trimmedUri = uri.trim()
        if (trimmedUri.isBlank()) {
            return
        }
        val selectUri = Uri.parse(trimmedUri)
        val downloadRequest = DownloadManager.Request(selectUri)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DCIM,
                "Twitch/${System.currentTimeMillis()}_twitch.${MimeTypeMap.getFileExtensionFromUrl(
                    trimmedUri)}"
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setMimeType(getMimeType(trimmedUri))

        // The id from enqueue is what completion lookups use. The model keeps the untrimmed URL,
        // and recording it goes back through the state machine rather than calling the repository
        // directly.
        val downloadId = downloadManager.enqueue(downloadRequest)
        stateMachine.pushEvent(Event.DownloadInFlight(DownloadModel(downloadId, uri, trackingModel)))
    }

    private fun getMimeType(uri: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri)
        // Yields null when the URL has no extension or the extension has no known MIME type.
        return extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    }
}
