package tv.twitch.android.settings.recommendationsfeedback

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

/**
 * The recommendations a user gave feedback on, one page per kind; each kind's fragment module
 * gives the presenter its feedback type.
 */
sealed class RecommendationsSettingsPerTypeFragment : BaseSettingsFragment() {
    @Inject
    lateinit var presenter: RecommendationsSettingsPerTypePresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter

    class Category : RecommendationsSettingsPerTypeFragment()

    class Channel : RecommendationsSettingsPerTypeFragment()

    class Videos : RecommendationsSettingsPerTypeFragment()
}
