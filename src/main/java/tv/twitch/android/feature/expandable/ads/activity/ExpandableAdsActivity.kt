/*
 * Starts the expandable ad flow. It sets its layout and turns off the light status bar appearance.
 * If an ad model was injected, it routes to the ad web view, but only on first creation. Without a
 * model it reports the problem and returns to the main activity.
 */
package tv.twitch.android.feature.expandable.ads.activity

import android.os.Bundle

import androidx.core.view.WindowCompat

import javax.inject.Inject

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.feature.expandable.ads.ExpandableAdModel
import tv.twitch.android.feature.expandable.ads.R
import tv.twitch.android.feature.expandable.ads.routers.InternalExpandableAdsRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.MainActivityRouter
import tv.twitch.android.util.Optional

class ExpandableAdsActivity : Hilt_ExpandableAdsActivity() {
  companion object

  @Inject
  lateinit var expandableAdsRouter: InternalExpandableAdsRouter

  @Inject
  lateinit var fragmentRouter: IFragmentRouter

  @Inject
  lateinit var mainActivityRouter: MainActivityRouter

  @Inject
  lateinit var expandableAd: Optional<ExpandableAdModel>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_expandable_ads)
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    insetsController.isAppearanceLightStatusBars = false

    expandableAd.ifPresentOrElse({
      // Routing only when savedInstanceState is null keeps a recreated activity, such as after
      // rotation, from routing a second time.
      if (savedInstanceState == null) {
        expandableAdsRouter.routeToExpandableAdWebView(this)
      }
    }, {
      CrashReporterUtil.throwDebugAndLogProd(R.string.expandable_ads_started_without_html)
      endActivityAndReturnToMain()
    })
  }

  /**
   * Expands the main activity before finishing this one, so the user lands back there.
   */
  private fun endActivityAndReturnToMain() {
    mainActivityRouter.expandMainActivity(this)
    finish()
  }
}
