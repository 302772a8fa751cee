/*
 * Builds and drives the security and privacy settings screen. It fills the base presenter's
 * settingModels list with email, phone, two-factor, password, ad, gift-sub, whisper and story
 * entries, and it reacts when the user flips a toggle, picks a dropdown item or opens a sub-menu.
 * Preferences live in AppSettingsManager and TwitchAccountManager. Results from the whispers,
 * gift, account and stories APIs are written back into those stores, and some handlers then
 * rebuild and rebind the list through updateSettingModels and bindSettings. The consent stream
 * observed at construction sets two flags that decide which ad entry appears the next time the
 * list is rebuilt. Sub-menu taps go through the navigation controller, which either opens a
 * fragment or hands off to the email router.
 */
package tv.twitch.android.settings.securityprivacy

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchArrayAdapter
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.security.TwoFactorAuthenticationStatus
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.settings.SettingsSnapshotTracker
import tv.twitch.android.settings.personalizedads.PersonalizedAdsFragment
import tv.twitch.android.settings.phonenumber.PhoneNumberSettingsFragment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorStoriesSettings
import tv.twitch.android.shared.creator.briefs.data.models.StoryPermissionSetting
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.email.emailmodification.EmailModificationFragment
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordFragment
import tv.twitch.android.shared.login.components.twofactorauth.disable.education.DisableTwoFactorAuthEducationFragment
import tv.twitch.android.shared.login.components.twofactorauth.enable.education.EnableTwoFactorAuthEducationFragment
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.preferences.StorySharingSetting
import tv.twitch.android.shared.privacy.PrivacyConsentHolder
import tv.twitch.android.shared.privacy.ServerSideConsentProvider
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubSettings
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController.SettingsPreference
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.dropdown.DropDownMenuModel
import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel
import tv.twitch.android.util.then

/**
 * Receives its collaborators by injection. The activity, adapterBinder and settingsTracker are
 * passed to BaseSettingsPresenter, and the rest are kept as private fields for the menu building
 * and change handlers below.
 */
class SecurityPrivacyPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val snapshotTracker: SettingsSnapshotTracker,
    private val appSettingsManager: AppSettingsManager,
    private val storiesExperiment: StoriesExperiment,
    private val storiesApi: CreatorBriefsApi,
    private val whispersApi: IWhispersApi,
    private val giftApi: SubscriptionGiftApi,
    private val serverSideConsentProvider: ServerSideConsentProvider,
    private val twitchAccountManager: TwitchAccountManager,
    private val experimentHelper: ExperimentHelperImpl,
    private val accountApi: AccountApi,
    private val privacyConsentHolder: PrivacyConsentHolder,
    private val emailRouter: EmailRouter,
    private val fragmentRouter: IFragmentRouter
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    /**
     * Set from the consent stream in init. When this is true and personalized-ad settings are
     * allowed, no ad entry of any kind is added to the list.
     */
    private var isUserUnderage = false
    /**
     * Chooses between the personalized-ads sub-menu (true) and the plain ad-tracking toggle
     * (false) in updateSettingModels. It starts false, so the toggle is used until consent data
     * arrives.
     */
    private var canShowPersonalizedAdSettings = false

    init {
        // Labels this screen for settings tracking as the privacy sub-screen of settings.
        settingsTracker.setScreenNames(
            screenName = "settings",
            subScreenName = "privacy_settings"
        )

        // Only stores the two flags and does not rebuild the list, so a new consent value shows up
        // on the next updateSettingModels call.
        directSubscribe(serverSideConsentProvider.observeUserDataConsent()) { userDataConsent ->
            canShowPersonalizedAdSettings =
                userDataConsent.consentOptions.shouldShowSettingsPage
            isUserUnderage = userDataConsent.consentOptions.isDeniedUnderage
        }
    }

    /**
     * Refreshes server-held settings into AppSettingsManager each time the presenter becomes
     * active.
     */
    override fun onActive() {
        // The whispers result is stored first, then the gift settings are requested and stored.
        // Neither success step rebuilds or rebinds, so fetched values reach the screen only on a
        // later rebuild.
        asyncSubscribe(
            whispersApi.getWhispersSettings()
                .doOnSuccess {
                    appSettingsManager.setBlockWhispersFromStrangersEnabled(it.restrictWhispers)
                }
                .then {
                    giftApi.getUserGiftSubSettings()
                }
                .doOnSuccess {
                    updateGiftSubSettings(it)
                }
        ) { }

        // Story settings are only fetched when the stories experiment is on, matching the gate in
        // getStoriesDropDownSetting. Errors are ignored and the stored values stay.
        if (storiesExperiment.storiesEnabled()) {
            asyncSubscribe(
                storiesApi.getStoriesSettings(),
                onSuccess = { updateCreatorBriefSettings(it) },
                onError = { },
            )
        }

        // Runs after both requests are started, so the base work does not wait for the network and
        // sees the values already stored locally.
        super.onActive()
    }

    override fun getToolbarTitle(): String = activity.getString(R.string.security_and_privacy)

    /**
     * Maps a tapped sub-menu destination to the screen that should open for it.
     */
    override fun getNavController(): SettingsNavigationController {
        return object : SettingsNavigationController {
            override fun navigateToSettingFragment(
                settingsDestination: SettingsDestination,
                data: Bundle?
            ) {
                // The verified and unverified email destinations are shown by the email router and
                // yield null, as do unlisted destinations, so no fragment is added for them.
                val fragment = when (settingsDestination) {
                    SettingsDestination.ChangePassword -> ChangePasswordFragment()
                    SettingsDestination.AddEmail -> EmailModificationFragment()
                    SettingsDestination.EmailSettingsVerified -> {
                        emailRouter.showEmailVerifiedScreen(activity)
                        null
                    }
                    SettingsDestination.EmailSettingsUnverified -> {
                        emailRouter.showEmailUnverifiedScreen(activity)
                        null
                    }
                    SettingsDestination.PersonalizedAds -> PersonalizedAdsFragment()
                    SettingsDestination.PhoneNumberSettings -> PhoneNumberSettingsFragment()
                    SettingsDestination.TwoFactorAuthenticationEnable -> {
                        EnableTwoFactorAuthEducationFragment()
                    }
                    SettingsDestination.TwoFactorAuthenticationDisable -> {
                        DisableTwoFactorAuthEducationFragment()
                    }
                    else -> null
                }

                fragment?.let {
                    // The destination's toString is used as the fragment tag, so each destination
                    // keeps one tag. The fragment is given a new empty Bundle.
                    fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(
                        activity = activity,
                        fragment = it,
                        fragmentTag = settingsDestination.toString(),
                        bundle = Bundle()
                    )
                }
            }
        }
    }

    /**
     * Handles toggle changes by dispatching on the model's settingsPref. Toggles without a
     * matching case do nothing.
     */
    override fun getPrefController(): SettingsPreferencesController {
        return object : SettingsPreferencesController() {
            override fun updatePreferenceBooleanState(
                toggleMenuModel: ToggleMenuModel,
                isEnabled: Boolean
            ) {
                when (toggleMenuModel.settingsPref) {
                    SettingsPreference.AdTracking -> {
                        // Saved locally through the singleton instance, then the tracker records
                        // the current settings state.
                        AppSettingsManager.getInstance().setAdTrackingEnabled(isEnabled)
                        snapshotTracker.trackMobileSettingsState(activity)
                    }
                    SettingsPreference.AdditionalAccountCreation -> {
                        // The server's returned value, not the requested isEnabled, is stored and
                        // drives the rebuilt toggle. If the server answers with a different value,
                        // the toggle shows that value after rebinding.
                        asyncSubscribe(
                            accountApi.setIsEmailReusable(
                                isEnabled,
                                twitchAccountManager.userId.toString(),
                            )
                        ) {
                            twitchAccountManager.setEmailReusable(it)
                            updateSettingModels()
                            bindSettings()
                        }
                    }
                    SettingsPreference.BlockGiftedSubs -> {
                        // The new value is stored before the request is sent. The request carries
                        // both gift flags, reading the other one from AppSettingsManager so it is
                        // not overwritten. For example, turning block on while hide-count is
                        // stored true sends (true, true).
                        appSettingsManager.setBlockGiftedSubEnabled(isEnabled)
                        asyncSubscribe(
                            giftApi.updateUserGiftSubSettings(
                                giftsToFollowedChannelsOnly = isEnabled,
                                isGiftCountHidden = appSettingsManager.getHideGiftedSubCountEnabled(),
                            )
                        ) {
                            // The response overwrites both local gift flags, then the list is
                            // rebuilt and rebound.
                            updateGiftSubSettings(it)
                            updateSettingModels()
                            bindSettings()
                        }
                    }
                    SettingsPreference.HideGiftedSubCount -> {
                        // Mirrors the block case: the hidden-count flag is stored first, and the
                        // block flag is re-sent unchanged from local storage.
                        appSettingsManager.setHideGiftedSubCountEnabled(isEnabled)
                        asyncSubscribe(
                            giftApi.updateUserGiftSubSettings(
                                giftsToFollowedChannelsOnly = appSettingsManager.getBlockGiftedSubEnabled(),
                                isGiftCountHidden = isEnabled,
                            )
                        ) {
                            updateGiftSubSettings(it)
                            updateSettingModels()
                            bindSettings()
                        }
                    }
                    SettingsPreference.BlockWhispersFromStrangers -> {
                        // Unlike the gift toggles, the local value is written only once the server
                        // replies, using its restrictWhispers.
                        asyncSubscribe(
                            whispersApi.setBlockWhispersFromStrangers(isEnabled)
                        ) {
                            appSettingsManager.setBlockWhispersFromStrangersEnabled(it.restrictWhispers)
                            updateSettingModels()
                            bindSettings()
                        }
                        // Runs right away with the requested value, without waiting for the
                        // request to finish.
                        snapshotTracker.trackSettingsStateOnWhisperSettingsChanged(
                            activity,
                            isEnabled
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Copies both server gift flags into local storage. Used by onActive and by both gift toggles.
     */
    private fun updateGiftSubSettings(giftSubSettings: GiftSubSettings) {
        appSettingsManager.setBlockGiftedSubEnabled(giftSubSettings.giftsToFollowedChannelsOnly)
        appSettingsManager.setHideGiftedSubCountEnabled(giftSubSettings.isGiftCountHidden)
    }

    /**
     * Converts the API permission values to local StorySharingSetting values before storing them.
     */
    private fun updateCreatorBriefSettings(creatorStoriesSettings: CreatorStoriesSettings) {
        appSettingsManager.setStoryClipSharingSetting(creatorStoriesSettings.clipPermission.toStorySharingSetting())
        appSettingsManager.setStoryMentionSetting(creatorStoriesSettings.mentionPermission.toStorySharingSetting())
    }

    /**
     * Rebuilds the whole list from stored state. Because it clears first, the order of the add
     * calls below is the on-screen order.
     */
    override fun updateSettingModels() {
        settingModels.apply {
            clear()

            // Update email settings.
            val userEmailAddress = twitchAccountManager.getEmail()
            // A blank stored email yields only the add-email entry, with no account-creation
            // toggle.
            if (userEmailAddress.isBlank()) {
                add(
                    SubMenuModel(
                        activity.getString(R.string.email),
                        activity.getString(R.string.add_an_email),
                        null,
                        destination = SettingsDestination.AddEmail
                    )
                )
            } else {
                // The entry's subtitle includes the address and its destination depends on
                // verification, which picks the router screen opened on tap.
                if (twitchAccountManager.isEmailVerified()) {
                    add(
                        SubMenuModel(
                            activity.getString(R.string.email),
                            activity.getString(
                                R.string.email_verified,
                                userEmailAddress
                            ),
                            null,
                            destination = SettingsDestination.EmailSettingsVerified
                        )
                    )
                } else {
                    add(
                        SubMenuModel(
                            activity.getString(R.string.email),
                            activity.getString(
                                R.string.email_unverified,
                                userEmailAddress
                            ),
                            null,
                            destination = SettingsDestination.EmailSettingsUnverified
                        )
                    )
                }

                // With a verified email, the toggle reflects and edits the reusable-email flag
                // through the AdditionalAccountCreation handler.
                if (twitchAccountManager.isEmailVerified()) {
                    add(
                        ToggleMenuModel(
                            primaryText = activity.getString(R.string.account_creation_toggle_name),
                            secondaryText = activity.getString(R.string.account_creation_toggle_description),
                            toggleState = twitchAccountManager.isEmailReusable(),
                            settingsPref = SettingsPreference.AdditionalAccountCreation
                        )
                    )
                } else {
                    // With an unverified email, the toggle is built as on with isEnabled false,
                    // uses the unverified subtitle, and passes no settingsPref.
                    add(
                        ToggleMenuModel(
                            primaryText = activity.getString(R.string.account_creation_toggle_name),
                            secondaryText = activity.getString(R.string.account_creation_toggle_description_unverified),
                            toggleState = true,
                            isEnabled = false
                        )
                    )
                }
            }

            // Update phone number settings.
            val userPhoneNumber = twitchAccountManager.getPhoneNumber()
            // A null or blank number shows the add-a-number text. Otherwise the number is
            // formatted by the platform's PhoneNumberUtils.
            val phoneNumberText = if (!userPhoneNumber.isNullOrBlank()) {
                PhoneNumberUtils.formatNumber(twitchAccountManager.getPhoneNumber())
            } else {
                activity.getString(R.string.add_a_number)
            }
            add(
                SubMenuModel(
                    activity.getString(R.string.phone),
                    phoneNumberText,
                    null,
                    destination = SettingsDestination.PhoneNumberSettings
                )
            )

            // Update Two Factor Authentication settings
            if (experimentHelper.getTwoFactorAuthenticationEnabled()) {
                // The stored two-factor value is a string parsed into a status. Any status other
                // than Disabled or Enabled adds no entry.
                val status = TwoFactorAuthenticationStatus.fromString(
                    twitchAccountManager.getHasTwoFactorAuthenticationEnabled()
                )
                when (status) {
                    TwoFactorAuthenticationStatus.Disabled -> {
                        // With an unverified email the enable entry still opens, but its subtitle
                        // names the missing verification.
                        val subTextRes = if (twitchAccountManager.isEmailVerified()) {
                            R.string.two_factor_auth_menu_subtitle_disabled
                        } else {
                            R.string.two_factor_auth_menu_subtitle_email_not_verified
                        }

                        add(
                            SubMenuModel(
                                activity.getString(R.string.two_factor_authentication),
                                activity.getString(subTextRes),
                                null,
                                destination = SettingsDestination.TwoFactorAuthenticationEnable
                            )
                        )
                    }
                    // When two-factor authentication is enabled, the entry leads to the disable
                    // flow.
                    TwoFactorAuthenticationStatus.Enabled -> {
                        add(
                            SubMenuModel(
                                activity.getString(R.string.two_factor_authentication),
                                activity.getString(R.string.two_factor_auth_menu_subtitle_enabled),
                                null,
                                destination = SettingsDestination.TwoFactorAuthenticationDisable
                            )
                        )
                    }
                    else -> Unit
                }
            }

            // Update password settings.
            add(
                SubMenuModel(
                    activity.getString(R.string.password),
                    null,
                    null,
                    destination = SettingsDestination.ChangePassword
                )
            )

            // There are three outcomes. If personalized-ad settings are allowed and the user is
            // not underage, a sub-menu is added. If they are allowed but the user is underage,
            // nothing is added. If they are not allowed, the ad-tracking toggle is added.
            if (canShowPersonalizedAdSettings) {
                if (!isUserUnderage) {
                    // The title depends on the privacy law, and a null law is treated like Row.
                    val stringRes = when (privacyConsentHolder.getPrivacyLawValue()) {
                        PrivacyLaw.CCPA -> R.string.ccpa_personalized_ads
                        PrivacyLaw.GDPR -> R.string.cookie_consent_actionbar_title
                        PrivacyLaw.Row, null -> R.string.gdpr_personalized_ads_toggle
                    }

                    add(
                        SubMenuModel(
                            activity.getString(stringRes),
                            null,
                            null,
                            destination = SettingsDestination.PersonalizedAds
                        )
                    )
                }
            } else {
                add(
                    ToggleMenuModel(
                        primaryText = activity.getString(R.string.ad_tracking),
                        toggleState = appSettingsManager.getAdTrackingEnabled(),
                        settingsPref = SettingsPreference.AdTracking
                    )
                )
            }

            // Gift sub settings
            add(
                ToggleMenuModel(
                    primaryText = activity.getString(R.string.app_settings_sub_gifting_block_title),
                    secondaryText = activity.getString(R.string.app_settings_sub_gifting_block_description),
                    toggleState = appSettingsManager.getBlockGiftedSubEnabled(),
                    settingsPref = SettingsPreference.BlockGiftedSubs
                )
            )
            add(
                ToggleMenuModel(
                    primaryText = activity.getString(R.string.app_settings_sub_gifting_hide_count_title),
                    secondaryText = activity.getString(R.string.app_settings_sub_gifting_hide_count_description),
                    toggleState = appSettingsManager.getHideGiftedSubCountEnabled(),
                    settingsPref = SettingsPreference.HideGiftedSubCount
                )
            )
            add(
                ToggleMenuModel(
                    primaryText = activity.getString(R.string.block_whispers_strangers),
                    secondaryText = activity.getString(R.string.block_whispers_details),
                    toggleState = appSettingsManager.getBlockWhispersFromStrangersEnabled(),
                    settingsPref = SettingsPreference.BlockWhispersFromStrangers
                )
            )

            // Each helper returns null when its experiment gate is off, and null results are
            // skipped.
            getStoriesMentionsMenuModel()?.let(::add)
            getStoriesClipShareMenuModel()?.let(::add)
        }
    }

    /**
     * Needs both storiesMentionsEnabled here and storiesEnabled inside getStoriesDropDownSetting.
     * takeIf on the presenter returns null when the mentions flag is off.
     */
    private fun getStoriesMentionsMenuModel(): DropDownMenuModel<TwitchArrayAdapterModel>? =
        takeIf { storiesExperiment.storiesMentionsEnabled() }?.run {
            getStoriesDropDownSetting(
                titleRes = R.string.story_mentions,
                detailsRes = R.string.story_mentions_details,
                setting = appSettingsManager.getStoryMentionSetting(),
                selection = object : DropDownMenuModel.DropDownMenuItemSelection<TwitchArrayAdapterModel> {
                    override fun onDropDownItemSelected(
                        menuModel: DropDownMenuModel<TwitchArrayAdapterModel>,
                        index: Int
                    ) {
                        // The index is mapped back through values(), the same array the adapter
                        // was built from, so positions line up. On success only the stored value
                        // changes and the list is not rebound.
                        asyncSubscribe(
                            storiesApi.updateStoryMentionsSetting(StorySharingSetting.values()[index].toApiInput()),
                            onSuccess = { appSettingsManager.setStoryMentionSetting(it.toStorySharingSetting()) },
                            onError = { }
                        )
                    }
                }
            )
        }

    /**
     * Gated only by storiesEnabled inside getStoriesDropDownSetting, so it can appear without the
     * mentions dropdown.
     */
    private fun getStoriesClipShareMenuModel(): DropDownMenuModel<TwitchArrayAdapterModel>? =
        getStoriesDropDownSetting(
            titleRes = R.string.story_clip_sharing,
            detailsRes = R.string.story_clip_sharing_details,
            setting = appSettingsManager.getStoryClipSharingSetting(),
            selection = object : DropDownMenuModel.DropDownMenuItemSelection<TwitchArrayAdapterModel> {
                override fun onDropDownItemSelected(
                    menuModel: DropDownMenuModel<TwitchArrayAdapterModel>,
                    index: Int
                ) {
                    // Uses the same index mapping as the mentions dropdown. Errors are ignored and
                    // the stored setting stays as it was.
                    asyncSubscribe(
                        storiesApi.updateBriefClipSharingSetting(StorySharingSetting.values()[index].toApiInput()),
                        onSuccess = { appSettingsManager.setStoryClipSharingSetting(it.toStorySharingSetting()) },
                        onError = { }
                    )
                }
            }
        )

    /**
     * Builds a dropdown whose items are all StorySharingSetting values in enum order, with the
     * stored setting preselected. Returns null when stories are off.
     */
    private fun getStoriesDropDownSetting(
        @StringRes titleRes: Int,
        @StringRes detailsRes: Int,
        setting: StorySharingSetting,
        selection: DropDownMenuModel.DropDownMenuItemSelection<TwitchArrayAdapterModel>,
    ): DropDownMenuModel<TwitchArrayAdapterModel>? =
        takeIf { storiesExperiment.storiesEnabled() }?.run {
            val storySharingSettingModels = StorySharingSetting.values()
            val adapterModels = storySharingSettingModels.map { it.toViewModel() }
            // indexOf gives the stored setting's position in the same array the adapter uses; for
            // example, the second enum value gives index 1.
            DropDownMenuModel(
                TwitchArrayAdapter(activity, adapterModels),
                storySharingSettingModels.indexOf(setting),
                activity.getString(titleRes),
                activity.getString(detailsRes),
                null,
                null,
                selection,
            )
        }

    /**
     * Wraps a setting so the adapter shows the setting's own display string.
     */
    private fun StorySharingSetting.toViewModel(): TwitchArrayAdapterModel =
        object : TwitchArrayAdapterModel {
            override fun getDisplayString(context: Context): String =
                this@toViewModel.getDisplayString(context)
        }

    /**
     * Maps local settings to API values. toStorySharingSetting below is its inverse; for example,
     * Everybody goes to ANYONE and back to Everybody.
     */
    private fun StorySharingSetting.toApiInput(): StoryPermissionSetting =
        when (this) {
            StorySharingSetting.Following -> StoryPermissionSetting.FOLLOWING
            StorySharingSetting.Everybody -> StoryPermissionSetting.ANYONE
            StorySharingSetting.Nobody -> StoryPermissionSetting.NO_ONE
        }

    /**
     * Written as an exhaustive when expression over the three API values, so any added value must
     * be mapped here before this compiles.
     */
    private fun StoryPermissionSetting.toStorySharingSetting(): StorySharingSetting =
        when (this) {
            StoryPermissionSetting.FOLLOWING -> StorySharingSetting.Following
            StoryPermissionSetting.ANYONE -> StorySharingSetting.Everybody
            StoryPermissionSetting.NO_ONE -> StorySharingSetting.Nobody
        }
}
