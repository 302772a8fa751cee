/*
 * Builds a CatalogPillViewDelegate from a context and a parent view group, behind the
 * three-argument factory shape.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogPillViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Invoking the object forwards to the lambda, which ignores the bottom sheet delegate and
 * constructs a new pill delegate.
 */
internal object CatalogPillViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogPillViewDelegate(c, v) }
