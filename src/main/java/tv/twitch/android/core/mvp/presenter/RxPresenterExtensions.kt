/*
 * Extension functions that connect a presenter's Rx streams to its view delegates and containers:
 * rendering state, pairing configuration changes with state, attaching and detaching presenters as
 * a view factory inflates or detaches delegates, moving delegates in and out of containers,
 * logging state transitions and exposing view events. Most of them subscribe through
 * directSubscribe and act in the onNext callback, so the effect lasts until that subscription is
 * disposed. The container helpers share addToContainerOnAttachHelper, which maps each attach state
 * to an add or detach callback.
 */
package tv.twitch.android.core.mvp.presenter

import android.view.ViewGroup
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Makes it possible to update the viewDelegate on state changes.
 */
fun <S : PresenterState, VD : RxViewDelegate<S, *>> RxPresenter<S, VD>.renderViewOnStateChange() {
    // distinctUntilChanged drops a view-and-state pair equal to the one just before it, so
    // repeating the same delegate and state does not call render again.
    directSubscribe(
        flowable = viewAndStateObserver()
            .distinctUntilChanged(),
        onNext = { (viewDelegate, state) ->
            viewDelegate.render(state)
        })
}

/**
 * The same, for callers that pass the presenter: renderViewOnStateChange(this).
 */
@JvmName("renderViewOnStateChangeOf")
fun <S : PresenterState, VD : RxViewDelegate<S, *>> renderViewOnStateChange(presenter: RxPresenter<S, VD>) =
    presenter.renderViewOnStateChange()

/**
 * Unlike renderViewOnStateChange, no distinctUntilChanged is applied, so every emission of
 * menuAndStateObserver renders the menu, even a repeated one.
 */
fun <S, MD : RxMenuDelegate<S, *>>
        RxMenuPresenter<S, S, *, MD>.renderMenuOnStateChange() where S : PresenterState, S : ViewDelegateState {
    directSubscribe(
        flowable = menuAndStateObserver(),
        onNext = { (menu, state) ->
            menu.render(state)
        }
    )
}

/**
 * withLatestFrom emits only when configurationChangedObserver emits, pairing that view delegate
 * with the most recent state; a configuration change that arrives before any state has been
 * emitted is dropped.
 */
fun <S : PresenterState, VD : BaseViewDelegate> RxPresenter<S, VD>.configurationChangeWithLatestStateObserver(): Flowable<ViewAndState<VD, S>> {
    return configurationChangedObserver.withLatestFrom(
        stateObserver(),
        BiFunction { viewDelegate: VD, state: S ->
            ViewAndState(viewDelegate, state)
        })
}

/**
 * startWith(Unit) gives combineLatest a first value, so it emits as soon as viewAndStateObserver
 * does instead of waiting for a configuration change; each later change re-emits the latest view
 * and state. LATEST keeps only the newest change when the downstream falls behind.
 */
fun <S : PresenterState, VD : BaseViewDelegate> RxPresenter<S, VD>.viewStateAndConfigurationChangeObserver(): Flowable<ViewAndState<VD, S>> {
    return Flowable.combineLatest(
        configurationChangedSubject.startWith(Unit)
            .toFlowable(BackpressureStrategy.LATEST),
        viewAndStateObserver(),
        BiFunction { _: Unit, viewAndState: ViewAndState<VD, S> ->
            viewAndState
        }
    )
}

/**
 * Makes it possible to only process values received if the [BasePresenter] is active.
 */
fun <T : Any> BasePresenter.whenActive(objectToForward: T): Flowable<T> {
    // Each true from onActiveObserver emits objectToForward once; false values are filtered out,
    // so nothing is emitted while the presenter is inactive.
    return onActiveObserver()
        .filter { it }
        .map { objectToForward }
}

/**
 * Makes it possible to update the state of the viewDelegates when they are inflated or detached
 */
fun <S : PresenterState, VD : BaseViewDelegate,
        F : ViewDelegateFactory<VD>> RxPresenter<S, VD>.registerViewFactory(viewFactory: F) {
    // The presenter registers itself as the sub presenter, so its own attach and onViewDetached
    // follow the factory's states.
    registerViewFactoryForSubPresenter(
        subPresenter = this,
        viewFactory = viewFactory
    )
}

/**
 * Makes it possible to update the state of the viewDelegates when they are inflated or detached for a specific
 * sub presenter
 */
fun <S : PresenterState, VD : BaseViewDelegate> BasePresenter.registerViewFactoryForSubPresenter(
    subPresenter: RxPresenter<S, VD>,
    viewFactory: ViewDelegateFactory<VD>
) {
    directSubscribe(
        flowable = viewFactory.stateObserver(),
        onNext = { viewAttachState ->
            when (viewAttachState) {
                is ViewDelegateFactory.ViewAttachState.Inflated -> {
                    // Inflated hands the new delegate to the sub presenter; UnInflated has no
                    // delegate, so it is skipped.
                    subPresenter.attach(viewAttachState.viewDelegate)
                }
                is ViewDelegateFactory.ViewAttachState.Detached -> {
                    // Detached only notifies the sub presenter; the delegate carried by the state
                    // is not used here.
                    subPresenter.onViewDetached()
                }
                is ViewDelegateFactory.ViewAttachState.UnInflated -> {
                    // Ignored.
                }
            }
        }
    )
}

/**
 * Makes it possible to automatically add and remove viewDelegates from a container
 */
