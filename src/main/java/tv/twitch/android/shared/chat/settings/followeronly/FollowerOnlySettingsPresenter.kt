/*
 * Drives the followers-only options menu through a shared multi-option view. State pushed here is
 * drawn by the view that the registered factory makes. The channel's minimum follow time comes
 * from the data provider in two ways: a stream of changes subscribed once in init, and a current
 * value read again on each attach. A tapped option sends a set or turn-off request, and the picked
 * value becomes the state once that request completes. Back taps are passed on to whoever observes
 * them.
 */
package tv.twitch.android.shared.chat.settings.followeronly

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.settings.data.ChatSettingsDataProvider
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSettingsViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.Optional

/**
 * The chat settings' followers-only menu: shows the channel's current minimum follow time, kept
 * in step with mod notices, and sets the one picked.
 */
class FollowerOnlySettingsPresenter @Inject constructor(
    private val viewFactory: FollowerOnlySettingsViewFactory,
    private val chatSettingsDataProvider: ChatSettingsDataProvider
) : RxPresenter<MultiOptionSettingsViewDelegate.State, MultiOptionSettingsViewDelegate>() {

    /**
     * Passes back taps from the view to the host, which receives them from
     * getBackButtonClickedObserver.
     */
    private val backButtonClickedDispatcher = EventDispatcher<Unit>()

    init {
        registerViewFactory(viewFactory)
        renderViewOnStateChange()
        // Default is the state until the provider reports a value.
        pushState(MultiOptionSettingsViewDelegate.State.Default)
        // This update stream is subscribed once here, not on each attach, so it is not tied to the
        // view's lifetime the way the subscriptions in attach are.
        chatSettingsDataProvider.getFollowersOnlyMinutesUpdates().asyncSubscribe { pushState(stateFor(it)) }
    }

    override fun attach(viewDelegate: MultiOptionSettingsViewDelegate) {
        super.attach(viewDelegate)
        // Reads the current value again on each attach. This subscription and the event
        // subscription below both end when the view detaches, so attaching again does not stack a
        // second copy of either.
        chatSettingsDataProvider.getFollowersOnlyMinutes().asyncSubscribe(DisposeOn.VIEW_DETACHED) { pushState(stateFor(it)) }
        // The safe cast ignores any selected option that is not a FollowerOnlySetting.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                MultiOptionSettingsViewDelegate.Events.BackButtonClicked -> backButtonClickedDispatcher.pushEvent(Unit)
                is MultiOptionSettingsViewDelegate.Events.OptionSelected ->
                    (event.setting as? FollowerOnlySetting)?.let { setFollowersOnly(it.numMinutes) }
            }
        }
    }

    fun getBackButtonClickedObserver(): Flowable<Unit> = backButtonClickedDispatcher.eventObserver()

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(viewFactory, bottomSheetViewDelegate)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    /**
     * A null count turns followers-only off; any other count is sent as the new minimum.
     */
    private fun setFollowersOnly(minutes: Int?) {
        val request = if (minutes == null) {
            chatSettingsDataProvider.setFollowersOnlyOff()
        } else {
            chatSettingsDataProvider.setFollowersOnlyMinutes(minutes)
        }
        // The picked value is pushed only after the request completes, not when the option is
        // tapped.
        request.asyncSubscribe { pushState(stateFor(Optional.of(minutes))) }
    }

    /**
     * A preset's count selects that preset; any other count shows as an extra option, selected.
     */
    private fun stateFor(minutes: Optional<Int>): MultiOptionSettingsViewDelegate.State {
        val value = minutes.get()
        // The first preset whose count equals the channel's count becomes the selection; if no
        // preset has that count, a custom item with the count is added and selected.
        val preset = FollowerOnlySettingsViewFactory.presetFollowerOnlySettings.firstOrNull { it.numMinutes == value }
        return if (preset != null) {
            MultiOptionSettingsViewDelegate.State.Selection(preset)
        } else {
            val custom = FollowerOnlySetting(true, null, value)
            MultiOptionSettingsViewDelegate.State.CustomItemWithSelection(custom, custom)
        }
    }
}
