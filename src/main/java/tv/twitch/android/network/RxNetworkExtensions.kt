/*
 * Adds retry and repeat operators to RxJava Single, Completable, Flowable and Observable. Each
 * retry operator zips the upstream error stream with a range starting at 1 to number every
 * failure. A policy lambda then turns each numbered failure into either a timer, which
 * resubscribes when it fires, or an error Flowable, which ends the chain with that failure. The
 * delay is exponential, a fixed interval or a per-attempt list, with optional random jitter from
 * getJitterInMillis. repeatWithInterval uses the same scheme on completions instead of errors.
 */
package tv.twitch.android.network

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.random.Random
import kotlin.ranges.LongRange
import retrofit2.HttpException
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.HttpStatusErrorClass
import tv.twitch.android.util.Logger

/**
 * Retries with delays of 2^n seconds. Non-HTTP errors are retried, but some errors are passed on
 * at once: an HTTP error whose status class is not in retryableHttpErrors, any
 * TwitchChallengeThrowable whose isRetry is true, and one whose challengeType is
 * "challenge-gates". With maxRetries = 3, the retries wait 2, 4 and 8 seconds, and the fourth
 * failure is emitted.
 */
fun <T> Single<T>.exponentialBackoff(
    maxRetries: Int,
    retryableHttpErrors: Set<HttpStatusErrorClass> = setOf(HttpStatusErrorClass.SC_5XX),
    scheduler: Scheduler = Schedulers.computation(),
    shouldLog: Boolean = true
): Single<T> {
    // The count one past the last allowed retry marks the failure that must be emitted instead of
    // retried.
    val stopRetryCount = maxRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        val httpException = error as? HttpException
        val httpStatusErrorClass = httpException?.code()?.let { HttpStatusErrorClass.from(it) }

        val twitchChallengeThrowable = error as? GraphQlService.TwitchChallengeThrowable
        val shouldRetry = twitchChallengeThrowable?.isRetry == true
        val isChallengeGates = twitchChallengeThrowable?.challengeType == "challenge-gates"

        if ((httpStatusErrorClass != null && httpStatusErrorClass !in retryableHttpErrors) || shouldRetry || isChallengeGates || retryCount == stopRetryCount) {
            Flowable.error(error)
        } else {
            if (shouldLog) Logger.v("Retrying... retryCount = $retryCount")
            Flowable.timer(2.0.pow(retryCount.toDouble()).toLong(), TimeUnit.SECONDS, scheduler)
        }
    }

    // The bounded range also caps the zip, so no more than stopRetryCount failures are ever paired
    // and handled.
    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { throwable: Throwable, retryCount: Int -> RetryContainer(throwable, retryCount) }
            .flatMap { retryPolicy(it) }
    }
}

/**
 * Same backoff as the overload above, but a caller predicate replaces the "challenge-gates" check.
 * Because of short-circuiting, terminalCondition only runs when none of the earlier conditions has
 * already ended the retries.
 */
fun <T> Single<T>.exponentialBackoff(
        maxRetries: Int,
        retryableHttpErrors: Set<HttpStatusErrorClass> = setOf(HttpStatusErrorClass.SC_5XX),
        scheduler: Scheduler = Schedulers.computation(),
        shouldLog: Boolean = true,
        terminalCondition: (Throwable) -> Boolean
): Single<T> {
    val stopRetryCount = maxRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        val httpException = error as? HttpException
        val httpStatusErrorClass = httpException?.code()?.let { HttpStatusErrorClass.from(it) }

        val twitchChallengeThrowable = error as? GraphQlService.TwitchChallengeThrowable
        val shouldRetry = twitchChallengeThrowable?.isRetry == true

        if ((httpStatusErrorClass != null && httpStatusErrorClass !in retryableHttpErrors) || shouldRetry || retryCount == stopRetryCount || terminalCondition(error)) {
            Flowable.error(error)
        } else {
            if (shouldLog) Logger.v("Retrying... retryCount = $retryCount")
            Flowable.timer(2.0.pow(retryCount.toDouble()).toLong(), TimeUnit.SECONDS, scheduler)
        }
    }

    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { throwable: Throwable, retryCount: Int -> RetryContainer(throwable, retryCount) }
                .flatMap { retryPolicy(it) }
    }
}

/**
 * Retries after a fixed delay of intervalInMs plus jitter. When shouldLog is set, every caught
 * error is logged, including the last one that is emitted.
 */
fun <T> Single<T>.retryWithInterval(
    maxRetries: Int,
    intervalInMs: Long,
    jitterRangeSec: LongRange = 0L..0L,
    scheduler: Scheduler = Schedulers.computation(),
    shouldLog: Boolean = true
): Single<T> {
    val stopRetryCount = maxRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        if (retryCount == stopRetryCount) {
            Flowable.error(error)
        } else {
            if (shouldLog) Logger.v("Retrying... retryCount = $retryCount")
            // Jitter is drawn again for each retry, so the delays can differ between attempts.
            Flowable.timer((intervalInMs + getJitterInMillis(jitterRangeSec)), TimeUnit.MILLISECONDS, scheduler)
        }
    }

    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { throwable: Throwable, retryCount: Int ->
            if (shouldLog) Logger.e("Caught Retryable error", throwable)
            RetryContainer(throwable, retryCount)
        }.flatMap { retryPolicy(it) }
    }
}

