/*
 * Builds StateAndAction results for processor functions and connects a StateMachine to its
 * consumers. The plus, with and noAction helpers pair a state with zero or more actions.
 * registerStateMachine subscribes to both of the machine's streams: it forwards actions to
 * handleAction and, for an RxPresenter, states to pushState. The @JvmName functions expose the
 * same helpers as plain functions under fixed JVM names.
 */
package tv.twitch.android.core.mvp.presenter

import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.util.NullableUtils.toList

/**
 * Pairs this state with the given action, if there is one.
 */
infix operator fun <S : PresenterState, A : PresenterAction> S.plus(action: A?): StateAndAction<S, A> {
    return StateAndAction(this, toList(action))
}

infix operator fun <S : PresenterState, A : PresenterAction> StateAndAction<out S, out A>.plus(action: A?): StateAndAction<S, A> {
    // Copies the existing actions into a new list and appends the action only when it is non-null,
    // so the receiver is left unchanged; a result with actions [a] plus b gives [a, b], and plus
    // null keeps [a].
    return StateAndAction(this.newState, this.actions.toMutableList().apply { action?.let { add(it) } })
}

infix operator fun <S : PresenterState, A : PresenterAction> S.plus(actions: List<A>): StateAndAction<S, A> {
    return StateAndAction(this, actions)
}

fun <S : PresenterState, A : PresenterAction> S.noAction(): StateAndAction<S, A> {
    return StateAndAction(this, listOf())
}

infix fun <S : PresenterState, A : PresenterAction> S.with(action: A): StateAndAction<S, A> {
    return StateAndAction(this, listOf(action))
}

/**
 * Nulls are dropped, so state.with(a, null, b) yields actions [a, b] and state.with(null) yields
 * an empty list.
 */
fun <S : PresenterState, A : PresenterAction> S.with(vararg actions: A?): StateAndAction<S, A> {
    val nonNullActions = mutableListOf<A>().apply {
        actions.forEach {
            if (it != null) {
                add(it)
            }
        }
    }

    return StateAndAction(this, nonNullActions)
}

fun <S : PresenterState, E : StateUpdateEvent, A: PresenterAction> RxPresenter<S, *>.registerStateMachine(
    stateMachine: StateMachine<S, E, A>
) {
    // Each state is handed to the presenter's pushState, including the initial one that scan emits
    // first.
    stateMachine.observeState().directSubscribe { state ->
        pushState(state)
    }

    stateMachine.observeActions().directSubscribe { action ->
        stateMachine.handleAction(action)
    }
}

fun <S : PresenterState, E : StateUpdateEvent, A: PresenterAction> ISubscriptionHelper.registerStateMachine(
    stateMachine: StateMachine<S, E, A>
) {
    // The empty state subscriber is still required, because the state stream only starts reducing
    // events once something subscribes; without it, no actions would ever reach observeActions.
    stateMachine.observeState().directSubscribe { _ -> }

    stateMachine.observeActions().directSubscribe { action ->
        stateMachine.handleAction(action)
    }
}

/**
 * The same, for callers that pass the presenter: registerStateMachine(this, stateMachine).
 */
@JvmName("registerStateMachineOf")
fun <S : PresenterState, E : StateUpdateEvent, A: PresenterAction> registerStateMachine(
    presenter: RxPresenter<S, *>,
    stateMachine: StateMachine<S, E, A>
) = presenter.registerStateMachine(stateMachine)

@JvmName("noActionFor")
fun <S : PresenterState, A : PresenterAction> noAction(state: S): StateAndAction<S, A> = state.noAction()

@JvmName("plusFor")
fun <S : PresenterState, A : PresenterAction> plus(state: S, action: A?): StateAndAction<S, A> = state.plus(action)

@JvmName("plusForStateAndAction")
fun <S : PresenterState, A : PresenterAction> plus(stateAndAction: StateAndAction<out S, out A>, action: A?): StateAndAction<S, A> =
    stateAndAction.plus(action)
