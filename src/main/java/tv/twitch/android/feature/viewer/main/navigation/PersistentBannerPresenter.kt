/*
 * Chooses which persistent banner the activity shows (email verification, app update or none) and
 * drives a view delegate built from inflated view stubs. updateBanner is the central decision. It
 * runs when shouldShowUpdateBanner changes, when the email-verified subject emits while the
 * presenter is active, and when callers use the banner provider interface. Banners appear only
 * through the default delegate, so attachDefaultViewDelegate must run before anything can be
 * shown. Player visibility and chat state feed margin updates to both the default and fullscreen
 * delegates.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.ui.elements.view.ViewStubHolder

class PersistentBannerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val emailRouter: EmailRouter,
    private val landscapeChatHelper: LandscapeChatHelper,
    playerVisibilitySubject: PlayerVisibilitySubject,
    private val viewDelegateFactory: PersistentBannerViewDelegateFactory
) : BasePresenter(), PrimaryFragmentActivityBannerProvider {

    /**
     * Host callbacks for the update banner. installBannerShown fires each time updateBanner picks
     * that banner, installUpdate fires on a tap, and updateDismissed fires after a dismissal.
     */
    interface PersistentBannerPresenterListener {
        fun installBannerShown()
        fun installUpdate()
        fun updateDismissed()
    }

    var listener: PersistentBannerPresenterListener? = null
    /**
     * The setter re-runs updateBanner, so changing the flag shows or hides the banner at once;
     * email verification still takes precedence.
     */
    var shouldShowUpdateBanner = false
        set(value) {
            field = value
            updateBanner()
        }

    /**
     * The delegate currently showing a banner, or null when hidden; getBannerHeight reads its
     * height.
     */
    private var activeViewDelegate: PersistentBannerViewDelegate? = null
    private var fullscreenHolder: ViewStubHolder? = null
    private var fullscreenViewDelegate: PersistentBannerViewDelegate? = null
    private var defaultHolder: ViewStubHolder? = null
    private var defaultViewDelegate: PersistentBannerViewDelegate? = null
    /**
     * The last height passed to setChromecast, reused by later calls that pass no height.
     */
    private var chromecastHeight = 0

    init {
        // Any visibility other than PLAYER_OPENED passes true, so the stored chromecastHeight is
        // added under both banners.
        directSubscribe(playerVisibilitySubject.observePlayerVisibility(), onNext = { playerVisibility ->
            setChromecast(playerVisibility != TwitchFragment.VisibilityTransition.PLAYER_OPENED)
        })
    }

    override fun onActive() {
        super.onActive()
        // Disposed on INACTIVE, so each onActive subscribes again; every email-verified update
        // re-evaluates which banner to show.
        directSubscribe(
            loggedInUserInfoProvider.userUpdateIsEmailVerifiedSubject,
            DisposeOn.INACTIVE,
            { updateBanner() })
    }

    private fun setBanner(
        banners: PersistentBanners,
        clickListener: View.OnClickListener? = null,
        dismissListener: View.OnClickListener? = null,
        leftButtonListener: View.OnClickListener? = null,
        rightButtonListener: View.OnClickListener? = null
    ) {
        // Both banner kinds use the default delegate and hide the fullscreen holder. A null
        // listener argument leaves any listener already set on that view in place.
        when (banners) {
            PersistentBanners.EmailVerification,
            PersistentBanners.Update -> {
                // If attachDefaultViewDelegate has not run, this is null and nothing is shown.
                activeViewDelegate = defaultViewDelegate
                fullscreenHolder?.hide()
                activeViewDelegate?.apply {
                    setExplanationText(banners.explanationTextResource)
                    setClickActionText(banners.clickTextResource)
                    setShowDismissButton(banners.isDismissable)
                    setLeftIcon(banners.leftDrawableResource)
                    setShowButtons(banners.useButtons)
                    clickListener?.let { setClickListener(it) }
                    dismissListener?.let { setDismissClickListener(it) }
                    leftButtonListener?.let { setLeftButtonClickListener(it) }
                    rightButtonListener?.let { setRightButtonClickListener(it) }
                    show()
                }
            }
        }
    }

    override fun updateBanner() {
        // Email verification is checked first, so it wins when both banners apply.
        if (accountManager.shouldShowEmailVerificationPersistentBanner()) {
            setBanner(PersistentBanners.EmailVerification, View.OnClickListener {
                emailRouter.showVerifyEmailDialog(
                    activity,
                    EmailRouter.PostVerifyAccountDestination.Discover
                )
            })
        } else if (shouldShowUpdateBanner) {
            // Fires on every updateBanner call that reaches this branch, including calls triggered
            // by email-verified updates.
            listener?.installBannerShown()
            setBanner(PersistentBanners.Update,
                View.OnClickListener {
                    listener?.installUpdate()
                },
                View.OnClickListener {
                    // The banner is re-evaluated, and so hidden or switched to email verification,
                    // before updateDismissed is reported.
                    shouldShowUpdateBanner = false
                    updateBanner()
                    listener?.updateDismissed()
                })
        } else {
            hideAllBanners()
        }
    }

    override fun hideAllBanners() {
        // With no active delegate, getBannerHeight returns only the margin.
        activeViewDelegate = null
        fullscreenHolder?.hide()
        defaultHolder?.hide()
    }

    override fun getBannerHeight(): Int {
        // For example, content 120px tall with a 16px default_margin_large returns 136; with no
        // active banner it returns 16.
        val height = activeViewDelegate?.contentView?.height ?: 0
        return height + activity.resources.getDimensionPixelSize(R.dimen.default_margin_large)
    }

    fun attachFullScreenViewDelegate(holder: ViewStubHolder) {
        fullscreenHolder = holder
        fullscreenHolder?.run {
            // The stub is inflated only on first attach; an already inflated view is reused and
            // gets a new delegate.
            if (inflatedView == null) {
                inflate()
            }
            inflatedView?.let {
                fullscreenViewDelegate = viewDelegateFactory.createViewDelegate(it)
            }
        }
    }

    /**
     * setBanner shows only this delegate, so this must run before any banner can appear.
     */
    fun attachDefaultViewDelegate(holder: ViewStubHolder) {
        defaultHolder = holder
        defaultHolder?.run {
            if (inflatedView == null) {
                inflate()
            }
            inflatedView?.let {
                defaultViewDelegate = viewDelegateFactory.createViewDelegate(it)
            }
        }
    }

    fun setChromecast(isChromecastActive: Boolean, height: Int? = null) {
        // A null height keeps the previously stored chromecastHeight.
        height?.let {
            chromecastHeight = height
        }
        // For example, with chromecastHeight 100 and default_margin 8, the bottom margin is 108
        // when active and 8 otherwise.
        fullscreenViewDelegate?.setBottomMargin(
            (if (isChromecastActive) chromecastHeight else 0) + activity.resources.getDimensionPixelSize(
                R.dimen.default_margin
            )
        )
        defaultViewDelegate?.setBottomMargin(
            (if (isChromecastActive) chromecastHeight else 0) + activity.resources.getDimensionPixelSize(
                R.dimen.default_margin
            )
        )
    }

    override fun handleBannerChatMargin(isChatHidden: Boolean) {
        // With chat visible, the landscape chat width is added to the right margin, keeping the
        // banner clear of chat; with chat hidden only default_margin applies.
        val horizontalMargin = activity.resources.getDimensionPixelSize(R.dimen.default_margin) +
            if (isChatHidden) 0 else landscapeChatHelper.getDefaultLandscapeChatWidth()
        fullscreenViewDelegate?.setRightMargin(horizontalMargin)
        defaultViewDelegate?.setRightMargin(horizontalMargin)
    }

    /**
     * Per-banner configuration. The defaults give no click text, no dismiss button, no buttons and
     * no icon unless set.
     */
    enum class PersistentBanners(
        @StringRes val explanationTextResource: Int,
        @StringRes val clickTextResource: Int? = null,
        val isDismissable: Boolean = false,
        val useButtons: Boolean = false,
        @DrawableRes val leftDrawableResource: Int? = null
    ) {
        /**
         * Not dismissable, and updateBanner passes it only a click listener.
         */
        EmailVerification(
            StringsR.string.verify_account_banner_description,
            StringsR.string.verify_account_banner_cta
        ),
        /**
         * The third argument, true, makes it dismissable, matching the dismiss listener that
         * updateBanner supplies.
         */
        Update(
            StringsR.string.app_update_available,
            StringsR.string.app_update_available_cta,
            true
        )
    }
}
