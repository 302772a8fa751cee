/*
 * Supplies the background picker with its list of sections: three local sections (creator colors,
 * gradients and solid colors) and one section of backgrounds fetched from the server. The local
 * sections are built once, when the provider is constructed, and are reused in every result.
 * dataObserver makes one API request and maps its result into the full four-section list, with the
 * server section placed second. The single-result request is then exposed as a Flowable so that it
 * fits the DataProvider contract.
 */
package tv.twitch.android.shared.stories.background.canvas.picker

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl.StoriesCreatorBackgroundsListFactory
import tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl.StoriesGradientBackgroundsListFactory
import tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl.StoriesSolidBackgroundsListFactory
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackgroundOptionsSectionModel

class StoriesBackgroundOptionsSectionsProvider @Inject constructor(
    private val context: Context,
    creatorBackgroundsListFactory: StoriesCreatorBackgroundsListFactory,
    gradientBackgroundsListFactory: StoriesGradientBackgroundsListFactory,
    solidBackgroundsListFactory: StoriesSolidBackgroundsListFactory,
    private val storiesApi: CreatorBriefsApi,
) : DataProvider<List<StoriesBackgroundOptionsSectionModel>> {

    /**
     * The four section keys are distinct strings, so each section in the emitted list can be told
     * apart by its key.
     */
    private val serverProvidedBackgroundsKey = "server_provided_backgrounds"
    /**
     * Each local section is built during construction, so its factory's create() runs once per
     * provider instance and its header string is resolved from the context at that time.
     */
    private val creatorBackgroundsSection = StoriesBackgroundOptionsSectionModel(
        key = "creator_color_backgrounds",
        header = context.getString(R.string.creator_briefs_creator_background_section_header),
        backgrounds = creatorBackgroundsListFactory.create()
    )

    private val gradientBackgroundsSection = StoriesBackgroundOptionsSectionModel(
        key = "gradient_backgrounds",
        header = context.getString(R.string.creator_briefs_gradient_background_section_header),
        backgrounds = gradientBackgroundsListFactory.create()
    )

    private val solidBackgroundsSection = StoriesBackgroundOptionsSectionModel(
        key = "solid_backgrounds",
        header = context.getString(R.string.creator_briefs_solid_background_section_header),
        backgrounds = solidBackgroundsListFactory.create()
    )

    /**
     * The order is fixed as creator, server, gradient, then solid. An error from the API call
     * reaches subscribers as an error, and no list of local sections is emitted in its place. An
     * empty server list still yields a server section, with no backgrounds.
     */
    override fun dataObserver(): Flowable<List<StoriesBackgroundOptionsSectionModel>> {
        return storiesApi.getServerBriefsBackgrounds()
            .map { serverBackgrounds ->
                listOf(
                    creatorBackgroundsSection,
                    makeServerBackgroundSection(serverBackgrounds),
                    gradientBackgroundsSection,
                    solidBackgroundsSection,
                )
            }.toFlowable()
    }

    /**
     * Unlike the local sections, this section is built anew for each API response, with the
     * generic twitch string as its header.
     */
    private fun makeServerBackgroundSection(
        backgrounds: List<StoriesBackground.StoriesServerBackground>
    ) = StoriesBackgroundOptionsSectionModel(
            key = serverProvidedBackgroundsKey,
            header = context.getString(R.string.twitch),
            backgrounds = backgrounds
        )
}
