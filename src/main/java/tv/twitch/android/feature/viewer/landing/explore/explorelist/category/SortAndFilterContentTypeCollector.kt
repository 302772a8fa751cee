/*
 * Passes on only CategoryContentType values from an untyped flow, dropping other values, including
 * null, without error.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the values that are a [CategoryContentType].
 */
class SortAndFilterContentTypeCollector<T> constructor(
        private val collector: FlowCollector<CategoryContentType>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CategoryContentType) {
            collector.emit(value)
        }
    }
}
