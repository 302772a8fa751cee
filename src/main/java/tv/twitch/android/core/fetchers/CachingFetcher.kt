package tv.twitch.android.core.fetchers

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Just for caching and deduping.  No pagination.
 * If you need pagination or other API with out paging support, use more explicit DynamicContentFetcher.
 */
class CachingFetcher<R : Any, T> constructor(
    /** create the behind the sceenes Single Request for the provided param */
    private val singleProvider: (R) -> Single<T>,

    /** return null if you don't want to cache the error so a new Single will be made */
    private val onErrorReturn: (R, Throwable) -> T,

    /** typically: can use the response and check if result.something.isNullOrEmpty() */
    private val shouldUseCached: (T) -> Boolean
) {

    /** will be accessed from multiple threads! */
    private val openRequests: MutableSet<R> = Collections.newSetFromMap(ConcurrentHashMap())

    /** will be accessed from multiple threads! */
    private val behaviorSubjectsByRequest: ConcurrentHashMap<R, BehaviorSubject<T>> = ConcurrentHashMap()

    /**
     * Return an Observable that has one or more items cached.  It is an Observable so that reduce() can be used to refine.
     * Callers may call it repeatedly and it is nicely de-duped and cached.
     *
     * @param request used as a map key, so it needs proper hashCode() and equals() implementations
     * @return the subject holding the cached value for the request
     */
    fun fetchOrUseCached(request: R): Observable<T> {
        val newSubject = BehaviorSubject.create<T>()
        // putIfAbsent returns the existing subject or null, so all callers for an equal request
        // share one subject and the spare one is dropped.
        val subject = behaviorSubjectsByRequest.putIfAbsent(request, newSubject) ?: newSubject

        // A new request starts only when there is no value yet, or the cached value fails
        // shouldUseCached. openRequests.add also has to succeed, so at most one request per key
        // runs at a time.
        if (subject.value?.let { !shouldUseCached.invoke(it) } != false && openRequests.add(request)) {
            singleProvider.invoke(request)
                .onErrorReturn{ error -> onErrorReturn.invoke(request, error) }
                .doOnEvent{ _, _ ->
                    // This removal runs after both a successful and a failed request, so a
                    // later call can start a new one.
                    openRequests.remove(request)
                }
                .subscribe({
                    it?.let {
                        subject.onNext(it)
                    }
                }, {
                    // A null from onErrorReturn leaves nothing to cache.
                })
        }

        // The subject is never completed here; it replays its latest value to each new subscriber
        // and later fetches push into it.
        return subject
    }

    fun cached(request: R): T? {
        // Null when nothing is cached yet or the cached value fails shouldUseCached.
        return behaviorSubjectsByRequest[request]?.value?.takeIf { shouldUseCached.invoke(it) }
    }
}
