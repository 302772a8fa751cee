/*
 * Turns a list of menu models into recycler adapter items and places them in a content section of
 * a sectioned adapter. The adapter comes from the wrapper passed in. bindModels fills either the
 * binder's own section or one given by the caller, and adds that section to the adapter first if
 * it is absent.
 */
package tv.twitch.android.shared.ui.menus.core

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener

open class MenuAdapterBinder(
    private val fragmentActivity: FragmentActivity,
    val adapterSection: ContentAdapterSection,
    private val adapterWrapper: TwitchSectionAdapterWrapper
) {

    val adapter: TwitchSectionAdapter = adapterWrapper.getAdapter()

    companion object {
        // Builds an adapter that already holds the default section, so bindModels can fill it
        // without adding it again.
        fun create(fragmentActivity: FragmentActivity): MenuAdapterBinder {
            val adapter = TwitchSectionAdapter()
            val section = ContentAdapterSection()
            adapter.addSection(section)
            return MenuAdapterBinder(
                fragmentActivity,
                section,
                TwitchSectionAdapterWrapper(adapter)
            )
        }
    }

    fun bindModels(
        menuModels: List<MenuModel>,
        listener: SettingActionListener?,
        section: ContentAdapterSection? = null,
        visibilityProvider: VisibilityProvider? = null
    ) {
        val adapterSection = section ?: this.adapterSection

        if (!adapter.contains(adapterSection)) adapter.addSection(adapterSection)

        val adapterItems = mutableListOf<RecyclerAdapterItem>()
        for (uiModel in menuModels) {
            // A single model gives one item and a multi-item model gives any number, all appended
            // in model order.
            when (uiModel) {
                is MenuModel.SingleItemModel -> {
                    adapterItems += uiModel.toAdapterItem(fragmentActivity, listener, visibilityProvider)
                }
                is MenuModel.MultipleItemsModel -> {
                    adapterItems += uiModel.toAdapterItems(fragmentActivity, listener, visibilityProvider)
                }
            }
        }
        // Hands the section the full list built above; an empty model list gives the section an
        // empty list.
        adapterSection.setAdapterItems(adapterItems)
    }
}
