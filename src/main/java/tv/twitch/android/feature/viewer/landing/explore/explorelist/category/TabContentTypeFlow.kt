/*
 * Exposes an untyped source flow as a flow of content types. Each collection collects the source
 * afresh and discards values that are not content types.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [CategoryContentType] values of [source].
 */
class TabContentTypeFlow(internal val source: Flow<Any?>) : Flow<CategoryContentType> {
    override suspend fun collect(collector: FlowCollector<CategoryContentType>) {
        source.collect(
            TabContentTypeCollector(collector)
        )
    }
}
