/*
 * Keeps one loading-status observer and one disposable per string id under singleton scope.
 * Callers create a subject, attach the work's disposable, then clear the id, which drops the
 * subject and disposes the work; a null or unknown id gets a new observer set to Empty.
 */
package tv.twitch.android.shared.stream.preloader

import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.presenter.StateObserver

@Singleton
class LoadingStatusRepository<T> @Inject constructor() {

    private val statusSubjectMap = ConcurrentHashMap<String, StateObserver<LoadingStatus<T>>>()
    private var disposableMap = ConcurrentHashMap<String, Disposable>()

    fun createStatusSubject(id: String): StateObserver<LoadingStatus<T>> {
        val statusSubject = StateObserver<LoadingStatus<T>>()
        // New subjects start at NotStarted; creating again for an existing id replaces the stored
        // subject but leaves its disposable in place.
        statusSubject.pushState(LoadingStatus.NotStarted)
        statusSubjectMap[id] = statusSubject
        return statusSubject
    }

    fun getStatusSubject(id: String?): StateObserver<LoadingStatus<T>> {
        if (id == null) return createEmptyStatusSubject()
        // The fallback is never stored, so each lookup for a missing id returns a different
        // instance.
        return statusSubjectMap[id] ?: createEmptyStatusSubject()
    }

    fun clear(id: String?) {
        id ?: return
        statusSubjectMap.remove(id)
        disposableMap.remove(id)?.dispose()
    }

    fun addDisposable(id: String, disposable: Disposable) {
        disposableMap[id] = disposable
    }

    fun clearAll() {
        statusSubjectMap.clear()
        disposableMap.keys.forEach { disposableMap.remove(it)?.dispose() }
    }

    private fun <T> createEmptyStatusSubject(): StateObserver<LoadingStatus<T>> {
        val emptyStatusSubject = StateObserver<LoadingStatus<T>>()
        emptyStatusSubject.pushState(LoadingStatus.Empty)

        return emptyStatusSubject
    }
}
