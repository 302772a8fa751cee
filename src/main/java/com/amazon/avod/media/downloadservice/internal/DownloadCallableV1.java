/*
 * Downloads one request's body over HttpURLConnection and hands it to the request's
 * DownloadCallback. call() checks connectivity, opens the connection through the nested
 * ConnectionOpener, records header timing and accepts only 200 or 206. It then wraps the body in a
 * metering stream and either streams it straight to the callback (compression disabled) or first
 * reads it into a pooled GrowableBuffer and replays it. IOException and MediaException go through
 * fail(), which may ping a configured URL before rethrowing. The finally block closes the stream
 * and connection, clears the socket tag and returns the buffer to the pool, so each instance
 * handles one download on one thread.
 */
package com.amazon.avod.media.downloadservice.internal;

import android.net.TrafficStats;
import android.net.Uri;
import android.net.http.HttpResponseCache;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.DownloadCallback;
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
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Thread safety; The objects in this class are not thread safe.
 */
@NotThreadSafe
class DownloadCallableV1 extends DownloadCallable {
    /**
     * Request header added only when the HTTP response cache is used; its value is built from the
     * max-age in seconds.
     */
    private static final String CACHE_CONTROL_HEADER = "Cache-Control";

    private final ConnectionOpener mConnectionOpener;
    /**
     * HttpResponseCache.getInstalled() returns null when no cache is installed, so this field is
     * only a presence check before logging cache hits in call().
     */
    private final HttpResponseCache mHttpResponseCache;

    /**
     * Every argument except connectionOpener is passed to the superclass; only connectionOpener is
     * null-checked here.
     */
    DownloadCallableV1(@Nonnull final ConnectionOpener connectionOpener,
                       @Nonnull final NetworkConnectionManager networkConnectionManager,
                       @Nonnull final DownloadCompletedListener downloadCompletedListener,
                       @Nonnull final DownloadRequest downloadRequest,
                       @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder,
                       @Nonnull final Ticker ticker,
                       @Nonnull final SurgingBufferPool surgingBufferPool,
                       final boolean socketTaggingEnabled,
                       final boolean httpResponseCacheEnabled,
                       @Nonnull final TimeSpan httpResponseCacheMaxAge,
                       final boolean useThrottledMeteringInputStream,
                       final boolean failOnContentLengthMismatch,
                       @Nonnull final String pingUrl,
                       final boolean shouldPingServerAfterDownloadFailure,
                       @Nonnull final TimeSpan throttledMeteringInputStreamTimeThreshold,
                       final boolean shouldLogStatistics) {
        super(networkConnectionManager,
              downloadCompletedListener,
              downloadRequest,
              statisticsBuilder,
              ticker,
              surgingBufferPool,
              socketTaggingEnabled,
              httpResponseCacheEnabled,
              httpResponseCacheMaxAge,
              useThrottledMeteringInputStream,
              failOnContentLengthMismatch,
              pingUrl,
              shouldPingServerAfterDownloadFailure,
              throttledMeteringInputStreamTimeThreshold,
              shouldLogStatistics);
        mConnectionOpener = Preconditions.checkNotNull(connectionOpener, "connectionOpener");
        // Read once at construction, so a cache installed after this object is built is not seen
        // by call().
        mHttpResponseCache = HttpResponseCache.getInstalled();
    }

