package tv.twitch.android.shared.ui.elements.toolbar

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * A screen's save action: nothing loaded yet, nothing to save (the value is as saved), changes to
 * save, or saving them.
 */
sealed class SaveMenuState<T> : PresenterState, ViewDelegateState {
    class SaveDisabledWithoutCachedValue<T> : SaveMenuState<T>()

    data class SaveDisabled<T>(val cachedValue: T) : SaveMenuState<T>()

    data class SaveEnabled<T>(val cachedValue: T, val currentValue: T) : SaveMenuState<T>()

    data class Saving<T>(val cachedValue: T, val currentValue: T) : SaveMenuState<T>()

    companion object {
        /**
         * Saving is offered only when the current value differs from the saved one.
         */
        fun <T> getEnabledStateIfCurrentValueDiffers(cachedValue: T, currentValue: T): SaveMenuState<T> =
            if (cachedValue == currentValue) SaveDisabled(cachedValue) else SaveEnabled(cachedValue, currentValue)
    }
}
