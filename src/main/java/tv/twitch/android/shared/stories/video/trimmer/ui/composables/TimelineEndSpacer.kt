/*
 * Lazy-list item content that draws an empty Spacer of fixed width endsSpacerDp. Its body matches
 * TimelineStartSpacer, so both ends of the list get equal padding when both are used.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class TimelineEndSpacer(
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
