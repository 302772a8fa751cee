/*
 * Renders one lazy-list row: the SubscriptionBenefit at the row index, drawn by
 * BenefitPagerContents to fill the parent's max size in the section's creator color, with its
 * boolean flag set to false. Change bits for the item scope and index let an unchanged row be
 * skipped; otherwise drawing sits inside an optional trace event and a replaceable group.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

internal class VerticalBenefitItem(
    private val items: List<Any>,
    private val subBenefitsSectionUiModel: SubBenefitsSectionUiModel,
    private val viewStyle: SubscriptionPagerPresenter.ViewStyle,
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Compose change-tracking bits for the item scope and the index
        var dirty = changed
        // When the caller has not already reported the scope's state, ask the composer: 4 marks it
        // changed, 2 unchanged.
        if (changed and 14 == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (changed and 112 == 0) {
            dirty =
                dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the masked bits read 146, which needs the unchanged bits 2 and 16, and
        // the composer is skipping.
        if (dirty and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // Throws ClassCastException if the item at index is not a SubscriptionBenefit.
            val benefit = items[index] as SubscriptionBenefit
            composer.startReplaceableGroup(1727095601)
            BenefitPagerContents(
                with(itemScope) { Modifier.fillParentMaxSize() },
                subBenefitsSectionUiModel.creatorColor,
                benefit,
                viewStyle,
                false,
                composer,
                0,
                16
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
