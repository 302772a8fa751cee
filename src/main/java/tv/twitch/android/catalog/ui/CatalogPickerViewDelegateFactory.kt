/*
 * Builds a CatalogPickerViewDelegate from a context and a parent view group, and returns it as a
 * plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.patterns.CatalogPickerViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The third argument is accepted only so that this object fits the same function type as the other
 * factories.
 */
internal object CatalogPickerViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogPickerViewDelegate(c, v) }
