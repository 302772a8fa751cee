/*
 * Collects GraphQL inspection events into a bounded, shared deque and exposes them as list
 * snapshots, but only in debug builds with the debug pref set. Events arrive on a publish subject
 * and the init block drains them into the deque under its lock. The same deque instance is then
 * re-emitted through a behavior subject, and the public observable copies it for each subscriber.
 * attachIfEnabled adds an interceptor wired to that publish subject, and clear() empties the deque
 * and re-emits it.
 */
package tv.twitch.android.network.graphql

import androidx.annotation.VisibleForTesting
import com.apollographql.apollo3.ApolloClient
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque
import java.util.Deque
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.android.util.safeSubscribe

object GqlInspector {
    /**
     * Read once when the object first initializes, so changing the pref only takes effect on a
     * later launch.
     */
    private val isEnabled: Boolean = BuildConfigUtil.isDebugConfigEnabled() &&
        SharedPrefsUtil.getDebugPrefs(ApplicationContext.instance.context)
            .getBoolean("gqlDebuggingEnabled", false)

    private val gqlInspectionEventPublishSubject: PublishSubject<GqlInspectionEvent> =
        PublishSubject.create()

    /**
     * Re-reads the pref on every access, unlike isEnabled.
     */
    val isEnabledForNextAppLaunch: Boolean
        get() {
            return BuildConfigUtil.isDebugConfigEnabled() &&
                SharedPrefsUtil.getDebugPrefs(ApplicationContext.instance.context)
                    .getBoolean("gqlDebuggingEnabled", false)
        }

    fun setEnabledForNextAppLaunch(enabled: Boolean) {
        SharedPrefsUtil.getDebugPrefs(ApplicationContext.instance.context).edit().putBoolean("gqlDebuggingEnabled", enabled)
            .apply()
        SharedPrefsUtil.getDebugPrefs(ApplicationContext.instance.context).edit().putBoolean("gqlDebuggingEnabled", enabled)
            .apply()
    }

    @VisibleForTesting
    internal val gqlInspectionEventDequeBehaviorSubject: BehaviorSubject<Deque<GqlInspectionEvent>> =
        BehaviorSubject.createDefault(
            ArrayDeque(
                EVENT_LIST_SIZE_LIMIT
            )
        )

    /**
     * Copies under the deque's lock so subscribers get a list that later additions or clear()
     * cannot mutate.
     */
    val gqlInspectionEventListObservable: Observable<List<GqlInspectionEvent>> =
        gqlInspectionEventDequeBehaviorSubject.map { eventDeque ->
            synchronized(eventDeque) {
                return@map ArrayList(eventDeque)
            }
        }

    fun clear() {
        val eventDeque = gqlInspectionEventDequeBehaviorSubject.value!!
        synchronized(eventDeque) {
            eventDeque.clear()
        }
        // Re-emits the same instance so observers recompute an empty snapshot.
        gqlInspectionEventDequeBehaviorSubject.onNext(eventDeque)
    }


    fun attachIfEnabled(apolloClientBuilder: ApolloClient.Builder) {
        if (isEnabled) {
            apolloClientBuilder
                .addInterceptor(GqlInspectionApolloInterceptor(gqlInspectionEventPublishSubject))
        }
    }

    private const val EVENT_LIST_SIZE_LIMIT = 300

    /**
     * Must stay after both subject declarations, since object initializers run in textual order.
     * At the limit the oldest entry is dropped before appending, so the 301st event evicts the 1st
     * and the size stays at 300.
     */
    init {
        gqlInspectionEventPublishSubject
            .safeSubscribe { gqlInspectionEvent ->
                val eventList = gqlInspectionEventDequeBehaviorSubject.value!!
                synchronized(eventList) {
                    if (eventList.size == EVENT_LIST_SIZE_LIMIT) {
                        eventList.removeFirst()
                    }
                    eventList.addLast(gqlInspectionEvent)
                }
                gqlInspectionEventDequeBehaviorSubject.onNext(eventList)
            }
    }
}
