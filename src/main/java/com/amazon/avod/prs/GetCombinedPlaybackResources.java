package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;

/**
 * For handling movie playback resource requests, scatters a single request((titleId, material type,
 * resource list)) into two requests (combination of titleId + material type + resource subset),
 * gather the results, and return to the caller as a single response.
 *
 * The intention is to call PRS v2 for all resources it handles then call PRS v1 to handle
 * resources that PRS v2 currently doesn't support.
 */
public class GetCombinedPlaybackResources {

    private final ServiceClient mServiceClient;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    private final GetPlaybackResourcesRequestProvider mRequestProviderV1;
    private final GetPlaybackResourcesV2RequestProvider mRequestProviderV2;

    /**
     * Public entry point that wires in the shared ServiceClient and PlaybackResourcesV2Config
     * instances.
     */
    public GetCombinedPlaybackResources(
            @Nonnull final GetPlaybackResourcesRequestProvider requestProviderV1,
            @Nonnull final GetPlaybackResourcesV2RequestProvider requestProviderV2) {
        this(ServiceClient.getInstance(),
             PlaybackResourcesV2Config.getInstance(),
             requestProviderV1,
             requestProviderV2);
    }

    /**
     * Package-private so another client and config can be passed in. All four arguments are
     * required and a null fails at once.
     */
    GetCombinedPlaybackResources(
            @Nonnull final ServiceClient serviceClient,
            @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
            @Nonnull final GetPlaybackResourcesRequestProvider requestProviderV1,
            @Nonnull final GetPlaybackResourcesV2RequestProvider requestProviderV2) {
        mServiceClient = checkNotNull(serviceClient, "serviceClient");
        mPlaybackResourcesV2Config = checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
        mRequestProviderV1 = checkNotNull(requestProviderV1, "requestProviderV1");
        mRequestProviderV2 = checkNotNull(requestProviderV2, "requestProviderV2");
    }

    /**
     * PRS v1 and PRS v2 are queried concurrently. In case of any exception
     * 1. while fetching PRS v2 response, exception will be rethrown
     *    (as PRS v2 response captures most of the resources)
     * 2. while fetching PRS v1 response, PRS v2 response wrapper will be returned
     */
    @Nonnull
    public PlaybackResourcesV2Wrapper get(final @Nonnull PRSV2ResourceRequest resourceRequest)
            throws BoltException, InterruptedException, ExecutionException, TimeoutException {
        // The config is read again on every call, so a changed flag, resource set or timeout
        // applies from the next request on.
        return get(resourceRequest,
                mPlaybackResourcesV2Config.shouldCallPRSV1ForUnsupportedResources(),
                mPlaybackResourcesV2Config.getPRSV2UnsupportedResourceSet());
    }

    @Nonnull
    private PlaybackResourcesV2Wrapper get(final @Nonnull PRSV2ResourceRequest resourceRequest,
                                           final boolean shouldCallPRSV1ForUnsupportedResources,
                                           final @Nonnull Set<Resource> prsV2UnsupportedResourceSet)
            throws BoltException, InterruptedException, ExecutionException, TimeoutException {
        checkNotNull(resourceRequest, "prsV2ResourceRequest");
        checkNotNull(prsV2UnsupportedResourceSet, "prsV2UnsupportedResourceSet");

        // Call PRS v2 for all requests if
        // 1) client specifically chooses to not call PRS v1; or
        // 2) no resources in request that may be unsupported by PRS v2.
        if (!shouldCallPRSV1ForUnsupportedResources || prsV2UnsupportedResourceSet.isEmpty()) {
            // Single-call path. It runs on the calling thread with no executor, and the whole
            // request, unsupported resources included, goes to PRS v2 only.
            final Response<PlaybackResourcesV2Wrapper> prsv2Response
                    = new GetV2PlaybackResources(resourceRequest).call();
            if (prsv2Response.hasException()) {
                DLog.exceptionf(prsv2Response.getException(), "Fail to get playback resources from PRSv2");
                throw prsv2Response.getException();
            }
            return prsv2Response.getValue();
        }

        // A new two-thread pool is made for each call so that both requests run at the same time.
        // The finally block always shuts it down.
        ExecutorService executor = null;
        try {
            executor =
                    ScheduledExecutorBuilder.newBuilderFor(this).withFixedThreadPoolSize(2).build();
            // Both tasks are submitted before either result is awaited, so PRS v1 keeps running
            // while this thread waits on PRS v2.
            final Future<Response<PlaybackResourcesV2Wrapper>> prsv2Response = executor.submit(
                    new GetV2PlaybackResources(resourceRequest));
            final Future<Response<PlaybackResourcesWrapper>> prsv1Response = executor.submit(
                    new GetV1PlaybackResources(resourceRequest, prsV2UnsupportedResourceSet));

            final Response<PlaybackResourcesV2Wrapper> prsv2ResponseComputed;
            try {
                final long prsv2ExecutorTimeout = mPlaybackResourcesV2Config.getPRSV2ExecutorTimeoutMilliseconds();
                // The two waits run one after the other. The PRS v1 wait starts only once PRS v2
                // has returned, so the caller can block for the sum of both timeouts. For example,
                // 3000 ms plus 2000 ms is up to about 5000 ms in total.
                prsv2ResponseComputed = prsv2Response.get(prsv2ExecutorTimeout, TimeUnit.MILLISECONDS);
            } catch (final InterruptedException | ExecutionException | TimeoutException e) {
                // PRSv2 Exception!
                DLog.exceptionf(e, "Fail to get playback resources from PRSv2");
                // Any PRS v2 failure fails the whole call. The finally block then interrupts a PRS
                // v1 task that is still running, and its result is dropped.
                throw e;
            }

            // PRSv2 Exception!
            if (prsv2ResponseComputed.hasException()) {
                DLog.exceptionf(prsv2ResponseComputed.getException(), "Fail to get playback resources from PRSv2");
                // A failed request comes back inside the Response and is not thrown by
                // executeSync, so it has to be rethrown here.
                throw prsv2ResponseComputed.getException();
            }

            final Response<PlaybackResourcesWrapper> prsv1ResponseComputed;
            try {
                final long prsv1ExecutorTimeout = mPlaybackResourcesV2Config.getPRSV1ExecutorTimeoutMilliseconds();
                // From here on, no PRS v1 failure, timeout or interrupt is thrown to the caller. Each
                // one falls back to the PRS v2 value alone.
                prsv1ResponseComputed = prsv1Response.get(prsv1ExecutorTimeout, TimeUnit.MILLISECONDS);
            } catch (final InterruptedException | ExecutionException | TimeoutException e) {
                // PRS v1 Exception!
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                // PRS v1 is supplementary to v2, will return PRSv2 response instead of raising exception
                DLog.exceptionf(e, "Fail to get playback resources from PRSv1, returning raw PRSv2 response");
                // Bypass PRSv1
                return prsv2ResponseComputed.getValue();
            }

            if (prsv1ResponseComputed.hasException()) {
                DLog.exceptionf(prsv1ResponseComputed.getException(), "Fail to get playback resources from PRSv1, returning raw PRSv2 response");
                // Bypass PRSv1
                return prsv2ResponseComputed.getValue();
            }

            // No Exceptions, combine and return!
            DLog.logf("Combining PRSv2 response with PRSv1 response");
            // The v1 payload is merged into the v2 wrapper through update, and the result of
            // update is what gets returned.
            return prsv2ResponseComputed.getValue()
                    .update(prsv1ResponseComputed.getValue());
        } finally {
            if (executor != null) {
                // shutdownNow interrupts any task still in flight, so no pool threads are left
                // behind after any return or throw above.
                executor.shutdownNow();
            }
        }
    }

