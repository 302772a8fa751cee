/*
 * Hosts the settings screens in one activity: on first creation it picks a fragment from the
 * injected SettingsDestination (or from the notification-preferences intent category) and adds it
 * with a "settingsLaunchedDirectly" argument, unless the user is logged out. Back presses from the
 * toolbar and the system go first to the current fragment if it is a BackPressListener.
 * navigateSettingsBack pops the fragment back stack, or finishes the activity with a result once
 * the stack is empty. Permission and activity results are forwarded to fragments found by tag, so
 * those tags must match the ones assigned when the fragments were added. The toolbar, snackbar
 * container and extra-view container are exposed to fragments through the provider and container
 * interfaces.
 */
package tv.twitch.android.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stream.manager.settings.StreamManagerSettingsFragment
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.LandingRouter
import tv.twitch.android.settings.chatfilters.ViewerChatFiltersSettingsFragment
import tv.twitch.android.settings.contentfiltering.ContentFilteringFragment
import tv.twitch.android.settings.editprofile.EditProfileEditBioFragment
import tv.twitch.android.settings.editprofile.EditProfileFragment
import tv.twitch.android.settings.editprofile.EditSocialLinksFragment
import tv.twitch.android.settings.main.MainSettingsFragment
import tv.twitch.android.settings.notifications.MobileNotificationsSettingsFragment
import tv.twitch.android.settings.notifications.NotificationsSettingsFragment
import tv.twitch.android.settings.personalizedads.PersonalizedAdsFragment
import tv.twitch.android.settings.phonenumber.PhoneNumberSettingsFragment
import tv.twitch.android.settings.preferences.PreferencesSettingsFragment
import tv.twitch.android.settings.securityprivacy.SecurityPrivacyFragment
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewFragment
import tv.twitch.android.shared.login.components.passwordconfirmation.PasswordConfirmationFragment
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.settings.SettingsBackStack
import tv.twitch.android.shared.subscriptions.list.SubscriptionListFragment
import tv.twitch.android.util.ToastUtil

/**
 * A container activity that handles the [navigation of setting fragments][SettingsBackStack].
 */
