/*
 * Keeps the debug preferences and the debug view in step. State copies two preference values. init
 * turns on rendering and pushes the current values, and view events write the preferences and then
 * re-push the state. Toggling the debug menu writes its preference but pushes no new state, so the
 * state's flag only catches up on the next override change or reset.
 */
package tv.twitch.android.shared.viewer.growth.debug

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences

class ViewerGrowthDebugPresenter @Inject constructor(
    private val debugPrefs: ViewerGrowthDebugSharedPreferences
) : RxPresenter<ViewerGrowthDebugPresenter.State, ViewerGrowthDebugViewDelegate>() {

    data class State(val isMDFDebugEnabled: Boolean, val mdfVariantOverride: String?) : PresenterState, ViewDelegateState
    init {
        // This is set up before updateState pushes the first state.
        renderViewOnStateChange()
        updateState()
    }

    override fun attach(viewDelegate: ViewerGrowthDebugViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is disposed when the view detaches, so each re-attach subscribes again.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ViewerGrowthDebugViewDelegate.Event.MDFDebugMenuEnabled -> {
                    // No updateState follows, so the pushed state keeps the old flag until another
                    // event refreshes it.
                    debugPrefs.isMDFDebugEnabled = event.isEnabled
                }
                is ViewerGrowthDebugViewDelegate.Event.MDFVariantOverrideChanged -> {
                    // Blank or whitespace-only input, for example "  ", is stored as null, which
                    // clears the override.
                    debugPrefs.mdfUserSetVariantOverride = event.updatedVariantOverrideStr.ifBlank {
                        null
                    }
                    updateState()
                }
                ViewerGrowthDebugViewDelegate.Event.MDFVariantResetClicked -> {
                    debugPrefs.resetVariantOverride()
                    // The state is re-read from the preferences, so the view shows whatever the
                    // reset left stored.
                    updateState()
                }
            }
        }
    }

    /**
     * Both values are read fresh from the preferences on each call, never taken from the previous
     * state.
     */
    private fun updateState() {
        val state = State(
            debugPrefs.isMDFDebugEnabled,
            debugPrefs.mdfUserSetVariantOverride
        )
        pushState(state)
    }
}
