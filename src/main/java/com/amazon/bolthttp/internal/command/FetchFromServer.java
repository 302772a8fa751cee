/*
 * Performs one HTTP attempt of a request on a network thread and routes its outcome to the next
 * command. execute first advances the shared RequestContext and lets both policies prepare. It
 * then waits for connectivity and holds the Wi-Fi lock while fetch sends the request and buffers
 * the whole body. A completed exchange goes to ProcessResponse, whatever its status code.
 * Interruptions, I/O errors and connectivity timeouts go to onAttemptFailure. That method either
 * dispatches a fresh FetchFromServer with the same StrategyHelper, so attempt counts and elapsed
 * time keep adding up, or ends the request with a NETWORK failure through InvokeCallback.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.ConnectivityTimeoutException;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.RequestStrategy;
import com.amazon.bolthttp.internal.Affinity.NetworkAffinity;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.NetworkSharedState;
import com.amazon.bolthttp.internal.util.StrategyHelper;
import com.amazon.bolthttp.policy.RequestContext;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import static com.amazon.bolthttp.internal.Logger.Type.INFO;
import static com.amazon.bolthttp.internal.Logger.Type.WARN;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * One attempt of a request: waits for a connected network, sends the request and reads the whole
 * response, then hands it to {@link ProcessResponse}. A failed attempt is retried or reported as
 * the request's retry policy decides.
 */
public final class FetchFromServer<T> extends Command<NetworkAffinity, NetworkSharedState> {
    private final Request<T> mRequest;
    /**
     * The helper is passed unchanged to retries and to ProcessResponse, so all attempts of this
     * request share one RequestContext.
     */
    private final StrategyHelper<T> mStrategyHelper;

    public FetchFromServer(@Nonnull final Request<T> request, @Nonnull final StrategyHelper<T> strategyHelper) {
        super(NetworkAffinity.class);
        mRequest = checkNotNull(request, "request");
        mStrategyHelper = checkNotNull(strategyHelper, "strategyHelper");
    }

    @Override
    protected void execute() {
        final RequestContext requestContext = mStrategyHelper.getRequestContext();
        final RequestStrategy requestStrategy = mStrategyHelper.getRequestStrategy();
        // The attempt is counted before either before hook runs, so the policies see the current
        // number: 1 on the first try, 2 on the first retry. Both hooks run before any timeout is
        // read from the policy.
        requestContext.onAttemptStart();
        requestStrategy.getRetryPolicy().before(requestContext);
        requestStrategy.getTimeoutPolicy().before(requestContext);

        final NetworkSharedState sharedState = getSharedState();
        // The builder is created before the try, so a failed attempt still reports what was
        // recorded. For example, header timing survives when the body read throws afterwards.
        final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder =
                new DownloadStatistics.DownloadStatisticsBuilder();
        try {
            // The wait is bounded by the timeout policy's connectivity limit for this attempt.
            sharedState.getConnectivityChecker().waitUntilConnected(
                    requestStrategy.getTimeoutPolicy().getConnectivityTimeoutMillis(requestContext));
            final HttpResponse<T> httpResponse;
            // The lock is taken only once connectivity is in place. It is released in finally, so
            // a fetch that throws does not leave it held.
            sharedState.getWifiLockHolder().acquireLock();
            try {
                httpResponse = fetch(sharedState.getConfig().getProxy(), requestContext, statisticsBuilder);
            } finally {
                sharedState.getWifiLockHolder().releaseLock();
            }
            // Dispatched after the lock is released, so response handling does not run under it.
            dispatch(new ProcessResponse<>(mRequest, mStrategyHelper, httpResponse, statisticsBuilder.build()));
        } catch (final InterruptedException e) {
            // Restores the interrupt flag that throwing InterruptedException cleared, so the pool
            // thread still sees it. The interruption is then treated as a failed attempt.
            Thread.currentThread().interrupt();
            onAttemptFailure(e, statisticsBuilder.build());
        } catch (final IOException | ConnectivityTimeoutException e) {
            onAttemptFailure(e, statisticsBuilder.build());
        }
    }

