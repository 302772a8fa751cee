/*
 * Wraps an untyped flow as a flow of content types. Each collect subscribes to the source again
 * and drops values of other types.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [CategoryContentType] values of [source].
 */
class SortAndFilterContentTypeFlow(internal val source: Flow<Any?>) : Flow<CategoryContentType> {
    override suspend fun collect(collector: FlowCollector<CategoryContentType>) {
        source.collect(TabContentTypeCollector(collector))
    }
}