    @Override
    public Void call() throws NetworkIOException, NetworkResponseException, MediaException, NoDataConnectionException, InvalidCDNResponseException {
        // The stopwatch first times opening through to headers, then is reset to time the save;
        // finally reports whatever has elapsed to onConnectionClosed.
        final Stopwatch stopwatch = Stopwatch.createStarted(mTicker);
        HttpURLConnection connection = null;
        GrowableBuffer connectionBuffer = null;

        try {
            // Checked before tagging or opening anything, so an offline device fails without a
            // connection to clean up.
            if (!mNetworkConnectionManager.hasDataConnection()) {
                throw new NoDataConnectionException("Data connection unavailable");
            }

            final String url = mDownloadRequest.getUrl();
            final boolean disableCompression = mDownloadRequest.shouldDisableCompression();

            // Tag sockets.
            if (mSocketTaggingEnabled) {
                // The tag applies to the calling thread; finally clears it so later work on the
                // same thread is not counted under this request's tag.
                TrafficStats.setThreadStatsTag(mDownloadRequest.getStatsTag());
            }

            // The cache is used only when enabled both globally and per request; the trailing
            // false marks this as the first hop, not a followed redirect.
            connection = mConnectionOpener.openConnection(url, mDownloadRequest.getHeaders(),
                                                          disableCompression,
                                                          mIsHttpResponseCacheEnabled && mDownloadRequest.shouldUseHttpResponseCache(),
                                                          mHttpResponseCacheMaxAge,
                                                          mDownloadRequest.shouldAllowHttpRedirects(),
                                                          mDownloadRequest.shouldPersistHttpRedirects(),
                                                          mDownloadRequest.getDownloadCallback(),
                                                          false);
            DLog.logf("DownloadRequest downloading url: %s | headers: %s | expectedSizeKB: %d | timeoutMillis: %s",
                      url,
                      mDownloadRequest.getHeaders(),
                      (long) DataUnit.BYTES.toKiloBytes(mDownloadRequest.getExpectedDownloadSize()),
                      TimeUnit.NANOSECONDS.toMillis(mDownloadRequest.getTimeoutInNanos()));

            final long expectedContentLength = mDownloadRequest.getExpectedDownloadSize();
            // getResponseCode() sends the request and blocks for the status, unless persisted
            // redirects already made openConnection() read it.
            final int status = connection.getResponseCode();
            // May be null; it is only passed along in the NetworkResponseException below.
            final String ssm = connection.getHeaderField("x-amz-source");

            // stop() is called here so the reported time covers connecting and receiving headers
            // only.
            mStatisticsBuilder.onHeadersReceived(stopwatch.stop().elapsed(TimeUnit.NANOSECONDS), connection.getHeaderFields(),
                                                 mDownloadRequest.getUrl());

            // Only 200 and 206 are accepted, so a 304, or a 302 that was not followed, fails here
            // with the status code.
            if (status != HttpURLConnection.HTTP_OK &&
                status != HttpURLConnection.HTTP_PARTIAL) {
                throw new NetworkResponseException(String.format(Locale.US, "HttpGet failed for url: %s with response code %d and headers %s",
                                                                 url, status, connection.getHeaderFields()), status, ssm);
            }

            // Cancellation is checked once after headers and before the body is touched; the
            // IOException goes through fail(), which skips the ping when cancelled.
            if (mIsCancelled) {
                throw new IOException(String.format(Locale.US, "Stream for %s has been cancelled already.", url));
            }

            InputStream inputStream;

            final String contentEncodingHeaderValue = connection.getContentEncoding();
            // Decoding happens only when the server says gzip and the request asks for
            // decompression; otherwise any compressed bytes pass through unchanged.
            if ("gzip".equals(contentEncodingHeaderValue) && mDownloadRequest.shouldUncompressResponse()) {
                //The response is compressed with gzip.
                DLog.warnf("DownloadRequest %s response is compressed with gzip.", url);
                inputStream = new GZIPInputStream(connection.getInputStream(), GZIP_INPUT_STREAM_BUFFER_SIZE_BYTES);
            } else {
                inputStream = connection.getInputStream();
            }

            // -1 when the content length header is missing or invalid.
            long entityLength = getContentLengthLong(connection);

            // If the content length is greater than 0, let's wrap the throttled metering input stream that allows canceling of
            // functions using the input stream.
            if (entityLength > 0 && mShouldUseThrottledMeteringInputStream) {
                // The throttled variant needs a known positive length; a -1 length from a missing
                // header always gets the plain metering stream.
                mCancellableStream = new CancellableThrottledMeteringInputStream(mDownloadRequest.getListener(),
                                                                                 mDownloadRequest, mStatisticsBuilder, inputStream, entityLength,
                                                                                 mThrottledMeteringInputStreamTimeThreshold.getTotalMilliseconds());
            } else {
                mCancellableStream = new CancellableMeteringInputStream(mDownloadRequest.getListener(), mDownloadRequest, mStatisticsBuilder,
                                                                        inputStream, entityLength);
            }

            // Logging only: a cache hit does not change how the body is read.
            if (mIsHttpResponseCacheEnabled && mHttpResponseCache != null && mDownloadRequest.shouldUseHttpResponseCache()) {
                final String responseSource = connection.getHeaderField("X-Android-Response-Source");

                // If the http response was satisfied from Android's http cache, warn.
                if (responseSource != null && responseSource.contains("CACHE")) {
                    DLog.warnf("DownloadRequest HttpResponseCache hit url: %s | expectedSizeKB: %d | X-Android-Response-Source: %s",
                               url,
                               (long) DataUnit.BYTES.toKiloBytes(mDownloadRequest.getExpectedDownloadSize()),
                               responseSource);
                }
            }

            // Compression disabled: the download is streamed directly to the callback.
            if (disableCompression) {
                // The callback receives entityLength as the size, so a missing (-1) or zero length
                // is rejected; the stream is closed and nulled first so finally skips it.
                if (entityLength <= 0) {
                    Closeables.closeQuietly(mCancellableStream);
                    mCancellableStream = null;
                    throw new IOException("Invalid content length is returned in the header.");
                } else if (mFailOnContentLengthMismatch && expectedContentLength > 0 && entityLength != expectedContentLength) {
                    throw new InvalidCDNResponseException(
                            String.format(Locale.US, "Content length returned doesn't match the expected value. entityLength: %s expectedDownloadSize: %s",
                                          entityLength, expectedContentLength));
                }
            }
            // Compression allowed: the download is buffered to memory first and then streamed to the callback.
            else {
                // The buffer is borrowed from the pool and handed back in finally, on success or
                // failure.
                connectionBuffer = mSurgingBufferPool.requestResource();
                // The count of bytes actually read replaces the header value, which may be -1 or
                // describe compressed bytes when gzip was decoded.
                entityLength = readFully(connectionBuffer);
                // The network stream is done once fully read; mCancellableStream is replaced below
                // by a stream over the buffer.
                Closeables.closeQuietly(mCancellableStream);
                DLog.warnf("DownloadRequest %s not disabling compression, used double-buffering, entityLengthKB: %s", url,
                           (long) DataUnit.BYTES.toKiloBytes(entityLength));
                // Reading zero bytes is treated as a failed download even if the server sent an
                // empty 200.
                if (entityLength == 0) {
                    throw new IOException("Failed to download compressed content.");
                }

                // Only the bytes actually read are exposed from the buffer.
                final InputStream byteStream = new ByteArrayInputStream(connectionBuffer.getBuffer());
                // The pooled buffer can be larger than the content, so the limit exposes only the
                // bytes read, e.g. 10,000 bytes of a larger buffer.
                final InputStream limitedStream = ByteStreams.limit(byteStream, entityLength);
                mCancellableStream = new CancellableMeteringInputStream(mDownloadRequest.getListener(), mDownloadRequest, mStatisticsBuilder,
                                                                        limitedStream, entityLength);
            }

            // Restarting the stopwatch here for keeping track of the time spent saving the content.
            stopwatch.reset().start();
            // The callback reads from whichever mCancellableStream was set above, the live
            // connection or the buffered copy.
            mDownloadRequest.getDownloadCallback().save(mCancellableStream, (int)entityLength);

            return null;
        } catch (final IOException | MediaException e) {
            // fail() throws on every path, so control never continues past this catch normally.
            fail(e);
        } finally {
            // Still running if the failure came before headers, or if the save phase was reached;
            // already stopped if it failed between headers and the save.
            if (stopwatch.isRunning()) {
                stopwatch.stop();
            }

            mStatisticsBuilder.onConnectionClosed(stopwatch.elapsed(TimeUnit.NANOSECONDS));

            // Closes whichever stream is current, network-backed or buffer-backed, and clears the
            // field so it is not reused.
            if (mCancellableStream != null) {
                Closeables.closeQuietly(mCancellableStream);
                mCancellableStream = null;
            }

            if (connection != null) {
                connection.disconnect();
            }

            // Clear the socket tag.
            if (mSocketTaggingEnabled) {
                TrafficStats.clearThreadStatsTag();
            }

            // Released last, after the stream reading from it has been closed, since the buffered
            // stream wraps this buffer's array.
            if (connectionBuffer != null) {
                mSurgingBufferPool.releaseResource(connectionBuffer);
            }
        }
        // Unreachable in practice because fail() always throws, but Java requires a return on this
        // path.
        return null;
    }

