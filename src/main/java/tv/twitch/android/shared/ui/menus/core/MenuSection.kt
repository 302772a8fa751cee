/*
 * A content section that also carries its own menu models, so a sectioned binder can turn each
 * section's models into items. By default, its header is never shown.
 */
package tv.twitch.android.shared.ui.menus.core

import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig

class MenuSection(
    val models: MutableList<MenuModel> = mutableListOf(),
    items: MutableList<RecyclerAdapterItem> = mutableListOf(),
    headerConfig: HeaderConfig = HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW)
) : ContentAdapterSection(headerConfig, items)
