/*
 * Builds a CatalogProgressBarViewDelegate from a context and a parent view group, behind the
 * common factory signature.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogProgressBarViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The object is called like a function, and the bottom sheet delegate is dropped so that only two
 * arguments reach the constructor.
 */
internal object CatalogProgressBarViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogProgressBarViewDelegate(c, v) }
