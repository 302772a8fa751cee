/*
 * Holds one process-wide ServiceClient that passes HTTP requests to a single BoltHttpClient built
 * lazily. initialize only stores a memoized supplier; the client, with its connectivity and Wi-Fi
 * managers, profiled threading model, logging and optional proxy, is built on the first execute or
 * executeSync call and then reused. Every execute and executeSync overload forwards to that one
 * client, so calling them before initialize throws a NullPointerException on the still-null
 * supplier. An initialization latch brackets initialize so other code can poll or block until it
 * finishes.
 */
package com.amazon.avod.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.config.FrameworkDebugConfig;
import com.amazon.avod.core.Framework;
import com.amazon.avod.perf.MetricsDebugger;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.util.InitializationLatch;
import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.BoltHttpClient;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Entry point for access to a BoltHttpClient capable of making network calls.
 */
public class ServiceClient implements ServiceClientInterface {
    /**
     * Started with a 120-second window in initialize and completed at its end; isInitialized and
     * waitOnInitialized both read it.
     */
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);
    /**
     * Null until initialize runs; each initialize call replaces it, so the next request after a
     * second call builds a fresh client.
     */
    private Supplier<BoltHttpClient> mHttpClient;

    /**
     * The holder class defers creating the instance until getInstance is first called; volatile
     * makes replacements from setInstance and resetInstance visible to other threads.
     */
    private static class SingletonHolder {
        /** Singleton instance. Note that mHttpClient is intentionally not initialized here. */
        private static volatile ServiceClient sInstance = new ServiceClient();
    }

    public static ServiceClient getInstance() {
        return SingletonHolder.sInstance;
    }

    @OnlyForTesting
    public static void resetInstance() {
        // The new instance is uninitialized, and MetricsDebugger is reset too, so no debugger
        // state carries over.
        SingletonHolder.sInstance = new ServiceClient();
        MetricsDebugger.resetInstance();
    }

    @OnlyForTesting
    public static void setInstance(@Nonnull final ServiceClient serviceClient) {
        SingletonHolder.sInstance = Preconditions.checkNotNull(serviceClient, "serviceClient");
    }

    /* package */ ServiceClient() {}

    @Override
    public void initialize(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        // Started before the supplier is assigned, so the latch shows initialization as in
        // progress while the fields are being set.
        mInitializationLatch.start(120, TimeUnit.SECONDS);

        // Guava's memoize runs get at most once, on the first request, and returns the same client
        // to every later caller; the passed context is captured for that deferred call.
        mHttpClient = Suppliers.memoize(new Supplier<BoltHttpClient>() {
            @Override
            public BoltHttpClient get() {
                final TraceKey createBoltHttpClientTrace = Profiler.beginTrace(Profiler.TraceLevel.INFO, "CreateBoltHttpClient");
                final ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // Evaluated only when the client is built, so joining or leaving that network
                // afterwards does not change the proxy of the cached client.
                final boolean usingIlaw = isConnectedToIlawNetwork(wifiManager);
                BoltConfig boltConfig = BoltConfig.builder().setThreadingModel(new ProfiledThreadingModel())
                                                            .setLoggingLevel(BoltConfig.LoggingLevel.STANDARD)
                                                            .setLogTag("AmazonVideo.http").setConnectivityManager(connectivityManager)
                                                            .setWifiManager(wifiManager)
                                                            .setProxy(usingIlaw ? createILAWHttpProxy() : null)
                                                            .build();
                BoltHttpClient client = new BoltHttpClient(boltConfig);

                // The trace covers only client construction, which happens inside the first
                // request rather than inside initialize.
                Profiler.endTrace(createBoltHttpClientTrace);
                return client;
            }
        });
        // Unlike the client, the metrics debugger is set up eagerly during initialize.
        final boolean networkCallDebuggingEnabled = FrameworkDebugConfig.getInstance().isNetworkCallDebuggingEnabled();
        MetricsDebugger.getInstance().initialize(networkCallDebuggingEnabled);
        // Completed only after the debugger is initialized, so isInitialized returning true means
        // both the supplier and the debugger are ready.
        mInitializationLatch.complete();
    }

    /**
     * True only in a debug configuration while connected to the Wi-Fi network whose SSID is ilaw,
     * compared ignoring case.
     */
    private static boolean isConnectedToIlawNetwork(@Nonnull final WifiManager wifiManager) {
        // Only debug configurations may route calls through the ilaw proxy.
        if (!Framework.isDebugConfigurationEnabled()) {
            return false;
        }

        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android's getSSID returns the name wrapped in double quotes when it decodes as UTF-8,
        // which is why the compared string includes them; a null connection info yields false.
        return (wifiInfo != null) && (wifiInfo.getSSID().equalsIgnoreCase("\"ilaw\""));
    }

    @Nonnull
    private Proxy createILAWHttpProxy() {
        // A plain HTTP proxy on port 3128; it is built at most once per client because it is only
        // reached from the memoized supplier.
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("ilaw-proxy.corp.example", 3128));
    }

    /** {@inheritDoc} */
    @Override
    public boolean isInitialized() {
        return mInitializationLatch.isInitialized();
    }

    public void waitOnInitialized() {
        // Blocks until the latch completes and does not abort if the waiting thread is
        // interrupted.
        mInitializationLatch.waitOnInitializationUninterruptibly();
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request<T> request) {
        // Whichever request comes first pays for building the client, including the Wi-Fi check
        // and the trace.
        mHttpClient.get().execute(request);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder) {
        mHttpClient.get().execute(asyncBuilder);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request<T> request,
                            @Nullable final Response.Callback<T> listener) {
        mHttpClient.get().execute(request, listener);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener) {
        mHttpClient.get().execute(asyncBuilder, listener);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request<T> request,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Handler handler) {
        mHttpClient.get().execute(request, listener, handler);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Handler handler) {
        mHttpClient.get().execute(asyncBuilder, listener, handler);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request<T> request,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Executor executor) {
        mHttpClient.get().execute(request, listener, executor);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Executor executor) {
        mHttpClient.get().execute(asyncBuilder, listener, executor);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> Response<T> executeSync(final Request<T> request) {
        // Returns the client's Response directly instead of delivering it to a callback as the
        // execute overloads do.
        return mHttpClient.get().executeSync(request);
    }

    // Delegates to BoltHttpClient.
    /** {@inheritDoc} */
    @Override
    public <T> Response<T> executeSync(final Request.AsyncBuilder<T> builder) {
        return mHttpClient.get().executeSync(builder);
    }
}
