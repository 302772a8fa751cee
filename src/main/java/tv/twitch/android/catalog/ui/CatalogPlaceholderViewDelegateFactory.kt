/*
 * Builds a CatalogPlaceholderViewDelegate from a context and a parent view group, and returns it
 * as a plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogPlaceholderViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The bottom sheet argument is unused, and each invocation of the lambda constructs a separate
 * placeholder delegate.
 */
internal object CatalogPlaceholderViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogPlaceholderViewDelegate(c, v) }
