/*
 * Builds a ContentListViewDelegate for an emote grid inside an existing layout. Spacing comes from
 * ListOrGridSpacingItemDecoration with the large default margin. The column count comes from
 * SpanCountStrategy.MaxItemWidth using the emote width's dimension. The delegate is created
 * against the container found by recyclerViewId, then placed into that container.
 */
package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.resources.R

fun createEmoteListViewDelegate(
    inflater: LayoutInflater,
    root: View,
    context: Context,
    @IdRes recyclerViewId: Int,
    emoteWidth: EmoteWidth,
    idConfig: ContentListViewDelegate.CustomRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig()
): ContentListViewDelegate {
    val adapterConfig = ListViewDelegateConfig.custom(
        ListOrGridSpacingItemDecoration(context, R.dimen.default_margin_large),
        SpanCountStrategy.MaxItemWidth(emoteWidth.marginResId)
    )

    val recyclerContainer = root.findViewById<ViewGroup>(recyclerViewId)
    val contentViewDelegate = ContentListViewDelegate.createCustom(
        inflater,
        recyclerContainer,
        adapterConfig,
        NoContentConfig.createDefaultConfig(context),
        customRecyclerIdConfig = idConfig
    )
    // This moves the delegate's view out of any current parent and into the container, after it
    // was created with the container only as the inflation parent.
    contentViewDelegate.removeFromParentAndAddTo(recyclerContainer)
    return contentViewDelegate
}
