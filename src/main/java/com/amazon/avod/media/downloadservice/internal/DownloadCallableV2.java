/*
 * Downloads one request's body over HTTP with OkHttp and hands it to the request's download
 * callback as a metered, cancellable stream. call() checks connectivity, tags the thread's traffic
 * and executes the request through the nested OkHttpRequester. It then records header timing and
 * takes one of two paths. When compression is allowed, the body is read fully into a pooled buffer
 * and replayed from memory; in identity mode, it is streamed directly after content-length checks.
 * IOException and MediaException failures go through fail(), which may send a diagnostic ping
 * before rethrowing. The finally block closes whichever stream mCancellableStream holds, closes
 * the response, clears the tag, returns any buffer and reports the elapsed time.
 */
package com.amazon.avod.media.downloadservice.internal;

import android.net.TrafficStats;
import android.net.Uri;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.downloadservice.exceptions.InvalidCDNResponseException;
import com.amazon.avod.media.downloadservice.exceptions.NetworkIOException;
import com.amazon.avod.media.downloadservice.exceptions.NetworkResponseException;
import com.amazon.avod.media.downloadservice.exceptions.NoDataConnectionException;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.memory.GrowableBuffer;
import com.amazon.avod.media.framework.resources.SurgingBufferPool;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implementation of {@link DownloadCallable} that performs the HTTP request with OkHttp.
 */
@NotThreadSafe
class DownloadCallableV2 extends DownloadCallable {

    /**
     * Compared against "gzip" to decide whether the body stream is wrapped in a GZIPInputStream.
     */
    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    /**
     * Executes both HTTP calls made here: the download itself and the diagnostic ping in fail().
     */
    private final OkHttpRequester mOkHttpRequester;

    /**
     * Only the requester is kept here; every other argument goes to the superclass in an order
     * that differs from this parameter list, so positions must be matched by hand when either
     * signature changes.
     */
    DownloadCallableV2(@Nonnull final OkHttpRequester okHttpRequester,
                       @Nonnull final NetworkConnectionManager networkConnectionManager,
                       @Nonnull final DownloadCompletedListener downloadCompletedListener,
                       @Nonnull final DownloadRequest downloadRequest,
                       @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder,
                       @Nonnull final Ticker ticker,
                       @Nonnull final SurgingBufferPool surgingBufferPool,
                       final boolean isSocketTaggingEnabled,
                       final boolean isHttpResponseCacheEnabled,
                       @Nonnull final TimeSpan throttledMeteringInputStreamTimeThreshold,
                       final boolean shouldUseThrottledMeteringInputStream,
                       final boolean shouldFailOnContentLengthMismatch,
                       @Nonnull final String pingUrl,
                       final boolean shouldPingServerAfterDownloadFailure,
                       @Nonnull final TimeSpan httpResponseCacheMaxAge,
                       final boolean shouldCloseOnFailure) {
        super(networkConnectionManager,
                        downloadCompletedListener,
                        downloadRequest,
                        statisticsBuilder,
                        ticker,
                        surgingBufferPool,
                        isSocketTaggingEnabled,
                        isHttpResponseCacheEnabled,
                        httpResponseCacheMaxAge,
                        shouldUseThrottledMeteringInputStream,
                        shouldFailOnContentLengthMismatch,
                        pingUrl,
                        shouldPingServerAfterDownloadFailure,
                        throttledMeteringInputStreamTimeThreshold,
                        shouldCloseOnFailure);
        mOkHttpRequester = Preconditions.checkNotNull(okHttpRequester, "okHttpRequester");
    }

