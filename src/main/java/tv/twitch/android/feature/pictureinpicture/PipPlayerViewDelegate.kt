/*
 * Renders the small picture-in-picture player. It has a playback surface fitted to the video's
 * aspect ratio, an overlay with close, expand and pause buttons and a VOD progress bar, and a
 * loading spinner. Button clicks restart a 3 second timer that hides the overlay, then forward to
 * listeners set from outside. Nothing hides the overlay until startHideTimer runs or a button is
 * clicked. Error, caption, bounds, mode and render hooks inherited from the base player delegate
 * do nothing here.
 */
package tv.twitch.android.feature.pictureinpicture

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.autoplay.AutoplayOverlayViewDelegate
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.ui.gestures.RxGestureDetector
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.Logger

class PipPlayerViewDelegate(context: Context, view: View) : PlayerViewDelegate(context, view) {

	private val pipContainer: LinearLayout = root.findViewById(R.id.pip_container)
	val pipVodRecommendation: ViewGroup = root.findViewById(R.id.pip_vod_recommendation)
	private val pipCloseButton: ImageButton = root.findViewById(R.id.close_button)
	private val pipExpandButton: ImageButton = root.findViewById(R.id.expand_button)
	private val pipPauseButton: ImageButton = root.findViewById(R.id.pause_button)
	private val pipProgress: ProgressBar = root.findViewById(R.id.pip_progress)
	private val pipLoading: ProgressBar = root.findViewById(R.id.player_loading)
	private val HIDE_DELAY_SECONDS: Long = 3

	private var hideTimerDisposable: Disposable? = null
	/**
	 * Last width/height ratio from updatePlayerAspectRatio, read through viewRatio. It stays 0
	 * until that method first runs.
	 */
	private var ratio = 0f
	private val adContainer: ViewGroup = FrameLayout(context)
	/**
	 * Created and added into pipVodRecommendation only on first access.
	 */
	internal val playerOverlayViewDelegate: AutoplayOverlayViewDelegate by lazy {
		AutoplayOverlayViewDelegate.createAndAddToContainer(context, pipVodRecommendation)
	}
	override val adOverlayFrame: ViewGroup = FrameLayout(context)
	private val overlayFrame: ViewGroup = FrameLayout(context)
	override var playerDisplayType: PlayerDisplayType = PlayerDisplayType.AspectRatio
	override val adPlaybackFrame: ViewGroup = FrameLayout(context)
	override val playbackSurfaceContainer: ViewGroup = root.findViewById(R.id.playback_view_container)
	override var playbackView: PlaybackView? = null
		set(value) {
			// Skipping the same view avoids tearing down and re-adding a live surface. Otherwise
			// the container is cleared, so it holds at most one playback view, and null just
			// empties it.
			if (value == field) return
			playbackSurfaceContainer.removeAllViews()
			value?.let { playbackSurfaceContainer.addView(it.getView()) }
			field = value
		}

	override fun userEventsObserver(): Flowable<RxTouchEvent> {
		return RxGestureDetector.observeTouchesOn(contentView)
	}

	private var pipViewListener: PipViewListener? = null
	private var pipVodViewListener: PipVodViewListener? = null

	fun setPipViewListener(listener: PipViewListener?) {
		pipViewListener = listener
	}

	fun setPipVodViewListener(listener: PipVodViewListener?) {
		pipVodViewListener = listener
	}

	interface PipViewListener {
		fun onCloseClicked()
		fun onExpandClicked()
	}

	interface PipVodViewListener {
		fun onPauseClicked()
	}

	init {
		// Each click restarts the hide timer before notifying, so the overlay stays for a full 3
		// seconds after the last tap. If no listener is set, only the timer is reset.
		pipCloseButton.setOnClickListener {
			resetHideTimer()
			pipViewListener?.onCloseClicked()
		}
		pipExpandButton.setOnClickListener {
			resetHideTimer()
			pipViewListener?.onExpandClicked()
		}
		pipPauseButton.setOnClickListener {
			resetHideTimer()
			pipVodViewListener?.onPauseClicked()
		}
	}

