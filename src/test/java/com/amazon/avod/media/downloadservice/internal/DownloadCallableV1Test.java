/*
 * Checks that DownloadCallableV1 throws NetworkResponseException when the server answers HTTP 503.
 * The exception must carry that status and, as its failover source, the value of the server's
 * x-amz-source header. The body must never be handed to the callback's save. A JDK HttpServer on
 * the loopback address answers one path with the error, a BasicDownloadRequest points at that
 * path, and call() runs on the test thread. The server is stopped in finally whether or not the
 * expected exception arrives.
 */
package com.amazon.avod.media.downloadservice.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.core.Framework;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.BasicDownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadCallback;
import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadRequestPriority;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.downloadservice.exceptions.NetworkResponseException;
import com.amazon.avod.media.framework.resources.SurgingBufferPool;
import com.google.common.base.Ticker;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallableV1Test {
    @Test
    public void anErrorStatusFailsWithTheStatusAndTheServersFailoverSourceAndSavesNothing() throws Exception {
        Framework.setApplicationContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the request URL. A backlog of 0 means the system default.
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/image", exchange -> {
            exchange.getResponseHeaders().add("x-amz-source", "edge-b");
            // A response length of -1 tells HttpServer to send no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        // The flag is set only if save is ever called, so the final assertion can show that
        // nothing was saved.
        final AtomicBoolean saved = new AtomicBoolean();
        final DownloadCallback callback = new DownloadCallback() {
            @Override public void save(final InputStream inputStream, final int lengthBytes) { saved.set(true); }
            @Override public void onDownloadRedirected(final Uri redirectedUri) { }
        };
        final DownloadListener listener = new DownloadListener() {
            @Override public void onDownloadProgress(final DownloadRequest request, final long bytesRead, final long totalBytes) { }
            @Override public void onDownloadSuccess(final DownloadRequest request, final DownloadStatistics statistics) { }
            @Override public void onDownloadFailure(final DownloadRequest request, final Exception exception) { }
            @Override public void onDownloadCancelled(final DownloadRequest request) { }
        };
        // The request timeout of 5 seconds is given in nanoseconds.
        final DownloadRequest request = new BasicDownloadRequest(
                "http://localhost:" + server.getAddress().getPort() + "/image", callback, listener,
                TimeUnit.SECONDS.toNanos(5), new DownloadRequestPriority(PriorityTier.AUXILIARY, 0, 0), true, false);
        final DownloadCallableV1 callable = new DownloadCallableV1(
                new DownloadCallableV1.ConnectionOpener("test", 5000, 5000, false, false),
                NetworkConnectionManager.getInstance(), downloadCallable -> { }, request,
                new DownloadStatistics.DownloadStatisticsBuilder(), Ticker.systemTicker(), new SurgingBufferPool(0, 1024),
                false, false, TimeSpan.ZERO, false, true, "", false, TimeSpan.ZERO, false);
        try {
            callable.call();
            // Reaching this line means call() returned normally, which the test counts as a
            // failure.
            fail("a 503 must fail the download");
        } catch (final NetworkResponseException e) {
            assertEquals(503, e.getStatusCode());
            assertEquals("edge-b", e.getFailoverSource());
        } finally {
            server.stop(0);
        }
        // This check runs after the server stops, since any save would already have happened
        // inside call().
        assertFalse(saved.get());
    }
}
