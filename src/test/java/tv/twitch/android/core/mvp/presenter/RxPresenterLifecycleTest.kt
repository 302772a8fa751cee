/*
 * Drives an RxPresenter through view attach, activity and detach, using a factory that always
 * hands back the same recording view delegate. It checks three things. State pushed before a view
 * exists is rendered once the view inflates. The latest state is rendered again when the view
 * reattaches. Each directSubscribe subscription is disposed on its matching lifecycle event.
 */
package tv.twitch.android.core.mvp.presenter

import android.view.View
import androidx.test.core.app.ApplicationProvider
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

@RunWith(RobolectricTestRunner::class)
class RxPresenterLifecycleTest {
    /**
     * Serves as both the presenter state and the view state, so render receives pushed states
     * directly.
     */
    private data class State(val title: String) : PresenterState, ViewDelegateState

    private class ViewDelegate : RxViewDelegate<State, ViewDelegateEvent>(View(ApplicationProvider.getApplicationContext())) {
        /**
         * Every render call appends here, giving the test the order and the number of renders.
         */
        val rendered = mutableListOf<State>()

        override fun render(state: State) {
            rendered.add(state)
        }
    }

    /**
     * Always returns the one prebuilt delegate, so the test can drive inflate and detach by hand.
     */
    private class Factory(private val viewDelegate: ViewDelegate) : ViewDelegateFactory<ViewDelegate>() {
        override fun createViewDelegate(): ViewDelegate = viewDelegate
    }

    private class Presenter(factory: Factory) : RxPresenter<State, ViewDelegate>() {
        init {
            registerViewFactory(factory)
            // Pushed states are rendered on the view delegate while one is attached.
            renderViewOnStateChange()
        }
    }

    @Test
    fun viewDelegateFollowsTheFactoryAndSubscriptionsEndOnTheirLifecycleEvent() {
        val viewDelegate = ViewDelegate()
        val factory = Factory(viewDelegate)
        val presenter = Presenter(factory)
        val untilDetached = PublishSubject.create<Int>()
        val untilInactive = PublishSubject.create<Int>()

        presenter.pushState(State("first"))
        // No view has been inflated yet, so nothing is rendered.
        assertTrue(viewDelegate.rendered.isEmpty())

        factory.inflate()
        presenter.pushState(State("second"))
        // Inflating renders the held "first" state, and "second" is then rendered directly.
        assertEquals(listOf(State("first"), State("second")), viewDelegate.rendered)

        presenter.onActive()
        presenter.directSubscribe(untilDetached, DisposeOn.VIEW_DETACHED) {}
        presenter.directSubscribe(untilInactive, DisposeOn.INACTIVE) {}
        // onInactive disposes only the INACTIVE subscription; the VIEW_DETACHED one keeps its
        // observer.
        presenter.onInactive()
        assertFalse(untilInactive.hasObservers())
        assertTrue(untilDetached.hasObservers())

        factory.detach()
        assertFalse(untilDetached.hasObservers())
        presenter.pushState(State("while detached"))
        // Still 2: a state pushed while the view is detached is not rendered.
        assertEquals(2, viewDelegate.rendered.size)

        factory.inflate()
        // Inflating again renders the latest state, the one pushed while detached.
        assertEquals(State("while detached"), viewDelegate.rendered.last())
    }
}
