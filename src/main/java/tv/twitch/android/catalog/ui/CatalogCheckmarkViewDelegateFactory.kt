/*
 * Builds a CatalogCheckmarkViewDelegate from a context and a parent view group.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * With no import for it, the checkmark delegate resolves from this same package, and the bottom
 * sheet argument is discarded.
 */
internal object CatalogCheckmarkViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogCheckmarkViewDelegate(c, v) }
