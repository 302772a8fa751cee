/*
 * Builds a staff and debug menu for the app toolbar and sends each tapped item to a router, a
 * debug dialog or a local helper. Both inflation entry points first check the build config
 * together with the account's staff flag. They then inflate the same menu resource and turn on a
 * fixed set of item ids through the shared helper. Only the toolbar path registers
 * onMenuItemSelected as the click listener. The fake chat notice helpers collect dialog input into
 * a local mutable holder. They forward to the debug controller only after the text fields parse.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.catalog.accentcolorgenerator.AccentColorDebugDialogFragment
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateRouter
import tv.twitch.android.feature.tos.update.debug.TermsAndPolicyDebugMenuFragment
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDebugMenu
import tv.twitch.android.feature.viewer.main.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.viewer.main.debug.DebugController
import tv.twitch.android.feature.viewer.main.debug.DebugInputDialog
import tv.twitch.android.feature.viewer.main.debug.DebugInputDialogBuilder
import tv.twitch.android.feature.viewer.main.debug.DebugOptionDialog
import tv.twitch.android.feature.viewer.main.debug.DebugOutputDialog
import tv.twitch.android.feature.viewer.main.debug.lifecycletest.MvpLifecycleTestFragment
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.routing.routers.CatalogRouter
import tv.twitch.android.routing.routers.DebugRouter
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.InspectionRouter
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.ShareBugReportRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.ads.debug.AdsDebugSettingsDialogFragment
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.broadcast.ivs.sdk.BroadcastIvsCrashGenerator
import tv.twitch.android.shared.commerce.debug.CommerceDebugDialogFragment
import tv.twitch.android.shared.community.debug.CommunityDebugDialogFragment
import tv.twitch.android.shared.creator.debug.CreatorDebugDialogFragment
import tv.twitch.android.shared.experiments.helpers.ParseAdPlayerEventExperimentImpl
import tv.twitch.android.shared.latency.injection.LatencyInjectionSettingsFragment
import tv.twitch.android.shared.notifications.debug.NotificationsDebugFragment
import tv.twitch.android.shared.player.AutoQualityPreferences
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.shared.player.core.CorePlayer
import tv.twitch.android.shared.player.core.CorePlayerLibrary
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.debug.PlayerDebugSettingsFragment
import tv.twitch.android.shared.player.parsers.PlayerMetadataParser
import tv.twitch.android.shared.portal.DebugPortalSharedPreferenceFile
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu
import tv.twitch.android.shared.viewer.growth.debug.ViewerGrowthDebugDialogFragment
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.UiTestUtil
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan

/**
 * Receives all collaborators by constructor injection. The activity is the context and host for
 * every router call, dialog and toast below. The activity, the debug controller and the portal
 * preference file are internal rather than private.
 */
