/*
 * Drives the personalized-ads privacy screen, where the user opts out of personalized ads through
 * a single switch and saves the result to the server. The first consent value from the provider
 * becomes the initial State. Switch toggles and save clicks from the view delegate are paired with
 * the latest State and turned into new states or save requests. A State stream keeps the menu save
 * button, the rendered view and back-press interception in step. A save sends the chosen status
 * for every vendor, then updates the local provider and navigates back, or clears the saving flag
 * on failure.
 */
package tv.twitch.android.settings.personalizedads

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.UserVendorConsent
import tv.twitch.android.network.retrofit.ApiCallback
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.settings.editprofile.DiscardChangesAlertDialog
import tv.twitch.android.settings.editprofile.EditProfileMenuHelper
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.privacy.ServerSideConsentTracker
import tv.twitch.android.shared.settings.SettingsBackStack
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.util.HtmlUtil
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread
import javax.inject.Inject
import javax.inject.Named

class PersonalizedAdsPresenter @Inject constructor(private val activity: FragmentActivity, private val adapterBinder: MenuAdapterBinder, private val settingsTracker: SettingsTracker, @param:Named("settingsLaunchedDirectly") private val launchedDirectly: Boolean, private val toastUtil: ToastUtil, private val serverSideConsentTracker: ServerSideConsentTracker, private val menuHelper: EditProfileMenuHelper, private val serverSideConsentProvider: ServerSideConsentProvider, private val fragmentRouter: IFragmentRouter, private val htmlUtil: HtmlUtil, private val backPressManager: BackPressManager) : RxPresenter<PersonalizedAdsPresenter.State, PersonalizedAdsViewDelegate>(), PrivacyConsentPresenter {
    /**
     * Kept so the back-press callback registered in updateOnBackPressed can reach the delegate; it
     * stays null until attachViewDelegate runs.
     */
    private var viewDelegate: PersonalizedAdsViewDelegate? = null

    /**
     * isConsentGiven is the current choice and initialConsent the value loaded at start, so
     * toggleHasChanged is true only while the two differ. shouldUpdateCells is false for states
     * pushed during saving.
     */
    data class State(val userDataConsent: UserDataConsent, val isConsentGiven: Boolean, private val initialConsent: Boolean, val shouldUpdateCells: Boolean, val isSaving: Boolean) : PresenterState {
        fun toggleHasChanged() = isConsentGiven != initialConsent
    }

    init {
        // Fires on every activation, so each return to the screen logs a page view. The next
        // subscription uses take(1), so the consent tool is logged only once per presenter.
        onActiveObserver()
            .filter { isActive -> isActive }
            .directSubscribe {
                settingsTracker.trackPageView()
            }
        onActiveObserver()
            .filter { isActive -> isActive }
            .take(1)
            .directSubscribe {
                serverSideConsentTracker.trackConsentToolShown()
            }
        // Only the first consent emission seeds the State; later provider updates, including the
        // one made after a successful save, do not reset the user's pending choice.
        serverSideConsentProvider.observeUserDataConsent()
            .take(1)
            .directSubscribe { consent ->
                pushState(initializeState(consent))
            }
        stateObserver().directSubscribe { state ->
            menuHelper.isSaveEnabled = state.toggleHasChanged()
            menuHelper.setIsSaving(state.isSaving)
        }
        viewAndStateObserver()
            .mainThread()
            .directSubscribe { (delegate, state) ->
                delegate.render(createCcpaViewState(state))
            }

        updateOnBackPressed()
    }

    private fun initializeState(consent: UserDataConsent): State {
        // When the screen is launched directly, consent starts as given whatever the server says.
        // Because initialConsent gets the same value, nothing counts as changed until the user
        // toggles.
        val consentGiven = launchedDirectly || consent.anyVisibleAndConsentGiven()
        return State(consent, consentGiven, consentGiven, true, false)
    }

    override fun createOptionsMenu(menu: Menu) {
        if (!launchedDirectly) {
            menuHelper.createOptionsMenu(menu)
        }
    }

    override fun prepareOptionsMenu(menu: Menu) {
        if (!launchedDirectly) {
            menuHelper.prepareOptionsMenu(menu)
        }
    }

