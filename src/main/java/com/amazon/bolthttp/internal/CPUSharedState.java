package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * What the CPU commands share: where each pending request's outcome is to be delivered.
 */
public final class CPUSharedState {
    private final Map<Request<?>, Delivery<?>> mDeliveries = new ConcurrentHashMap<>();

    /**
     * A callback and the executor it is called on.
     */
    public static final class Delivery<T> {
        private final Response.Callback<T> mCallback;
        private final Executor mExecutor;

        public Delivery(@Nonnull final Response.Callback<T> callback, @Nonnull final Executor executor) {
            mCallback = checkNotNull(callback, "callback");
            mExecutor = checkNotNull(executor, "executor");
        }

        public void deliver(@Nonnull final Response<T> response) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mCallback.onResponse(response);
                }
            });
        }
    }

    public <T> void addDelivery(@Nonnull final Request<T> request, @Nonnull final Delivery<T> delivery) {
        mDeliveries.put(checkNotNull(request, "request"), checkNotNull(delivery, "delivery"));
    }

    /**
     * @return the delivery of the request, now removed, or null if it has none
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> Delivery<T> removeDelivery(@Nonnull final Request<T> request) {
        return (Delivery<T>) mDeliveries.remove(request);
    }
}
