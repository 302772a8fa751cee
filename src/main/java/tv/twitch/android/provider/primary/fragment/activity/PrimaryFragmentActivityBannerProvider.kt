/*
 * Lifecycle-aware banner control: update, hide all, report the height and adjust the chat margin;
 * the no-op provider reports 0 and does nothing else.
 */
package tv.twitch.android.provider.primary.fragment.activity

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

interface PrimaryFragmentActivityBannerProvider : LifecycleAware {
    fun updateBanner()

    fun hideAllBanners()

    fun getBannerHeight(): Int

    fun handleBannerChatMargin(isChatHidden: Boolean)
}
