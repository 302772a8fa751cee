/*
 * Lazy-list item content that draws an empty Spacer of width endsSpacerDp.
 * TimelineScrollOffsetCollector treats item 0 as this spacer and adds the same width once the list
 * has scrolled past it.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class TimelineStartSpacer(
    private val endsSpacerDp: Dp,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(
            modifier = Modifier.Companion.width(
                endsSpacerDp,
            ),
        )
    }
}
