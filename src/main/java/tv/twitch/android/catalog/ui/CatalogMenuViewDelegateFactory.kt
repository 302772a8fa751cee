/*
 * Builds a CatalogMenuViewDelegate from a context and a parent view group, behind the common
 * factory signature.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogMenuViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The object stands in for a function value, and the underscore drops the bottom sheet delegate it
 * receives.
 */
internal object CatalogMenuViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogMenuViewDelegate(c, v) }
