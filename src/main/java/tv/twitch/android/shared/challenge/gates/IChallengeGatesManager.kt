package tv.twitch.android.shared.challenge.gates

import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider

interface IChallengeGatesManager {
    /**
     * The activity that a challenge gate event opens settings in; null while none is shown.
     */
    var activity: PrimaryFragmentActivityProvider?
}
