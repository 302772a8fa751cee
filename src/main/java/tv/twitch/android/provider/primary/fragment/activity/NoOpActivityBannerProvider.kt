package tv.twitch.android.provider.primary.fragment.activity

import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * The banner provider of an activity that shows no banners.
 */
class NoOpActivityBannerProvider : BasePresenter(), PrimaryFragmentActivityBannerProvider {
    override fun updateBanner() {
    }

    override fun hideAllBanners() {
    }

    override fun getBannerHeight(): Int = 0

    override fun handleBannerChatMargin(isChatHidden: Boolean) {
    }
}