    /**
     * Returns null on success; every failure leaves as an exception from fail(). The stopwatch
     * first times the wait for headers, then is reset to time the callback's save.
     */
    @Override
    public Void call() throws NetworkIOException, NetworkResponseException,
                              MediaException, NoDataConnectionException,
                              InvalidCDNResponseException {
        Response response = null;
        // Started before the connectivity check, so the header time covers building and executing
        // the request.
        final Stopwatch downloadStopwatch = Stopwatch.createStarted(mTicker);

        // Declared outside the try so the finally block can return it to the pool; it stays null
        // on the identity-encoding path.
        GrowableBuffer downloadBuffer = null;

        try {
            // Checked before any request is built, so no network call is attempted without a
            // connection.
            if (!mNetworkConnectionManager.hasDataConnection()) {
                throw new NoDataConnectionException("Data connection unavailable");
            }

            final String url = mDownloadRequest.getUrl();
            final boolean downloadUncompressed = mDownloadRequest.shouldDisableCompression();

            // Tags this thread's sockets so traffic accounting attributes the bytes to the
            // request's stats tag; the tag is cleared in finally.
            if (mSocketTaggingEnabled) {
                TrafficStats.setThreadStatsTag(mDownloadRequest.getStatsTag());
            }
            final Map<String, String> headers = mDownloadRequest.getHeaders();
            DLog.logf("DownloadRequestV2 downloading url: %s | headers: %s | expectedSizeKB: %d | timeoutMillis: %s",
                    url, headers, (long) DataUnit.BYTES.toKiloBytes(mDownloadRequest.getExpectedDownloadSize()), TimeUnit.NANOSECONDS.toMillis(
                            mDownloadRequest.getTimeoutInNanos()));
            // The cache is used only when both the global switch and this request allow it; the
            // same flag later decides whether a cache hit is logged.
            final boolean isHttpResponseCacheEnabled = mIsHttpResponseCacheEnabled && mDownloadRequest.shouldUseHttpResponseCache();
            // downloadUncompressed is passed as identityEncodingEnabled, so such requests ask the
            // server for identity encoding.
            response = mOkHttpRequester.getResponse(
                                    url,
                                    mDownloadRequest.getHeaders(),
                                    downloadUncompressed,
                                    isHttpResponseCacheEnabled,
                                    mHttpResponseCacheMaxAge);

            // Runs before the status check, so a redirect is reported even when the final response
            // turns out to be an error.
            if (mDownloadRequest.shouldPersistHttpRedirects()) {
                checkAndNotifyRedirect(response);
            }

            final long expectedDownloadSize = mDownloadRequest.getExpectedDownloadSize();

            final int httpStatusCode = response.code();
            final String serverHostname = response.header("x-amz-source");
            // stop() here makes the elapsed value the time from start to headers received.
            mStatisticsBuilder.onHeadersReceived(downloadStopwatch.stop().elapsed(TimeUnit.NANOSECONDS),
                    response.headers().toMultimap(),
                    mDownloadRequest.getUrl());

            // Only 200 and 206 continue; any other code becomes a NetworkResponseException
            // carrying the status and the x-amz-source host.
            if (httpStatusCode == HttpURLConnection.HTTP_OK
                    || httpStatusCode == HttpURLConnection.HTTP_PARTIAL) {
                // Cancellation is checked once, before reading; the resulting IOException goes
                // through fail(), which skips the ping when cancelled.
                if (mIsCancelled) {
                    throw new IOException(String.format(Locale.US,
                            "DownloadCallableV2 Stream for %s has been cancelled already.", url));
                }

                final ResponseBody responseBody = response.body();

                final InputStream inputStream;
                // Decompresses only when the server declared gzip and the request asks for
                // uncompression; otherwise the raw bytes pass on unchanged.
                if ("gzip".equals(response.header(HEADER_CONTENT_ENCODING)) && mDownloadRequest.shouldUncompressResponse()) {
                    DLog.warnf("DownloadRequestV2 %s response is compressed with gzip.", url);
                    inputStream = new GZIPInputStream(responseBody.byteStream(), GZIP_INPUT_STREAM_BUFFER_SIZE_BYTES);
                } else {
                    inputStream = responseBody.byteStream();
                }
                // OkHttp reports -1 when the length is unknown, which both checks below treat as
                // not positive.
                long entityLength = responseBody.contentLength();

                // The throttled stream is given the length only when it is positive; an unknown or
                // zero length falls back to the plain metering stream.
                if (entityLength > 0 && mShouldUseThrottledMeteringInputStream) {
                    mCancellableStream = new CancellableThrottledMeteringInputStream(mDownloadRequest.getListener(),
                            mDownloadRequest,
                            mStatisticsBuilder,
                            inputStream,
                            entityLength,
                            mThrottledMeteringInputStreamTimeThreshold.getTotalMilliseconds());
                } else {
                    mCancellableStream = new CancellableMeteringInputStream(mDownloadRequest.getListener(),
                            mDownloadRequest,
                            mStatisticsBuilder,
                            inputStream,
                            entityLength);
                }

                if (isHttpResponseCacheEnabled && response.cacheResponse() != null) {
                    DLog.warnf("DownloadRequestV2 OkHttpCache hit url: %s | expectedSizeKB: %d",
                            url, (long) DataUnit.BYTES.toKiloBytes(mDownloadRequest.getExpectedDownloadSize()));
                }

                final long actualDownloadSize;
                if (!downloadUncompressed) {
                    // The content length header can't be trusted for a response that may be
                    // compressed, so the whole body is read into a buffer first and its
                    // actual size is used instead.

                    final GrowableBuffer buffer = mSurgingBufferPool.requestResource();
                    // Assigned before reading, so the finally block returns the buffer to the pool
                    // even if readFully throws.
                    downloadBuffer = buffer;
                    // readFully, from the superclass, drains the current stream into the buffer;
                    // its returned count replaces the header length as the size.
                    actualDownloadSize = readFully(buffer);

                    // The network stream is fully read by now, so it is closed and replaced by a
                    // stream over the buffered copy.
                    Closeables.closeQuietly(mCancellableStream);
                    DLog.warnf("DownloadRequestV2 %s not disabling compression, used double-buffering, entityLengthKB: %s", url, (long) DataUnit.BYTES.toKiloBytes(actualDownloadSize));

                    // An empty body on this path is treated as a failed download rather than
                    // passed to the callback.
                    if (actualDownloadSize == 0) {
                        throw new IOException("DownloadCallableV2 Failed to download compressed content.");
                    }

                    // The limit stops the replay at actualDownloadSize bytes, so any array space
                    // past the data read is never handed on. No expected-size comparison is made
                    // on this path.
                    mCancellableStream =
                            new CancellableMeteringInputStream(mDownloadRequest.getListener(),
                                mDownloadRequest,
                                mStatisticsBuilder,
                                ByteStreams.limit(new ByteArrayInputStream(buffer.getBuffer()), actualDownloadSize), actualDownloadSize);
                } else {
                    // The identity path needs a positive header length; the stream is closed and
                    // nulled before throwing, so finally finds nothing left to close.
                    if (entityLength <= 0) {
                        Closeables.closeQuietly(mCancellableStream);
                        mCancellableStream = null;

                        throw new IOException("DownloadCallableV2 Invalid content length is returned.");
                    }

                    // The header length is taken as the size here because identity encoding was
                    // requested.
                    actualDownloadSize = entityLength;

                    // Verify the content length returned matches the
                    // expectedDownloadSize specified in the request.
                    // If content-length are not matching, we bomb the request.
                    if (mFailOnContentLengthMismatch
                        && expectedDownloadSize > 0
                        && actualDownloadSize != expectedDownloadSize) {
                        // For example, an expected 1,000,000 bytes against a returned 999,000
                        // throws, while an expected size of 0 skips the check.
                        throw new InvalidCDNResponseException(String.format(Locale.US,
                            "DownloadCallableV2 Content length returned doesn't match the expected value. entityLength: %s expectedDownloadSize: %s",
                                actualDownloadSize, expectedDownloadSize));
                    }
                }
                // Restarting here makes the time reported in finally cover the callback's save
                // instead of the header wait.
                downloadStopwatch.reset().start();
                // The callback consumes the stream; the long size is narrowed to int for it.
                mDownloadRequest.getDownloadCallback().save(
                    mCancellableStream,
                    (int)actualDownloadSize);
            } else {
                // serverHostname is null when the response has no x-amz-source header.
                throw new NetworkResponseException(String.format(Locale.US,
                    "DownloadCallableV2 HttpGet failed for url: %s with response code %d and headers %s",
                    url,
                    httpStatusCode,
                    response.headers()),
                httpStatusCode,
                serverHostname);
            }
        } catch (final IOException | MediaException exception) {
            // fail() always throws, so the return below is reached only on success.
            fail(exception);
        } finally {
            // A failure between the header timing and the reset leaves the stopwatch stopped, so
            // the header time is what gets reported.
            if (downloadStopwatch.isRunning()) {
                downloadStopwatch.stop();
            }
            mStatisticsBuilder.onConnectionClosed(downloadStopwatch.elapsed(TimeUnit.NANOSECONDS));
            // Null when the failure came before a stream was created or after the identity-path
            // check cleared it.
            if (mCancellableStream != null) {
                Closeables.closeQuietly(mCancellableStream);
                mCancellableStream = null;
            }
            // Closing the response releases the connection even when the body was never read.
            if (response != null) {
                response.close();
            }

            if (mSocketTaggingEnabled) {
                TrafficStats.clearThreadStatsTag();
            }

            // Returned only if one was taken on the compressed path.
            if (downloadBuffer != null) {
                mSurgingBufferPool.releaseResource(downloadBuffer);
            }
        }

        return null;
    }

