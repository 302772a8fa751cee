/*
 * Bridges a toggle row view and its callers. updateToggleState pushes a boolean as presenter
 * state, and each ToggleSwitched from the attached view is re-emitted as a ToggleChange that
 * observeToggleEvents exposes.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Renders the toggle state of a simple toggle row and relays every switch
 * change from the view as a [ToggleEvent.ToggleChange].
 */
class SimpleToggleRowPresenter @Inject constructor() : RxPresenter<SimpleToggleRowViewDelegate.ToggleState, SimpleToggleRowViewDelegate>() {

    /**
     * Separate from the view's own stream, so callers get ToggleEvent values rather than view
     * events.
     */
    private val toggleEventDispatcher = EventDispatcher<ToggleEvent>()

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: SimpleToggleRowViewDelegate) {
        super.attach(viewDelegate)
        // The relay is subscribed on each attach and disposed when the view detaches, so attaching
        // again does not stack duplicate relays.
        directSubscribe(
                viewDelegate.eventObserver(),
                DisposeOn.VIEW_DETACHED) { event: SimpleToggleRowViewDelegate.ToggleSwitched ->
            toggleEventDispatcher.pushEvent(ToggleEvent.ToggleChange(event.isToggled))
        }
    }

    sealed class ToggleEvent {
        data class ToggleChange(val isToggled: Boolean) : ToggleEvent()
    }

    fun observeToggleEvents(): Flowable<ToggleEvent> = toggleEventDispatcher.eventObserver()

    fun updateToggleState(isToggled: Boolean) {
        pushState(SimpleToggleRowViewDelegate.ToggleState(isToggled))
    }
}