	override fun updatePlayerAspectRatio(videoWidth: Int, videoHeight: Int) {
		// If either dimension is 0, this division gives Infinity or NaN, but the check below
		// replaces it before use.
		var aspectRatio = videoWidth.toFloat() / videoHeight
		if (videoWidth == 0 || videoHeight == 0) {
			// Falls back to the reciprocal of the value from AspectRatioUtils.getVideoAspectRatio.
			aspectRatio = 1 / AspectRatioUtils.getVideoAspectRatio(context)
		}
		ratio = aspectRatio
		val layoutParams = playbackSurfaceContainer.layoutParams
		val w = contentView.width
		val h = contentView.height
		// ratio is already stored, but layout is skipped until the content view has been measured.
		if (w == 0 || h == 0) return
		// The surface is fitted inside the content view. With content 400x300 (1.33) and video
		// 1920x1080 (1.78), the video is wider, so width is 400 and height is 400/1.78 = 225. With
		// video 1080x1920 (0.5625), height is 300 and width is 168.75, truncated to 168.
		if (aspectRatio > w.toFloat() / h.toFloat()) {
			layoutParams.width = w
			layoutParams.height = (w.toFloat() / aspectRatio).toInt()
		} else {
			layoutParams.height = h
			layoutParams.width = (h.toFloat() * aspectRatio).toInt()
		}
		playbackSurfaceContainer.requestLayout()
	}

	fun startHideTimer() {
		// Disposing first keeps at most one pending timer. When it fires on the main thread it
		// sets the overlay INVISIBLE, and any error is only logged.
		hideTimerDisposable?.dispose()
		hideTimerDisposable = Completable.timer(HIDE_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
				.subscribe({ setOverlayVisibility(false) }, { e -> Logger.e("Overlay hide timer error", e) })
	}

	fun stopHideTimer() {
		hideTimerDisposable?.dispose()
	}

	private fun resetHideTimer() {
		stopHideTimer()
		startHideTimer()
	}

	val viewRatio: Float
		get() = ratio

	fun setOverlayVisibility(visible: Boolean) {
		// INVISIBLE keeps the overlay's layout space, unlike GONE.
		pipContainer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
	}

	fun isOverlayVisible(): Boolean {
		return pipContainer.visibility == View.VISIBLE
	}

	fun showLoading(visible: Boolean) {
		pipLoading.visibility = if (visible) View.VISIBLE else View.INVISIBLE
	}

	fun updatePlayerState(playerState: PlayerPresenterState) {
		// Only Paused shows the play icon with the resume description. Every other state shows
		// pause.
		val (icon, talkback) = when (playerState) {
			is PlayerPresenterState.Paused -> {
				drawable.ic_play_arrow to string.resume_vod_talkback
			}
			else -> {
				drawable.ic_pause to string.pause_vod_talkback
			}
		}
		pipPauseButton.setImageResource(icon)
		pipPauseButton.contentDescription = context.getString(talkback)
	}

	fun updateProgress(progress: Int) {
		pipProgress.progress = progress
	}

	fun initForVod(maxDuration: Int) {
		// The progress bar becomes visible only here. Values passed to updateProgress are measured
		// against this max.
		pipProgress.visibility = View.VISIBLE
		pipProgress.max = maxDuration
	}

	override fun playerBoundsObserver(): Flowable<Rect> {
		// Emits nothing, so observers never receive bounds from this player.
		return Flowable.empty()
	}

	override fun onPlayerModeChanged(playerMode: PlayerMode) {}
	override fun setErrorFrameVisibility(checkNetworkAvailable: Boolean, hideFrame: Boolean) {}
	override fun showErrorUI(drawable: Drawable?, title: CharSequence?, message: CharSequence?, onClick: (() -> Unit)?) {}
	override fun showErrorUI(manifestError: ManifestError, onClick: () -> Unit) {}
	override fun showSubOnlyErrorUi(show: Boolean, streamModel: StreamModel, requireNonNull: Boolean, subscribedToChannel: Boolean, isLive: Boolean, onSubButtonClick: (StringResource) -> Unit) {}
	override fun updateCC(cc: String) {}
	override fun hideCC() {}
	override fun render(state: State) {}

	companion object {
		@JvmStatic
		fun create(context: Context, container: ViewGroup?): PipPlayerViewDelegate {
			// Inflated without attaching, so the caller decides where the view goes.
			val view = LayoutInflater.from(context).inflate(R.layout.pip_player_view_delegate, container, false)
			return PipPlayerViewDelegate(context, view)
		}
	}
}
