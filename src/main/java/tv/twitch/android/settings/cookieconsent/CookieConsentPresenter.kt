/*
 * Drives a cookie consent settings screen through a state machine that waits in PreparingContent
 * until the first persisted consent value arrives, then becomes Active, holding an original and a
 * current checkbox map plus three accordion expansion flags. Checkbox, accordion, link and details
 * events come from the adapter binder and go into the state updater; the save menu item pushes
 * ChangeSaved. A side-effect observer turns state transitions into navigation, analytics and the
 * save request, and keeps the save button and back-press interception in sync with whether the
 * current map differs from the original. A save builds the consent payloads from the Active state,
 * sends them to the provider and exits the screen after either success or failure.
 */
package tv.twitch.android.settings.cookieconsent

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.settings.editprofile.EditProfileMenuHelper
import tv.twitch.android.settings.personalizedads.PrivacyConsentPresenter
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.privacy.ServerSideConsentTracker
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.ToastUtil

/**
 * Presenter for the cookie consent screen; it also implements PrivacyConsentPresenter and forwards
 * options-menu callbacks to the edit-profile menu helper, which shows the save action.
 */
class CookieConsentPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val serverSideConsentProvider: ServerSideConsentProvider,
    private val cookieConsentAdapterBinder: CookieConsentAdapterBinder,
    private val settingsRouter: SettingsRouter,
    private val browserRouter: BrowserRouter,
    private val menuHelper: EditProfileMenuHelper,
    private val toastUtil: ToastUtil,
    private val serverSideConsentTracker: ServerSideConsentTracker,
    cookieConsentRouter: CookieConsentRouter,
    private val backPressManager: BackPressManager
) : RxPresenter<CookieConsentState, CookieConsentViewDelegate>(), PrivacyConsentPresenter {

    /**
     * Reducer that starts in PreparingContent and computes each next state from the current state
     * and one update event.
     */
    private val stateUpdater =
        object : StateUpdater<CookieConsentState, CookieConsentStateUpdateEvent>(CookieConsentState.PreparingContent) {
            override fun processStateUpdate(
                currentState: CookieConsentState,
                updateEvent: CookieConsentStateUpdateEvent
            ): CookieConsentState {
                return when (currentState) {
                    is CookieConsentState.PreparingContent -> {
                        // Until consent is loaded, every event other than CurrentConsentRetrieved
                        // leaves the state unchanged, so checkbox or accordion events that arrive
                        // first are not applied.
                        when (updateEvent) {
                            is CookieConsentStateUpdateEvent.CurrentConsentRetrieved -> {
                                CookieConsentState.initializeWithUserDataConsent(updateEvent.userDataConsent)
                            }
                            else -> currentState
                        }
                    }
                    is CookieConsentState.Active -> {
                        // Starts as NoChange for every event, so the Changing value set by an
                        // accordion click stays in the state for one update only and is reset by
                        // the next event of any kind at the final copy.
                        var accordionChangeStatus: CookieConsentViewDelegate.AccordionChangeStatus =
                            CookieConsentViewDelegate.AccordionChangeStatus.NoChange
                        val newState = when (updateEvent) {
                            is CookieConsentStateUpdateEvent.MasterChecked -> {
                                currentState.copy(
                                    currentCheckboxStatus = updateMasterCheckboxChangeStatus(
                                        updateEvent.cookieConsentItem,
                                        currentState.currentCheckboxStatus
                                    )
                                )
                            }
                            is CookieConsentStateUpdateEvent.ContentChecked -> {
                                currentState.copy(
                                    currentCheckboxStatus = updateContentCheckboxChangeStatus(
                                        updateEvent.cookieConsentItem,
                                        currentState.currentCheckboxStatus
                                    )
                                )
                            }
                            is CookieConsentStateUpdateEvent.ChangeSaved -> {
                                // Makes the edited map the new baseline; the save request itself
                                // is sent from the side-effect observer using the previous state.
                                currentState.copy(originalCheckboxStatus = currentState.currentCheckboxStatus)
                            }
                            is CookieConsentStateUpdateEvent.AccordionClicked -> {
                                // Changing carries the accordion's target expansion, the negation
                                // of its current flag: with isPurposeConsentExpanded false, a
                                // purpose click yields Changing(info, true).
                                accordionChangeStatus = when (updateEvent.accordionInfo.accordionType) {
                                    CookieConsentViewDelegate.AccordionType.PURPOSE_CONSENTS -> {
                                        CookieConsentViewDelegate.AccordionChangeStatus.Changing(
                                            updateEvent.accordionInfo,
                                            !currentState.isPurposeConsentExpanded
                                        )
                                    }
                                    CookieConsentViewDelegate.AccordionType.ADS_THIRD_PARTY_VENDORS -> {
                                        CookieConsentViewDelegate.AccordionChangeStatus.Changing(
                                            updateEvent.accordionInfo,
                                            !currentState.isAdvertisingThirdPartiesExpanded
                                        )
                                    }
                                    CookieConsentViewDelegate.AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> {
                                        CookieConsentViewDelegate.AccordionChangeStatus.Changing(
                                            updateEvent.accordionInfo,
                                            !currentState.isAnalyticsThirdPartiesExpanded
                                        )
                                    }
                                }
                                // Flips the matching flag in the state so that it agrees with the
                                // target value sent in accordionChangeStatus.
                                when (updateEvent.accordionInfo.accordionType) {
                                    CookieConsentViewDelegate.AccordionType.PURPOSE_CONSENTS -> {
                                        currentState.copy(
                                            isPurposeConsentExpanded = !currentState.isPurposeConsentExpanded
                                        )
                                    }
                                    CookieConsentViewDelegate.AccordionType.ADS_THIRD_PARTY_VENDORS -> {
                                        currentState.copy(
                                            isAdvertisingThirdPartiesExpanded = !currentState.isAdvertisingThirdPartiesExpanded
                                        )
                                    }
                                    CookieConsentViewDelegate.AccordionType.ANALYTICS_THIRD_PARTY_VENDORS -> {
                                        currentState.copy(
                                            isAnalyticsThirdPartiesExpanded = !currentState.isAnalyticsThirdPartiesExpanded
                                        )
                                    }
                                }
                            }
                            else -> currentState
                        }
                        // Every Active update passes through here, so accordionChangeStatus always
                        // reflects only the event just processed.
                        newState.copy(accordionChangeStatus = accordionChangeStatus)
                    }
                }
            }
        }
    /**
     * Toggles one content checkbox and then recalculates the entries picked by the first section
     * filter: they all become UNCHECKED when every entry of the second filter is unchecked after
     * the toggle, otherwise CHECKED. Example: with A checked and B unchecked in a section,
     * unchecking A leaves everything unchecked, so those entries turn UNCHECKED; checking B again
     * turns them CHECKED.
     */
    private fun updateContentCheckboxChangeStatus(
        item: CookieConsentItem,
        map: Map<CookieConsentItem, CheckboxStatus>
    ): Map<CookieConsentItem, CheckboxStatus> {
        val result = map.toMutableMap()
        result[item] = map[item].toggle()

        // Both filters read the original map, while the unchecked test at the next step reads
        // result, so the toggle just made is counted.
        val filteredByParentMap = getFilteredMapBySection(map, item.section, false, true)
        val filteredBySectionMap = getFilteredMapBySection(map, item.section, true, false, null)
        // all() on an empty filtered map returns true, so a section with no matching entries
        // drives the filtered entries to UNCHECKED.
        val allContentUnchecked = filteredBySectionMap.all { result[it.key] == CheckboxStatus.UNCHECKED }
        filteredByParentMap.forEach {
            result[it.key] = if (allContentUnchecked) CheckboxStatus.UNCHECKED else CheckboxStatus.CHECKED
        }
        return result
    }

    /**
     * Toggles the header's own status once and writes that single value to every entry the section
     * filter returns, so the whole section ends up uniformly checked or unchecked; the header
     * entry itself changes only if the filter includes it.
     */
    private fun updateMasterCheckboxChangeStatus(
        masterItem: CookieConsentItem.SectionHeader,
        map: Map<CookieConsentItem, CheckboxStatus>
    ): Map<CookieConsentItem, CheckboxStatus> {
        val result = map.toMutableMap()
        val checkboxStatus = map[masterItem].toggle()
        val filteredMap = getFilteredMapBySection(map, masterItem.section)
        filteredMap.forEach {
            result[it.key] = checkboxStatus
        }
        return result
    }

    /**
     * The state updater is registered before any subscription pushes events into it.
     */
    init {
        // Register state machine
        registerStateUpdater(stateUpdater)

        // Observe view state changes and update adapter
        directSubscribe(viewStateAndConfigurationChangeObserver()) {
            (viewDelegate, state) ->
            if (state is CookieConsentState.Active) {
                // Only Active states are rendered, and the same view state goes to the adapter
                // binder and to the view delegate.
                val viewDelegateState = state.createViewDelegateState()
                cookieConsentAdapterBinder.bindState(viewDelegateState)
                viewDelegate.render(viewDelegateState)
            }
        }

        // Subscribed before the consent load below, so the first Active state is observed.
        trackConsentToolShownOnFirstActiveState()

        directSubscribe(stateUpdater.sideEffectObserver) { (previousState, nextState, event) ->
            if (nextState is CookieConsentState.Active) {
                // The save button stays enabled exactly while isConsentStatusChanged reports a
                // difference; handleOnBackPressed reads this flag.
                menuHelper.isSaveEnabled = nextState.isConsentStatusChanged()
            }

            when (event) {
                is CookieConsentStateUpdateEvent.LinkClicked -> {
                    browserRouter.launchBrowserWithUrl(activity, event.link)
                }
                is CookieConsentStateUpdateEvent.DetailsClicked -> {
                    cookieConsentRouter.navigateToDetailsPage(activity, event.cookieConsentItem)
                }
                is CookieConsentStateUpdateEvent.ChangeSaved -> {
                    // previousState is used because the ChangeSaved transition has already copied
                    // the current map into the baseline of nextState; a save pushed before loading
                    // finishes sends nothing.
                    if (previousState is CookieConsentState.Active) {
                        serverSideConsentTracker.trackConsentToolInteraction("save")
                        saveConsentChanges(previousState)
                    }
                }
                is CookieConsentStateUpdateEvent.AccordionClicked -> {
                    // Tracks "purpose" only when the purpose accordion goes from collapsed to
                    // expanded, not when it is collapsed.
                    if (previousState is CookieConsentState.Active &&
                        event.accordionInfo.accordionType == CookieConsentViewDelegate.AccordionType.PURPOSE_CONSENTS &&
                        !previousState.isPurposeConsentExpanded
                    ) {
                        serverSideConsentTracker.trackConsentToolInteraction("purpose")
                    }
                }
                else -> Unit
            }
        }

        // Load persisted consent state
        directSubscribe(serverSideConsentProvider.observeUserDataConsent().take(1)) {
            // take(1) keeps only the first emission, so later changes from the provider do not
            // overwrite edits already made on screen.
            stateUpdater.pushStateUpdate(CookieConsentStateUpdateEvent.CurrentConsentRetrieved(it))
        }

        // Observe user activity for updating view
        directSubscribe(cookieConsentAdapterBinder.itemEventObserver()) {
            // Adapter events are forwarded unchanged; the reducer handles checkbox, save and
            // accordion events, while link and details events reach only the side-effect observer.
            stateUpdater.pushStateUpdate(it)
        }

        // Listen for user saving consent configuration
        menuHelper.saveClickedListener = object : EditProfileMenuHelper.SaveClickedListener {
            override fun saveClicked() {
                stateUpdater.pushStateUpdate(CookieConsentStateUpdateEvent.ChangeSaved)
            }
        }

        // Adds a second side-effect subscription that only manages back-press interception.
        updateOnBackPressed()
    }

    override fun createOptionsMenu(menu: Menu) {
        menuHelper.createOptionsMenu(menu)
    }

    override fun prepareOptionsMenu(menu: Menu) {
        menuHelper.prepareOptionsMenu(menu)
    }

    /**
     * Binds the adapter binder into the view before attaching it to the presenter.
     */
    fun attachViewDelegate(viewDelegate: CookieConsentViewDelegate) {
        viewDelegate.bind(cookieConsentAdapterBinder)
        attach(viewDelegate)
    }

    private fun trackConsentToolShownOnFirstActiveState() {
        // The filter plus take(1) makes the shown event fire once per presenter, on the first
        // Active state.
        directSubscribe(stateObserver().filter {
            it is CookieConsentState.Active
        }.take(1)) {
            serverSideConsentTracker.trackConsentToolShown()
        }
    }

    private fun saveConsentChanges(activeState: CookieConsentState.Active) {
        // Only the success path clears the saving indicator; the error path shows a toast and
        // leaves the screen.
        menuHelper.setIsSaving(true)
        // The three payloads are built once and reused for both the server request and the
        // analytics calls, so the two always match.
        val userVendorConsent = activeState.buildUserVendorConsent()
        val gdprUserPreferences = activeState.buildGdprUserPreferences()
        val dmaUserPreferences = activeState.buildDmaUserPreferences()
        asyncSubscribe(
            serverSideConsentProvider.updateTrackingConsentStatus(userVendorConsent, gdprUserPreferences, dmaUserPreferences),
            onNext = {
                menuHelper.setIsSaving(false)
                navigateBack()
            },
            onError = {
                toastUtil.showToast(R.string.network_error)
                navigateBack()
            }
        )

        // Tracking runs as soon as the request is subscribed, without waiting for its result. A
        // save in which every vendor is denied is tracked as denied; otherwise it is tracked as
        // given, with the first argument true when only some vendors are accepted.
        if (activeState.areAllVendorsDenied()) {
            serverSideConsentTracker.trackConsentDenied(
                userVendorConsent = userVendorConsent,
                gdprUserPreferences = gdprUserPreferences,
                dmaUserPreferences = dmaUserPreferences
            )
        } else {
            serverSideConsentTracker.trackConsentGiven(
                !activeState.areAllVendorsAccepted(),
                userVendorConsent = userVendorConsent,
                gdprUserPreferences = gdprUserPreferences,
                dmaUserPreferences = dmaUserPreferences
            )
        }
    }

    private fun updateOnBackPressed() {
        // Back-press interception is on while the current map differs from the baseline and off
        // otherwise; non-Active states leave the registration unchanged.
        directSubscribe(stateUpdater.sideEffectObserver) { (_, nextState) ->
            if (nextState is CookieConsentState.Active) {
                if (nextState.isConsentStatusChanged()) {
                    // The presenter is the registration key, so later enable or disable calls for
                    // it replace this handler.
                    backPressManager.enableBackPressFor(this) { handleOnBackPressed() }
                } else {
                    backPressManager.disableBackPressFor(this)
                }
            }
        }
    }

    /**
     * Handles a back press, asking the user to discard unsaved changes first.
     */
    internal fun handleOnBackPressed() {
        // isSaveEnabled doubles as the unsaved-changes flag, because the side-effect observer sets
        // it from isConsentStatusChanged. The primary dialog button discards the edits, tracks
        // "cancel" and leaves; the secondary button only closes the dialog and stays on the
        // screen.
        if (!menuHelper.isSaveEnabled) {
            // If there are no changes, simply navigate back
            navigateBack()
        } else {
            // If there are changes, show cancellation modal dialog
            TwitchAlertDialog.create(
                activity = activity,
                title = activity.getString(R.string.cookie_consent_discard_dialog_title),
                message = activity.getString(R.string.cookie_consent_discard_dialog_text),
                primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                    text = activity.getString(R.string.cookie_consent_discard_dialog_primary_button_text),
                    clickListener = { dialog ->
                        dialog.dismiss()
                        serverSideConsentTracker.trackConsentToolInteraction("cancel")
                        navigateBack()
                    }
                ),
                secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                    text = activity.getString(R.string.cookie_consent_discard_dialog_secondary_button_text),
                    variant = Button.Variant.TEXT,
                    clickListener = { dialog -> dialog.dismiss() }
                ),
                cancelable = true
            ).show()
        }
    }

    /**
     * Every exit path, whether after a save succeeds or fails, on a plain back press or when edits
     * are discarded, leaves through this router call.
     */
    private fun navigateBack() {
        settingsRouter.exitCurrentScreen(activity)
    }

    companion object
}