fun <VD : BaseViewDelegate> BasePresenter.addToContainerOnAttach(
    viewFactory: ViewDelegateFactory<VD>,
    container: ViewGroup,
    onAddToContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate, viewGroup -> viewDelegate.removeFromParentAndAddTo(viewGroup) },
    onDetachFromContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate, _ -> viewDelegate.removeFromParent() },
    disposeOn: DisposeOn = DisposeOn.VIEW_DETACHED
) {
    // The subscription ends according to disposeOn, by default VIEW_DETACHED. The default add
    // callback first removes the delegate from its current parent, so it has only one parent.
    directSubscribe(
        flowable = viewFactory.viewAttachObserver(),
        disposeOn = disposeOn,
        onNext = { viewAttachState ->
            addToContainerOnAttachHelper(
                viewAttachState,
                container,
                onAddToContainer,
                onDetachFromContainer
            )
        }
    )
}

/**
 * Both callers pass both callbacks, so the defaults here are not used by them. The container
 * argument goes only to the callbacks.
 */
private fun <VD : BaseViewDelegate> addToContainerOnAttachHelper(
    viewAttachState: ViewDelegateFactory.ViewAttachState<VD>,
    container: ViewGroup,
    onAddToContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate: VD, viewGroup: ViewGroup -> viewDelegate.removeFromParentAndAddTo(viewGroup) },
    onDetachFromContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate: VD, _ -> viewDelegate.removeFromParent() }
) {
    // Inflated adds the delegate to the container and Detached removes it; UnInflated leaves the
    // container unchanged.
    when (viewAttachState) {
        is ViewDelegateFactory.ViewAttachState.Inflated -> {
            onAddToContainer(viewAttachState.viewDelegate, container)
        }
        is ViewDelegateFactory.ViewAttachState.Detached -> {
            onDetachFromContainer(viewAttachState.viewDelegate, container)
        }
        is ViewDelegateFactory.ViewAttachState.UnInflated -> {
            // Ignore - this means no viewDelegate has been inflated
        }
    }
}

/**
 * Register viewDelegate to be inflated and attached to a container for a presenter
 */
fun <VD : BaseViewDelegate, S : PresenterState> RxPresenter<S, VD>.registerWithContainer(
    viewFactory: ViewDelegateFactory<VD>,
    onAddToContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate, viewGroup -> viewDelegate.removeFromParentAndAddTo(viewGroup) },
    onDetachFromContainer: (viewDelegate: VD, container: ViewGroup) -> Unit = { viewDelegate, _ -> viewDelegate.removeFromParent() }
) {
    // Attach and detach are wired first, so the presenter follows the factory's states, separately
    // from the container handling below.
    registerViewFactory(viewFactory)

    // combineLatest waits until both the factory and the container observer have emitted, then
    // reruns the helper whenever either changes; a new container with an inflated delegate moves
    // the delegate there through the add callback. It is disposed on DESTROY, not on view detach.
    directSubscribe(
        flowable = Flowable.combineLatest(
            viewFactory.viewAttachObserver(),
            viewDelegateContainerObserver(),
            { vd, vdContainer -> vd to vdContainer }),
        disposeOn = DisposeOn.DESTROY,
        onNext = { (viewAttachState, viewDelegateContainerState) ->
            addToContainerOnAttachHelper(
                viewAttachState,
                viewDelegateContainerState.viewGroup,
                onAddToContainer,
                onDetachFromContainer
            )
        }
    )
}

/**
 * Logs three lines per side effect: the event, the previous state and the next state. With
 * namesOnly, only their runtime simple class names are logged instead of their string forms.
 */
fun BasePresenter.debugLogStateTransitions(
    stateUpdater: StateUpdater<*, *>,
    namesOnly: Boolean = false,
    tag: LogTag = LogTag.DEFAULT
) {
    // The presenter's runtime class name is read once and prefixes every log line.
    val className = this::class.java.simpleName
    directSubscribe(
        flowable = stateUpdater.sideEffectObserver
            .map { (previousState, nextState, updateEvent) ->
                if (namesOnly) {
                    Triple(
                        previousState::class.java.simpleName,
                        nextState::class.java.simpleName,
                        updateEvent::class.java.simpleName
                    )
                } else {
                    Triple(
                        previousState,
                        nextState,
                        updateEvent
                    )
                }
            },
        onNext = { (previous, next, event) ->
            Logger.d(tag, "$className updateEvent: $event")
            Logger.d(tag, "$className     previousState: $previous")
            Logger.d(tag, "$className     nextState: $next")
        }
    )
}

/**
 * The events of whichever view delegate is attached; nothing while none is.
 */
fun <S : PresenterState, E : ViewDelegateEvent, VD : RxViewDelegate<*, E>> RxPresenter<S, VD>.viewEventObserver(): Flowable<E> {
    // switchMap drops the previous delegate's event stream whenever viewObserver emits, so only
    // the current delegate's events pass; when view.get() returns null, Flowable.empty() emits
    // nothing until the next view arrives.
    return viewObserver().switchMap { view -> view.get()?.eventObserver() ?: Flowable.empty() }
}

/**
 * The same events, for callers that pass the presenter: viewEventObserver(this).
 */
@JvmName("viewEventObserverOf")
fun <S : PresenterState, E : ViewDelegateEvent, VD : RxViewDelegate<*, E>> viewEventObserver(presenter: RxPresenter<S, VD>): Flowable<E> =
    presenter.viewEventObserver()
