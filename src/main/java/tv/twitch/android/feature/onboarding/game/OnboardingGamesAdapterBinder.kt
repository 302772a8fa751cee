/*
 * Manages one "games" section of a TwitchSectionAdapter for the onboarding list. The constructor
 * registers the section with a centered header, bindGames appends one recycler item per game, all
 * sharing the caller's click listener, and clear empties the adapter's content sections.
 * getAdapter exposes the same adapter instance for attaching to a view.
 */
package tv.twitch.android.feature.onboarding.game

import android.content.Context
import android.view.Gravity
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.onboarding.OnboardingGameWrapper

class OnboardingGamesAdapterBinder @Inject constructor(
    private val context: Context,
    private val adapter: TwitchSectionAdapter
) {
    private companion object {
        const val GAMES_SECTION_KEY = "games"
    }
    init {
        // Runs once per binder, so the section exists before any bindGames call adds to it.
        adapter.addContentSection(
            GAMES_SECTION_KEY,
            headerConfig = HeaderConfig(
                headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
                headerText = context.getString(R.string.onboarding_games_header),
                titleGravity = Gravity.CENTER
            )
        )
    }

    fun bindGames(games: List<OnboardingGameWrapper>, onboardingGameClickListener: OnboardingGamesPresenter.OnboardingGameClickListener) {
        // Appends rather than replaces, so successive pages accumulate in order.
        adapter.addItemsToSectionWithKey(GAMES_SECTION_KEY, games.map { game -> OnboardingGameRecyclerItem(context, game, onboardingGameClickListener) })
    }

    fun getAdapter(): TwitchSectionAdapter {
        return adapter
    }

    fun clear() {
        // Clears every content section of the shared adapter, not only the games section.
        adapter.clearAllContentSections()
    }
}
