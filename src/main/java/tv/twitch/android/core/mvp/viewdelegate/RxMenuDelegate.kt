package tv.twitch.android.core.mvp.viewdelegate

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import io.reactivex.Flowable

/**
 * RxMenuDelegate is the base class for menu delegates that utilize RxJava observers to
 * send messages between view delegates and presenters.
 *
 *
 * Aside: _In iOS parlance, this has similarities to a UIViewController, but without dependence on an activity or fragment to host it._
 *
 * @param <S> the state associated with the RxMenuDelegate
 * @param <E> the events fired by this RxMenuDelegate
</E></S> */
abstract class RxMenuDelegate<S : ViewDelegateState?, E : ViewDelegateEvent>(private val menu: Menu,
        private val eventDispatcher: EventDispatcher<E> = EventDispatcher()
) : IEventDispatcher<E> {

    /**
     * Render the state to this menu
     *
     * @param state The state to render
     */
    abstract fun render(state: S)

    /**
     * Looks up the item in the menu passed to the constructor.
     */
    fun findItem(@IdRes id: Int): MenuItem {
        return menu.findItem(id)
    }

    /**
     * By default each delegate has its own dispatcher. Passing one dispatcher to several delegates
     * merges their events into one stream.
     */
    override fun eventObserver(): Flowable<E> {
        return eventDispatcher.eventObserver()
    }

    override fun pushEvent(event: E) {
        eventDispatcher.pushEvent(event)
    }
}