/**
 * Each RetryInterval gives a delay and how many retries use it, in list order. For example,
 * entries (maxRetryCount 2, 1000 ms) and (1, 5000 ms) give a total of 3 retries and stopRetryCount
 * 4. The retries wait 1000, 1000 and 5000 ms plus jitter.
 */
fun <T> Single<T>.retryWithMultipleIntervals(
    jitterRangeSec: LongRange = 0L..0L,
    scheduler: Scheduler = Schedulers.computation(),
    shouldLog: Boolean = true,
    retryIntervals: List<RetryInterval>
): Single<T> {
    val totalRetries = retryIntervals.map { it.maxRetryCount }.sum()
    val intervals = createIntervalsList(retryIntervals)
    val stopRetryCount = totalRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        if (retryCount == stopRetryCount) {
            Flowable.error(error)
        } else {
            if (shouldLog) Logger.v("Retrying... retryCount = $retryCount")
            // retryCount here is at most totalRetries, which is the size of intervals, so
            // retryCount - 1 stays within the list.
            Flowable.timer((intervals[retryCount - 1] + getJitterInMillis(jitterRangeSec)), TimeUnit.MILLISECONDS, scheduler)
        }
    }

    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { throwable: Throwable, retryCount: Int ->
            if (shouldLog) Logger.e("Caught Retryable error", throwable)
            RetryContainer(throwable, retryCount)
        }.flatMap { retryPolicy(it) }
    }
}

/**
 * Delays subscription to this Single by one random jitter drawn from the range, then runs it once
 * without retrying.
 */
fun <T> Single<T>.withJitter(jitterRangeSec: LongRange, scheduler: Scheduler): Single<T> = Single
    .timer(getJitterInMillis(jitterRangeSec), TimeUnit.MILLISECONDS, scheduler)
    .flatMap { this }

// An empty range (e.g. 0..0) makes nextLong throw, which means no jitter
internal fun getJitterInMillis(range: LongRange) = try {
    // Both bounds are in seconds, and the upper bound is exclusive, so 1L..3L gives 1000 to 2999
    // ms.
    Random.nextLong(TimeUnit.SECONDS.toMillis(range.first), TimeUnit.SECONDS.toMillis(range.last))
} catch (iae: IllegalArgumentException) {
    0L
}

/**
 * Expands each RetryInterval into maxRetryCount copies of its delay, keeping list order. The list
 * is then indexed by retry number.
 */
private fun createIntervalsList(intervals: List<RetryInterval>): List<Long> =
    ArrayList<Long>().apply {
        intervals.forEach { interval ->
            addAll(List(interval.maxRetryCount) { interval.intervalInMs })
        }
    }

/**
 * After each completion, waits intervalInMs and resubscribes, up to maxRepeats times. When the
 * count reaches maxRepeats + 1, the policy returns an empty Observable, so no further
 * resubscription happens.
 */
fun <T> Observable<T>.repeatWithInterval(
    maxRepeats: Int,
    intervalInMs: Long,
    scheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    val shouldThrowRetryCount = maxRepeats + 1

    val retryPolicy = { (_, retryCount): RepeatContainer ->
        if (retryCount == shouldThrowRetryCount) {
            Observable.empty<Long>()
        } else {
            Observable.timer(intervalInMs, TimeUnit.MILLISECONDS, scheduler)
        }
    }

    return repeatWhen { completed ->
        completed.zipWith(Observable.range(1, shouldThrowRetryCount)) { o: Any, retryCount: Int ->
            RepeatContainer(o, retryCount)
        }.flatMap { retryPolicy(it) }
    }
}

/**
 * Exponential backoff for Completable. Only the HTTP status class check and the retry limit end
 * retries early; challenge errors are not examined.
 */
fun Completable.exponentialBackoff(
    maxRetries: Int,
    retryableHttpErrors: Set<HttpStatusErrorClass> = setOf(HttpStatusErrorClass.SC_5XX),
    scheduler: Scheduler = Schedulers.computation(),
    shouldLog: Boolean = true
): Completable {
    val stopRetryCount = maxRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        val httpException = error as? HttpException
        val httpStatusErrorClass = httpException?.code()?.let { HttpStatusErrorClass.from(it) }

        if ((httpStatusErrorClass != null && httpStatusErrorClass !in retryableHttpErrors) || retryCount == stopRetryCount) {
            Flowable.error(error)
        } else {
            if (shouldLog) Logger.v("Retrying... retryCount = $retryCount")
            Flowable.timer(2.0.pow(retryCount.toDouble()).toLong(), TimeUnit.SECONDS, scheduler)
        }
    }

    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { throwable: Throwable, retryCount: Int -> RetryContainer(throwable, retryCount) }
            .flatMap { retryPolicy(it) }
    }
}

/**
 * Fixed-interval retry for Flowable, with no jitter and no logging. After maxRetries retries the
 * next error is emitted.
 */
fun <T> Flowable<T>.retryWithInterval(
    maxRetries: Int,
    intervalInMs: Long,
    scheduler: Scheduler = Schedulers.computation()
): Flowable<T> {
    val stopRetryCount = maxRetries + 1

    val retryPolicy = { (error, retryCount): RetryContainer ->
        if (retryCount == stopRetryCount) {
            Flowable.error(error)
        } else {
            Flowable.timer(intervalInMs, TimeUnit.MILLISECONDS, scheduler)
        }
    }

    return retryWhen { error ->
        error.zipWith(Flowable.range(1, stopRetryCount)) { err: Throwable, retryCount: Int ->
            RetryContainer(err, retryCount)
        }.flatMap { retryPolicy(it) }
    }
}
