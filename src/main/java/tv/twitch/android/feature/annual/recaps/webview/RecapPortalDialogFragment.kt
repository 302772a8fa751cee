/*
 * Shows the recap portal web view in a full-screen dialog. onCreate registers the presenter for
 * lifecycle events and closes the dialog when the presenter emits Dismiss. onCreateView builds a
 * RecapPortalViewDelegate from the injected helpers and attaches it to the presenter.
 * onCreateDialog sets a slide-up animation and a show listener that stretches the window.
 */
package tv.twitch.android.feature.annual.recaps.webview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class RecapPortalDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var buildConfig: BuildConfigUtil

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    @Inject
    lateinit var presenter: RecapPortalPresenter

    @Inject
    lateinit var recapUrlUtil: RecapUrlUtil

    @Inject
    lateinit var mobileWebUri: TwitchMobileWebUri

    @Inject
    lateinit var webViewHelper: WebViewHelper

    @Inject
    lateinit var webViewUtil: WebViewUtil

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs once the dialog is shown; the activity check skips resizing if the fragment is no
     * longer attached.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        if (activity != null) {
            resizeDialog(FULL_WIDTH, FULL_HEIGHT, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)

        // Only Dismiss actions close the dialog; the subscription lives in disposables until
        // dismiss clears it.
        disposables += presenter.eventObserver
            .filter { it is RecapPortalPresenter.Action.Dismiss }
            .safeSubscribe {
                dismiss()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate =
            RecapPortalViewDelegate(
                inflater.context,
                container,
                webViewHelper,
                webViewUtil,
                mobileWebUri,
                recapUrlUtil,
                buildConfig
            )
        // Each onCreateView call attaches a new delegate.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), theme)
        dialog.setOnShowListener(onShowListener)
        // The window may be null, so the safe calls skip the animation rather than crash.
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDialog
        return dialog
    }

    override fun dismiss() {
        super.dismiss()
        // clear runs after super.dismiss and drops the Dismiss subscription while leaving the
        // CompositeDisposable usable.
        disposables.clear()
    }

    companion object {
        /**
         * Both are MATCH_PARENT, so the resized dialog spans its parent.
         */
        val FULL_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT
        val FULL_HEIGHT = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
