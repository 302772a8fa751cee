/*
 * Implements the top-nav provider with empty bodies, so profile setup, teardown and live-indicator
 * changes have no effect and the given listeners are never invoked.
 */
package tv.twitch.android.provider.primary.fragment.activity

import javax.inject.Inject

class NoopPrimaryFragmentActivityTopNavProvider @Inject constructor() : PrimaryFragmentActivityTopNavProvider {
    override fun setUpForProfile(
        showEditProfile: Boolean,
        showMoreOptions: Boolean,
        editProfileListener: () -> Unit,
        moreProfileOptionsClickListener: () -> Unit
    ) {
    }

    override fun tearDownForProfile() {
    }

    override fun setShowLiveIndicator(showLiveIndicator: Boolean) {
    }
}
