/*
 * Decides whether a failed request is retried and reports the decision through the reschedule
 * callback: true is delivered later on the scheduler, false immediately. Every failure is first
 * published as a GlobalNetworkErrorEvent. An instance keeps the retry count and whether the last
 * failure was a 5xx, so its state carries over between calls on the same instance.
 */
package tv.twitch.android.network.retrofit

import io.reactivex.subjects.PublishSubject

import java.net.HttpURLConnection
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import retrofit2.Response

import tv.twitch.android.network.ErrorDelayUtil
import tv.twitch.android.network.GlobalNetworkErrorEvent

class RequestErrorHandler(
    private val mRetryCodes: Set<Int>,
    private val mMaxRetries: Int,
    private val mUrl: String?,
    private val errorEventSubject: PublishSubject<GlobalNetworkErrorEvent>,
    private val mService: ScheduledExecutorService
) {
    private var mCurRetry: Int = 0
    private var mGotServerErrorOnLastResponse: Boolean = false

    companion object {
        private val sharedScheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

        fun create(
            retryCodes: Set<Int>,
            maxRetries: Int,
            url: String?,
            errorEventSubject: PublishSubject<GlobalNetworkErrorEvent>
        ): RequestErrorHandler {
            // The default codes are always included; caller codes can only add to them.
            val allRetryCodes = getDefaultRetrySet() + retryCodes
            // All handlers share one single-thread scheduler for delayed retries.
            return RequestErrorHandler(allRetryCodes, maxRetries, url, errorEventSubject, sharedScheduler)
        }

        private fun getDefaultRetrySet(): Set<Int> {
            return setOf(
                0,  // a missing response is reported with a code of 0, so treat it as a retry code
                HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_BAD_GATEWAY,
                HttpURLConnection.HTTP_UNAVAILABLE,
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT
            )
        }
    }

    fun handleRetrofitError(response: Response<*>?, reschedule: (Boolean) -> Unit) {
        if (response != null && response.isSuccessful) {
            throw IllegalStateException("passing successful retrofit call to error handler")
        }

        // A null response becomes code 0, which the default set treats as retryable.
        handleError(response?.code() ?: 0, reschedule)
    }

    fun handleError(errorCode: Int, reschedule: (Boolean) -> Unit) {
        errorEventSubject.onNext(GlobalNetworkErrorEvent(mUrl, errorCode, mCurRetry, mMaxRetries, mRetryCodes))
        // A 401 is never retried, even if a caller put it in the retry codes.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            reschedule(false)
            return
        }
        if (!mRetryCodes.contains(errorCode)) {
            reschedule(false)
            return
        }

        // If we have multiple serial server errors, return a failure
        if (errorCode in 500..599) {
            // For example, 503 then 502 fails on the second error, while 503, 408, 503 retries
            // each time, because the non-5xx error clears the flag.
            if (mGotServerErrorOnLastResponse) {
                reschedule(false)
                return
            } else {
                mGotServerErrorOnLastResponse = true
            }
        } else {
            mGotServerErrorOnLastResponse = false
        }

        // With mMaxRetries 3, the first three retryable errors schedule retries with
        // ErrorDelayUtil delays for attempts 1 to 3, and the fourth reports false; a max of 0 or
        // less never retries.
        if (mCurRetry < mMaxRetries) {
            mCurRetry++
            val retryDelay = ErrorDelayUtil.errorDelayMillis(mCurRetry)
            mService.schedule({ reschedule(true) }, retryDelay, TimeUnit.MILLISECONDS)
        } else {
            reschedule(false)
        }
    }
}
