/*
 * Settings screen for the recommendations feedback menu; the base fragment uses the injected
 * RecommendationsFeedbackPresenter, so injection must happen before createPresenter.
 */
package tv.twitch.android.settings.recommendationsfeedback

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class RecommendationsFeedbackFragment : BaseSettingsFragment() {
    @Inject
    lateinit var presenter: RecommendationsFeedbackPresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter
}
