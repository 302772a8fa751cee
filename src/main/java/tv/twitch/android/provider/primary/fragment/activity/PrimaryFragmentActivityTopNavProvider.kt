/*
 * Declares the top-nav operations a primary activity offers: profile setup with two click
 * callbacks, its teardown, and a live-indicator toggle.
 */
package tv.twitch.android.provider.primary.fragment.activity

interface PrimaryFragmentActivityTopNavProvider {
    fun setUpForProfile(
        showEditProfile: Boolean,
        showMoreOptions: Boolean,
        editProfileListener: () -> Unit,
        moreProfileOptionsClickListener: () -> Unit
    )
    fun tearDownForProfile()
    fun setShowLiveIndicator(showLiveIndicator: Boolean)
}
