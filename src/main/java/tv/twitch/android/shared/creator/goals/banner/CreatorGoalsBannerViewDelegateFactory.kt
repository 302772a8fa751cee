package tv.twitch.android.shared.creator.goals.banner

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.creator.goals.R

/**
 * Builds a new goal banner each time; the banner goes into community highlights, which hold the
 * view themselves.
 */
class CreatorGoalsBannerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience
) {
    fun createViewDelegate(): CreatorGoalsBannerViewDelegate = CreatorGoalsBannerViewDelegate(
        LayoutInflater.from(activity).inflate(R.layout.creator_goals_banner_layout, null, false),
        experience
    )
}
