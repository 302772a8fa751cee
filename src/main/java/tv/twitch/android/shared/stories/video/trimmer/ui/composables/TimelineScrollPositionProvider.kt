/*
 * Reads the lazy list's first visible item index and that item's pixel scroll offset as a pair,
 * the shape that TimelineScrollOffsetCollector takes.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.foundation.lazy.LazyListState

import kotlin.Pair

internal class TimelineScrollPositionProvider(private val scrollState: LazyListState) : () -> Pair<Int, Int> {
    override fun invoke(): Pair<Int, Int> =
        Pair(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
}
