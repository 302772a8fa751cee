package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R

/**
 * The loading spinner; it spins from the moment it is shown.
 */
class CatalogLoadingSpinnerViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_loading_spinner, view, false),
)
