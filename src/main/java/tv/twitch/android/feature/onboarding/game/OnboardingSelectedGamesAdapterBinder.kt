/*
 * Holds one ContentAdapterSection inside a TwitchSectionAdapter, which RecyclerViewAdapterWrapper
 * wraps. Each bindGames call refills the section with one OnboardingSelectedGameRecyclerItem per
 * game, and getAdapter returns the wrapped adapter for a RecyclerView to show.
 */
package tv.twitch.android.feature.onboarding.game

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.RecyclerViewAdapterWrapper
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.models.onboarding.OnboardingGameWrapper

class OnboardingSelectedGamesAdapterBinder @Inject constructor(
    private val context: Context
) {
    private val gamesSection = ContentAdapterSection()
    private val adapterWrapper: RecyclerViewAdapterWrapper = RecyclerViewAdapterWrapper(
        TwitchSectionAdapter().apply {
            addSection(gamesSection)
        }
    )

    fun getAdapter(): RecyclerView.Adapter<*> = adapterWrapper.getAdapter()

    /**
     * Replaces the whole section content on each call, in the collection's iteration order; an
     * empty collection leaves the section empty.
     */
    fun bindGames(games: Collection<OnboardingGameWrapper>) {
        gamesSection.swapItems(games.map {
            OnboardingSelectedGameRecyclerItem(context, it)
        })
    }
}
