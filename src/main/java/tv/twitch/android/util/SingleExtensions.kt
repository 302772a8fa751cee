package tv.twitch.android.util

import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the first successful result and gives it to later subscribers without running the source
 * again; an error is not kept, so the next subscriber tries again.
 */
fun <T : Any> Single<T>.onSuccessCache(): Single<T> {
    val cached = AtomicReference<T?>()
    return Single.defer {
        cached.get()?.let { Single.just(it) } ?: this.doOnSuccess { cached.set(it) }
    }
}
