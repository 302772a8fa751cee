/*
 * Wraps an untyped flow as a Flow of CategoryContentType by collecting the source through a
 * filtering collector.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryHeaderContentTypeFlow constructor(
        private val source: Flow<Any?>
) : Flow<CategoryContentType> {
    override suspend fun collect(collector: FlowCollector<CategoryContentType>) {
        // Each call to collect starts a fresh collection of source with its own filtering
        // collector.
        source.collect(CategoryHeaderContentTypeCollector<CategoryContentType>(collector))
    }
}
