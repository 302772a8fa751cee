/*
 * Builds a CatalogButtonUtilityOverlayViewDelegate from a context and a parent view group, behind
 * the shared three-argument factory shape.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogButtonUtilityOverlayViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The bottom sheet argument is taken only to match the common function type and is discarded by
 * the underscore parameter.
 */
internal object CatalogButtonUtilityOverlayViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogButtonUtilityOverlayViewDelegate(c, v) }
