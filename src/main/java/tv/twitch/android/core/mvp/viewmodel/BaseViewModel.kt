/*
 * Base view model that takes view events through pushEvent and hands one-shot actions to the view
 * through a shared flow, disposing its Rx subscriptions when cleared.
 */
package tv.twitch.android.core.mvp.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class BaseViewModel<ViewEvent, VA : Any> : ViewModel() {

    /**
     * There is no replay and one extra buffer slot, so tryEmit never suspends: if the slot is full
     * the oldest action is dropped, and actions emitted with no collector are lost.
     */
    private val _viewActions = MutableSharedFlow<VA>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val viewActions: SharedFlow<VA> = _viewActions.asSharedFlow()

    protected val compositeDisposable = CompositeDisposable()

    abstract fun pushEvent(event: ViewEvent)

    fun pushAction(event: VA) {
        _viewActions.tryEmit(event)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
