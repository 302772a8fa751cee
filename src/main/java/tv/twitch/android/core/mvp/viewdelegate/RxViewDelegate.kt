package tv.twitch.android.core.mvp.viewdelegate

import android.content.Context
import android.view.View
import io.reactivex.Flowable

/**
 * RxViewDelegate is the base class for view delegates that utilize RxJava observers to
 * send messages between view delegates and presenters.
 *
 * *Aside: In iOS parlance, this has similarities to a UIViewController, but without dependence on an activity or fragment to host it.*
 *
 * @param <S> the state associated with the RxViewDelegate
 * @param <E> the events fired by this RxViewDelegate
</E></S> */
abstract class RxViewDelegate<S : ViewDelegateState, E : ViewDelegateEvent>(
        context: Context,
        contentView: View,
        val eventDispatcher: EventDispatcher<E> = EventDispatcher()
) : BaseViewDelegate(context, contentView), IEventDispatcher<E> {

    /**
     * Tracking is kept per delegate instance. A newly created delegate runs the same key and name
     * again.
     */
    private val launchedEffects = LaunchedEffects()

    /**
     * Takes the context from the content view.
     */
    constructor(contentView: View) : this(
        contentView.context,
        contentView
    )

    /**
     * Signals to delegate that a new state is available for rendering
     *
     * @param state the state to be rendered
     */
    open fun render(state: S) {}

    /**
     * Events go through eventDispatcher, which is public, so it can be shared with or given by the
     * caller.
     */
    override fun eventObserver(): Flowable<E> {
        return eventDispatcher.eventObserver()
    }

    override fun pushEvent(event: E) {
        eventDispatcher.pushEvent(event)
    }

    // region Lifecycle Effects

    /**
     * Launches an effect for a given key.
     *
     * By default, effects persist for the lifecycle of whatever is calling/getting this delegate.
     * For example, a presenter will call the render function on a state update. During this state
     * update, the presenter will determine the appropriate cases for launches, consult this function
     * to see the effect was previously launched, and then launch the effect in this delegate.
     *
     * @param key The key that this effect depends on
     * @param name A descriptive name for this effect, used for tracking. Defaults to Unit.
     * @param effect The effects to force
     */
    fun launchEffect(key: Any, name: Any = Unit, effect: () -> Unit) {
        // Runs effect synchronously on this thread, and only the first time this key and name pair
        // is seen by this delegate.
        launchedEffects.maybeLaunchEffect(key, name, effect)
    }
    // endregion
}
