package tv.twitch.android.shared.ad.edge.api.headliner

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdEligibilityCheck

/** Whether the browse display ads (headliner, in-feed) may be shown: Turbo subscribers see none. */
class BrowseDisplayAdEligbilityChecker @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager
) {
    fun canShowBrowseDisplayAd(): Flowable<BrowseDisplayAdEligibilityCheck> = Flowable.fromCallable {
        if (twitchAccountManager.hasTurbo) {
            BrowseDisplayAdEligibilityCheck.Ineligible.Turbo
        } else {
            BrowseDisplayAdEligibilityCheck.Eligible
        }
    }
}
