package tv.twitch.android.feature.referral.link

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ReferralLinkRouter

/**
 * Pushes the referral link page (the link, its copy button and the referral chart).
 */
class ReferralLinkRouterImpl(private val fragmentRouter: IFragmentRouter) : ReferralLinkRouter {
    override fun showReferralLink(activity: FragmentActivity) {
        fragmentRouter.addOrRecreateFragment(activity, ReferralLinkFragment(), "ReferralLinkFragmentTag")
    }
}