    @Nonnull
    private HttpResponse<T> fetch(final Proxy proxy,
                                  @Nonnull final RequestContext requestContext,
                                  @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder)
            throws IOException {
        // This start time anchors the header, close and log durations measured below.
        final long startNanos = System.nanoTime();
        // A null proxy from the config means the URL opens a direct connection.
        final HttpURLConnection connection = (HttpURLConnection) (proxy != null
                ? mRequest.getUrl().openConnection(proxy) : mRequest.getUrl().openConnection());
        try {
            // The timeouts are queried with this attempt's context each time, so a policy can give
            // each retry different limits.
            connection.setConnectTimeout((int) mStrategyHelper.getRequestStrategy().getTimeoutPolicy()
                    .getConnectTimeoutMillis(requestContext));
            connection.setReadTimeout((int) mStrategyHelper.getRequestStrategy().getTimeoutPolicy()
                    .getReadTimeoutMillis(requestContext));
            connection.setRequestMethod(mRequest.getHttpMethod().name());
            for (final Map.Entry<String, String> header : mRequest.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            final Request.Body body = mRequest.getBody();
            if (body != null) {
                if (body.getMediaType() != null) {
                    // setRequestProperty replaces an earlier value. Because this runs after the
                    // header loop, the body's media type wins over any Content-Type header.
                    connection.setRequestProperty("Content-Type", body.getMediaType().toString());
                }
                // setDoOutput must come before getOutputStream. try-with-resources closes the
                // stream before the response code is read.
                connection.setDoOutput(true);
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(body.getContent());
                }
            }

            // getResponseCode sends the request if it has not gone yet, and blocks until the
            // status line arrives.
            final int statusCode = connection.getResponseCode();
            statisticsBuilder.onHeadersReceived(System.nanoTime() - startNanos, connection.getHeaderFields(),
                    mRequest.getUrl().toString());
            // An error status still has a body worth handing to the response handler.
            final InputStream inputStream = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            final byte[] responseBody;
            // getErrorStream can return null when there is no error body. In that case, and for a
            // null input stream, the body becomes an empty array and never null.
            if (inputStream == null) {
                responseBody = new byte[0];
            } else {
                try {
                    // The whole body is buffered in memory before ProcessResponse sees it. The
                    // stream is closed whether or not the read succeeds.
                    responseBody = ByteStreams.toByteArray(inputStream);
                } finally {
                    inputStream.close();
                }
            }
            // The attempt number comes from the shared context, so the first retry logs as #2.
            getLogger().log(INFO, "FetchFromServer: (%sms, #%s) %s returned %s",
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos),
                    requestContext.getAttemptCount(), mRequest.toSimpleString(), statusCode);
            // The status is not judged here. A 404 or 500 is returned as an ordinary HttpResponse
            // and never reaches the retry policy from this method.
            return new HttpResponse<>(mRequest, statusCode, connection.getHeaderFields(), responseBody);
        } finally {
            // Runs on every path, so the statistics record close timing even when the fetch
            // throws.
            statisticsBuilder.onConnectionClosed(System.nanoTime() - startNanos);
            connection.disconnect();
        }
    }

    private void onAttemptFailure(@Nonnull final Exception exception,
                                  @Nonnull final DownloadStatistics downloadStatistics) {
        final RequestContext requestContext = mStrategyHelper.getRequestContext();
        // The failure is recorded before the retry policy is asked, so shouldRetry and
        // getReturnedException see it as the last exception.
        requestContext.onAttemptFailure(exception);
        getLogger().log(WARN, "FetchFromServer: (%sms, #%s) Caught exception %s for %s",
                requestContext.getTotalElapsedTime(), requestContext.getAttemptCount(),
                exception, mRequest.toSimpleString());
        // A retry is dispatched at once as a new command. No delay between attempts is added here.
        if (mStrategyHelper.getRequestStrategy().getRetryPolicy().shouldRetry(requestContext)) {
            dispatch(new FetchFromServer<>(mRequest, mStrategyHelper));
        } else {
            final Exception returnedException =
                    mStrategyHelper.getRequestStrategy().getRetryPolicy().getReturnedException(requestContext);
            dispatch(InvokeCallback.onFailure(mRequest, BoltException.Component.NETWORK,
                    checkNotNull(returnedException, "RetryPolicy.getReturnedException() == null"),
                    downloadStatistics));
        }
    }

    @Override
    public String getTraceName() {
        // getPath leaves out the host and the query, so only the path appears in trace names and
        // failure logs.
        return String.format("%s:%s", FetchFromServer.class.getSimpleName(), mRequest.getUrl().getPath());
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]", FetchFromServer.class.getSimpleName(), mRequest.toSimpleString());
    }
}
