/*
 * Passes on only CategoryContentType values from an untyped flow; every other value is dropped.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the values that are a [CategoryContentType].
 */
class CategoryHeaderContentTypeCollector<T> constructor(
        private val collector: FlowCollector<CategoryContentType>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null fails this type check, so it is dropped as well.
        if (value is CategoryContentType) {
            collector.emit(value)
        }
    }
}
