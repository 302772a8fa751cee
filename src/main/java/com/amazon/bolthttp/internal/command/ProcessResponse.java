/*
 * Runs a request's own response handler over an HTTP response that has already been received, as a
 * command with CPU affinity, then decides what happens next. If the handler returns a result,
 * listeners get a SUCCESS event and a success callback is dispatched. If it throws a checked
 * exception, the attempt is recorded on the shared request context and listeners get a FAILURE
 * event. The retry policy then chooses between dispatching a new FetchFromServer for the same
 * request and dispatching a failure callback. Runtime exceptions skip all of this and propagate to
 * whatever runs the command.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.EventListener;
import com.amazon.bolthttp.EventListener.ResponseHandlerEvent;
import com.amazon.bolthttp.EventListener.ResponseHandlerEvent.State;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.RequestStrategy;
import com.amazon.bolthttp.internal.Affinity.CPUAffinity;
import com.amazon.bolthttp.internal.CPUSharedState;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.util.StrategyHelper;
import com.amazon.bolthttp.policy.RequestContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.amazon.bolthttp.BoltException.Component.RESPONSE_HANDLER;
import static com.amazon.bolthttp.EventListener.ResponseHandlerEvent.State.FAILURE;
import static com.amazon.bolthttp.EventListener.ResponseHandlerEvent.State.SUCCESS;
import static com.amazon.bolthttp.internal.Logger.Type.INFO;
import static com.amazon.bolthttp.internal.Logger.Type.WARN;
import static com.amazon.bolthttp.internal.util.TimeUtils.getTimeMillis;
import static com.google.common.base.Preconditions.checkNotNull;

final class ProcessResponse<T> extends Command<CPUAffinity, CPUSharedState> {
    private final Request<T> mRequest;

    private final StrategyHelper<T> mStrategyHelper;

    private final RequestContext mRequestContext;

    private final RequestStrategy mRequestStrategy;

    private final HttpResponse<T> mHttpResponse;

    @Nonnull
    private final DownloadStatistics mDownloadStatistics;

    ProcessResponse(@Nonnull final Request<T> request,
                    @Nonnull final StrategyHelper<T> strategyHelper,
                    @Nonnull final HttpResponse<T> httpResponse,
                    @Nonnull final DownloadStatistics downloadStatistics) {
        super(CPUAffinity.class);

        mRequest = checkNotNull(request, "request");
        mStrategyHelper = checkNotNull(strategyHelper, "strategyHelper");
        // The context and strategy come from the helper, and that same helper is passed to any
        // retry's FetchFromServer, so attempt counts and elapsed time build up across retries of
        // one request.
        mRequestContext = mStrategyHelper.getRequestContext();
        mRequestStrategy = mStrategyHelper.getRequestStrategy();
        mHttpResponse = checkNotNull(httpResponse, "httpResponse");
        mDownloadStatistics = checkNotNull(downloadStatistics, "downloadStatistics");
    }

    @Override
    protected void execute() {
        final HttpResponse.Handler<T> responseHandler = mRequest.getResponseHandler();
        // The start time is taken just before the handler runs, so the reported time covers only
        // response processing and not the network fetch.
        final long startTimeMillis = getTimeMillis();

        try {
            final T result = responseHandler.process(mHttpResponse);

            reportEvent(SUCCESS, mRequestContext.getAttemptCount(),
                    getTimeMillis() - startTimeMillis, null);

            // Dispatch the result to the appropriate request callback
            dispatch(InvokeCallback.onSuccess(mRequest, result, mDownloadStatistics));
        } catch (Exception e) {
            // Runtime exceptions are not counted as attempt failures: no bookkeeping, event, retry
            // or callback happens for them here.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }

            // Book keeping
            mRequestContext.onAttemptFailure(e);

            // The failure was recorded on the context just above, so the elapsed time and attempt
            // count read here come after that recording. The retry policy below also sees that
            // recorded exception.
            getLogger().log(WARN, "ProcessResponse: (%sms, #%s) Caught exception %s for %s",
                    mRequestContext.getTotalElapsedTime(), mRequestContext.getAttemptCount(),
                    e, mRequest.toSimpleString());

            reportEvent(FAILURE, mRequestContext.getAttemptCount(),
                    getTimeMillis() - startTimeMillis, e);

            // The policy decides from the context alone. A retry starts again from the server
            // fetch with the same request and helper, not just the handler.
            if (mRequestStrategy.getRetryPolicy().shouldRetry(mRequestContext)) {
                // Retry
                getLogger().log(INFO, "ProcessResponse: Retrying request %s", mRequest.toSimpleString());

                final FetchFromServer<T> fetchFromServer =
                        new FetchFromServer<>(mRequest, mStrategyHelper);

                dispatch(fetchFromServer);
            } else {
                // Don't retry any more
                final Exception returnedException =
                        mRequestStrategy.getRetryPolicy().getReturnedException(mRequestContext);

                // If the policy returns null, this throws before any failure callback is
                // dispatched, so the request's callback is never invoked.
                checkNotNull(returnedException, "RetryPolicy.getReturnedException() == null");

                getLogger().log(WARN, "ProcessResponse: (%sms, #%s) Aborting request due to %s for %s",
                        mRequestContext.getTotalElapsedTime(), mRequestContext.getAttemptCount(),
                        returnedException, mRequest);

                final InvokeCallback<T> invokeCallback =
                        InvokeCallback.onFailure(mRequest, RESPONSE_HANDLER,
                                returnedException, mDownloadStatistics);

                // Dispatch failure result to the appropriate request callback
                dispatch(invokeCallback);
            }
        }
    }

    private void reportEvent(@Nonnull final State state,
                             final int attemptCount,
                             final long timeTaken,
                             @Nullable final Exception exception) {
        // With no listeners, no event object is built at all.
        if (mRequest.getEventListeners().isEmpty()) {
            return;
        }

        final ResponseHandlerEvent responseHandlerEvent =
                new ResponseHandlerEvent(Preconditions.checkNotNull(state, "state"),
                        attemptCount, timeTaken, exception);

        for (final EventListener eventListener : mRequest.getEventListeners()) {
            eventListener.onResponseHandlerEvent(responseHandlerEvent, mRequest);
        }
    }

    @Override
    public String getTraceName() {
        // Produces a name such as "ProcessResponse:/some/path" from the request URL's path only,
        // leaving out the host and query.
        return String.format("%s:%s", ProcessResponse.class.getSimpleName(), mRequest.getUrl().getPath());
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]",
                ProcessResponse.class.getSimpleName(), mRequest.toSimpleString());
    }
}
