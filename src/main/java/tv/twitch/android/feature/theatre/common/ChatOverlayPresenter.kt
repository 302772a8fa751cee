/*
 * Puts a caller-supplied view delegate into an attached chat overlay container and removes it
 * again, coordinating with the player overlay and the metadata presenter. Requests come from
 * direct show and hide calls or from the chat request stream subscribed at construction. Each
 * visibility change is published twice: as an Event for eventsObserver subscribers and as a
 * TheatreChatOverlayState pushed to the updater. attachChatOverlayContainer must run before show
 * or hide change anything, and onViewDetached drops the container again.
 */
package tv.twitch.android.feature.theatre.common

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.player.overlay.OverlayLayoutController
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatOverlayState
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode

class ChatOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val immersiveMode: ImmersiveMode,
    private val experience: Experience,
    private val overlayLayoutController: OverlayLayoutController,
    private val metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val playerModeProvider: PlayerModeProvider,
    private val chatOverlayStateUpdater: DataUpdater<TheatreChatOverlayState>,
    private val chatRequestProvider: DataProvider<TheatreChatRequest>
) : BasePresenter() {

    /**
     * Carries OverlayVisibilityChanged when content is shown or removed, and ClearInputsRequested
     * before every show attempt.
     */
    private val eventDispatcher = EventDispatcher<Event>()
    private var chatOverlayContainer: ViewDelegateContainer? = null
    /**
     * Holds the key from the last successful show; it is null after hide, after detach, or after a
     * show without a key, and then isShowingViewDelegateWithKey is false for any key.
     */
    private var displayedViewDelegateKey: String? = null

    sealed class Event {
        data class OverlayVisibilityChanged(val isVisible: Boolean) : Event()
        object ClearInputsRequested : Event()
    }

    /**
     * Until a container is attached, requests from the stream do little: hide returns at once and
     * show only emits ClearInputsRequested.
     */
    init {
        observeDisplayOrHideRequests()
    }

    fun hide() {
        // With no container there is nothing to remove, so the key is kept and no event is sent.
        val overlayContainer = chatOverlayContainer ?: return

        // Only the audio-and-chat, Chromecast and chat-only modes call showOverlay(false); other
        // modes leave the player overlay as it is.
        when (playerModeProvider.getActivePlayerMode()) {
            PlayerMode.AUDIO_AND_CHAT, PlayerMode.CHROMECAST, PlayerMode.CHAT_ONLY -> {
                overlayLayoutController.showOverlay(false)
            }
            else -> {}
        }
        displayedViewDelegateKey = null
        // Events go out only when views were actually removed, so a second hide in a row sends no
        // duplicate OverlayVisibilityChanged(false) or Hidden state.
        if (overlayContainer.viewGroup.childCount != 0) {
            overlayContainer.viewGroup.removeAllViews()
            eventDispatcher.pushEvent(Event.OverlayVisibilityChanged(false))
            chatOverlayStateUpdater.pushUpdate(TheatreChatOverlayState.Hidden)
        }
    }

    fun attachChatOverlayContainer(viewDelegate: ViewDelegateContainer) {
        chatOverlayContainer = viewDelegate
    }

    fun show(viewDelegate: BaseViewDelegate, key: String? = null) {
        if (isLandscape() && !immersiveMode.isImmersiveMode() && playerModeProvider.getActivePlayerMode() == PlayerMode.VIDEO_AND_CHAT) {
            // In landscape before immersive mode is active, the chat overlay is
            // only shown once the system ui visibility changes to fullscreen.
            chatOverlayContainer?.viewGroup?.run {
                // The listener removes itself on its first callback, so it fires once; if that
                // callback lacks SYSTEM_UI_FLAG_FULLSCREEN, the delegate is not shown and a new
                // show call is needed.
                setOnSystemUiVisibilityChangeListener { visibility: Int ->
                    setOnSystemUiVisibilityChangeListener(null)

                    if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) > 0) {
                        showInChatOverlay(viewDelegate, key)
                    }
                }
            }
            clearInputView()
        } else {
            clearInputView()
            showInChatOverlay(viewDelegate, key)
        }
    }

    /**
     * Once the container is dropped, show and hide change nothing apart from ClearInputsRequested
     * until attachChatOverlayContainer runs again.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        chatOverlayContainer = null
        displayedViewDelegateKey = null
    }

    fun eventsObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    fun isShowingViewDelegateWithKey(key: String): Boolean = displayedViewDelegateKey == key

    private fun clearInputView() {
        eventDispatcher.pushEvent(Event.ClearInputsRequested)
    }

    /**
     * Replaces whatever the container held: the container is emptied first, then the delegate's
     * content view is moved from its current parent into it.
     */
    private fun showInChatOverlay(delegate: BaseViewDelegate, displayedViewDelegateKey: String?) {
        chatOverlayContainer?.let { overlayContainer ->
            if (playerModeProvider.getActivePlayerMode() == PlayerMode.VIDEO_AND_CHAT) {
                overlayLayoutController.hideOverlay()
            }
            metadataCoordinatorPresenter.onHideOverlay()
            overlayContainer.viewGroup.removeAllViews()
            delegate.contentView.removeFromParentAndAddTo(overlayContainer.viewGroup)
            // Writes the field, which the parameter of the same name shadows here.
            this.displayedViewDelegateKey = displayedViewDelegateKey
            eventDispatcher.pushEvent(Event.OverlayVisibilityChanged(true))
            chatOverlayStateUpdater.pushUpdate(TheatreChatOverlayState.Visible(delegate, displayedViewDelegateKey))
        }
    }

    private fun isLandscape(): Boolean {
        return experience.isLandscapeMode(activity)
    }

    private fun observeDisplayOrHideRequests() {
        directSubscribe(chatRequestProvider.dataObserver()) { chatRequest ->
            when (chatRequest) {
                is TheatreChatRequest.ChatOverlayHideRequested -> {
                    hide()
                }
                is TheatreChatRequest.ChatOverlayDisplayRequested -> {
                    // Stream requests carry no key, so a display from here leaves
                    // displayedViewDelegateKey null.
                    show(chatRequest.viewDelegate)
                }
            }
        }
    }
}