    fun attachViewDelegate(viewDelegate: PersonalizedAdsViewDelegate, delegate: LoadingButtonViewDelegate?) {
        this.viewDelegate = viewDelegate

        viewDelegate.bind(adapterBinder, menuHelper, delegate)
        attach(viewDelegate)

        // switchMap resubscribes to view events on each new State, so each event is paired with
        // the latest State rather than a stale one.
        stateObserver().switchMap { state ->
            viewDelegate.eventObserver()
                .map { event ->
                    Pair(event, state)
                }
        }.directSubscribe { (event, state) ->
            if (event is PersonalizedAdsViewDelegate.ViewEvent.SaveClick) {
                serverSideConsentTracker.trackConsentToolInteraction("save")
                saveConsentStatus(state)
            } else if (event is PersonalizedAdsViewDelegate.ViewEvent.BackPressed) {
                handleBackPressed(state)
            } else if (event is PersonalizedAdsViewDelegate.ViewEvent.ConsentToggled) {
                serverSideConsentTracker.trackConsentToolInteraction("toggle_all_vendors")
                // The switch is checked when consent is withheld, so the value is inverted. For
                // example, switching it on gives isConsentGiven = false, and createCcpaViewState
                // maps that back to a checked switch.
                pushState(state.copy(isConsentGiven = !event.isToggledOn))
            }
        }
    }

    private fun handleBackPressed(state: State) {
        // A discard dialog appears only when the save button is enabled and the choice differs
        // from the initial one. Otherwise the screen navigates back, but a back press is ignored
        // while a save is in flight.
        if (menuHelper.isSaveEnabled && state.toggleHasChanged()) {
            DiscardChangesAlertDialog.show(activity, object : DiscardChangesAlertDialog.DiscardListener {
                override fun onDiscarded() {
                    serverSideConsentTracker.trackConsentToolInteraction("cancel")
                    navigateBack()
                }
            })
        } else if (!state.isSaving) {
            navigateBack()
        }
    }

    private fun saveConsentStatus(state: State) {
        val userVendorConsent = getUserVendorConsent(state)
        val callback = object : ApiCallback<Void> {
            public override fun onRequestSucceeded(v: Void?) {
                // The local provider is updated with the same vendor consent before leaving, and
                // navigation waits for that update.
                serverSideConsentProvider.updateTrackingConsentStatus(userVendorConsent, null, null).asyncSubscribe {
                    navigateBack()
                }
            }

            override fun onRequestFailed(errorResponse: ErrorResponse) {
                // On failure, isSaving is cleared and an error toast shown. The screen stays open
                // with the change pending, so it can be saved again.
                pushState(state.copy(shouldUpdateCells = false, isSaving = false))
                toastUtil.showToast(R.string.network_error)
            }
        }

        // The callback and vendor list are shared by both branches, so success and failure
        // handling is the same whether consent is given or denied.
        if (state.isConsentGiven) {
            serverSideConsentTracker.trackConsentGiven(false, callback, userVendorConsent, null, null)
        } else {
            serverSideConsentTracker.trackConsentDenied(callback, userVendorConsent, null, null)
        }

        // This is pushed right after the request is issued, so the menu shows saving at once. The
        // cells are not rebuilt for this state.
        pushState(state.copy(shouldUpdateCells = false, isSaving = true))
    }

    private fun getUserVendorConsent(state: State): UserVendorConsent {
        // Every vendor setting gets the same status, which matches the switch acting for all
        // vendors together.
        val vendorConsentSettings = state.userDataConsent.userVendorConsent.vendorConsentSettings.map {
            it.updateConsentStatus(if (state.isConsentGiven) UserConsentStatus.Given else UserConsentStatus.Denied)
        }

        return UserVendorConsent(vendorConsentSettings)
    }

    private fun navigateBack() {
        // The activity hosts settings with its own back stack when it implements
        // SettingsBackStack. Otherwise the fragment back stack is popped, ignoring
        // IllegalStateException.
        if (activity is SettingsBackStack) {
            activity.navigateSettingsBack()
        } else {
            fragmentRouter.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
        }
    }

    private fun createCcpaViewState(state: State): PersonalizedAdsViewDelegate.ViewState {
        val switchLabel = activity.getString(R.string.ccpa_switch_label)
        val switchIsChecked = !state.isConsentGiven
        // Only the first paragraph goes through toHtmlSpanned; the second is passed as a plain
        // string.
        val consentInformationText = listOf(htmlUtil.toHtmlSpanned(activity.getString(R.string.ccpa_consent_1)), activity.getString(R.string.ccpa_consent_2))

        return PersonalizedAdsViewDelegate.ViewState(switchLabel, switchIsChecked, consentInformationText, state.shouldUpdateCells, state.isSaving)
    }

    private fun updateOnBackPressed() {
        stateObserver().directSubscribe { state ->
            if (state.toggleHasChanged()) {
                // Back presses are intercepted only while the choice differs from the initial one
                // and are forwarded to the view delegate. Once no change is pending, the
                // interception is removed so back works normally.
                backPressManager.enableBackPressFor(this) {
                    viewDelegate?.handleBackPress()
                }
            } else {
                backPressManager.disableBackPressFor(this)
            }
        }
    }
}
