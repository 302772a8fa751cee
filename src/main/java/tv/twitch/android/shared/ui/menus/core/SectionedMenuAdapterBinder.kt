/*
 * Binds a list of menu sections, each with its own models, into one adapter and rebuilds the
 * adapter's sections on every call.
 */
package tv.twitch.android.shared.ui.menus.core

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.shared.ui.menus.SettingActionListener

class SectionedMenuAdapterBinder(
    private val activity: FragmentActivity,
    adapterSection: ContentAdapterSection,
    adapterWrapper: TwitchSectionAdapterWrapper
) : MenuAdapterBinder(
    activity,
    adapterSection,
    adapterWrapper
) {

    companion object {
        fun create(activity: FragmentActivity) = SectionedMenuAdapterBinder(
            activity,
            ContentAdapterSection(),
            TwitchSectionAdapterWrapper(TwitchSectionAdapter())
        )
    }

    fun bindSections(sections: MutableList<MenuSection>, settingActionListener: SettingActionListener) {
        // Clearing first lets bindModels re-add each passed section, since it only adds sections
        // the adapter lacks. Sections are then added in list order.
        adapter.removeAllSections()
        sections.forEach { section ->
            bindModels(section.models, settingActionListener, section, null)
        }
    }
}