class SettingsActivity :
    Hilt_SettingsActivity(),
    SettingsBackStack,
    ToolbarProvider,
    SnackbarViewContainer,
    ExtraViewContainer {
    /**
     * Request code checked in onActivityResult to handle the return from the overlay-permission
     * flow for custom picture-in-picture.
     */
    private val REQUEST_CODE_CUSTOM_PIP = 20
    /**
     * Result code passed to setResult by closeSettings on every close, whatever the data.
     */
    private val RESULT_ACCOUNT_DELETED = 30

    @Inject lateinit var fragmentRouter: IFragmentRouter
    /**
     * Injected starting destination; onCreate may overwrite it with PushNotifications before
     * routing.
     */
    @Inject lateinit var settingsDestination: SettingsDestination
    @Inject lateinit var toastUtil: ToastUtil
    @Inject lateinit var accountManager: TwitchAccountManager
    @Inject lateinit var landingRouter: LandingRouter
    @Inject lateinit var pictureInPictureSettings: PictureInPictureSettings
    @Inject lateinit var experimentHelper: ExperimentHelper
    @Inject lateinit var mizukageGenjutsuExperiment: MizukageGenjutsuExperiment
    @Inject lateinit var appSettingsManager: AppSettingsManager

    private lateinit var settingsAppBarLayout: AppBarLayout
    private lateinit var settingsToolbar: Toolbar
    private lateinit var extraViewContainer: FrameLayout
    private lateinit var snackbarViewContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        settingsAppBarLayout = findViewById(R.id.app_bar_layout)
        settingsToolbar = findViewById(R.id.actionBar)
        extraViewContainer = findViewById(R.id.extra_view_container)
        snackbarViewContainer = findViewById(R.id.snackbar_view_container)
        setSupportActionBar(settingsToolbar)
        settingsToolbar.setTitle(tv.twitch.android.core.strings.R.string.settings)

        // Routes the toolbar's navigation button through onBackPressed, so the current fragment
        // gets the same chance to intercept it as with the system back button.
        settingsToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // On recreation the fragment manager restores the fragments already shown, so routing and
        // the login check run only on first creation, and no second fragment is added.
        if (savedInstanceState != null) {
            return
        }

        // Logged-out users are sent to the landing screen and this activity closes, except for
        // PersonalizedAds, which is reachable without an account.
        if (!accountManager.isLoggedIn() && settingsDestination != SettingsDestination.PersonalizedAds) {
            landingRouter.navigateToLandingScreen(this)
            finish()
        } else {
            // A launch from the system's app notification settings carries this category and
            // always opens the push notification screen, whatever destination was injected.
            if (intent.hasCategory("android.intent.category.NOTIFICATION_PREFERENCES")) {
                settingsDestination = SettingsDestination.PushNotifications
            }

            navigateToSettingFragment(settingsDestination)
        }
    }

    override fun onBackPressed() {
        val currentFragment = fragmentRouter.getCurrentLandingFragment(this)

        (currentFragment as? BackPressListener)?.let {
            // A fragment returning true has consumed the back press, so the activity does not pop
            // or finish.
            if (it.onBackPressed()) return
        }

        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(tv.twitch.android.shared.ui.elements.R.menu.settings_activity_actions, menu)
        // Tints the inflated menu items with the base text color so they match the toolbar.
        ThemeManager.tintMenuItems(this, settingsToolbar, menu, tv.twitch.android.core.resources.R.color.text_base)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Navigates to the setting fragment for the given [SettingsDestination].
     */
    private fun navigateToSettingFragment(settingsDestination: SettingsDestination) {
        // The when yields the fragment to add, tagged with the destination's toString.
        // PasswordConfirmation adds its own fragment under a fixed tag and returns early, and
        // unmatched destinations return without adding anything.
        when (settingsDestination) {
            SettingsDestination.Settings -> MainSettingsFragment()
            SettingsDestination.PasswordConfirmation -> {
                val passwordConfirmationFragment = PasswordConfirmationFragment()
                navigateToFragment(passwordConfirmationFragment, "PasswordConfirmationFragmentTag")
                return
            }
            SettingsDestination.Subscriptions -> SubscriptionListFragment()
            SettingsDestination.EditBio -> EditProfileEditBioFragment()
            SettingsDestination.EditProfile -> EditProfileFragment()
            SettingsDestination.EditSocialLinks -> EditSocialLinksFragment()
            SettingsDestination.Notifications -> NotificationsSettingsFragment()
            SettingsDestination.PushNotifications -> MobileNotificationsSettingsFragment()
            SettingsDestination.StreamManager -> StreamManagerSettingsFragment()
            SettingsDestination.PersonalizedAds -> PersonalizedAdsFragment()
            SettingsDestination.SecurityPrivacy -> SecurityPrivacyFragment()
            SettingsDestination.ViewerChatFilters -> ViewerChatFiltersSettingsFragment()
            SettingsDestination.PhoneNumberSettings -> PhoneNumberSettingsFragment()
            SettingsDestination.ChallengeGates -> ChallengeGatesWebViewFragment()
            SettingsDestination.ContentFiltering -> {
                // With the MizukageGenjutsuExperiment disabled, ContentFiltering falls back to the
                // main settings screen, still tagged with "ContentFiltering".
                if (mizukageGenjutsuExperiment.isEnabled()) {
                    ContentFilteringFragment()
                } else {
                    MainSettingsFragment()
                }
            }
            else -> // Unknown destinations add no fragment
                return
        }.let {
            navigateToFragment(it, settingsDestination.toString())
        }
    }

    private fun navigateToFragment(fragment: Fragment, fragmentTag: String) {
        // Keeps any arguments the fragment already has and adds the flag to them, or starts a new
        // Bundle when it has none.
        val arguments = fragment.arguments ?: Bundle()
        arguments.putBoolean("settingsLaunchedDirectly", true)
        fragmentRouter.addFragmentIfEmpty(this, fragment, fragmentTag, arguments)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the same tag navigateToSettingFragment gives EditProfileFragment; if no fragment
        // with that tag is present or it has another type, the result is not forwarded.
        val editProfileFragment = supportFragmentManager.findFragmentByTag(SettingsDestination.EditProfile.toString()) as? EditProfileFragment
        editProfileFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CUSTOM_PIP -> {
                // The result is handled only when custom PiP is in use; otherwise this request
                // code is ignored and not passed to super.
                if (pictureInPictureSettings.usesCustomPip()) {
                    // On API 23+ with overlay permission granted, auto popout is enabled. If
                    // permission is still missing, or the device is below API 23 where the check
                    // is skipped, a toast explains that the permission is required.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                        pictureInPictureSettings.updateAutoPopoutEnabled(true)

                        // refresh the preferences screen right away once the overlay permission is granted
                        val fragment = supportFragmentManager.findFragmentByTag(PreferencesSettingsFragment::class.java.canonicalName)
                        // This lookup tags by the class's canonical name, not by a destination
                        // string, so it finds the preferences fragment only if it was added under
                        // that tag.
                        val preferencesSettingsFragment = fragment as? PreferencesSettingsFragment
                        preferencesSettingsFragment?.refreshSettingModels()
                    } else {
                        toastUtil.showToast(tv.twitch.android.core.strings.R.string.requires_draw_over_permission)
                    }
                }
            }
            // These request codes belong to the edit-profile flow and go to EditProfileFragment,
            // found by its destination tag; nothing happens if it is not present.
            50, 60, 70 -> {
                val fragment = supportFragmentManager.findFragmentByTag(SettingsDestination.EditProfile.toString())
                val editProfileFragment = fragment as? EditProfileFragment
                editProfileFragment?.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun navigateSettingsBack(data: Intent?) {
        navBackwards(data)
    }

    private fun navBackwards(data: Intent?) {
        // With no back stack entries the first settings fragment is showing, so going back closes
        // the activity and passes data to the caller; otherwise one entry is popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            this.closeSettings(data)
        } else {
            fragmentRouter.popBackStackIgnoringIllegalStateException(supportFragmentManager)
        }
    }

    /**
     * Finishes the [SettingsActivity].
     *
     * @param data The [Intent] that is passed to [setResult] for the [Activity] that launched this activity.
     */
    fun closeSettings(data: Intent?) {
        // setResult must come before finish so the launching activity receives the code and data.
        setResult(RESULT_ACCOUNT_DELETED, data)
        finish()
    }

    override fun addExtraView(view: View) {
        // Lets fragments place extra views in a container outside their own layout;
        // removeExtraView and clearExtraViews undo it.
        extraViewContainer.addView(view)
    }

    override fun removeExtraView(view: View) {
        extraViewContainer.removeView(view)
    }

    override fun clearExtraViews() {
        extraViewContainer.removeAllViews()
    }

    override fun getToolbar(): Toolbar? {
        return settingsToolbar
    }

    override fun setToolbarVisibility(visible: Boolean) {
        // Shows or hides the toolbar through the visibilityForBoolean helper, for fragments that
        // need the full screen.
        settingsToolbar.visibilityForBoolean(visible)
    }

    override fun getViewContainer(): FrameLayout? {
        // Returns the container that fragments use as the parent for snackbars.
        return snackbarViewContainer
    }

    override fun getToolbarTitle(): CharSequence {
        return settingsToolbar.title
    }

    override fun setToolbarTitle(title: CharSequence?) {
        // Lets each fragment replace the "settings" title set in onCreate; a null title clears it.
        settingsToolbar.title = title
    }

}
