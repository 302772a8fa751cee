/*
 * Simple holds a display name and a factory that builds its component's view delegate from a
 * context, a parent and a bottom sheet delegate, while Nested groups Simple children under a name.
 */
package tv.twitch.android.catalog.ui.menu

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

sealed class CatalogItemViewModel {
    data class Simple(
        val name: String,
        val viewDelegateGenerator: (Context, ViewGroup, BottomSheetBehaviorViewDelegate) -> BaseViewDelegate
    ) : CatalogItemViewModel()

    data class Nested(
        var name: String,
        var children: List<Simple>
    ) : CatalogItemViewModel()
}