    /**
     * Sends a diagnostic ping only when the download wasn't cancelled and pinging is enabled. A
     * ping failure is only logged and never replaces the original error. A MediaException is
     * rethrown as it is; anything else is wrapped in NetworkIOException. A null message falls back
     * to the class name; for example, a SocketTimeoutException with no message gives
     * "SocketTimeoutException".
     */
    private void fail(@Nonnull final Exception e)
            throws NetworkIOException, MediaException {
        if (!mIsCancelled && mShouldPingServerAfterDownloadFailure) {
            final String url = mDownloadRequest.getUrl();
            final String pingUrl = mPingUrl;
            Response pingResponse = null;
            try {
                // No extra headers, identity encoding not forced, and the cache bypassed, so the
                // ping always goes to the network.
                pingResponse = mOkHttpRequester.getResponse(
                                    pingUrl,
                                    Collections.<String, String>emptyMap(),
                                    false,
                                    false,
                                    mHttpResponseCacheMaxAge);

                DLog.warnf("DownloadCallableV2 Download/processing failed for url %s, executing HttpGet request for %s responseCode: %d",
                        url,
                        pingUrl,
                        pingResponse.code());
            } catch (final IOException ex) {
                DLog.warnf("DownloadCallableV2 Failed to execute HttpGet request for %s (added to diagnose download timeouts), ErrorMessage: %s", pingUrl, ex.getMessage());
            } finally {
                if (pingResponse != null) {
                    pingResponse.close();
                }
            }
        }

        if (e instanceof MediaException) {
            throw (MediaException) e;
        } else {
            String errorMessage = e.getMessage();
            if (errorMessage == null) {
                errorMessage = e.getClass().getSimpleName();
            }
            throw new NetworkIOException(errorMessage, e);
        }
    }