class DebugToolbarMenuImpl @Inject constructor(
    internal val activity: FragmentActivity,
    private val channelApi: IChannelApi,
    private val buildConfigUtil: BuildConfigUtil,
    private val shareBugReportRouter: ShareBugReportRouter,
    private val twitchAccountManager: TwitchAccountManager,
    private val inspectionRouter: InspectionRouter,
    private val onboardingRouter: OnboardingRouter,
    private val emailRouter: EmailRouter,
    private val loginRouter: LoginRouter,
    private val theatreRouter: TheatreRouter,
    private val fragmentRouter: IFragmentRouter,
    private val catalogRouter: CatalogRouter,
    internal val debugController: DebugController,
    private val debugRouter: DebugRouter,
    private val corePlayerLibrary: CorePlayerLibrary,
    private val parseAdPlayerEventExperiment: ParseAdPlayerEventExperimentImpl,
    private val hlsMetadataTracker: HlsMetadataTracker,
    private val playerMetadataParser: PlayerMetadataParser,
    private val autoQualityPreferences: AutoQualityPreferences,
    private val broadcastIvsCrashGenerator: BroadcastIvsCrashGenerator,
    private val playerInteractionTracker: PlayerInteractionTracker,
    private val experimentHelper: ExperimentHelper,
    private val corePlayerSynchronizedReleaseExperiment: CorePlayerSynchronizedReleaseExperiment,
    private val corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment,
    private val termsAndPolicyDebugMenu: TermsAndPolicyDebugMenu,
    private val forcedUpdateRouter: ForcedUpdateRouter,
    internal val debugPortalSharedPreferenceFile: DebugPortalSharedPreferenceFile,
) : DebugToolbarMenu {
    // Options-menu entry point. Unlike inflateMenu it registers no click listener, so taps reach
    // onMenuItemSelected only if the caller forwards them.
    override fun onInflateMenu(menu: Menu, inflater: MenuInflater) {
        // When debug options are not allowed for this build and staff flag, the menu is left
        // exactly as it was and nothing is inflated.
        if (buildConfigUtil.shouldShowDebugOptions(twitchAccountManager.isStaff)) {
            // Inflates into the menu that was passed in, next to any items the caller already
            // added.
            inflater.inflate(R.menu.debug_app_actions, menu)
            onInflateMenuHelper(menu)
        }
    }

    // Toolbar entry point. It repeats the same gate as onInflateMenu but also wires the click
    // handling itself.
    override fun inflateMenu(toolbar: Toolbar) {
        if (buildConfigUtil.shouldShowDebugOptions(twitchAccountManager.isStaff)) {
            toolbar.inflateMenu(R.menu.debug_app_actions)
            // toolbar.menu also holds any items inflated into this toolbar earlier, and the helper
            // only looks up ids by value.
            toolbar.menu.let { menu ->
                onInflateMenuHelper(menu)
                // The listener returns the Boolean from onMenuItemSelected, so ids this class does
                // not know are reported as not handled.
                toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
            }
        }
    }

    // Makes each listed id visible with menu.findItem, and an id missing from the menu gives null
    // and is skipped. Items not named here, such as policy_reset_debug_menu, keep whatever
    // visibility the resource gives them.
    private fun onInflateMenuHelper(menu: Menu) {
        mutableListOf<Int>(
            R.id.dark_theme_toggle,
            R.id.launch_onboarding,
            R.id.debug_mvp_lifecycle,
            R.id.core_ui_catalog
        ).apply {
            // During UI tests only the four base ids are turned on. Otherwise the 26 ids below are
            // appended, so 30 items become visible.
            if (!UiTestUtil.isRunningUiTests(activity)) {
                addAll(
                    listOf(
                        R.id.debug_settings_menu_item,
                        R.id.debug_experiment_dialog,
                        R.id.debug_spade_dialog,
                        R.id.debug_gql_dialog,
                        R.id.debug_portals_dialog,
                        R.id.accent_color_playground_dialog,
                        R.id.debug_network_dialog,
                        R.id.ad_debug_settings,
                        R.id.show_rating_banner,
                        R.id.send_activity_log,
                        R.id.debug_show_cookies,
                        R.id.crash_the_app,
                        R.id.anr_the_app_for_11_seconds,
                        R.id.chat_user_notice,
                        R.id.show_email_upsell,
                        R.id.debug_launch_theater,
                        R.id.commerce_settings,
                        R.id.creator_settings,
                        R.id.community_settings,
                        R.id.viewer_growth_settings,
                        R.id.latency_injection_settings,
                        R.id.notification_debug_menu,
                        R.id.player_debug_menu,
                        R.id.dump_java_heap,
                        R.id.policy_show_debug_for_test,
                        R.id.forced_update_debug
                    )
                )
            }
        }.forEach { menuId ->
            menu.findItem(menuId)
                ?.isVisible = true
        }
    }

    // Every recognised id returns true, even when its action does nothing, for example when the
    // gate fails or input is null. That tells the toolbar or menu the tap was consumed.
    override fun onMenuItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.core_ui_catalog -> {
                catalogRouter.showCatalog(activity)
                true
            }
            R.id.debug_settings_menu_item -> {
                // Checks the gate again at click time. If it now fails, no dialog opens but the
                // tap is still reported as handled.
                if (buildConfigUtil.shouldShowDebugOptions(twitchAccountManager.isStaff)) {
                    debugRouter.showDebugSettingsDialog(activity)
                }
                true
            }
            R.id.dark_theme_toggle -> {
                ThemeManager.toggleTheme(activity)
                true
            }
            R.id.launch_onboarding -> {
                onboardingRouter.showOnboarding(activity)
                true
            }
            R.id.debug_experiment_dialog -> {
                inspectionRouter.showExperimentDebugDialog(activity)
                true
            }
            R.id.debug_spade_dialog -> {
                inspectionRouter.showSpadeDebugDialog(activity)
                true
            }
            R.id.debug_gql_dialog -> {
                inspectionRouter.showGqlInspectorDialog(activity)
                true
            }
            // Opens a two-level option dialog. The first two options open portal inspectors. The
            // third opens a second dialog that edits the URL prefix override stored in the portal
            // preference file.
            R.id.debug_portals_dialog -> {
                DebugOptionDialog.show(
                    activity,
                    "Debug Portals",
                    "Debug RxMVPPortalView" to {
                        inspectionRouter.showDebugRxMVPPortalViewDialog(
                            activity = activity
                        )
                    },
                    "Debug PortalFragment" to {
                        inspectionRouter.showDebugPortalFragmentDialog(
                            activity = activity
                        )
                    },
                    "Set Debug Url Prefix" to {
                        // Each option here writes urlPrefix directly. Null means no override, so
                        // the Default and Clear Override options have the same effect.
                        DebugOptionDialog.show(
                            activity,
                            "Set Debug Url Prefix",
                            "https://www.twitch.tv/wv/ (Default)" to {
                                debugPortalSharedPreferenceFile.urlPrefix = null
                            },
                            "https://local.dev.example:8080/wv/ (Local Development)" to {
                                // Stores the fixed local development prefix as the override.
                                debugPortalSharedPreferenceFile.urlPrefix =
                                    "https://local.dev.example:8080/wv/"
                            },
                            "Custom" to {
                                // The input dialog is prefilled with the current override, or with
                                // nothing if it is null. Whatever value the callback receives is
                                // stored unchanged, with no trimming or format check here.
                                DebugInputDialog.show(
                                    activity,
                                    "Custom Url Prefix",
                                    debugPortalSharedPreferenceFile.urlPrefix
                                ) { value ->
                                    debugPortalSharedPreferenceFile.urlPrefix = value
                                }
                            },
                            "Clear Override" to {
                                debugPortalSharedPreferenceFile.urlPrefix = null
                            },
                        )
                    }
                )
                true
            }
            R.id.accent_color_playground_dialog -> {
                // The accent colour playground and the other debug dialog fragments below are
                // shown through the shared fragment router on this activity.
                AccentColorDebugDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.debug_network_dialog -> {
                inspectionRouter.showNetworkStatsInspectorDialog(activity)
                true
            }
            R.id.debug_mvp_lifecycle -> {
                // Adds the lifecycle test fragment under its initial tag, or returns to an
                // existing one with that tag. No arguments are passed.
                fragmentRouter.addOrReturnToFragment(
                    activity,
                    MvpLifecycleTestFragment(),
                    MvpLifecycleTestFragment.getInitialTag(),
                    null
                )
                true
            }
            // Works only when the hosting activity implements RatingBannerShower. Otherwise the
            // safe cast yields null, nothing happens, and true is still returned.
            R.id.show_rating_banner -> {
                (activity as? ToolbarPresenter.RatingBannerShower)?.forceShowRatingBanner()
                true
            }
            R.id.send_activity_log -> {
                shareBugReportRouter.showBugReportDialog(activity)
                true
            }
            R.id.debug_show_cookies -> {
                // Asks for a URL, prefilled with the site root. A null answer gives a toast.
                // Otherwise the WebView cookie store is read for that URL.
                DebugInputDialog.show(
                    activity,
                    StringsR.string.debug_show_cookies_input_title,
                    "https://twitch.tv/") { url ->
                    if (url == null) {
                        ToastUtil.create(activity).showToast("Can't show cookies for null URL")
                    } else {
                        // CookieManager.getCookie returns the cookies for the URL as one
                        // header-style string, or null when there are none.
                        val cookies = CookieManager.getInstance().getCookie(url)
                        if (cookies == null) {
                            ToastUtil.create(activity).showToast("No cookies found.")
                        } else {
                            // The whole cookie string is shown as-is in a read-only output dialog.
                            DebugOutputDialog.show(
                                activity,
                                StringsR.string.debug_show_cookies_output_title, cookies)
                        }
                    }
                }
                true
            }
            R.id.crash_the_app -> {
                handleCrashApp()
                true
            }
            R.id.anr_the_app_for_11_seconds -> {
                handleAnrAppFor11Seconds()
                true
            }
            R.id.chat_user_notice -> {
                // Uses string resources for the title and labels. Each label is paired with a
                // method reference that opens the matching input flow.
                DebugOptionDialog.showRes(
                    activity,
                    StringsR.string.fake_user_notice_title,
                    StringsR.string.fake_user_notice_option_raid to this::sendRaid,
                    StringsR.string.fake_user_notice_option_sub to this::sendSubNotice,
                )
                true
            }
            R.id.show_email_upsell -> {
                emailRouter.showEmailUpsell(activity)
                true
            }
            R.id.ad_debug_settings -> {
                AdsDebugSettingsDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.debug_launch_theater -> {
                // A null answer is ignored. Any other answer is trimmed and passed on, so input
                // made only of spaces becomes an empty channel name.
                DebugInputDialog.show(
                    activity,
                    StringsR.string.debug_launch_theater_title,
                ) { channelName ->
                    channelName?.trim()
                        ?.let { launchTheaterForUser(it) }
                }
                true
            }
            R.id.commerce_settings -> {
                CommerceDebugDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.creator_settings -> {
                CreatorDebugDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.community_settings -> {
                CommunityDebugDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.viewer_growth_settings -> {
                ViewerGrowthDebugDialogFragment.show(fragmentRouter, activity)
                true
            }
            R.id.latency_injection_settings -> {
                LatencyInjectionSettingsFragment.show(fragmentRouter, activity)
                true
            }
            R.id.notification_debug_menu -> {
                // Shown under a fixed tag through removeAndShowFragment.
                fragmentRouter.removeAndShowFragment(
                    activity = activity,
                    dialogFragment = NotificationsDebugFragment(),
                    fragmentTag = "NotificationsDebugFragment"
                )
                true
            }
            R.id.player_debug_menu -> {
                PlayerDebugSettingsFragment.show(
                    fragmentRouter = fragmentRouter,
                    activity = activity,
                )
                true
            }
            R.id.dump_java_heap -> {
                shareBugReportRouter.showHeapDumpDialog(activity)
                true
            }
            // This id is handled here but is not in either visibility list in onInflateMenuHelper.
            R.id.policy_reset_debug_menu -> {
                termsAndPolicyDebugMenu.resetTermsAndPolicy()
                true
            }
            R.id.policy_show_debug_for_test -> {
                TermsAndPolicyDebugMenuFragment.show(fragmentRouter, activity)
                true
            }
            R.id.forced_update_debug -> {
                forcedUpdateRouter.showForcedUpdate(activity)
                true
            }
            else -> {
                // Unknown ids return false so the host can handle them elsewhere.
                false
            }
        }


    // Shows a list of deliberate failure options. Each option fails in a different layer: Java,
    // the native player, the IVS broadcast SDK, RxJava, or a GraphQL request. Nothing happens
    // until the user picks one.
    private fun handleCrashApp() {
        DebugOptionDialog.showRes(
            activity,
            StringsR.string.crash_app_title,
            StringsR.string.crash_app_java to {
                // Thrown straight out of the option's click callback, on whichever thread the
                // dialog runs that callback.
                throw RuntimeException(
                    "Crashed the app on purpose in Java via debug menu"
                )
            },
            StringsR.string.crash_app_playercore to {
                // Builds a fresh CorePlayer from the injected player dependencies and opens it
                // with a fixed manifest string as an HLS source. The player is not kept in any
                // field.
                CorePlayer.create(
                    context = activity,
                    corePlayerLibrary = corePlayerLibrary,
                    playerMetadataParser = playerMetadataParser,
                    parseAdPlayerEventExperiment = parseAdPlayerEventExperiment,
                    hlsMetadataTracker = hlsMetadataTracker,
                    autoQualityPreferences = autoQualityPreferences,
                    playerInteractionTracker = playerInteractionTracker,
                    experimentHelper = experimentHelper,
                    corePlayerSynchronizedReleaseExperiment = corePlayerSynchronizedReleaseExperiment,
                    corePlayerAdaptiveAutoQualityExperiment = corePlayerAdaptiveAutoQualityExperiment,
                ).open(
                    manifest = "abort",
                    urlSourceType = TwitchPlayer.UrlSourceType.HLS
                )
            },
            StringsR.string.crash_app_ivs_broadcast to {
                // Delegates entirely to the injected crash generator, using the activity as
                // context.
                broadcastIvsCrashGenerator.generateIvsCrash(activity)
            },
            StringsR.string.crash_app_rx to {
                // The Single only emits an error, so the success lambda never runs. With no error
                // consumer given, RxJava sends the error to RxJavaPlugins.onError, which throws it
                // on the current thread unless a global handler is installed.
                Single.error<Unit>(
                    RuntimeException(
                        "Crashed the app on purpose in RxJava via debug menu"
                    )
                ).subscribe { _ ->
                    throw IllegalStateException(
                        "Should have crashed the app. " +
                            "Should not have reached this code."
                    )
                }
            },
            StringsR.string.crash_app_gql_error to {
                // Subscribes with an empty success consumer and discards the Disposable. Any error
                // from the mutation therefore goes unhandled in the same way as the RxJava option.
                debugController.sendErroneousGqlMutation().subscribe { }
            },
        )
    }

    // Called from onMenuItemSelected during the tap handling, so the sleep below runs on the
    // thread that delivers menu clicks.
    private fun handleAnrAppFor11Seconds() {
        // Log lines before and after the sleep show in verbose logs when the freeze began and
        // ended.
        Logger.v("Beginning ANR")
        // Blocks the calling (main) thread long enough to make the app not respond.
        Thread.sleep(11000L)
        Logger.v("Finished ANR")
    }

    // Looks up the channel asynchronously. On success it opens theatre with a StreamModel built
    // only from that channel, passing null for the remaining arguments. Any error, including an
    // unknown name, shows a long toast. The Disposable is not kept.
    private fun launchTheaterForUser(channelName: String) {
        channelApi.getChannelWithName(channelName)
            .subscribe(
                { channel ->
                    theatreRouter.show(
                        activity,
                        StreamModel(channel = channel),
                        null,
                        null,
                        null
                    )
                },
                {
                    ToastUtil.create(activity)
                        .showLongToast(StringsR.string.debug_launch_theater_no_user_found)
                }
            )
    }

    // Asks for a raider login and a viewer count, then tries to send a fake raid notice through
    // the debug controller.
    internal fun sendRaid() {
        // A local mutable holder. The dialog's input callbacks write into it through property
        // setter references.
        data class DebugRaid(
            var raiderLogin: String? = null,
            var viewerCountString: String? = null,
        ) {
            fun sendRaid() {
                // The count arrives as text. toIntOrNull turns input such as "12" into 12, and
                // input such as "12a" or "" into null instead of throwing.
                NullableUtils.ifNotNull(
                    raiderLogin,
                    viewerCountString?.toIntOrNull(),
                    debugController::sendRaid,
                )
            }
        }

        // A new holder is made on every call, so values never carry over from one dialog to the
        // next.
        DebugRaid()
            .let { raid ->
                DebugInputDialogBuilder()
                    .addStringInput(
                        StringsR.string.fake_user_notice_raid_prompt_login,
                        raid::raiderLogin::set,
                    )
                    .addStringInput(
                        StringsR.string.fake_user_notice_raid_prompt_viewer_count,
                        raid::viewerCountString::set,
                    )
                    .show(activity) {
                        // Reads the holder when the dialog's completion callback runs. Any field
                        // not set by then is still null.
                        raid.sendRaid()
                    }
            }
    }

    // Asks for channel, login, streak and cumulative counts, and a plan, then tries to send a fake
    // subscription notice.
    internal fun sendSubNotice() {
        // The same holder pattern as DebugRaid, with five nullable fields filled by the dialog.
        data class DebugSubNotice(
            var channelName: String? = null,
            var subbingUserLogin: String? = null,
            var streakCountString: String? = null,
            var cumulativeCountString: String? = null,
            var plan: ChatSubscriptionNoticePlan? = null,
        ) {
            fun sendSubNotice() {
                // Both counts are parsed with toIntOrNull. For example, "3" and "12" become 3 and
                // 12, while any non-numeric text becomes null. These values are passed in order
                // with the other three fields.
                NullableUtils.ifNotNull(
                    channelName,
                    subbingUserLogin,
                    streakCountString?.toIntOrNull(),
                    cumulativeCountString?.toIntOrNull(),
                    plan,
                    debugController::sendSubNotice,
                )
            }
        }

        // A new holder per call, filled by four text inputs and one options input.
        DebugSubNotice()
            .let { notice ->
                DebugInputDialogBuilder()
                    .addStringInput(
                        StringsR.string.fake_user_notice_sub_prompt_channel,
                        notice::channelName::set,
                    )
                    .addStringInput(
                        StringsR.string.fake_user_notice_sub_prompt_login,
                        notice::subbingUserLogin::set,
                    )
                    .addStringInput(
                        StringsR.string.fake_user_notice_sub_prompt_streak,
                        notice::streakCountString::set,
                    )
                    .addStringInput(
                        StringsR.string.fake_user_notice_sub_prompt_cumulative,
                        notice::cumulativeCountString::set,
                    )
                    .addOptionsInput(
                        StringsR.string.fake_user_notice_sub_prompt_plan,
                        activity.getString(StringsR.string.fake_user_notice_sub_plan_option_prime) to {
                            // The four plan options map in order to Prime, Sub1000, Sub2000 and
                            // Sub3000. If no option is picked, plan stays null.
                            notice.plan = ChatSubscriptionNoticePlan.Prime
                        },
                        activity.getString(StringsR.string.fake_user_notice_sub_plan_option_tier1) to {
                            notice.plan = ChatSubscriptionNoticePlan.Sub1000
                        },
                        activity.getString(StringsR.string.fake_user_notice_sub_plan_option_tier2) to {
                            notice.plan = ChatSubscriptionNoticePlan.Sub2000
                        },
                        activity.getString(StringsR.string.fake_user_notice_sub_plan_option_tier3) to {
                            notice.plan = ChatSubscriptionNoticePlan.Sub3000
                        },
                    )
                    .show(activity, notice::sendSubNotice)
            }
    }

}
