package com.amazon.bolthttp.internal.util;

import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.RequestStrategy;
import com.amazon.bolthttp.policy.RequestContext;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * A request's strategy and the context of its attempts, passed from step to step and from attempt
 * to attempt.
 */
public final class StrategyHelper<T> {
    private final RequestContext mRequestContext = new RequestContext();
    private final RequestStrategy mRequestStrategy;

    public StrategyHelper(@Nonnull final Request<T> request) {
        mRequestStrategy = checkNotNull(request, "request").getRequestStrategy();
    }

    @Nonnull
    public RequestContext getRequestContext() {
        return mRequestContext;
    }

    @Nonnull
    public RequestStrategy getRequestStrategy() {
        return mRequestStrategy;
    }
}
