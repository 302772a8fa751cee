/*
 * Hosts a full-screen web payment page for a channel subscription inside a dialog and reports
 * whether the user subscribed once it closes. show copies the channel name, id and emote ids from
 * the arguments into fields and logs a payment prompt. onCreateView sets up the web view only when
 * that name is set, and its client watches navigations: it flags success on the redirect host and
 * sends mail, phone and help links to confirmation prompts. onDismiss either shows the success
 * dialog at once or re-checks the subscription in the background first. The portrait lock taken in
 * onCreateDialog is released on dismissal, and a pending check is disposed in onDestroy.
 */
package tv.twitch.android.shared.subscriptions.web

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.WebSettingsUtil
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.util.safeSubscribe

class SubscriptionWebViewFragment : TwitchDaggerDialogFragment() {
    @Inject lateinit var userSubscriptionsManager: UserSubscriptionsManager
    @Inject lateinit var tracker: WebSubscriptionTracker

    /**
     * Holds the background subscription check started in onDismiss so that onDestroy can cancel
     * it.
     */
    private val disposables = CompositeDisposable()

    private var channelId: Int? = null
    private var channelName: String? = null
    private var emoteIds: ArrayList<String>? = null
    /**
     * Set only by the web view client when the redirect host is seen; onDismiss reads it to skip
     * the server check.
     */
    private var didSuccessfullySubscribe = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Full-screen sizing is applied each time the dialog appears, and only while the fragment
        // is attached to an activity.
        dialog.setOnShowListener {
            activity?.let {
                this@SubscriptionWebViewFragment.dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }

        dialog?.window?.attributes?.windowAnimations = ResourcesR.style.SlideUpDialog

        // Portrait is locked here and released in onDismiss, so the two calls stay paired.
        Experience.getInstance().setDeviceOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)

        return dialog
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        val result = super.show(transaction, tag)

        // Arguments are copied into fields here rather than when the fragment is created, so
        // onCreateView and onDismiss see them only when this overload of show was used; getInt
        // yields 0 for a missing id, so channelId is never null after this block.
        arguments?.let { args ->
            val channelName = args.getString(ARGUMENT_CHANNEL_NAME)
            val channelId = args.getInt(ARGUMENT_CHANNEL_ID)

            this.channelId = channelId
            this.channelName = channelName
            this.emoteIds = args.getStringArrayList(ARGUMENT_SUBSCRIBER_EMOTES)

            // The payment prompt is logged only when a channel name was supplied.
            channelName?.let { name ->
                tracker.subscriptionPaymentPrompt(name, channelId)
            }
        }

        return result
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscription_web_view, container, false)

        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }

        view.findViewById<TextView>(R.id.title).text = arguments?.getString(ARGUMENT_TITLE)

        // Without a channel name the dialog shows only its title and cancel button; the web view
        // is left unconfigured and nothing loads.
        channelName ?: return view

        val loadingView = view.findViewById<ProgressBar>(R.id.loading_indicator)

        val webView = view.findViewById<WebView>(R.id.web_view)

        // Cookies, including third-party cookies for this web view, are accepted so the payment
        // page can keep its session across loads.
        CookieManager.getInstance().setAcceptCookie(true)

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        val url = arguments?.getString(ARGUMENT_URL)

        // Apply the shared hardening before enabling JavaScript
        webView?.settings?.let { WebSettingsUtil.securityHarden(it) }

        webView?.settings?.javaScriptEnabled = true

        // Overview mode with a wide viewport fits the page width to the screen, while zoom with
        // on-screen controls stays available.
        webView?.settings?.loadWithOverviewMode = true

        webView?.settings?.useWideViewPort = true

        webView?.settings?.setSupportZoom(true)

        webView?.settings?.builtInZoomControls = true

        webView?.settings?.displayZoomControls = true

        // The client shows the progress bar around each page load and decides which navigations
        // leave the web view.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loadingView.visibility = View.VISIBLE
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                loadingView.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) : Boolean {
                // A null url gives a null scheme and host, which skips every branch and returns
                // false, so the web view loads it normally.
                val uri = url?.let { Uri.parse(url) } ?: null
                val scheme = uri?.scheme
                val host = uri?.host

                // intercept successful subscription redirect
                if (scheme != null && host != null && host == "twitch.tv") {
                    // Returning true stops this load; dismissing runs onDismiss, which sees the
                    // flag and shows the success dialog without a server check.
                    didSuccessfullySubscribe = true
                    dismiss()
                    return true
                }

                // If the fragment is detached no prompt can be built, so the web view handles the
                // url itself.
                val activityIfAttached = activity ?: return false

                // Each special link asks for confirmation before handing the full url to another
                // app with ACTION_VIEW, and returns true so the web view never loads it.
                if (scheme == "mailto") {
                    AlertDialog.Builder(activityIfAttached)
                            .setCancelable(true)
                            .setTitle(StringsR.string.email_customer_support)
                            .setMessage(StringsR.string.you_will_be_taken_out_email)
                            .setPositiveButton(getString(StringsR.string.leave_twitch).uppercase(Locale.getDefault())) { _, _ ->
                                val callIntent = Intent(Intent.ACTION_VIEW)
                                callIntent.data = Uri.parse(url)
                                activityIfAttached.startActivity(callIntent)
                            }
                            .setNegativeButton(getString(StringsR.string.cancel).uppercase(Locale.getDefault()), null)
                            .show()
                    return true
                } else if (scheme == "tel") {
                    // The number is the text after the scheme prefix, e.g. tel:5551234 gives
                    // 5551234; only the prompt uses it, while the intent keeps the full url.
                    val phoneNumber = url?.substring(url.indexOf("tel:") + 4)
                    AlertDialog.Builder(activityIfAttached)
                            .setCancelable(true)
                            .setMessage(getString(StringsR.string.call_number, phoneNumber))
                            .setPositiveButton(getString(StringsR.string.yes_prompt).uppercase(Locale.getDefault())) { _, _ ->
                                val callIntent = Intent(Intent.ACTION_VIEW)
                                callIntent.data = Uri.parse(url)
                                activityIfAttached.startActivity(callIntent)
                            }
                            .setNegativeButton(getString(StringsR.string.no_prompt).uppercase(Locale.getDefault()), null)
                            .show()
                    return true
                } else if (host == "help.xsolla.com") {
                    // Links to the payment help host open outside the app after a yes/no prompt.
                    AlertDialog.Builder(activityIfAttached)
                            .setCancelable(true)
                            .setMessage(StringsR.string.you_will_be_taken_out_of_twitch)
                            .setPositiveButton(getString(StringsR.string.yes_prompt).uppercase(Locale.getDefault())) { _, _ ->
                                val callIntent = Intent(Intent.ACTION_VIEW)
                                callIntent.data = Uri.parse(url)
                                activityIfAttached.startActivity(callIntent)
                            }
                            .setNegativeButton(getString(StringsR.string.no_prompt).uppercase(Locale.getDefault()), null)
                            .show()
                    return true
                }

                // Any other url loads inside the web view.
                return false
            }
        }

        // Nothing loads when the url argument is missing.
        url?.let {
            webView?.loadUrl(it)
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs before the early return, so the orientation lock is released even when no channel
        // name was set.
        Experience.getInstance().removeOrientationLock(activity)

        channelName ?: return

        val didSubscribe = didSuccessfullySubscribe

       // channelId comes from getInt, so a missing id argument gives 0 rather than null, and the
       // check below then runs for id 0.
       channelId?.let { idValue ->
            val emotes = emoteIds
            // Without a fragment manager no success dialog can be shown, so both paths stop here.
            val fm = this.fragmentManager ?: return

            //If the web page navigated to a twitch URL, we won't attempt to do any verification
            if (didSubscribe) {
                // The false flag sets this path apart from the true passed after the server check
                // below.
                SubscribeSuccessDialog.showNewInstanceWithFragmentManager(false, emotes, fm)
                return
            }

            // Without a detected redirect, the subscription is re-checked on the io scheduler. The
            // success dialog is shown on the main thread with the verified flag set to true, only
            // when the check finds the user subscribed.
            val isSubscribedObservable = userSubscriptionsManager.isSubscribed(idValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // When the check reports the user as not subscribed, nothing is shown.
            disposables.add(isSubscribedObservable.safeSubscribe { isSubscribed ->
                if (isSubscribed) {
                    SubscribeSuccessDialog.showNewInstanceWithFragmentManager(true, emotes, fm)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing cancels a check still running from onDismiss, so its callback does not run
        // after the fragment is destroyed.
        disposables.dispose()
    }

    companion object {
        /**
         * Bundle keys read in show and onCreateView; callers must build the arguments with these
         * same keys.
         */
        private const val ARGUMENT_CHANNEL_NAME = "channelName"
        private const val ARGUMENT_CHANNEL_ID = "channelId"
        private const val ARGUMENT_URL = "url"
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_SUBSCRIBER_EMOTES = "subscriberEmotes"
    }
}
