/*
 * Drives navigation through the mobile broadcasting onboarding flow inside one activity.
 * routeToRequirement maps each GameBroadcastRequirement to a screen. Each private route helper
 * then picks a fragment tag, an argument bundle and whether the previous tag counts as a home
 * screen, and passes them to routeToInternalFragment, which either adds the fragment or replaces
 * the previous one through IFragmentRouter. The trackingMedium field is set on every
 * routeToRequirement call and written into every bundle that goes through routeToInternalFragment.
 * The other public methods switch quality modes, rerun the ingest test, enter IRL broadcasting,
 * open settings, launch another app or finish the activity.
 */
package tv.twitch.android.broadcast.routers

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastExperience
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastUpdatingRequirementsFragment
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryFragment
import tv.twitch.android.broadcast.onboarding.config.info.GameBroadcastInfoFragment
import tv.twitch.android.broadcast.onboarding.irl.PreBroadcastFragment
import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigFragment
import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressConfiguration
import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressFragment
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityConfigFragment
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityFragment
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityModel
import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastPermissionsFragment
import tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired.GameBroadcastPhoneVerificationRequiredFragment
import tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired.GameBroadcastTwoFactorAuthRequiredFragment
import tv.twitch.android.broadcast.onboarding.streamtips.GameBroadcastStreamTipsFragment
import tv.twitch.android.broadcast.permission.BroadcastPermissionHelper
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IrlBroadcastRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.quality.QualitySettingsDestination

class InternalBroadcastRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val broadcastExperienceUpdater: DataUpdater<BroadcastExperience>,
    private val fragmentRouter: IFragmentRouter,
    private val irlBroadcastRouter: IrlBroadcastRouter,
    private val settingsRouter: SettingsRouter,
    private val broadcastPermissionHelper: BroadcastPermissionHelper,
    private val sharedPrefs: BroadcastingSharedPreferences,
    private val packageManager: PackageManager,
    private val broadcastingExperiment: MobileBroadcastingExperiment,
    private val contextName: String?
) {

    /**
     * Overwritten on each routeToRequirement call, including with null, and read only by
     * routeToInternalFragment. Screens opened through replaceFragmentAndNavigate or
     * rerunIngestTest never receive it.
     */
    private var trackingMedium: String? = null

    fun routeToRequirement(
        prevFragmentTag: String,
        requirement: GameBroadcastRequirement,
        trackingMedium: String? = null
    ) {
        // Runs on every call, before routing, even when routeToInternalFragment later skips the
        // navigation because the target tag equals prevFragmentTag.
        broadcastExperienceUpdater.pushUpdate(BroadcastExperience.GameBroadcast)
        this.trackingMedium = trackingMedium
        // The when is exhaustive over the requirement types. RequirementsUpdatePending and
        // EligibleToStream both open the updating-requirements screen; only EligibleToStream
        // passes an ingest test result to it.
        when (requirement) {
            is GameBroadcastRequirement.RequirementsUpdatePending -> {
                routeToUpdatingRequirements(prevFragmentTag)
            }
            is GameBroadcastRequirement.PhoneVerificationRequired -> {
                routeToPhoneVerificationRequired(prevFragmentTag)
            }
            is GameBroadcastRequirement.TwoFactorAuthRequired -> {
                routeToTwoFactorAuthRequired(prevFragmentTag)
            }
            is GameBroadcastRequirement.IneligibleToStream -> {
                routeToStreamIneligibility(
                    prevFragmentTag,
                    requirement.streamIneligibilityModel
                )
            }
            is GameBroadcastRequirement.MissingRequiredPermissions -> {
                routeToRequiredPermissions(prevFragmentTag)
            }
            is GameBroadcastRequirement.CategorySelectionRequired -> {
                routeToCategorySelectionFragment(prevFragmentTag)
            }
            is GameBroadcastRequirement.StreamTipsNotSeen -> {
                routeToStreamTipsFragment(prevFragmentTag)
            }
            is GameBroadcastRequirement.IngestTestNotComplete -> {
                routeToIngestTestProgressFragment(prevFragmentTag)
            }
            is GameBroadcastRequirement.QualitySettingsSelectionRequired -> {
                routeToQualitySettings(prevFragmentTag, requirement.ingestTestResult)
            }
            is GameBroadcastRequirement.BroadcastConfigRequired -> {
                routeToBroadcastInfo(prevFragmentTag, requirement.ingestTestResult)
            }
            is GameBroadcastRequirement.EligibleToStream -> {
                routeToUpdatingRequirements(prevFragmentTag, requirement.ingestTestResult)
            }
        }
    }

    /**
     * ingestTestResult defaults to null, and the nullable toBundle then stores a null entry under
     * "IngestTestResult". The screen is added rather than replacing the previous one only when
     * coming from "BroadcastSelectionFragmentTag".
     */
    private fun routeToUpdatingRequirements(
        prevFragmentTag: String,
        ingestTestResult: IngestTestResult? = null
    ) {
        routeToInternalFragment(
            fragment = GameBroadcastUpdatingRequirementsFragment(),
            fragmentTag = "GameBroadcastUpdatingRequirementsFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = ingestTestResult.toBundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    /**
     * The ineligibility model travels as a Parcelable under "StreamIneligibilityModel". As with
     * the other early-requirement screens, only the broadcast selection screen counts as home.
     */
    private fun routeToStreamIneligibility(
        prevFragmentTag: String,
        streamIneligibilityModel: GameBroadcastStreamIneligibilityModel
    ) {
        routeToInternalFragment(
            fragment = GameBroadcastStreamIneligibilityFragment(),
            fragmentTag = "GameBroadcastStreamIneligibilityFragment",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = streamIneligibilityModel.toBundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    /**
     * Starts with an empty bundle, so the only argument the fragment receives is the "medium"
     * entry added later.
     */
    private fun routeToPhoneVerificationRequired(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = GameBroadcastPhoneVerificationRequiredFragment(),
            fragmentTag = "GameBroadcastPhoneVerificationRequiredFragment",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = Bundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    private fun routeToTwoFactorAuthRequired(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = GameBroadcastTwoFactorAuthRequiredFragment(),
            fragmentTag = "GameBroadcastTwoFactorAuthRequiredFragment",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = Bundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    private fun routeToRequiredPermissions(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = GameBroadcastPermissionsFragment(),
            fragmentTag = "GameBroadcastPermissionsFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = Bundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    private fun routeToCategorySelectionFragment(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = GameBroadcastCategoryFragment(),
            fragmentTag = "GameBroadcastCategoryFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = Bundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag"
            )
        )
    }

    /**
     * Unlike the earlier requirement screens, coming from the category screen also counts as home.
     * For example, a prevFragmentTag of "GameBroadcastCategoryFragmentTag" adds the tips fragment
     * on top instead of replacing the category screen.
     */
    private fun routeToStreamTipsFragment(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = GameBroadcastStreamTipsFragment(),
            fragmentTag = "GameBroadcastStreamTipsFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = Bundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag",
                "GameBroadcastCategoryFragmentTag"
            )
        )
    }

    /**
     * Passes the InitialIngestTest configuration. rerunIngestTest uses IngestTestRerun instead.
     */
    private fun routeToIngestTestProgressFragment(prevFragmentTag: String) {
        routeToInternalFragment(
            fragment = IngestTestProgressFragment(),
            fragmentTag = "IngestTestProgressFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = IngestTestProgressConfiguration.InitialIngestTest.toBundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag",
                "GameBroadcastCategoryFragmentTag"
            )
        )
    }

    /**
     * When the updated quality settings experiment is on, SIMPLE is always chosen. Otherwise the
     * destination last stored in the broadcasting shared preferences decides between the simple
     * and advanced screens.
     */
    private fun routeToQualitySettings(prevFragmentTag: String, ingestTestResult: IngestTestResult?) {
        val destination: QualitySettingsDestination =
            if (broadcastingExperiment.isUpdatedQualitySettingsExperience()) {
                QualitySettingsDestination.SIMPLE
            } else {
                sharedPrefs.getLastUsedQualitySettingsDestination()
            }

        when (destination) {
            QualitySettingsDestination.SIMPLE -> {
                routeToBroadcastQualitySimpleSettings(prevFragmentTag, ingestTestResult)
            }
            QualitySettingsDestination.ADVANCED -> {
                routeToBroadcastQualityAdvancedSettings(prevFragmentTag, ingestTestResult)
            }
        }
    }

    private fun routeToBroadcastQualitySimpleSettings(
        prevFragmentTag: String,
        ingestTestResult: IngestTestResult?
    ) {
        // With a null result this starts from an empty bundle, so there is no "IngestTestResult"
        // key at all. The advanced screen instead gets a null entry under that key. The previous
        // tag is also stored under "previousFragment" for the fragment to read.
        val bundle = ingestTestResult?.toBundle() ?: Bundle()
        bundle.putString(
            "previousFragment",
            prevFragmentTag
        )

        routeToInternalFragment(
            fragment = SimpleQualityConfigFragment(),
            fragmentTag = "SimpleQualityConfigFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = bundle,
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag",
                "GameBroadcastCategoryFragmentTag"
            )
        )
    }

    private fun routeToBroadcastQualityAdvancedSettings(
        prevFragmentTag: String,
        ingestTestResult: IngestTestResult?
    ) {
        // Uses ingestTestResult.toBundle() directly, so a null result still yields the
        // "IngestTestResult" key with a null value.
        routeToInternalFragment(
            fragment = BroadcastQualityConfigFragment(),
            fragmentTag = "BroadcastQualityFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = ingestTestResult.toBundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag",
                "GameBroadcastCategoryFragmentTag"
            )
        )
    }

    /**
     * Has the widest home list: arriving from either quality settings screen adds the info screen
     * on top, so the quality screen stays beneath it rather than being replaced.
     */
    private fun routeToBroadcastInfo(prevFragmentTag: String, ingestTestResult: IngestTestResult?) {
        routeToInternalFragment(
            fragment = GameBroadcastInfoFragment(),
            fragmentTag = "GameBroadcastInfoFragmentTag",
            prevFragmentTag = prevFragmentTag,
            fragmentArguments = ingestTestResult.toBundle(),
            isHomeFragment = prevFragmentTag in listOf(
                "BroadcastSelectionFragmentTag",
                "GameBroadcastCategoryFragmentTag",
                "SimpleQualityConfigFragmentTag",
                "BroadcastQualityFragmentTag"
            )
        )
    }

    /**
     * The shared path for every requirement screen. When the target tag equals prevFragmentTag,
     * nothing happens and the freshly built fragment is discarded, so routing again to the current
     * screen creates no duplicate. Otherwise a home origin adds the fragment and any other origin
     * replaces the previous tag's fragment.
     */
    private fun routeToInternalFragment(
        fragment: Fragment,
        fragmentTag: String,
        prevFragmentTag: String,
        fragmentArguments: Bundle,
        isHomeFragment: Boolean
    ) {
        if (fragmentTag == prevFragmentTag) {
            return
        }

        // Stores trackingMedium even when it is null, so every routed bundle carries a "medium"
        // key. Routing would fail if fragmentArguments were not a fresh mutable bundle, which each
        // caller supplies.
        fragmentArguments.putString("medium", trackingMedium)
        if (isHomeFragment) {
            addFragment(fragment, fragmentTag, fragmentArguments)
        } else {
            replaceFragment(fragment, fragmentTag, prevFragmentTag, fragmentArguments)
        }
    }

    /**
     * Used for the home case, where the previous screen is not named.
     */
    private fun addFragment(fragment: Fragment, fragmentTag: String, fragmentArgs: Bundle) {
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity = activity,
            fragment = fragment,
            fragmentTag = fragmentTag,
            bundle = fragmentArgs
        )
    }

    /**
     * Names the previous tag so the router can take that fragment's place with the new one.
     */
    private fun replaceFragment(
        fragment: Fragment,
        fragmentTag: String,
        prevFragmentTag: String,
        fragmentArguments: Bundle
    ) {
        fragmentRouter.replaceOrRecreateFragment(
            fragmentActivity = activity,
            fragment = fragment,
            previousFragmentTag = prevFragmentTag,
            newFragmentTag = fragmentTag,
            bundle = fragmentArguments
        )
    }

    /**
     * Each toBundle helper wraps the receiver in a new Bundle under a single fixed key, which the
     * target fragment reads back.
     */
    private fun GameBroadcastStreamIneligibilityModel.toBundle() = Bundle().apply {
        this.putParcelable("StreamIneligibilityModel", this@toBundle)
    }

    private fun IngestTestProgressConfiguration.toBundle(): Bundle = Bundle().apply {
        this.putParcelable("IngestTestProgressConfig", this@toBundle)
    }

    /**
     * The receiver is nullable, so a null result still produces a bundle, with a null Parcelable
     * under "IngestTestResult".
     */
    private fun IngestTestResult?.toBundle(): Bundle = Bundle().apply {
        this.putParcelable("IngestTestResult", this@toBundle)
    }

    /**
     * Pops back past the IRL pre-broadcast fragment and navigates to the IRL broadcasting section.
     */
    fun routeToIrlBroadcastFromPre() {
        // Pops the back stack up to and including the pre-broadcast fragment, then opens IRL
        // broadcasting with no medium.
        fragmentRouter.popBackStackToTagInclusive(activity, "PreBroadcastFragmentTag")
        goToIrlBroadcastFragment()
    }

    fun backToPrevious() {
        // The fragment router either pops the back stack or finishes the activity.
        fragmentRouter.popBackStackOrFinishActivity(activity)
    }

    fun routeToPhoneVerificationSettings(medium: String) {
        // The given medium and the injected contextName are forwarded to the settings screen for
        // phone number settings.
        settingsRouter.showSettings(activity, SettingsDestination.PhoneNumberSettings, medium = medium, context = contextName)
    }

    /**
     * Replaces the fragment tagged "SimpleQualityConfigFragmentTag" with the stream tips screen.
     * No arguments are passed, so the bundle is null and there is no "medium" entry.
     */
    fun routeToStreamTipsFromBroadcastInfoFragment() {
        replaceFragmentAndNavigate(
            "SimpleQualityConfigFragmentTag",
            NavigationConfig(
                fragment = GameBroadcastStreamTipsFragment(),
                fragmentTag = "GameBroadcastStreamTipsFragmentTag",
            )
        )
    }

    /**
     * The two quality switch methods mirror each other: each names the other screen's tag as the
     * one to replace and passes the result under "IngestTestResult".
     */
    fun switchToSimpleQualitySettings(result: IngestTestResult) {
        replaceFragmentAndNavigate(
            "BroadcastQualityFragmentTag",
            NavigationConfig(
                fragment = SimpleQualityConfigFragment(),
                fragmentTag = "SimpleQualityConfigFragmentTag",
                arguments = result.toBundle(),
            )
        )
    }

    fun switchToAdvancedQualitySettings(result: IngestTestResult) {
        replaceFragmentAndNavigate(
            "SimpleQualityConfigFragmentTag",
            NavigationConfig(
                fragment = BroadcastQualityConfigFragment(),
                fragmentTag = "BroadcastQualityFragmentTag",
                arguments = result.toBundle(),
            )
        )
    }

    /**
     * Adds a new IngestTestProgressFragment for an ingest test re-run.
     */
    fun rerunIngestTest() {
        // Adds a new ingest test screen on top, with the IngestTestRerun configuration, instead of
        // replacing the current one. Like the other direct router calls, it sets no "medium"
        // argument.
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity = activity,
            IngestTestProgressFragment(),
            fragmentTag = "IngestTestProgressFragmentTag",
            IngestTestProgressConfiguration.IngestTestRerun.toBundle()
        )
    }

    /**
     * Goes straight to the fragment router, bypassing routeToInternalFragment. There is no
     * same-tag check, no home or replace choice and no trackingMedium added to the arguments.
     */
    private fun replaceFragmentAndNavigate(
        prevFragmentTag: String,
        config: NavigationConfig,
    ) {
        fragmentRouter.replaceOrRecreateFragment(
            fragmentActivity = activity,
            fragment = config.fragment,
            previousFragmentTag = prevFragmentTag,
            newFragmentTag = config.fragmentTag,
            bundle = config.arguments
        )
    }

    /**
     * arguments defaults to null, so screens built without it receive no bundle at all.
     */
    private data class NavigationConfig(
        val fragment: Fragment,
        val fragmentTag: String,
        val arguments: Bundle? = null
    )

    fun launchAppWithPackageName(packageName: String) {
        /**
         * getLaunchIntentForPackage returns null when the package has no launchable activity or is
         * not installed; in that case the method returns without doing anything.
         */
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        activity.startActivity(launchIntent)
    }

    fun exitMobileBroadcasting() {
        // Finishing the activity ends the broadcasting flow and takes its fragments with it.
        activity.finish()
    }

    fun routeToIrlBroadcastStart(shouldAddFragment: Boolean, medium: String?) {
        // The permission helper decides whether the pre-broadcast screen is shown first. If it is
        // not, IRL broadcasting opens directly with the given medium.
        if (broadcastPermissionHelper.shouldShowPreBroadcastFragment()) {
            routeToIrlPreBroadcastFragment(shouldAddFragment, medium)
        } else {
            goToIrlBroadcastFragment(medium)
        }
    }

    private fun routeToIrlPreBroadcastFragment(shouldAddFragment: Boolean, medium: String?) {
        val args = Bundle().apply {
            putString("medium", medium)
        }
        // When true, the fragment is added with its arguments through addOrRecreateFragment.
        // Otherwise the arguments are set on the fragment directly and it is installed as the
        // default fragment without a back stack entry.
        if (shouldAddFragment) {
            fragmentRouter.addOrRecreateFragment(activity, PreBroadcastFragment(), "PreBroadcastFragmentTag", args)
        } else {
            val preFrag = PreBroadcastFragment()
            preFrag.arguments = args
            fragmentRouter.addDefaultFragmentWithoutBackStack(activity, preFrag, "PreBroadcastFragmentTag")
        }
    }

    /**
     * Navigate to the IRL broadcasting section.
     */
    private fun goToIrlBroadcastFragment(medium: String? = null) {
        // The IRL experience is pushed before the IRL router opens its screen, mirroring the
        // GameBroadcast push in routeToRequirement.
        broadcastExperienceUpdater.pushUpdate(BroadcastExperience.IrlBroadcast)
        irlBroadcastRouter.showIrlBroadcast(activity, medium)
    }
}
