/*
 * Drives the slow mode options menu through the same multi-option view as the followers-only menu.
 * The channel's delay in seconds comes from the data provider as a stream of changes, subscribed
 * once in init, and as a current value read again on each attach. Both are mapped through stateFor
 * before they are pushed. A tapped option sends its seconds to the provider, and the state follows
 * once the request completes. Back taps are passed on to the host.
 */
package tv.twitch.android.shared.chat.settings.slowmode

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.settings.data.ChatSettingsDataProvider
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSettingsViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

/**
 * The chat settings' slow mode menu: shows the channel's current delay between messages, kept in
 * step with mod notices, and sets the one picked (0 turns slow mode off).
 */
class SlowModeSettingsPresenter @Inject constructor(
    private val viewFactory: SlowModeSettingsViewDelegateFactory,
    private val chatSettingsDataProvider: ChatSettingsDataProvider
) : RxPresenter<MultiOptionSettingsViewDelegate.State, MultiOptionSettingsViewDelegate>() {

    /**
     * Passes back taps from the view to whoever subscribes through getBackButtonClickedObserver.
     */
    private val backButtonClickedDispatcher = EventDispatcher<Unit>()

    init {
        registerViewFactory(viewFactory)
        renderViewOnStateChange()
        pushState(MultiOptionSettingsViewDelegate.State.Default)
        // The update stream is subscribed once for the presenter's life and is not ended by a view
        // detach.
        chatSettingsDataProvider.getSlowModeSecondsUpdates().map { seconds: Int? -> stateFor(seconds) }.asyncSubscribe { pushState(it) }
    }

    override fun attach(viewDelegate: MultiOptionSettingsViewDelegate) {
        super.attach(viewDelegate)
        // Read again on each attach; this subscription and the event one below end when the view
        // detaches.
        chatSettingsDataProvider.getSlowModeSeconds().map { seconds: Int? -> stateFor(seconds) }
            .asyncSubscribe(DisposeOn.VIEW_DETACHED) { pushState(it) }
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                // The safe cast below drops any selected option that is not a SlowModeSetting.
                MultiOptionSettingsViewDelegate.Events.BackButtonClicked -> backButtonClickedDispatcher.pushEvent(Unit)
                is MultiOptionSettingsViewDelegate.Events.OptionSelected ->
                    (event.setting as? SlowModeSetting)?.let { setSlowMode(it.numSeconds) }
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
     * There is no separate off call here: the seconds go to the provider as they are, 0 included.
     */
    private fun setSlowMode(seconds: Int) {
        chatSettingsDataProvider.setSlowModeSeconds(seconds).asyncSubscribe { pushState(stateFor(seconds)) }
    }

    /**
     * A preset's delay selects that preset; any other delay shows as an extra option, selected.
     */
    private fun stateFor(seconds: Int?): MultiOptionSettingsViewDelegate.State {
        // A null delay counts as 0, so "no delay" selects whichever preset has 0 seconds, if there
        // is one.
        val value = seconds ?: 0
        val preset = SlowModeSettingsViewDelegateFactory.presetSlowModeSettings.firstOrNull { it.numSeconds == value }
        return if (preset != null) {
            MultiOptionSettingsViewDelegate.State.Selection(preset)
        } else {
            // For example, if 45 seconds matches no preset, a custom option titled "45" is added
            // and selected.
            val custom = SlowModeSetting(true, StringResource.fromString(value.toString()), value)
            MultiOptionSettingsViewDelegate.State.CustomItemWithSelection(custom, custom)
        }
    }
}
