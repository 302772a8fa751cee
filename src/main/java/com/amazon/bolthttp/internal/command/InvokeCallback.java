/*
 * Ends a request's chain on the CPU pool by delivering its Response to the Delivery registered for
 * that request in CPUSharedState. The static factories wrap a result or an exception into a
 * Response up front, so execute only removes the delivery and forwards to it. Because the delivery
 * is removed as it is read, a registered callback receives at most one response, even if two
 * InvokeCallback commands for one request run at once.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.amazon.bolthttp.internal.Affinity.CPUAffinity;
import com.amazon.bolthttp.internal.CPUSharedState;
import com.amazon.bolthttp.internal.Command;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The last step of a request: hands its outcome to the callback it was executed with, if any.
 */
public final class InvokeCallback<T> extends Command<CPUAffinity, CPUSharedState> {
    private final Request<T> mRequest;
    private final Response<T> mResponse;

    private InvokeCallback(@Nonnull final Request<T> request, @Nonnull final Response<T> response) {
        super(CPUAffinity.class);
        mRequest = checkNotNull(request, "request");
        mResponse = checkNotNull(response, "response");
    }

    @Nonnull
    public static <T> InvokeCallback<T> onSuccess(@Nonnull final Request<T> request,
                                                  @Nullable final T result,
                                                  @Nullable final DownloadStatistics downloadStatistics) {
        return new InvokeCallback<>(request, Response.success(result, downloadStatistics));
    }

    @Nonnull
    public static <T> InvokeCallback<T> onFailure(@Nonnull final Request<T> request,
                                                  @Nonnull final BoltException.Component component,
                                                  @Nonnull final Exception exception,
                                                  @Nullable final DownloadStatistics downloadStatistics) {
        // Every failure is wrapped in a BoltException tagged with the component that failed. For
        // example, FetchFromServer passes NETWORK along with the exception its retry policy
        // returned.
        return new InvokeCallback<>(request,
                Response.<T>failure(new BoltException(component, exception), downloadStatistics));
    }

    @Override
    protected void execute() {
        // The map's remove is atomic, so the lookup and the one-time claim on the delivery happen
        // in one step.
        final CPUSharedState.Delivery<T> delivery = getSharedState().removeDelivery(mRequest);
        // A null delivery means none was registered or it was already claimed. The response is
        // then dropped without notice.
        if (delivery != null) {
            // deliver only queues the callback on the registered executor, so the callback code
            // runs there and not on this CPU thread.
            delivery.deliver(mResponse);
        }
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]", InvokeCallback.class.getSimpleName(), mRequest.toSimpleString());
    }
}
