/*
 * Builds a CatalogUtilitySnackbarViewDelegate from a context and a parent view group, behind the
 * three-argument factory shape.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogUtilitySnackbarViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Each call constructs a new utility snackbar delegate from the first two arguments and ignores
 * the bottom sheet delegate.
 */
internal object CatalogUtilitySnackbarViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogUtilitySnackbarViewDelegate(c, v) }
