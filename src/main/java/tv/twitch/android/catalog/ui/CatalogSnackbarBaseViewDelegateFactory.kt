/*
 * Builds a CatalogSnackbarBaseViewDelegate from a context and a parent view group, and returns it
 * as a plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogSnackbarBaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Delegating to the lambda gives the object its invoke, and the third parameter is discarded to
 * match the shared function type.
 */
internal object CatalogSnackbarBaseViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogSnackbarBaseViewDelegate(c, v) }
