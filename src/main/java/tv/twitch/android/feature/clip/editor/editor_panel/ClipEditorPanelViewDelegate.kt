/*
 * Renders the clip panel for three states: pending, succeeded and failed. For each state it binds
 * click listeners that push events carrying the state's clip or its retry offset, then shows,
 * hides and enables the matching views. `render` always runs `resetView` first, then binds the
 * listeners, and calls `updateViewState` last, so the final visibility comes from that last call.
 * The copy-link row does not just emit an event: it also copies the share URL to the clipboard and
 * shows a confirmation snackbar.
 */
package tv.twitch.android.feature.clip.editor.editor_panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setupDefaultColors
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget

/**
 * `experience` defaults to the shared instance and is only read to choose how the thumbnail
 * scales.
 */
class ClipEditorPanelViewDelegate constructor(
    root: View,
    private val experience: Experience = Experience.getInstance()
) : RxViewDelegate<ClipEditorPanelViewDelegate.State, ClipEditorPanelViewDelegate.Event>(root) {

    /**
     * Inflates the clip panel layout and uses it as the root view.
     */
    constructor(context: Context, parent: ViewGroup) : this(
        LayoutInflater.from(context).inflate(
            R.layout.create_clip_panel,
            parent,
            false
        )
    )

    /**
     * This view-level state carries share text alongside the clip. The failed case keeps the
     * original time offset so the retry button can send it back.
     */
    sealed class State : ViewDelegateState {
        object ClipCreationPending : State()
        data class ClipCreationSucceeded(val clip: ClipModel, val shareText: ShareTextData) : State()
        data class ClipCreationFailed(val originalClipTimeOffsetSeconds: Long) : State()
    }

    /**
     * Events that carry a clip hold the clip captured in the state that was last rendered with
     * success.
     */
    sealed class Event : ViewDelegateEvent {
        object CloseButtonClicked : Event()
        data class ClipOverlayClicked(val clip: ClipModel) : Event()
        data class ShareViaAppClicked(val clip: ClipModel) : Event()
        data class ShareViaWhisperClicked(val clip: ClipModel) : Event()
        data class CopyLinkClicked(val clip: ClipModel) : Event()
        data class RetryCreateClipClicked(val originalClipTimeOffsetSeconds: Long) : Event()
    }

    private val closeButton = findView<ImageView>(R.id.close_button)
    private val imageContainer = findView<View>(R.id.image_container)
    private val playButtonImageContainer = findView<FrameLayout>(R.id.play_image_container)
    private val shareToButton = findView<View>(R.id.share_to_row)
    private val shareWithWhisperButton = findView<View>(R.id.share_with_whisper_row)
    private val copyLinkButton = findView<View>(R.id.share_with_link_row)
    private val loadingIndicator = findView<LinearLayout>(R.id.creating_clip_progress_view)
    private val thumbnail =
        findView<AspectRatioMaintainingNetworkImageWidget>(R.id.thumbnail)
    private val retryContainer: LinearLayout = findView(R.id.retry_container)
    private val retryButton: TextView = findView(R.id.retry_button)
    private val bottomClipEditContainer: LinearLayout = findView(R.id.bottom_clip_edit_container)

    /**
     * Lazy, so the helper is only built with the view's context the first time a link is copied.
     */
    private val copyToClipboardHelper: CopyToClipboardHelper by lazy {
        CopyToClipboardHelper(context)
    }

    /**
     * Scaling is set up once at construction. The play button stays hidden until a success state
     * is rendered.
     */
    init {
        setupScaledThumbnail()
        playButtonImageContainer.visibility = View.GONE

        closeButton.setOnClickListener {
            pushEvent(Event.CloseButtonClicked)
        }
    }

    /**
     * Orientation can change the landscape-phone check, so the scaling mode is recomputed.
     */
    override fun onConfigurationChanged() {
        setupScaledThumbnail()
    }

    override fun render(state: State) {
        when (state) {
            is State.ClipCreationPending -> resetView()
            is State.ClipCreationSucceeded -> {
                // Clears the previous bitmap before the new URL is requested.
                resetView()
                thumbnail.setImageURL(state.clip.defaultAsset.thumbnailUrl)
                // Listeners are rebound on every success render, so each click carries the clip
                // from the latest state, not an earlier one.
                bottomClipEditContainer.setOnClickListener {
                    pushEvent(Event.ClipOverlayClicked(state.clip))
                }
                imageContainer.setOnClickListener {
                    pushEvent(Event.ClipOverlayClicked(state.clip))
                }
                shareWithWhisperButton.setOnClickListener {
                    pushEvent(Event.ShareViaWhisperClicked(state.clip))
                }
                shareToButton.setOnClickListener {
                    pushEvent(Event.ShareViaAppClicked(state.clip))
                }
                copyLinkButton.setOnClickListener {
                    shareWithLink(state.shareText, state.clip)
                }
            }
            is State.ClipCreationFailed -> {
                // The failed branch skips `resetView`, but `updateViewState` below still hides the
                // loading and success views.
                retryButton.setOnClickListener {
                    pushEvent(Event.RetryCreateClipClicked(state.originalClipTimeOffsetSeconds))
                }
            }
        }
        // Runs for every state, after the branch above, so its visibility settings override the
        // GONE values set by `resetView`.
        updateViewState(state)
    }

    /**
     * Together with `onInactive`, this turns interaction with the whole panel's content view on or
     * off.
     */
    fun onActive() {
        ViewUtil.setEnabled(contentView, true)
    }

    fun onInactive() {
        ViewUtil.setEnabled(contentView, false)
    }

    fun showPublishedNotification() {
        Snackbar.make(contentView, StringsR.string.edit_clip_published, Snackbar.LENGTH_SHORT)
            .setupDefaultColors()
            .show()
    }

    /**
     * The event is pushed before the copy. The text copied is `shareText.url`, not a URL taken
     * from the clip model.
     */
    private fun shareWithLink(shareText: ShareTextData, clip: ClipModel) {
        pushEvent(Event.CopyLinkClicked(clip))
        copyToClipboardHelper.copyTextToClipboard(shareText.url)
        Snackbar.make(
            contentView,
            StringsR.string.copied_to_clipboard_toast,
            Snackbar.LENGTH_LONG
        )
            .setupDefaultColors()
            .show()
    }

    private fun setupScaledThumbnail() {
        // On a phone in landscape the thumbnail scales by height; in every other case it scales by
        // width.
        val scaleBy = if (experience.isPhoneAndLandscapeMode(context)) {
            AspectRatioMaintainingNetworkImageWidget.ScaleBy.HEIGHT
        } else {
            AspectRatioMaintainingNetworkImageWidget.ScaleBy.WIDTH
        }
        thumbnail.setScaleBy(scaleBy)
    }

    /**
     * Each of the loading, success and retry containers is visible in exactly one state. For
     * example, a failed state shows only the retry container and leaves all three share rows
     * disabled.
     */
    private fun updateViewState(state: State) {
        loadingIndicator.visibilityForBoolean(state is State.ClipCreationPending)
        bottomClipEditContainer.visibilityForBoolean(state is State.ClipCreationSucceeded)
        retryContainer.visibilityForBoolean(state is State.ClipCreationFailed)
        playButtonImageContainer.visibilityForBoolean(state is State.ClipCreationSucceeded)
        val clipSucceeded = state is State.ClipCreationSucceeded
        shareToButton.isEnabled = clipSucceeded
        shareWithWhisperButton.isEnabled = clipSucceeded
        copyLinkButton.isEnabled = clipSucceeded
        // Outside success, the image container's listener is removed, so a listener bound during
        // an earlier success can no longer push that old clip.
        if (!clipSucceeded) {
            imageContainer.setOnClickListener(null)
        }
        // The accessibility description follows the state: none while pending, a play hint on
        // success and a retry hint on failure.
        imageContainer.contentDescription = when (state) {
            is State.ClipCreationPending -> null
            is State.ClipCreationSucceeded -> context.getString(StringsR.string.play_clip_talkback)
            is State.ClipCreationFailed -> context.getString(StringsR.string.retry_generate_clip_talkback)
        }
    }

    /**
     * Leaves the retry container and the listeners alone; `updateViewState` sets those afterwards.
     */
    private fun resetView() {
        thumbnail.setImageBitmap(null)
        bottomClipEditContainer.visibility = View.GONE
        loadingIndicator.visibility = View.GONE
    }
}
