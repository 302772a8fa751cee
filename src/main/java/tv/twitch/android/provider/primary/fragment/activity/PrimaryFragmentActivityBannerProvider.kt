package tv.twitch.android.provider.primary.fragment.activity

interface PrimaryFragmentActivityBannerProvider {
    fun updateBanner()

    fun hideAllBanners()

    fun getBannerHeight(): Int

    fun handleBannerChatMargin(isChatHidden: Boolean)
}
