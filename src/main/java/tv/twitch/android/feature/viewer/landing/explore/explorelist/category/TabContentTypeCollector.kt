package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards to [downstream] only the values that are a [CategoryContentType].
 */
class TabContentTypeCollector(internal val downstream: FlowCollector<CategoryContentType>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value, null included, is dropped silently and never reaches downstream.
        if (value is CategoryContentType) {
            downstream.emit(value)
        }
    }
}
