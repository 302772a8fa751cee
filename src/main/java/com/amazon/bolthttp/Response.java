/*
 * Carries a request's outcome: either a value or a BoltException, plus optional transfer
 * statistics. It can only be built through the success and failure factories. The private
 * constructor keeps the two cases apart. A failure must have an exception and leaves the value
 * null, while success never sets an exception. Callers should test hasException and not the value,
 * because a successful result may itself be null.
 */
package com.amazon.bolthttp;

import com.amazon.avod.media.downloadservice.DownloadStatistics;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The outcome of a request: its result, or the exception it failed with.
 */
public final class Response<T> {
    /**
     * Receives the outcome of an executed request, once.
     */
    public interface Callback<T> {
        void onResponse(@Nonnull Response<T> response);
    }

    private final T mValue;
    private final BoltException mException;
    private final DownloadStatistics mDownloadStatistics;

    private Response(@Nullable final T value,
                     @Nullable final BoltException exception,
                     @Nullable final DownloadStatistics downloadStatistics) {
        mValue = value;
        mException = exception;
        mDownloadStatistics = downloadStatistics;
    }

    @Nonnull
    public static <T> Response<T> success(@Nullable final T value, @Nullable final DownloadStatistics downloadStatistics) {
        // Statistics may be null here too, so a success does not mean statistics exist.
        return new Response<>(value, null, downloadStatistics);
    }

    @Nonnull
    public static <T> Response<T> failure(@Nonnull final BoltException exception,
                                          @Nullable final DownloadStatistics downloadStatistics) {
        // The exception is checked before construction, so every failure holds an exception and
        // hasException reports true for it.
        return new Response<>(null, checkNotNull(exception, "exception"), downloadStatistics);
    }

    /**
     * A null value cannot signal failure, since success accepts null. This check is the one
     * reliable test.
     */
    public boolean hasException() {
        return mException != null;
    }

    @Nullable
    public T getValue() {
        return mValue;
    }

    @Nullable
    public BoltException getException() {
        return mException;
    }

    /**
     * @return the transfer's statistics, or null if no attempt reached the server
     */
    @Nullable
    public DownloadStatistics getDownloadStatistics() {
        return mDownloadStatistics;
    }
}
