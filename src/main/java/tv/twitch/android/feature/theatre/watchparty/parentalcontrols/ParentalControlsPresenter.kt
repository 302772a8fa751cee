/*
 * Controls the parental-controls notice overlay. On creation it registers its view factory and
 * sets it to add the view to the extra view container on attach. show inflates the view and hide
 * detaches it. Every button event from the view is re-sent through viewEventDispatcher to outside
 * observers, who get it from viewEventObserver. After that the overlay is hidden, so any tap
 * closes the notice. Detaching the view also hides it.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.addToExtraViewContainerOnAttach
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class ParentalControlsPresenter @Inject constructor(
    private val viewDelegateFactory: ParentalControlsViewDelegateFactory,
    private val extraViewContainer: ExtraViewContainer
) : RxPresenter<ParentalControlsPresenter.State, ParentalControlsViewDelegate>() {

    private val viewEventDispatcher = EventDispatcher<ParentalControlsViewDelegate.Event>()

    init {
        registerViewFactory(viewDelegateFactory)
        addToExtraViewContainerOnAttach(viewDelegateFactory, extraViewContainer)
    }

    override fun attach(viewDelegate: ParentalControlsViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents(viewDelegate)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        hide()
    }

    private fun observeViewEvents(viewDelegate: ParentalControlsViewDelegate) {
        // The subscription ends when the view detaches, so a view attached later gets a new
        // subscription in attach.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { viewDelegateEvent ->
            viewEventDispatcher.pushEvent(viewDelegateEvent)
            hide()
        }
    }

    fun viewEventObserver(): Flowable<ParentalControlsViewDelegate.Event> {
        return viewEventDispatcher.eventObserver()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Has no data, because the notice view draws nothing from state.
     */
    object State : PresenterState, ViewDelegateState
}
