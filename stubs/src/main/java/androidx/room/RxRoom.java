package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

/**
 * Stands in for room-rxjava2's RxRoom (not served here): the one member that the DAOs call. The
 * query runs on subscription, on the subscriber's thread; a null result is an error.
 */
public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
