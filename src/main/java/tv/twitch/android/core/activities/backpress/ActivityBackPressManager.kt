/*
 * Routes back presses in a FragmentActivity to callbacks owned by LifecycleAware objects, enabling
 * each callback only while its owner is ACTIVE and dropping it on DESTROYED. Each new callback
 * goes to the activity's OnBackPressedDispatcher and, if one exists, to the newest enabled
 * BackPressScope on the stack, so that scope's onEnableChanged can switch it along with the rest
 * of its group. A scope's enabled state follows its own owner's lifecycle. Rx subscriptions are
 * kept in maps keyed by owner or scope, so registering again disposes the old subscription, and
 * the activity's onDestroy disposes them all.
 */
package tv.twitch.android.core.activities.backpress

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.util.NullableUtils

/**
 * Implementation of an Activity-wide BackPress manager. In addition to managing callbacks based on individual
 * LifecycleAware objects, BackPress Scopes can be used to enable or disable groups of callbacks all at once.
 * New callbacks are added to the most recently registered Scope that is enabled.
 */
class ActivityBackPressManager @Inject constructor(
    private val activity: FragmentActivity,
    private val callbackFactory: OnBackPressCallbackFactory,
) : BackPressManager {
    private val lifecycleAwareToCallbackMap: MutableMap<LifecycleAware, OnBackPressedCallback> = mutableMapOf()
    /**
     * Keyed by the LifecycleAware owner and holds that owner's lifecycle subscription for its
     * callback.
     */
    val callbackToDisposableMap: MutableMap<LifecycleAware, Disposable> = mutableMapOf()
    val scopeToDisposableMap: MutableMap<BackPressScope, Disposable> = mutableMapOf()

    // The most recent active scope is the one checked first for enabled state
    private val activeScopesStack: MutableList<BackPressScope> = mutableListOf()

    init {
        activity.lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Tears down every owner and scope at once, since owners still alive at activity
                // destruction never reach the per-owner DESTROYED cleanup.
                callbackToDisposableMap.values.forEach {
                    it.dispose()
                }
                callbackToDisposableMap.clear()
                lifecycleAwareToCallbackMap.clear()

                scopeToDisposableMap.values.forEach {
                    it.dispose()
                }
                scopeToDisposableMap.clear()

                activeScopesStack.forEach {
                    it.clear()
                }
                activeScopesStack.clear()

                // The observer removes itself once cleanup has run.
                activity.lifecycle.removeObserver(this)
            }
        })
    }

    override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) {
        val callback = createAndRegisterCallback(lifecycleAware, onBackPress)
        // A callback is placed in a scope only when it is created, so enabling a scope later does
        // not pull in callbacks made earlier.
        maybeAddCallbackToScope(callback)
    }

    override fun disableBackPressFor(lifecycleAware: LifecycleAware) {
        removeCallbackFor(lifecycleAware)
    }

    override fun registerScope(
        lifecycleAware: LifecycleAware,
        scope: BackPressScope,
        scopeEnabledFlowable: Flowable<Boolean>
    ) {
        // Automatically add any new scopes to the end of the active list
        activeScopesStack.add(scope)
        registerScopeForLifecycleEvents(lifecycleAware, scope, scopeEnabledFlowable)
    }

    override fun hasActiveCallbacks(): Boolean {
        // True when at least one registered callback is enabled, which means its owner is ACTIVE
        // or its scope turned it on.
        return NullableUtils.hasAny(lifecycleAwareToCallbackMap.values) { it.isEnabled }
    }

    private fun createAndRegisterCallback(aware: LifecycleAware, function: () -> Unit): OnBackPressedCallback {
        // Replace existing callback if one exists for the given Lifecycle Aware
        if (lifecycleAwareToCallbackMap[aware] != null) {
            removeCallbackFor(aware)
        }

        val callback = callbackFactory.createOnBackPressCallback(function)
        lifecycleAwareToCallbackMap[aware] = callback
        registerForLifecycleUpdates(aware, callback)
        // The dispatcher runs the most recently added enabled callback first, so the newest
        // registration takes precedence.
        activity.onBackPressedDispatcher.addCallback(callback)
        return callback
    }

    private fun registerForLifecycleUpdates(
        aware: LifecycleAware,
        callback: OnBackPressedCallback,
    ) {
        val callbackDisposable = aware.lifecycleStateObserver()
            // Complete the Observable when the Lifecycle Aware is destroyed
            .takeUntil { lifecycleState -> lifecycleState == LifecycleAware.LifecycleState.DESTROYED }
            .subscribe { lifecycleState: LifecycleAware.LifecycleState ->
                when (lifecycleState) {
                    LifecycleAware.LifecycleState.CREATED -> { /*no-op*/ }
                    LifecycleAware.LifecycleState.ACTIVE -> callback.isEnabled = true
                    LifecycleAware.LifecycleState.INACTIVE -> callback.isEnabled = false
                    // Removes the callback and disposes this subscription; takeUntil also
                    // completes the stream after this state.
                    LifecycleAware.LifecycleState.DESTROYED -> removeCallbackFor(aware)
                }
            }

        // Disposes any earlier subscription so one owner never has two updating its callback.
        callbackToDisposableMap[aware]?.dispose()
        callbackToDisposableMap[aware] = callbackDisposable
    }

    private fun registerScopeForLifecycleEvents(
        aware: LifecycleAware,
        scope: BackPressScope,
        scopeEnabledFlowable: Flowable<Boolean>,
    ) {
        val scopeEnabledDisposable = aware.lifecycleStateObserver()
            // Complete the Observable when the Lifecycle Aware is destroyed
            .takeUntil { lifecycleState -> lifecycleState == LifecycleAware.LifecycleState.DESTROYED }
            .switchMap { lifecycleState ->
                when (lifecycleState) {
                    LifecycleAware.LifecycleState.CREATED -> Flowable.empty<Boolean>()
                    LifecycleAware.LifecycleState.ACTIVE -> scopeEnabledFlowable
                    LifecycleAware.LifecycleState.INACTIVE -> Flowable.just(false)
                    LifecycleAware.LifecycleState.DESTROYED -> {
                        // Cleanup runs inside switchMap: the scope leaves the stack, loses its
                        // callbacks and is set to disabled.
                        scopeToDisposableMap[scope]?.dispose()
                        scopeToDisposableMap.remove(scope)
                        activeScopesStack.remove(scope)
                        scope.clear()
                        Flowable.empty<Boolean>()
                    }
                }
            }
            .subscribe { isEnabled -> scope.isEnabled = isEnabled }

        // Registering the same scope again replaces its earlier subscription.
        scopeToDisposableMap[scope]?.dispose()
        scopeToDisposableMap[scope] = scopeEnabledDisposable
    }

    private fun maybeAddCallbackToScope(callback: OnBackPressedCallback) {
        // Add the callback to the most recent enabled scope if one exists
        if (activeScopesStack.isNotEmpty()) {
            // Walks from the end of the list, newest scope first; with scopes [A, B, C] where only
            // A and B are enabled, the callback goes to B.
            activeScopesStack.listIterator(activeScopesStack.size).run {
                var scope: BackPressScope? = null
                while (hasPrevious()) {
                    val candidate = previous()
                    if (candidate.isEnabled) {
                        scope = candidate
                        break
                    }
                }
                // If no scope is enabled, the callback joins no scope and only its owner's
                // lifecycle controls it.
                scope?.addCallback(callback)
            }
        }
    }

    private fun removeCallbackFor(aware: LifecycleAware) {
        val callback: OnBackPressedCallback? = lifecycleAwareToCallbackMap[aware]
        callback?.let {
            it.remove()

            // Remove this callback from all of its associated scopes
            activeScopesStack.forEach { scope ->
                scope.removeCallback(it)
            }
        }

        lifecycleAwareToCallbackMap.remove(aware)

        callbackToDisposableMap[aware]?.dispose()
        callbackToDisposableMap.remove(aware)
    }
}