    /**
     * Returns -1 when the header is absent (parseLong(null) throws) or not a number, e.g. "abc"; a
     * negative value such as "-5" is returned as parsed.
     */
    private static long getContentLengthLong(@Nonnull final HttpURLConnection connection) {
        final String contentLengthHeader = connection.getHeaderField("content-length");
        try {
            return Long.parseLong(contentLengthHeader);
        } catch (final Exception e) {
            return -1;
        }
    }

    /**
     * Error handling
     * @param exception
     * @throws NetworkIOException
     * @throws MediaException
     */
    private void fail(@Nonnull final Exception exception) throws NetworkIOException, MediaException {
        // The ping is skipped for cancelled downloads; a ping failure is only logged, so the
        // original exception is still thrown below.
        if (!mIsCancelled && mShouldPingServerAfterDownloadFailure) {
            // for diagnosing whether timeout is due to download or processing, send an HTTP GET request to the ping url
            final String url = mDownloadRequest.getUrl();
            final String pingUrl = mPingUrl;
            HttpURLConnection connection = null;
            try {
                // The ping sends no extra headers, allows compression, bypasses the cache, follows
                // redirects automatically and has no callback.
                connection = mConnectionOpener.openConnection(pingUrl, Collections.<String, String>emptyMap(), false, false,
                                                              mHttpResponseCacheMaxAge, true, false, null, false);
                // getResponseCode() is what actually sends the ping GET; its status is only
                // logged.
                DLog.warnf("Download/processing failed for url %s, executing HttpGet request for %s responseCode: %d",
                           url, pingUrl, connection.getResponseCode());
            } catch (final IOException ex) {
                DLog.warnf("Failed to execute HttpGet request for %s (added to diagnose download timeouts), ErrorMessage: %s",
                           pingUrl, ex.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // MediaException subtypes are rethrown unchanged; anything else is wrapped, with a null
        // message replaced by the class name, e.g. "SocketTimeoutException".
        if (exception instanceof MediaException) {
            throw (MediaException)exception;
        } else {
            String message = exception.getMessage();
            if (message == null) {
                message = exception.getClass().getSimpleName();
            }

            throw new NetworkIOException(message, exception);
        }
    }

    /**
     * Builds configured HttpURLConnections for call() and for the failure ping, holding the user
     * agent, timeouts and compression preference for every request it opens.
     */
    static class ConnectionOpener {
        private final String mUserAgent;
        private final int mConnectTimeoutMillis;
        private final int mReadTimeoutMillis;
        private boolean mIsEnabledDTIDInQueryParameter;
        private final MediaSystemSharedDependencies mMediaSystemSharedDependencies;
        private boolean mRequestGzipCompression;

        /**
         * The timeouts are stored as given and later applied as milliseconds to each connection.
         */
        ConnectionOpener(@Nonnull final String userAgent, final int connectTimeout, final int readTimeout,
                         final boolean enableDTIDInQueryParameter, final boolean requestGzipCompression) {
            mUserAgent = Preconditions.checkNotNull(userAgent, "userAgent");
            mConnectTimeoutMillis = connectTimeout;
            mReadTimeoutMillis = readTimeout;
            mIsEnabledDTIDInQueryParameter = enableDTIDInQueryParameter;
            mMediaSystemSharedDependencies = MediaSystemSharedDependencies.getInstance();
            mRequestGzipCompression = requestGzipCompression;
        }

        @Nonnull
        HttpURLConnection openConnection(@Nonnull final String url,
                                         @Nonnull final Map<String, String> headers,
                                         final boolean disableCompression,
                                         final boolean useHttpResponseCache,
                                         @Nonnull final TimeSpan httpResponseCacheMaxAge,
                                         final boolean shouldAllowHttpRedirects,
                                         final boolean shouldPersistHttpRedirects,
                                         @Nullable final DownloadCallback downloadCallback,
                                         final boolean isHandlingRedirect
        ) throws IOException {
            String finalUrl = url;

            // Blocks until shared dependencies finish initializing, then appends the device type
            // id as the "amznDtid" query parameter.
            if (mIsEnabledDTIDInQueryParameter) {
                mMediaSystemSharedDependencies.waitForInitializationUninterruptibly();
                final String dtid = mMediaSystemSharedDependencies.getDeviceIdentity().getDeviceTypeId();
                finalUrl = Uri.parse(url).buildUpon().appendQueryParameter("amznDtid", dtid).build().toString();
            }

            // URL.openConnection() only creates the connection object; no request is sent until a
            // response method is called.
            final HttpURLConnection connection = (HttpURLConnection) new URL(finalUrl).openConnection();

            connection.setRequestProperty("User-Agent", mUserAgent);
            connection.setConnectTimeout(mConnectTimeoutMillis);
            connection.setReadTimeout(mReadTimeoutMillis);

            // Redirects are followed automatically only when allowed and not resolved manually below.
            connection.setInstanceFollowRedirects(shouldAllowHttpRedirects && !shouldPersistHttpRedirects);

            for (final Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            // "identity" keeps Content-Length equal to the bytes delivered, which the streaming
            // path in call() relies on; with neither flag set no Accept-Encoding is added here.
            if (disableCompression) {
                connection.setRequestProperty("Accept-Encoding", "identity");
            } else if (mRequestGzipCompression) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }

            if (useHttpResponseCache) {
                connection.setUseCaches(true);
                // For example, a max-age of 3600 seconds adds "Cache-Control: max-age=3600".
                connection.addRequestProperty(CACHE_CONTROL_HEADER, String.format("max-age=%s", httpResponseCacheMaxAge.getTotalSeconds()));
            } else {
                connection.setUseCaches(false);
            }

            // Reading the status here sends the request early, so the caller receives an
            // already-answered connection.
            if (shouldPersistHttpRedirects) {
                final int status = connection.getResponseCode();

                // Only 302 and 301 are followed here; other redirect codes are returned as-is and
                // fail the status check in call().
                if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM) {
                    final String newUrl = connection.getHeaderField("Location");
                    connection.disconnect();
                    // Recurses with isHandlingRedirect true, reapplying the same headers and
                    // options, and appending the device id again to the new URL when enabled.
                    return openConnection(newUrl, headers, disableCompression, useHttpResponseCache, httpResponseCacheMaxAge, shouldAllowHttpRedirects, true,
                                          downloadCallback, true);
                }

                // Report the final url of a followed redirect to the callback.
                if (isHandlingRedirect && downloadCallback != null) {
                    // Reached only at the first non-redirect hop of a chain, so the callback gets
                    // the URL that actually answered.
                    downloadCallback.onDownloadRedirected(Uri.parse(url));
                }
            }

            return connection;
        }
    }
}
