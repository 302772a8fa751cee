/*
 * Builds the catalog's loading spinner, as an object callable like a function.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogLoadingSpinnerViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Delegates the function type to a lambda that ignores the bottom sheet.
 */
internal object CatalogLoadingSpinnerViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogLoadingSpinnerViewDelegate(c, v) }
