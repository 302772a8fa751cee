/*
 * Fills the catalog menu adapter from a CatalogMenuViewModel and exposes clicks on its rows as a
 * stream of view events. Every row item shares one EventDispatcher, so listEventObserver carries
 * clicks from both sections.
 */
package tv.twitch.android.catalog.ui.menu

import android.content.Context
import io.reactivex.Flowable
import tv.twitch.android.catalog.ui.CatalogDrawerPresenter
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CatalogAdapterBinder(private val context: Context, private val adapterWrapper: TwitchSectionAdapterWrapper) {

    val adapter: TwitchSectionAdapter
        get() = adapterWrapper.adapter

    private val eventDispatcher = EventDispatcher<CatalogDrawerPresenter.Event.View>()

    fun listEventObserver(): Flowable<CatalogDrawerPresenter.Event.View> = eventDispatcher.eventObserver()

    fun bind(menu: CatalogMenuViewModel) {
        // Clearing first means a repeated bind replaces both sections instead of appending to
        // them.
        adapter.clearSections()

        adapter.addContentSection(
            UNGROUPED_SECTION,
            menu.unnamedSection.map {
                CatalogStringAdapterItem(it, eventDispatcher)
            }
        )

        adapter.addContentSection(
            COMPONENTS_SECTION,
            menu.componentsSection.map {
                // Simple entries become plain string rows, and Nested entries become component
                // rows, whose clicks emit MenuDropdownClick.
                when (it) {
                    is CatalogItemViewModel.Simple -> CatalogStringAdapterItem(it, eventDispatcher)
                    is CatalogItemViewModel.Nested -> CatalogComponentAdapterItem(it, eventDispatcher)
                }
            },
            HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT, "Components")
        )
    }

    companion object {
        private const val UNGROUPED_SECTION = "UNGROUPED_SECTION"
        private const val COMPONENTS_SECTION = "COMPONENTS_SECTION"
    }
}
