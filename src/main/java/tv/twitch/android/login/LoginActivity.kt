/*
 * Hosts the sign-in and sign-up flow and leaves for the main activity once an account is logged
 * in. Intent extras pick the first screen through handleIntent, and LoginRouterImpl adds those
 * fragments into the fragment container. Login completion arrives through the login-manager
 * listener, which is registered only between onResume and onPause. Phone, email and
 * saved-credential picker results come back through onActivityResult and are forwarded to
 * CredentialsListenersHolder. The container margins are stored in fields and reapplied on every
 * configuration change.
 */
package tv.twitch.android.login

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.identity.Identity
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.updateMargins
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityContainerController
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.InspectionRouter
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.isValidEmail

class LoginActivity :
    Hilt_LoginActivity(),
    ILoginManager.LoginListener,
    ExtraViewContainer,
    FragmentManager.OnBackStackChangedListener,
    PrimaryFragmentActivityContainerController {

    @Inject
    lateinit var accountManager: TwitchAccountManager

    @Inject
    lateinit var loginManager: ILoginManager

    @Inject
    lateinit var loginRouter: LoginRouterImpl

    @Inject
    lateinit var primaryFragmentActivityType: PrimaryFragmentActivityType

    @Inject
    lateinit var inspectionRouter: InspectionRouter

    @Inject
    lateinit var experimentHelper: ExperimentHelper

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var credentialsListenersHolder: CredentialsListenersHolder

    @Inject
    lateinit var keyboardStateProvider: KeyboardStateProvider

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    /**
     * Nullable because findViewById returns null when the layout has no such view; every
     * extra-view method then does nothing.
     */
    private var extraViewContainer: FrameLayout? = null
    private lateinit var fragmentContainer: ViewGroup
    /**
     * These three fields hold the current margin setup so that updateMargins can reapply it after
     * a rotation; the starting values equal those set by setDefaultContainerMargins.
     */
    private var defaultFractionLandscape: Int = CoreResourcesR.fraction.narrow_landscape_width_fraction
    private var defaultFractionPortrait: Int = CoreResourcesR.fraction.landscape_width_fraction
    private var defaultMarginPx: Int = 0

    /**
     * Stores the values before applying them, so a later onConfigurationChanged keeps these custom
     * margins instead of falling back to the defaults.
     */
    override fun setFragmentContainerMargins(defaultFractionLandscape: Int, defaultFractionPortrait: Int, defaultMarginPx: Int) {
        this.defaultFractionLandscape = defaultFractionLandscape
        this.defaultFractionPortrait = defaultFractionPortrait
        this.defaultMarginPx = defaultMarginPx

        updateMargins()
    }

    override fun setDefaultContainerMargins() {
        setFragmentContainerMargins(
            defaultFractionLandscape = CoreResourcesR.fraction.narrow_landscape_width_fraction,
            defaultFractionPortrait = CoreResourcesR.fraction.landscape_width_fraction,
            defaultMarginPx = 0
        )
    }

    /**
     * Chooses the landscape or the portrait fraction from the current orientation, so the same
     * stored pair gives different widths after rotation.
     */
    private fun updateMargins() {
        fragmentContainer.updateMargins(
            experience.shouldShowTabletUI(this),
            if (experience.isLandscapeMode(this)) defaultFractionLandscape else defaultFractionPortrait,
            defaultMarginPx
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.login_activity)
        val actionBar = findViewById<Toolbar>(R.id.actionBar)
        setSupportActionBar(actionBar)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops the window content from appearing in screenshots, screen recordings
        // and the recent-apps preview while credentials are on screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        extraViewContainer = findViewById(R.id.extra_view_container)
        // Must be assigned before setDefaultContainerMargins runs at the end of onCreate, because
        // updateMargins reads this lateinit field.
        fragmentContainer = findViewById(R.id.fragment_container)

        val intent = intent
        handleIntent(intent)
        ThemeManager.tintMenuItems(this, actionBar, null, CoreResourcesR.color.text_base)
        supportFragmentManager.addOnBackStackChangedListener(this)
        maybeDisplayHomeAsUp()
        setDefaultContainerMargins()
    }

    override fun onResume() {
        super.onResume()
        // Only a resumed activity gets onAccountLogin; a user who is already logged in on resume
        // skips the flow entirely.
        loginManager.registerLoginListener(this)
        if (accountManager.isLoggedIn) {
            launchMainActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        loginManager.deregisterLoginListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateMargins()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Merges the new extras into the stored intent, because launchMainActivity later forwards
        // this.intent's extras and not the new intent's.
        intent?.extras?.let {
            this.intent.putExtras(it)
        }
        intent?.let { handleIntent(it) }
    }

    override fun onAccountLogin() {
        launchMainActivity()
    }

    override fun onAccountLoginError() {
        // Need this method to keep interface contract but does nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Phone number or email hint result
            110 -> {
                if (resultCode == RESULT_OK) {
                    // With the experiment on, the hint is read through the Identity sign-in
                    // client; if that fails, the error is reported and no listener is notified.
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREDENTIAL_MANAGER)) {
                        try {
                            val phoneNumber = Identity.getSignInClient(this).getPhoneNumberFromIntent(data)
                            credentialsListenersHolder.notifyPhoneNumberHintRetrieved(phoneNumber)
                        } catch (e: Exception) {
                            CrashReporterUtil.throwDebugAndLogProd(e, R.string.failed_to_get_phone_num_hint)
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        val cred: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                        // The legacy credential id can be either kind of hint; a value that passes
                        // isValidEmail goes to the email listener and any other id is treated as a
                        // phone number.
                        cred?.id?.let { id ->
                            if (id.isValidEmail()) {
                                credentialsListenersHolder.notifyEmailHintRetrieved(id)
                            } else {
                                credentialsListenersHolder.notifyPhoneNumberHintRetrieved(id)
                            }
                        }
                    }
                }
            }
            // Saved credentials result
            90 ->
                if (resultCode == RESULT_OK && data != null && data.hasExtra(Credential.EXTRA_KEY)) {
                    // Outcomes: a credential with a password means retrieved; a missing credential
                    // or password means failed; a cancelled result, missing data or missing extra
                    // means exited. For example, a credential with an id and no password gives
                    // only notifyCredentialsFailed.
                    @Suppress("DEPRECATION")
                    val cred: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
                    val password = cred?.password
                    if (password != null) {
                        credentialsListenersHolder.notifyCredentialsRetrieved(cred.id, password)
                    }
                    if (cred?.password == null) {
                        credentialsListenersHolder.notifyCredentialsFailed()
                    }
                } else {
                    credentialsListenersHolder.notifyCredentialsExited()
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun addExtraView(view: View) {
        extraViewContainer?.let {
            // Takes the view out of its current parent before adding it, since a view with a
            // parent cannot be added to another container.
            view?.removeFromParentAndAddTo(it)
        }
    }

    override fun removeExtraView(view: View) {
        view?.let {
            extraViewContainer?.removeView(it)
        }
    }

    override fun clearExtraViews() {
        extraViewContainer?.removeAllViews()
    }

    override fun onBackPressed() {
        // The current landing fragment may consume back first; a fragment that is null, is not a
        // BackPressListener, or returns false leaves the default behaviour.
        val fragment = fragmentRouter.getCurrentLandingFragment(this)
        val backPressListener = fragment as? BackPressListener
        if (backPressListener?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    private fun launchMainActivity() {
        val extras = intent.extras ?: Bundle()
        extras.putBoolean("shouldVerifyEmailAfterLogin", !accountManager.email.isNullOrBlank() && !accountManager.isEmailVerified)
        startActivity(primaryFragmentActivityType.createPrimaryActivityIntent(this).putExtras(extras))
        finish()
    }

    private fun handleIntent(intent: Intent) {
        val destinationOrdinal = intent.getIntExtra("destinationOrdinal", Destinations.Default.ordinal)
        // The enum is carried as its ordinal; a missing extra falls back to Destinations.Default
        // and so to the else branch.
        val destination = Destinations.values()[destinationOrdinal]
        when (destination) {
            Destinations.Login -> {
                // The logged-out screen is added first and the login or sign-up screen goes on top
                // of it, so popping the top screen returns to the logged-out screen.
                loginRouter.showLoggedOutScreen(this, null)
                loginRouter.showLoginScreen(this)
            }
            Destinations.Signup -> {
                loginRouter.showLoggedOutScreen(this, null)
                loginRouter.showSignUpScreen(this)
            }
            Destinations.SpadeDebugger -> {
                inspectionRouter.showSpadeDebugDialog(this)
                // Dropping the destination from the stored intent keeps it out of the extras that
                // launchMainActivity copies forward.
                this.intent.removeExtra("destinationOrdinal")
            }
            Destinations.ExperimentDebugger -> {
                inspectionRouter.showExperimentDebugDialog(this)
                this.intent.removeExtra("destinationOrdinal")
            }
            else -> {
                val loginSource = intent.getSerializableExtra("loginSource") as? LoginSource

                loginRouter.showLoggedOutScreen(this, loginSource)
            }
        }
    }

    /**
     * Runs after each push or pop, so the up arrow always matches the current back-stack depth.
     */
    override fun onBackStackChanged() {
        maybeDisplayHomeAsUp()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops one entry, mirroring the up arrow that is shown only when the back stack has at
        // least one entry.
        supportFragmentManager.popBackStack()
        return true
    }

    private fun maybeDisplayHomeAsUp() {
        val numBackStackEntries = supportFragmentManager.backStackEntryCount
        supportActionBar?.setDisplayHomeAsUpEnabled(numBackStackEntries > 0)
    }
}
