/*
 * Hosts the privacy-consent settings screen. In onCreate it uses the consent holder to pick either
 * a cookie-consent presenter or a personalized-ads presenter, and registers only that one for
 * lifecycle events. Both presenters are injected lazily, so only the chosen one is built.
 * onCreateView builds the view delegate that matches the chosen presenter's type, and the menu
 * callbacks and page title follow the same choice, so the presenter must be set in onCreate before
 * any view or menu callback runs.
 */
package tv.twitch.android.settings.personalizedads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.settings.R
import tv.twitch.android.settings.cookieconsent.CookieConsentPresenter
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate
import tv.twitch.android.shared.privacy.PrivacyConsentHolder
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class PersonalizedAdsFragment : TwitchDaggerFragment() {

  @Inject lateinit var personalizedAdsPresenter: Lazy<PersonalizedAdsPresenter>
  @Inject lateinit var cookieConsentPresenter: Lazy<CookieConsentPresenter>

  /**
   * Injected by name; when true, the personalized-ads view gets a footer holding its own save
   * button.
   */
  @JvmField
  @Inject
  @field:Named("settingsLaunchedDirectly")
  var launchedDirectly = false

  @Inject lateinit var privacyConsentHolder: PrivacyConsentHolder

  private var privacyConsentPresenter: PrivacyConsentPresenter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setHasOptionsMenu(true)

    privacyConsentPresenter = if (privacyConsentHolder.shouldUseCookieConsent()) {
      cookieConsentPresenter.get().also { registerForLifecycleEvents(it) }
    } else {
      personalizedAdsPresenter.get().also { registerForLifecycleEvents(it) }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    // Menu contents are left to whichever presenter onCreate chose.
    privacyConsentPresenter?.prepareOptionsMenu(menu)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    privacyConsentPresenter?.createOptionsMenu(menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Copied into a local val so the when branches can smart-cast it, which the mutable property
    // itself does not allow.
    val privacyConsentPresenter = privacyConsentPresenter
    return when (privacyConsentPresenter) {
      is PersonalizedAdsPresenter -> {
        // When launched directly, add a footer holding the save button
        val footerView = if (launchedDirectly) {
          inflater.inflate(R.layout.personalized_ads_footer_view, container, false)
        } else null
        // buttonDelegate is null whenever no footer was inflated, and the presenter receives that
        // null.
        val buttonDelegate = footerView?.let { LoadingButtonViewDelegate(inflater.context, it) }
        val viewDelegate = PersonalizedAdsViewDelegate
            .create(
                inflater,
                container,
                footerView,
                NoContentConfig.createDefaultConfig(inflater.context),
                false
            )
        privacyConsentPresenter.attachViewDelegate(viewDelegate, buttonDelegate)
        viewDelegate.contentView
      }
      is CookieConsentPresenter -> {
        val viewDelegate = CookieConsentViewDelegate.create(inflater, container, false)
        privacyConsentPresenter.attachViewDelegate(viewDelegate)
        viewDelegate.contentView
      }
      else -> null
    }
  }

  override fun onResume() {
    super.onResume()
    // The title follows the presenter chosen in onCreate: cookie consent gets its own title, and
    // anything else gets the personalized-ads one.
    if (privacyConsentPresenter is CookieConsentPresenter) {
      setPageTitle(StringsR.string.cookie_consent_actionbar_title)
    } else setPageTitle(StringsR.string.ccpa_personalized_ads)
  }
}
