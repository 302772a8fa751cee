/*
 * Builds the creator's referral link page. The account's referral link is shown, and a tap on the
 * copy button copies it and shows a toast. The chart is left to the injected presenter, which is
 * registered for this fragment's lifecycle events in onCreate and attached to a newly inflated
 * chart view delegate every time the view is created.
 */
package tv.twitch.android.feature.referral.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.referral.link.referrallinkchart.ReferralLinkChartPresenter
import tv.twitch.android.feature.referral.link.referrallinkchart.ReferralLinkChartViewDelegate
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

/**
 * The creator's referral link page: the link with its copy button, and the chart of referrals per
 * day over a range the creator steps through.
 */
class ReferralLinkFragment : TwitchDaggerFragment() {
    /**
     * Registered once per fragment in onCreate, but attached in onCreateView, so after the view is
     * recreated it is attached again to a new delegate.
     */
    @Inject
    lateinit var chartPresenter: ReferralLinkChartPresenter

    @Inject
    lateinit var twitchAccountManager: TwitchAccountManager

    @Inject
    lateinit var copyToClipboardHelper: CopyToClipboardHelper

    @Inject
    lateinit var toastUtil: ToastUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(chartPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(ResourcesR.layout.referral_link_fragment, container, false)
        // Read once when the view is built; the click copies this same value, not a fresh read.
        val referralLink = twitchAccountManager.referralLink
        root.findViewById<TextView>(ResourcesR.id.referral_link).text = referralLink
        root.findViewById<View>(ResourcesR.id.copy_referral_link).setOnClickListener {
            copyToClipboardHelper.copyTextToClipboard(referralLink)
            toastUtil.showToast(StringsR.string.copied_to_clipboard_toast)
        }
        val graphContainer = root.findViewById<ViewGroup>(ResourcesR.id.referral_link_graph)
        // create inflates with attachToParent false, so the chart's content view must be added to
        // the container explicitly on the next line.
        val chartViewDelegate = ReferralLinkChartViewDelegate.create(inflater.context, graphContainer)
        graphContainer.addView(chartViewDelegate.contentView)
        chartPresenter.attach(chartViewDelegate)
        return root
    }
}
