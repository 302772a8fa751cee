/*
 * Turns background section models into content sections of the shared TwitchSectionAdapter. It
 * owns the single dispatcher that every option item pushes taps to, and observeItemClicks exposes
 * that dispatcher as a Flowable. Each section's backgrounds are mapped to items in order, and its
 * header string becomes a classic-style header.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions.adapter

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundOptionsSectionModel

internal class StoriesCanvasBackgroundOptionsAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchSectionAdapter,
    private val context: Context,
) {
    /**
     * One dispatcher per binder, passed to every item this binder creates, so a single
     * subscription sees all taps.
     */
    private val selectedItemDispatcher = EventDispatcher<StoriesBackground>()

    fun observeItemClicks(): Flowable<StoriesBackground> {
        return selectedItemDispatcher.eventObserver()
    }

    fun addSection(section: StoriesBackgroundOptionsSectionModel) {
        // The section key is passed through as the adapter section key, and one item is made per
        // background in list order.
        twitchAdapter.addContentSection(
            key = section.key,
            contentItems = section.backgrounds.map { it.toAdapterItem() },
            headerConfig = section.header.getHeaderConfig(),
        )
    }

    private fun StoriesBackground.toAdapterItem(): StoriesBackgroundOptionItem {
        return StoriesBackgroundOptionItem(context, this, selectedItemDispatcher)
    }

    /**
     * The header string becomes the title text, with the IF_CONTENT display rule and CLASSIC
     * style.
     */
    private fun String.getHeaderConfig() =
        HeaderConfig(
            SectionHeaderDisplayConfig.IF_CONTENT,
            this,
            headerStyle = SectionHeaderStyle.CLASSIC,
        )
}
