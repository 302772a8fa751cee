// Stand-in for androidx.room:room-rxjava2, which the registry here does not serve at the version of
// room-runtime the build uses: the one call the app's Room DAO makes, a query run as a Single.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {}

    /**
     * Runs the query when subscribed; a query that yields null fails with
     * {@link EmptyResultSetException}, as the library's does.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.defer(() -> {
            T result = callable.call();
            if (result == null) {
                return Single.error(new EmptyResultSetException("Query returned empty result set"));
            }
            return Single.just(result);
        });
    }
}
