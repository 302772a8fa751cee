/*
 * Puts a Single's value in front of a Flowable, skipping it after running the callback if the
 * Single fails.
 */
package tv.twitch.android.shared.chat.settings

import io.reactivex.Flowable
import io.reactivex.Single

fun <T> Flowable<T>.maybeStartWithSingle(other: Single<T>, doOnError: () -> Unit = { }): Flowable<T> =
    startWith(other.toFlowable().doOnError { doOnError.invoke() }.onErrorResumeNext(Flowable.empty()))
