package tv.twitch.android.feature.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.pager.TabbedPagerViewDelegate
import tv.twitch.android.feature.profile.profilecard.NewProfileCardViewDelegate
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment

/**
 * A profile's tabs above its pages. The profile card is inflated on its own, without a parent, so
 * the presenter can place it in the host's header.
 */
class ProfileViewPagerViewDelegate private constructor(
    inflater: LayoutInflater,
    root: LinearLayout,
    experience: Experience,
    meowSubsExperiment: MeowSubsExperiment
) : BaseViewDelegate(root) {

    constructor(
        inflater: LayoutInflater,
        container: ViewGroup?,
        experience: Experience,
        meowSubsExperiment: MeowSubsExperiment
    ) : this(
        inflater,
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        },
        experience,
        meowSubsExperiment
    )

    private val tabLayout = TabLayout(inflater.context).apply {
        tabMode = TabLayout.MODE_SCROLLABLE
    }

    val profileCardViewDelegate: NewProfileCardViewDelegate =
        NewProfileCardViewDelegate.create(inflater, experience, meowSubsExperiment)

    val tabbedPagerViewDelegate: TabbedPagerViewDelegate =
        TabbedPagerViewDelegate.create(inflater, root, tabLayout)

    init {
        root.addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(
            tabbedPagerViewDelegate.contentView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        )
    }
}
