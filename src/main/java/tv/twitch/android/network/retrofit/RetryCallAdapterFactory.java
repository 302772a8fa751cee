/*
 * Wraps Retrofit API methods that return Call so that failed asynchronous requests are sent again.
 * The factory reads RetryCount and AlsoRetryOn annotations, wraps each Call in a RetryingCall, and
 * hands that to the next adapter in the chain. Enqueuing creates a RetryingCallback, which asks a
 * RequestErrorHandler whether to retry each unsuccessful response or IOException. On a retry it
 * enqueues a clone of the call; otherwise it forwards the outcome to the caller's callback.
 * Cancelling the RetryingCall reaches whichever clone is currently in flight.
 */
package tv.twitch.android.network.retrofit;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tv.twitch.android.network.GlobalNetworkErrorEvent;

/**
 * This is a call adapter factory that looks for a RetryCount annotation on api interface methods. If it is found,
 * then any calls to the api will retry upon failure up to the annotated count. If no annotation is found, it will
 * retry up to 3 times.
 */
public  class RetryCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Passed to every RequestErrorHandler this factory creates, so errors from all wrapped calls
     * go to one shared stream.
     */
    private final PublishSubject<GlobalNetworkErrorEvent> mErrorEventSubject;

    public RetryCallAdapterFactory(PublishSubject<GlobalNetworkErrorEvent> errorEventSubject) {
        mErrorEventSubject = errorEventSubject;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the method, so Retrofit
        // tries the next registered factory.
        if (CallAdapter.Factory.getRawType(returnType) != Call.class) {
            return null;
        }

        int retries = 3;
        int[] alsoRetryOn = null;
        // If an annotation type appears more than once, the later one overwrites the earlier
        // value. Without AlsoRetryOn, the codes stay null and become an empty set in
        // RetryingCallback.
        for(Annotation annotation : annotations) {
            if (annotation instanceof RetryCount) {
                RetryCount retryCount = (RetryCount) annotation;
                retries = retryCount.value();
            } else if (annotation instanceof AlsoRetryOn) {
                AlsoRetryOn alsoRetry = (AlsoRetryOn) annotation;
                alsoRetryOn = alsoRetry.value();
            }
        }

        // Passing this factory as the skip-past argument makes Retrofit search only the factories
        // after it. The wrapper is therefore never applied to itself, and the final return type is
        // still built by the next adapter.
        final CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(this, returnType, annotations);
        if (delegate == null) {
            return null;
        }

        final int maxRetries = retries;
        final int[] additionalRetryCodes = alsoRetryOn;
        return new CallAdapter<Object,Call<?>>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                // The raw Call is wrapped before the delegate adapts it, so any enqueue, cancel or
                // clone the delegate performs goes through the retry logic.
                Call newCall = new RetryingCall<>(call, maxRetries, additionalRetryCodes, mErrorEventSubject);
                return (Call<?>) delegate.adapt(newCall);
            }
        };
    }

    private static final class RetryingCall<T> implements Call<T> {
        private final Call<T> mDelegate;

        private final int mMaxRetries;

        private final int[] mAdditionalRetryCodes;

        private final PublishSubject<GlobalNetworkErrorEvent> mErrorEventSubject;

        /**
         * Set by enqueue and read by cancel, which may run on another thread; volatile makes the
         * latest callback visible there.
         */
        private volatile RetryingCallback<T> mCallback;

        RetryingCall(Call<T> call, int maxRetries, int[] additionalRetryCodes, PublishSubject<GlobalNetworkErrorEvent> errorEventSubject) {
            mDelegate = call;
            mMaxRetries = maxRetries;
            mAdditionalRetryCodes = additionalRetryCodes;
            mErrorEventSubject = errorEventSubject;
        }

        @Override
        public Response<T> execute() throws IOException {
            // A synchronous execution goes straight to the delegate; retries happen only on the
            // enqueue path.
            return mDelegate.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Each enqueue builds a new callback, which holds its own retry state through its own
            // error handler.
            mCallback = new RetryingCallback<>(mDelegate, callback, mMaxRetries, mAdditionalRetryCodes, mErrorEventSubject);
            mDelegate.enqueue(mCallback);
        }

        @Override
        public void cancel() {
            // Cancels the original call first, then the callback, whose current call may be a
            // later clone made by a retry.
            mDelegate.cancel();
            RetryingCallback<T> retryingCallback = mCallback;
            if (retryingCallback != null) {
                retryingCallback.cancel();
            }
        }

        @Override
        public boolean isExecuted() {
            return mDelegate.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return mDelegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // The copy gets a fresh clone of the delegate and the same retry settings, but no
            // callback, because callbacks are created only on enqueue.
            return new RetryingCall<>(mDelegate.clone(), mMaxRetries, mAdditionalRetryCodes, mErrorEventSubject);
        }

        @Override
        public Request request() {
            return mDelegate.request();
        }

        @Override
        public Timeout timeout() {
            return mDelegate.timeout();
        }
    }

    private static final class RetryingCallback<T> implements Callback<T> {
        /**
         * Replaced by a fresh clone on each retry and read by cancel on other threads, so it is
         * volatile.
         */
        private volatile Call<T> mCall;
        private volatile boolean mCanceled;
        private final Callback<T> mDelegate;
        private final RequestErrorHandler mRequestErrorHandler;

        public RetryingCallback(Call<T> call, Callback<T> callback, int maxRetries, int[] additionalRetryCodes, PublishSubject<GlobalNetworkErrorEvent> errorEventSubject) {
            mCall = call;
            mDelegate = callback;

            // The URL string is passed to the error handler as the endpoint; it stays empty if the
            // request or its URL is null.
            String endpoint = "";
            if(mCall.request() != null && mCall.request().url() != null) {
                endpoint = mCall.request().url().toString();
            }

            // For example, an AlsoRetryOn array holding 429 and 503 becomes a set of those two
            // codes; a null array gives an empty set.
            Set<Integer> additionalRetries = new HashSet<>();
            if(additionalRetryCodes != null) {
                for(int code : additionalRetryCodes) {
                    additionalRetries.add(code);
                }
            }
            mRequestErrorHandler = RequestErrorHandler.Companion.create(additionalRetries, maxRetries, endpoint, errorEventSubject);
        }

        /**
         * A Retrofit Call can be enqueued only once, so each retry uses a clone. Because this
         * method and cancel are synchronized, one of two orders holds. If cancel runs first,
         * mCanceled stops the re-send. If this runs first, cancel then cancels the new clone
         * stored in mCall.
         */
        private synchronized void requeueRequest() {
            if(mCall != null && !mCanceled) {
                mCall = mCall.clone();
                mCall.enqueue(this);
            }
        }

        synchronized void cancel() {
            mCanceled = true;
            if (mCall != null) {
                mCall.cancel();
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Unsuccessful responses go through the error handler, which may requeue the request
            if(response.isSuccessful()) {
                // Successful responses reach the caller at once, without going through the error
                // handler.
                mDelegate.onResponse(call, response);
                return;
            }

            // On a retry the caller hears nothing yet; otherwise the error response is delivered.
            // mCanceled is checked again here because cancel may run while the handler is
            // deciding.
            mRequestErrorHandler.handleRetrofitError(response, shouldRetry -> {
                if (shouldRetry && !mCanceled) {
                    requeueRequest();
                } else {
                    mDelegate.onResponse(call, response);
                }

                return null;
            });
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // IO failures go through the error handler, which may requeue the request
            if (t instanceof IOException) {
                // An IO failure has no response, so null is passed in its place.
                mRequestErrorHandler.handleRetrofitError(null, shouldRetry -> {
                    if (shouldRetry && !mCanceled) {
                        requeueRequest();
                    } else {
                        // When the retry is declined, the call passed to the caller may be a clone
                        // made by an earlier retry, not the first call.
                        mDelegate.onFailure(call, t);
                    }

                    return null;
                });
            } else {
                // Throwables that are not IOExceptions go to the caller with no retry.
                mDelegate.onFailure(call, t);
            }
        }
    }
}