    /**
     * Looks only at the immediately prior response and reports it only for 301 or 302, passing its
     * Location header to the callback as a Uri.
     */
    private void checkAndNotifyRedirect(@Nonnull final Response response) {
        final Response previousRedirectResponse = response.priorResponse();
        if (previousRedirectResponse != null && (previousRedirectResponse.code() == HttpURLConnection.HTTP_MOVED_TEMP
                || previousRedirectResponse.code() == HttpURLConnection.HTTP_MOVED_PERM)) {
            final String redirectUrl = previousRedirectResponse.header("Location");

            mDownloadRequest.getDownloadCallback().onDownloadRedirected(Uri.parse(redirectUrl));
        }
    }

    /**
     * Builds and synchronously executes GET requests with the user agent, caller headers, encoding
     * choice and cache policy. The shared dependencies are fetched from their singleton once, at
     * construction.
     */
    static class OkHttpRequester {
        private final OkHttpClient mOkHttpClient;
        private final String mUserAgent;
        private final MediaSystemSharedDependencies mMediaSystemSharedDependencies;
        private boolean mIsEnabledDTIDInQueryParameter;
        private boolean mRequestGzipCompression;

        OkHttpRequester(@Nonnull final OkHttpClient okHttpClient,
                               @Nonnull final String userAgent,
                               final boolean isEnabledDTIDInQueryParameter,
                               final boolean requestGzipCompression) {
            mOkHttpClient = Preconditions.checkNotNull(okHttpClient, "okHttpClient");
            mUserAgent = Preconditions.checkNotNull(userAgent, "userAgent");
            mIsEnabledDTIDInQueryParameter = isEnabledDTIDInQueryParameter;
            mMediaSystemSharedDependencies = MediaSystemSharedDependencies.getInstance();
            mRequestGzipCompression = requestGzipCompression;
        }

