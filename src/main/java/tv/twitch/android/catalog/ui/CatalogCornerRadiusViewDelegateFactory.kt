/*
 * Builds a CatalogCornerRadiusViewDelegate from a context and a parent view group, and returns it
 * as a plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.principles.CatalogCornerRadiusViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Delegation by a lambda supplies invoke, and the third parameter exists only to match the shared
 * function type.
 */
internal object CatalogCornerRadiusViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogCornerRadiusViewDelegate(c, v) }
