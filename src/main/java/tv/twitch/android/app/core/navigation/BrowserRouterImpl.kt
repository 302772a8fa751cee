/*
 * Opens links in an external app other than this one. A string resource is turned into a string,
 * the string into a Uri, and the Uri optionally goes through a confirmation dialog before the
 * launch step. The launch step asks the package manager which activities handle a fixed https
 * address, then retargets the intent to the real Uri and pins it to each candidate package in turn
 * until one starts. The optional callback fires when parsing fails, the dialog is cancelled or no
 * candidate can be started.
 */
package tv.twitch.android.app.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class BrowserRouterImpl @Inject constructor(
    private val deeplinkUrlHelper: DeeplinkUrlHelper,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val androidVersion: AndroidVersion
) : BrowserRouter {

    override fun launchBrowserWithUrl(
        activity: FragmentActivity,
        @StringRes stringResId: Int,
        showConfirmation: Boolean,
        onBrowserFailureOrCancelled: (() -> Unit)?,
        useNewTask: Boolean
    ) {
        // Resolves the resource to its text and delegates to the String overload, keeping every
        // flag as given.
        launchBrowserWithUrl(activity, activity.getString(stringResId), showConfirmation, onBrowserFailureOrCancelled, useNewTask)
    }

    override fun launchBrowserWithUrl(
        activity: FragmentActivity,
        url: String?,
        showConfirmation: Boolean,
        onBrowserFailureOrCancelled: (() -> Unit)?,
        useNewTask: Boolean
    ) {
        // Uri.parse throws NullPointerException for a null url; that case runs the callback and
        // stops. It does no validation, so any non-null string moves on to the launch step.
        val uri = try {
            Uri.parse(url)
        } catch (e: NullPointerException) {
            onBrowserFailureOrCancelled?.invoke()
            null
        }
        uri?.let {
            launchBrowserWithUri(activity, it, showConfirmation, onBrowserFailureOrCancelled, useNewTask)
        }
    }

    override fun launchBrowserWithUri(
        activity: FragmentActivity,
        uri: Uri,
        showConfirmation: Boolean,
        onBrowserFailureOrCancelled: (() -> Unit)?,
        useNewTask: Boolean
    ) {
        // Don't confirm for Twitch-owned domains.
        if (showConfirmation && !deeplinkUrlHelper.isTwitchHost(uri)) {
            // Launching waits on the user: only the confirm button continues to the package
            // manager query.
            showTwitchDialogForBrowserWithUri(activity, uri, onBrowserFailureOrCancelled, useNewTask)
        } else {
            queryPackageManagerForBrowserIntent(activity, uri, onBrowserFailureOrCancelled, useNewTask)
        }
    }

    private fun showTwitchDialogForBrowserWithUri(
        activity: FragmentActivity,
        uri: Uri,
        onBrowserFailureOrCancelled: (() -> Unit)?,
        useNewTask: Boolean
    ) {
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getString(R.string.careful),
            message = annotationSpanHelper.createAnnotatedSpannable(
                R.string.browser_link_disclaimer,
                mapOf("targetUrl" to AnnotationSpanArgType.Bold),
                uri.toString()
            ),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.confirm)) {
                // Dismissing first keeps the dialog from staying on screen while the browser
                // starts or the failure callback runs.
                it.dismiss()
                queryPackageManagerForBrowserIntent(activity, uri, onBrowserFailureOrCancelled, useNewTask)
            },
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel)) {
                it.dismiss()
                onBrowserFailureOrCancelled?.invoke()
            }
        ).show()
    }

    private fun queryPackageManagerForBrowserIntent(
        activity: FragmentActivity,
        uri: Uri,
        onBrowserFailureOrCancelled: (() -> Unit)?,
        launchInSeparateTask: Boolean
    ) {
        val pm = activity.packageManager
        // Querying with a plain https address finds apps that handle ordinary web links rather
        // than apps that claim the target Uri. Assigning flags replaces them, so exactly one of
        // NEW_TASK or NO_USER_ACTION is set.
        val browserIntent =
            Intent(Intent.ACTION_VIEW).apply { setData(Uri.parse("https://www.google.com")) }
                .apply { if (launchInSeparateTask) flags = Intent.FLAG_ACTIVITY_NEW_TASK else flags = Intent.FLAG_ACTIVITY_NO_USER_ACTION }

        // API 33 and later take the ResolveInfoFlags overload; older versions use the int one.
        // Both pass MATCH_DEFAULT_ONLY, which keeps only activities that accept the default
        // category.
        val activities = if (androidVersion.atLeastTiramisu()) {
            pm.queryIntentActivities(
                browserIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            pm.queryIntentActivities(
                browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }

        // Candidates are tried in the order the package manager returns; the first one that starts
        // ends the method.
        for (info in activities) {
            val testActivityInfo = info.activityInfo
            // Non-exported activities and this app's own are skipped, so the link never opens back
            // inside this app.
            if (testActivityInfo.exported) {
                if (testActivityInfo.packageName != activity.packageName) {
                    // The intent is reused across iterations: the real Uri replaces the probe
                    // address and setPackage overwrites the previous candidate, so the launch goes
                    // only to this app even if others claim the Uri.
                    browserIntent.data = uri
                    browserIntent.setPackage(info.activityInfo.packageName)
                    try {
                        activity.startActivity(browserIntent)
                        return
                    } catch (e: ActivityNotFoundException) {
                        // Couldn't launch this activity, try the next one
                    }
                }
            }
        }

        // Reached when the query returned nothing, every entry was skipped or every start threw
        // ActivityNotFoundException.
        onBrowserFailureOrCancelled?.invoke()
    }
}
