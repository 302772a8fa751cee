/*
 * Extension helpers for RxJava 2 that register subscriptions with a CompositeDisposable, move work
 * onto the io scheduler while delivering results on the Android main thread, wrap subscribe calls
 * in plain lambdas, and convert between nullable values, Maybe, Observable and Flowable. A typical
 * chain is source.async().safeSubscribe(...).addTo(disposables). async or mainThread must come
 * before safeSubscribe, because subscribing starts the source. The helpers hold no state of their
 * own.
 */
package tv.twitch.android.util

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Returns Unit, so it has to end a chain. If the composite is already disposed, RxJava disposes
 * the added subscription at once.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * Lets callers write disposables += subscription.
 */
inline operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}

/**
 * Emits only after both sources succeed. For example, 1 and "a" give (1, "a"). If either source
 * fails, the result fails.
 */
fun <T, R> zipPair(single1: Single<T>, single2: Single<R>): Single<Pair<T, R>> =
        Single.zip(single1, single2, BiFunction { t1: T, t2: R -> t1 to t2 })

/**
 * subscribeOn runs the upstream subscription on io wherever it sits in the chain, while observeOn
 * moves every later callback to the main thread.
 */
fun <T : Any> Observable<T>.async() = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.async() = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Flowable<T>.async() = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Maybe<T>.async() = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun Completable.async() = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Without the rename, this function and Single.async() would both compile to the same static
 * async(Single) method.
 */
@JvmName("asyncSingle")
fun <T : Any> async(single: Single<T>): Single<T> = single.async()

/**
 * Changes only where results are delivered. The subscription still runs on the subscribing thread.
 */
fun <T : Any> Observable<T>.mainThread() = this.observeOn(AndroidSchedulers.mainThread())
fun <T : Any> Single<T>.mainThread() = this.observeOn(AndroidSchedulers.mainThread())
fun <T : Any> Flowable<T>.mainThread() = this.observeOn(AndroidSchedulers.mainThread())
fun <T : Any> Maybe<T>.mainThread() = this.observeOn(AndroidSchedulers.mainThread())
fun Completable.mainThread() = this.observeOn(AndroidSchedulers.mainThread())

/**
 * The onError callback receives failures directly, so they do not reach RxJavaPlugins.
 */
fun <T : Any> Observable<T>.safeSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit): Disposable {
    return this.subscribe({ onNext(it) }, { onError(it) })
}

fun <T : Any> Observable<T>.safeSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit): Disposable {
    return this.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}

fun <T : Any> Flowable<T>.safeSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit): Disposable {
    return this.subscribe({ onNext(it) }, { onError(it) })
}

fun <T : Any> Flowable<T>.safeSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit): Disposable {
    return this.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}

fun <T> Single<T>.safeSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit): Disposable {
    return this.subscribe({ onSuccess(it) }, { onError(it) })
}

fun Completable.safeSubscribe(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit): Disposable {
    return this.subscribe({ onComplete() }, { onError(it) })
}

fun <T : Any> Maybe<T>.safeSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit): Disposable {
    return this.subscribe({ onSuccess(it) }, { onError(it) })
}

fun <T : Any> Maybe<T>.safeSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit): Disposable {
    return this.subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })
}

/**
 * With no error consumer, RxJava 2 routes any error to RxJavaPlugins.onError as
 * OnErrorNotImplementedException.
 */
fun <T : Any> Observable<T>.safeSubscribe(
        onNext: (T) -> Unit = {}): Disposable {
    return this.subscribe { onNext(it) }
}

fun <T : Any> Flowable<T>.safeSubscribe(
        onNext: (T) -> Unit = {}): Disposable {
    return this.subscribe { onNext(it) }
}

/**
 * The same subscriptions with the source as the first argument: safeSubscribe(source) { ... }.
 */
@JvmName("safeSubscribeTo")
fun <T : Any> safeSubscribe(flowable: Flowable<T>, onNext: (T) -> Unit): Disposable =
    flowable.safeSubscribe(onNext)

/**
 * The same rename as safeSubscribeTo above avoids a JVM signature clash with the Single extension.
 * The two methods differ in their parameter types.
 */
@JvmName("safeSubscribeTo")
fun <T : Any> safeSubscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    single.safeSubscribe(onSuccess, onError)

fun <T> Single<T>.safeSubscribe(
        onSuccess: (T) -> Unit = {}): Disposable {
    return this.subscribe { onSuccess(it) }
}

fun Completable.safeSubscribe(
        onComplete: () -> Unit = {}): Disposable {
    return this.subscribe { onComplete() }
}

fun <T : Any> Maybe<T>.safeSubscribe(
        onSuccess: (T) -> Unit = {}): Disposable {
    return this.subscribe { onSuccess(it) }
}

/**
 * If this Single fails, next is never called and the error passes through.
 */
infix fun <T : Any, R : Any> Single<T>.then(next: (T) -> SingleSource<R>): Single<R> {
    return this.flatMap { next(it) }
}

/**
 * A null value gives an empty Maybe that completes with no value. Any other value is emitted once.
 */
fun <T : Any> toMaybe(nullable: T?) = nullable?.let { Maybe.just(it) } ?: Maybe.empty()
/**
 * Both toMaybe forms compile to toMaybe(Object), so this one needs a different JVM name.
 */
@JvmName("toMaybeOrEmpty")
fun <T : Any> T?.toMaybe(): Maybe<T> = toMaybe(this)

/**
 * LATEST keeps only the newest unconsumed item. For example, if 1, 2 and 3 arrive while the
 * consumer is busy, it receives only 3 next.
 */
fun <T : Any> Observable<T>.flow() = toFlowable(BackpressureStrategy.LATEST)
fun <T : Any> PublishSubject<T>.flow() = toFlowable(BackpressureStrategy.LATEST)
fun <T : Any> BehaviorSubject<T>.flow() = toFlowable(BackpressureStrategy.LATEST)
@JvmName("flowOf")
fun <T : Any> flow(observable: Observable<T>) = observable.flow()

/**
 * value is null before the first emission and after termination, so default is used in both cases.
 */
fun <T> BehaviorSubject<T>.valueOrDefault(default: T) = this.value ?: default
