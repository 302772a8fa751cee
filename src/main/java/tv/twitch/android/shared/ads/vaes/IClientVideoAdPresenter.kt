/*
 * Lifecycle-aware presenter contract for requesting the ads described by AdRequestInfo into a
 * given container view.
 */
package tv.twitch.android.shared.ads.vaes

import android.view.ViewGroup
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.ads.models.AdRequestInfo

interface IClientVideoAdPresenter : LifecycleAware {

    fun requestAds(adRequestInfo: AdRequestInfo, adContainer: ViewGroup)
}
