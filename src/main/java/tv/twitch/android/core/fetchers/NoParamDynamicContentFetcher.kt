package tv.twitch.android.core.fetchers

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A paged fetcher whose query takes only the page cursor (empty for the first page).
 */
abstract class NoParamDynamicContentFetcher<R : Any, K : Any, T>(refreshPolicy: RefreshPolicy) :
    DynamicContentFetcher<R, K, T, Unit>(refreshPolicy) {

    abstract fun getQuerySingle(cursor: String): Single<R>

    override fun getQuerySingle(cursor: String?, arg: Unit): Single<R> = getQuerySingle(cursor ?: "")

    open fun fetchInitial(): Maybe<List<T>> = fetchInitial(Unit)

    open fun fetchMore(): Maybe<List<T>> = fetchMore(Unit)

    open fun fetchInitialResponse(): Maybe<R> = fetchInitialResponse(Unit)
}