    /**
     * Get V2 Playback Resource Callable
     */
    private final class GetV2PlaybackResources implements Callable<Response<PlaybackResourcesV2Wrapper>> {

        private final PRSV2ResourceRequest mResourceRequest;

        /**
         * Inner, non-static class, because it uses the outer instance's ServiceClient and v2
         * request provider.
         */
        private GetV2PlaybackResources(final PRSV2ResourceRequest resourceRequest) {
            super();
            mResourceRequest = checkNotNull(resourceRequest, "prsV2ResourceRequest");
        }

        @Override
        public Response<PlaybackResourcesV2Wrapper> call() {
            final Request<PlaybackResourcesV2Wrapper> prsv2Request =
                    mRequestProviderV2.buildRequest(mResourceRequest);
            // Declares no checked exception. Request failures come back in the Response, while an
            // unchecked exception from buildRequest surfaces as ExecutionException from
            // Future.get.
            return mServiceClient.executeSync(prsv2Request);
        }
    }

    /**
     * Get V1 Playback Resource callable, which takes the
     * desiredResourceSet, i.e. resources to be included in PRSv1 response
     */
    private final class GetV1PlaybackResources implements Callable<Response<PlaybackResourcesWrapper>> {

        private final PRSV2ResourceRequest mResourceRequest;
        private final Set<Resource> mDesiredResourceSet;

        private GetV1PlaybackResources(final @Nonnull PRSV2ResourceRequest resourceRequest,
                                       final Set<Resource> prsV2UnsupportedResourceSet) {
            mResourceRequest = checkNotNull(resourceRequest, "prsV2ResourceRequest");
            // PRS v1 is asked only for this set, the resources PRS v2 may not support.
            mDesiredResourceSet = checkNotNull(prsV2UnsupportedResourceSet, "prsV2UnsupportedResourceSet");
        }

        @Override
        public Response<PlaybackResourcesWrapper> call() {
            // The playback ConsumptionType is mapped to the device type: only Streaming stays
            // Streaming and every other value becomes Download. Validation requests use
            // ImmediateConsumption, all others CacheResources.
            final Request<PlaybackResourcesWrapper> prsv1Request =
                    mRequestProviderV1.buildRequest(
                                mResourceRequest.getTitleId(),
                                mResourceRequest.getVideoMaterialType(),
                                mResourceRequest.getConsumptionType() == ConsumptionType.Streaming ?
                                        com.amazon.atvplaybackdevice.types.ConsumptionType.Streaming :
                                        com.amazon.atvplaybackdevice.types.ConsumptionType.Download,
                                mResourceRequest.isForValidation() ? ResourceUsage.ImmediateConsumption : ResourceUsage.CacheResources,
                                mDesiredResourceSet,
                                NoAdditionalParams.instance(),
                                mResourceRequest.getSessionContext());
            return mServiceClient.executeSync(prsv1Request);
        }
    }
}
