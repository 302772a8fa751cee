/*
 * Runs a clip editing screen where the user types a title and trims the start and end on a
 * filmstrip while the clip plays through a player presenter with a seekable overlay. The raw clip
 * status is either passed in, which limits the save to a title edit, or polled on first
 * activation. Once loaded, it sets the trim offsets, starts playback and builds the filmstrip.
 * Saving either edits the title or publishes the trimmed clip, and the outcome goes back through
 * the activity result before it finishes. attachViewDelegate must run before onActive or any
 * player emission, because the lateinit viewDelegate is used by both.
 */
package tv.twitch.android.feature.clip.editor.edit_title

import android.app.Activity
import android.content.Intent
import android.view.Menu
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.clip.editor.ClipEditorTracker
import tv.twitch.android.feature.clip.editor.edit_time.ClipEditorEditTimeBitmap
import tv.twitch.android.feature.clip.editor.edit_time.ClipEditorEditTimeTrimStripViewDelegate
import tv.twitch.android.feature.clip.editor.network.ClipEditorApi
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponsePoller
import tv.twitch.android.feature.clip.editor.network.MutateClipResponse
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayEvents
import tv.twitch.android.shared.player.overlay.seekable.SeekableOverlayPresenter
import tv.twitch.android.shared.player.presenters.ClipEditPlayerPresenter
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.mainThread

class ClipEditorEditTitlePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val clipRawStatusResponsePoller: ClipRawStatusResponsePoller,
    private val playerPresenter: ClipEditPlayerPresenter,
    private val tracker: ClipEditorTracker,
    private val clipModel: ClipModel,
    var response: ClipRawStatusResponse?,
    private val clipsApi: ClipEditorApi,
    private val seekableOverlayPresenter: SeekableOverlayPresenter,
    backPressManager: BackPressManager,
) : BasePresenter() {

    /**
     * Trim bounds in seconds on the raw media. The clip length sent on publish and shown on the
     * seekbar is endingTimeSec minus beginningTimeSec.
     */
    private var beginningTimeSec = 0
    private var endingTimeSec = 0
    /**
     * Fixed at construction from whether a raw status was injected. A response stored later by
     * polling does not switch the screen to title-only mode.
     */
    private val editTitleOnly = response != null

    private var firstActive = true

    /**
     * Guards publish against repeated taps and decides the menu item's label and enabled state. It
     * is reset on every failure path.
     */
    private var isPublishing = false

    private lateinit var viewDelegate: ClipEditorEditTitleViewDelegate

    init {
        registerSubPresenterForLifecycleEvents(playerPresenter)
        // Loading and Unloaded show the overlay spinner, and any state other than Playing shows
        // the play button as paused.
        directSubscribe(playerPresenter.playerPresenterStateFlowable) { state ->
            val isLoading = state is PlayerPresenterState.Loading || state is PlayerPresenterState.Unloaded
            seekableOverlayPresenter.setLoading(isLoading = isLoading, mode = PlayerMode.VIDEO_AND_CHAT)
            seekableOverlayPresenter.updateIsPaused(isPaused = state != PlayerPresenterState.Playing)
        }
        // Player time is truncated to whole seconds and shifted by the trim start to give a
        // position on the strip. For example, 3500 ms with a start of 10 gives 13.
        directSubscribe(playerPresenter.videoTimeObservable.mainThread()) { positionMillis ->
            seekableOverlayPresenter.updateSeekbar(videoPositionMillis = positionMillis)
            viewDelegate.setCurrentPosition(
                TimeUnit.MILLISECONDS
                    .toSeconds(positionMillis.toLong())
                    .toInt() + beginningTimeSec
            )
        }

        // Back press leaves the screen through cancel, so the caller gets RESULT_CANCELED with the
        // clip model.
        backPressManager.enableBackPressFor(this) {
            cancel()
        }
    }

    fun attachViewDelegate(viewDelegate: ClipEditorEditTitleViewDelegate) {
        this.viewDelegate = viewDelegate

        playerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        seekableOverlayPresenter.inflateViewDelegate(viewDelegate.playerLayout)
        seekableOverlayPresenter.bindEditClip(clipModel, null)
        seekableOverlayPresenter.setPlayPauseListener { playerPresenter.togglePlayPauseStateForVodAndClip() }

        // Only manual seeks from the overlay are acted on; their seconds are converted to the
        // milliseconds the player expects.
        directSubscribe(
            seekableOverlayPresenter.seekableOverlayEventsSubject
        ) { event ->
            when (event) {
                is SeekableOverlayEvents.ManualSeekToPos ->
                    playerPresenter.seekTo(TimeUnit.SECONDS.toMillis(event.positionSec.toLong()).toInt())
                else -> {}
            }
        }

        viewDelegate.apply {
            showThumbnail(clipModel.defaultAsset.thumbnailUrl)
            showLoadingIndicator()
        }
        directSubscribe(viewDelegate.playerViewDelegate.userEventsObserver()
            .ofType(RxTouchEvent.TapConfirmed::class.java)) {
            // Show or hide the overlay on a tap.
            seekableOverlayPresenter.toggleOverlay()
        }

        // Both handlers push the new bound into the player offsets and resize the seekbar. Only a
        // start change seeks to 0, which restarts playback at the new start.
        viewDelegate.setSelectedPositionChangeListener(object :
                ClipEditorEditTimeTrimStripViewDelegate.SelectedPositionChangeListener {
            override fun onBeginningPositionChanged(position: Int) {
                beginningTimeSec = position
                seekableOverlayPresenter.showOverlayAndStartHideTimer()
                playerPresenter.beginningOffsetSec = beginningTimeSec
                seekTo(0)
                updateSeekbarDuration()
            }

            override fun onEndingPositionChanged(position: Int) {
                endingTimeSec = position
                playerPresenter.endingOffsetSec = endingTimeSec
                seekableOverlayPresenter.showOverlayAndStartHideTimer()
                updateSeekbarDuration()
            }
        })
    }

    /**
     * SUCCESS copies the cleaned title into the clip model and returns RESULT_OK. Every other enum
     * value is shown as an error and re-enables input.
     */
    private fun onMutateClipSuccess(response: MutateClipResponse) {
        when (response) {
            MutateClipResponse.SUCCESS -> {
                clipModel.title = title
                // Without a raw status yet, the result carries only the clip model, which the
                // caller shows as fetched.
                onPublishSuccess(this.response, clipModel)
                isPublishing = false
            }
            else -> onPublishOrEditClipError(response)
        }
    }

    private fun onMutateClipError(throwable: Throwable) {
        onPublishOrEditClipError()
    }

    /**
     * disposeAll runs first so polling, player and filmstrip subscriptions stop before the
     * activity finishes. The response extra may be null when publishing.
     */
    private fun onPublishSuccess(response: ClipRawStatusResponse?, clipModel: ClipModel) {
        disposeAll()

        val data = Intent().apply {
            putExtra("clipRawStatusModel", response)
            putExtra("clipModel", clipModel)
        }

        activity.apply {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Re-enables editing and invalidates the menu so onPrepareOptionsMenu shows Publish again.
     */
    private fun onPublishFail() {
        activity.invalidateOptionsMenu()
        viewDelegate.enableInput(true)
    }

    /**
     * Input is disabled before the title check. For that reason, the empty-title branch must call
     * onPublishFail to re-enable it.
     */
    fun publish() {
        if (isPublishing) {
            // already publishing
            return
        }
        isPublishing = true

        viewDelegate.enableInput(false)
        viewDelegate.hideKeyboard()

        // Uses the cleaned title, so input made only of spaces and newlines counts as empty.
        if (title.isEmpty()) {
            viewDelegate.showNoTitleError()
            onPublishFail()
            isPublishing = false
        } else if (editTitleOnly) {
            finishEditingTitle()
        } else {
            finishPublishingClip()
        }
        // Refreshes the menu so the item reflects the isPublishing value set above.
        activity.invalidateOptionsMenu()
    }

    /**
     * initialize runs after the layout update on every activation, but it does the one-time setup
     * only once.
     */
    override fun onActive() {
        super.onActive()

        viewDelegate.apply {
            updateLayout()
            hideKeyboard()
        }

        initialize()
    }

    /**
     * On first activation, it uses the injected response or starts polling for one. On later
     * activations, it replays the stored response URL and resizes the seekbar.
     */
    private fun initialize() {
        if (firstActive) {
            firstActive = false

            tracker.apply {
                trackEditTitleView()
                trackEditLengthView()
            }

            // skip if we already have the raw response
            if (response != null) {
                viewDelegate.setTitle(clipModel.title)
                loadRawResponse(response)
            } else {
                // start polling for raw response
                tracker.trackLoadClipRawStatusStart()
                // Each emission only stores the latest status. Loading happens when the poller
                // completes, or when it errors after at least one status arrived; an error with
                // nothing stored shows a generic error.
                val disposable = clipRawStatusResponsePoller.createFlowable(clipModel.clipSlugId).subscribe(
                    { clipRawStatusResponse ->
                        // track raw clip status success
                        tracker.trackLoadClipRawStatusSuccess()
                        response = clipRawStatusResponse
                    },
                    {
                        tracker.trackLoadClipRawStatusError(it.message.toString())
                        if (response == null) {
                            viewDelegate.showGenericError()
                        } else {
                            loadRawResponse(response)
                        }
                    },
                    {
                        loadRawResponse(response)
                    }
                )
                // Ties the polling subscription to this presenter so disposeAll or teardown stops
                // it.
                autoDispose(disposable)
            }
        } else {
            response?.let {
                playerPresenter.play(it.getClosestTo480QualityUrl())
                updateSeekbarDuration()
            }
        }
    }

    private fun seekTo(seconds: Int) {
        playerPresenter.seekTo(TimeUnit.SECONDS.toMillis(seconds.toLong()).toInt())
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        viewDelegate.onConfigurationChanged()
    }

    fun finishEditingTitle() {
        // An unchanged title skips the network call. If no response is stored, nothing happens and
        // isPublishing stays true.
        if (clipModel.title == title) {
            response?.let { onPublishSuccess(it, clipModel) }
        } else {
            asyncSubscribe(
                clipsApi.editClipTitle(clipModel.clipSlugId, title),
                onSuccess = { response ->
                    tracker.trackEditTitleEvent(clipModel, title)
                    onMutateClipSuccess(response)
                },
                onError = this::onMutateClipError
            )
        }
    }

    /**
     * Maps the known failure codes to specific messages. A null response, as from a thrown error,
     * and any other code fall back to the generic error.
     */
    fun showErrorForResponse(response: MutateClipResponse?) {
        when (response) {
            MutateClipResponse.INVALID_TITLE -> viewDelegate.showInvalidTitleError()
            MutateClipResponse.EMPTY_TITLE -> viewDelegate.showNoTitleError()
            MutateClipResponse.PUBLISH_ERROR -> viewDelegate.showPublishFailedError()
            MutateClipResponse.LOAD_ERROR -> viewDelegate.showLoadFailedError()
            null -> viewDelegate.showGenericError()
            else -> viewDelegate.showGenericError()
        }
    }

    /**
     * Read fresh from the view on each access, trimmed, then stripped of line breaks. For example,
     * " My\nclip " becomes "Myclip".
     */
    private val title: String get() = viewDelegate.getTitle().trim().replace("\n", "", ignoreCase = true)

    /**
     * Sends the trim as a start offset and a length. For example, a start of 12 and an end of 42
     * publish 30 seconds starting at 12.
     */
    private fun finishPublishingClip() {
        asyncSubscribe(
            clipsApi.publishClip(
                clipModel.clipSlugId,
                title,
                clipDuration = endingTimeSec - beginningTimeSec,
                startTimeOffset = beginningTimeSec
            ),
            onSuccess = this::onMutateClipSuccess,
            onError = this::onMutateClipError
        )
    }

    /**
     * The default null covers thrown network errors, which show the generic message.
     */
    private fun onPublishOrEditClipError(response: MutateClipResponse? = null) {
        showErrorForResponse(response)
        onPublishFail()
        isPublishing = false
    }

    /**
     * A missing offset or duration counts as 0. For example, an offset of 20 and a duration of 30
     * give bounds of 20 and 50. The loading indicator is hidden even when the response is null.
     */
    private fun loadRawResponse(response: ClipRawStatusResponse?) {
        this.response = response
        response?.let {
            beginningTimeSec = it.defaultClipInitialOffset?.toInt() ?: 0
            endingTimeSec = (it.defaultClipInitialOffset?.toInt() ?: 0) + (it.defaultClipDuration?.toInt() ?: 0)

            playerPresenter.apply {
                beginningOffsetSec = beginningTimeSec
                endingOffsetSec = endingTimeSec
                play(it.getClosestTo480QualityUrl())
                seekTo(0)
            }

            // load the filmstrip
            val observable =
                ClipEditorEditTimeBitmap.asObservable(activity, it)
            // The trim strip allows clip lengths of 5 to 60 seconds over the raw media duration,
            // starting from the default bounds computed above.
            asyncSubscribe(
                observable.doOnSubscribe {
                    tracker.trackLoadClipBitmapStart()
                },
                onSuccess = { bitmap ->
                    val mediaDuration = it.rawMediaDuration?.toInt() ?: 0
                    val defaultDuration = it.defaultClipDuration?.toInt() ?: 0
                    tracker.trackLoadClipBitmapSuccess()
                    viewDelegate.setupTrimStrip(
                        bitmap = bitmap,
                        videoDuration = mediaDuration,
                        maxDuration = 60,
                        minDuration = 5,
                        defaultClipDuration = defaultDuration,
                        startTimeSec = beginningTimeSec,
                        endTimeSec = endingTimeSec
                    )
                },
                onError = {
                    tracker.trackLoadClipBitmapError(it.message.toString())
                    viewDelegate.showGenericError()
                }
            )
        }

        viewDelegate.hideLoadingIndicator()
        updateSeekbarDuration()
    }

    /**
     * Records an abandon event whether or not loading finished, then stops all work before
     * returning.
     */
    fun cancel() {
        tracker.trackLoadClipRawStatusAbandon()
        disposeAll()

        val data = Intent().apply {
            putExtra("clipModel", clipModel)
        }

        activity.apply {
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
    }

    /**
     * Only the first menu item is updated. Returning true keeps the menu shown.
     */
    fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.getItem(0)?.let {
            if (isPublishing) {
                it.setTitle(R.string.edit_clip_publishing)
                it.isEnabled = false
            } else {
                it.setTitle(R.string.edit_clip_publish)
                it.isEnabled = true
            }
        }

        return true
    }

    /**
     * The seekbar spans only the trimmed section, in seconds.
     */
    private fun updateSeekbarDuration(){
        seekableOverlayPresenter.updateSeekbarDuration(endingTimeSec - beginningTimeSec)
    }

    companion object
}
