/*
 * Builds a CatalogElevationViewDelegate from a context and a parent view group, behind the
 * three-argument factory shape.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.principles.CatalogElevationViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Callers invoke the object directly, and the bottom sheet delegate they pass is ignored by the
 * underscore parameter.
 */
internal object CatalogElevationViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogElevationViewDelegate(c, v) }
