/*
 * Builds a CatalogActionSheetViewDelegate from a context, a parent view group and a bottom sheet
 * behavior delegate, and returns it as a plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogActionSheetViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Delegating to the lambda makes the object itself callable; it is the only one of these factories
 * that passes the bottom sheet delegate through.
 */
internal object CatalogActionSheetViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, b -> CatalogActionSheetViewDelegate(c, v, b) }