        /**
         * Blocks the calling thread until the response arrives; the caller owns the returned
         * Response and must close it.
         */
        @Nonnull
        Response getResponse(@Nonnull String url,
                    @Nonnull final Map<String, String> headerList,
                    final boolean identityEncodingEnabled,
                    final boolean isHttpResponseCacheEnabled,
                    @Nonnull final TimeSpan responseCacheMaxAge) throws IOException {
            // Waits, ignoring interrupts, for the shared dependencies to initialize, then appends
            // the device type id. For example, a URL ending in seg.mp4?a=1 becomes one ending in
            // seg.mp4?a=1&amznDtid= followed by the id.
            if (mIsEnabledDTIDInQueryParameter) {
                mMediaSystemSharedDependencies.waitForInitializationUninterruptibly();
                url = Uri.parse(url)
                            .buildUpon()
                            .appendQueryParameter("amznDtid", mMediaSystemSharedDependencies.getDeviceIdentity().getDeviceTypeId())
                            .build()
                            .toString();
            }

            // A malformed URL throws MalformedURLException, an IOException, which call() routes
            // through fail().
            final URL urlObject = new URL(url);
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlObject);
            // Set first, so a User-Agent entry in headerList replaces it, since header()
            // overwrites any earlier value.
            requestBuilder.header("User-Agent", mUserAgent);
            for (final Map.Entry<String, String> header : headerList.entrySet()) {
                requestBuilder.header(header.getKey(), header.getValue());
            }
            // Set after the caller's headers, so it overrides any Accept-Encoding they supply.
            // When neither flag is set, no header is added and OkHttp negotiates gzip on its own
            // and decompresses transparently.
            if (identityEncodingEnabled) {
                requestBuilder.header("Accept-Encoding", "identity");
            } else if (mRequestGzipCompression) {
                requestBuilder.header("Accept-Encoding", "gzip");
            }
            if (isHttpResponseCacheEnabled) {
                // Only whole minutes reach the max-age directive because getTotalMinutes casts to int.
                requestBuilder.cacheControl(new CacheControl.Builder()
                                                    .maxAge(responseCacheMaxAge.getTotalMinutes(),
                                                            TimeUnit.MINUTES)
                                                    .build());
            } else {
                // Skips the response cache entirely and always fetches from the network.
                requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
            }
            final Request httpRequest = requestBuilder.build();
            final Call httpCall = mOkHttpClient.newCall(httpRequest);
            return httpCall.execute();
        }
    }
}
