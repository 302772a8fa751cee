/*
 * Builds a CatalogCalloutViewDelegate from a context and a parent view group, and returns it as a
 * plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogCalloutViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The object is invoked like a function, and the third argument is ignored so the shared function
 * type still fits.
 */
internal object CatalogCalloutViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogCalloutViewDelegate(c, v) }
