/*
 * Builds a CatalogCheckboxViewDelegate from a context and a parent view group, behind the common
 * factory signature.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogCheckboxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The bottom sheet delegate is accepted but unused, which lets callers treat every factory of this
 * function type the same way.
 */
internal object CatalogCheckboxViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogCheckboxViewDelegate(c, v) }
