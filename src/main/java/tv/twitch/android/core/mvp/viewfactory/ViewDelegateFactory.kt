package tv.twitch.android.core.mvp.viewfactory

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

abstract class ViewDelegateFactory<VD : BaseViewDelegate>(
        private val viewAttachStateObserver: StateObserver<ViewAttachState<VD>> = StateObserver()
) {
    // region Events
    private val attachEventDispatcher = EventDispatcher<Event>()
    // endregion

    // region Lifecycle

    /**
     * Creates the [ViewAttachState] and rigs up the observer
     *
     * @return the observable that will return [ViewAttachState]
     */
    internal fun stateObserver(): Flowable<ViewAttachState<VD>> {
        // Each subscription runs its own scan and can call createViewDelegate, so this stream
        // should have one subscriber. Because the events are objects, distinctUntilChanged drops
        // repeats. For example, inflate, inflate, detach, inflate gives Inflated(a), Detached(a),
        // Inflated(a).
        return attachEventDispatcher.eventObserver()
                .distinctUntilChanged()
                .scan(ViewAttachState.UnInflated<VD>() as ViewAttachState<VD>) { previousState, event ->
                    when (event) {
                        is Event.InflateViewRequested -> {
                            // A delegate is only created when leaving UnInflated. A detached
                            // delegate is reused, not rebuilt.
                            when (previousState) {
                                is ViewAttachState.Inflated -> ViewAttachState.Inflated(previousState.viewDelegate)
                                is ViewAttachState.UnInflated -> ViewAttachState.Inflated(createViewDelegate())
                                is ViewAttachState.Detached -> ViewAttachState.Inflated(previousState.viewDelegate)
                            }
                        }
                        is Event.DetachViewRequested -> {
                            // Detaching before any inflate stays UnInflated and never creates a
                            // delegate.
                            when (previousState) {
                                is ViewAttachState.UnInflated -> ViewAttachState.UnInflated<VD>()
                                is ViewAttachState.Inflated -> ViewAttachState.Detached(previousState.viewDelegate)
                                is ViewAttachState.Detached -> ViewAttachState.Detached(previousState.viewDelegate)
                            }
                        }
                    }.also { viewAttachStateObserver.pushState(it) }
                }
    }

    /**
     * Creates the [BaseViewDelegate] that backs this view factory
     *
     * @return the view delegate that backs this view factory
     */
    protected abstract fun createViewDelegate(): VD

    /**
     * Requests the [ViewDelegateFactory] be inflated. Repeated inflate requests are ignored
     * until a detach is requested.
     */
    fun inflate() {
        // Delivered only while stateObserver() is subscribed. Requests pushed earlier are dropped.
        attachEventDispatcher.pushEvent(Event.InflateViewRequested)
    }

    /**
     * Requests the [ViewDelegateFactory] be detached. Repeated detach requests are ignored
     * until an inflate is requested.
     */
    fun detach() {
        attachEventDispatcher.pushEvent(Event.DetachViewRequested)
    }

    /**
     * Returns an observer that considers whether the view delegate is requested to be created or
     * detached at any given time.
     */
    fun viewAttachObserver(): Flowable<ViewAttachState<VD>> {
        // Only states computed by the scan are pushed here. The initial UnInflated seed is not
        // pushed.
        return viewAttachStateObserver.stateObserver()
    }

    sealed class Event {
        object InflateViewRequested : Event()
        object DetachViewRequested : Event()
    }

    sealed class ViewAttachState<VD : BaseViewDelegate> {
        data class Inflated<VD: BaseViewDelegate>(val viewDelegate: VD) : ViewAttachState<VD>()
        /**
         * This is not a data class, so two UnInflated instances are never equal.
         */
        class UnInflated<VD : BaseViewDelegate> : ViewAttachState<VD>()
        data class Detached<VD: BaseViewDelegate>(val viewDelegate: VD) : ViewAttachState<VD>()
    }
    // endregion
}

/**
 * A factory whose view delegates [create] builds.
 */
fun <VD : BaseViewDelegate> viewDelegateFactory(create: () -> VD): ViewDelegateFactory<VD> =
    object : ViewDelegateFactory<VD>() {
        override fun createViewDelegate(): VD = create()
    }
