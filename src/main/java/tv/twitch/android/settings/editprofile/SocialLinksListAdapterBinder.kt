/*
 * Rebuilds the adapter's sections from a list of social links: one headerless section of link
 * rows, followed by a one-item section that holds the add button. Every row and the add button
 * share one EventDispatcher, so listEventObserver emits both AddLink and EditLink taps from the
 * whole list.
 */
package tv.twitch.android.settings.editprofile

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.profile.SocialMediaLink

/**
 * Adapter binder for the social media links list shown in the edit social section
 *
 */
class SocialLinksListAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchSectionAdapter
) {

    // User actions on the list
    sealed class SocialLinksListEvent {
        object AddLink : SocialLinksListEvent()
        data class EditLink(val socialLink: SocialMediaLink) : SocialLinksListEvent()
    }

    private val eventDispatcher = EventDispatcher<SocialLinksListEvent>()

    fun listEventObserver(): Flowable<SocialLinksListEvent> = eventDispatcher.eventObserver()

    /**
     * Update the list adapter with new items
     */
    fun setItems(items: List<SocialMediaLink>) {
        // Clearing first makes each call a full replacement, so repeated calls do not stack
        // duplicate sections.
        adapter.clearSections()

        val socialLinks = items.map { item ->
            SocialLinkAdapterItem(context, item, eventDispatcher)
        }

        adapter.addContentSection(
            LINKS_SECTION_TAG,
            socialLinks,
            HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW)
        )

        // This section is added after the links section. Its add button is enabled only below the
        // limit: 4 links give 4 < 5, so the button is enabled, while 5 links disable it.
        adapter.addSection(
            ContentAdapterSection(
                HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW),
                mutableListOf(
                    SocialLinksBottomSection(eventDispatcher, items.size < MAX_LINKS_LIMIT)
                ),
                SpanCountStrategy.ConstantItemCount(1)
            )
        )
    }

    companion object {
        private const val LINKS_SECTION_TAG = "social_links"
        private const val MAX_LINKS_LIMIT = 5
    }
}
