/*
 * Builds a CatalogInputViewDelegate from a context and a parent view group, and returns it as a
 * plain BaseViewDelegate.
 */
package tv.twitch.android.catalog.ui

import android.content.Context
import android.view.ViewGroup
import tv.twitch.android.catalog.ui.primitives.CatalogInputViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * The bottom sheet argument is discarded, so the result depends only on the context and the parent
 * view group.
 */
internal object CatalogInputViewDelegateFactory : (
    Context, ViewGroup, BottomSheetBehaviorViewDelegate
) -> BaseViewDelegate by { c, v, _ -> CatalogInputViewDelegate(c, v) }
