package tv.twitch.android.feature.onboarding.game

import io.reactivex.Maybe
import tv.twitch.android.models.onboarding.OnboardingGameWrapper

/**
 * The games offered on the onboarding game picker, page by page.
 */
interface OnboardingGamesProvider {
    /**
     * The first page, or the games already fetched while no refresh is due.
     */
    fun fetchInitial(): Maybe<List<OnboardingGameWrapper>>

    /**
     * The next page, without the games already fetched.
     */
    fun fetchMore(): Maybe<List<OnboardingGameWrapper>>

    fun hasContent(): Boolean
}
