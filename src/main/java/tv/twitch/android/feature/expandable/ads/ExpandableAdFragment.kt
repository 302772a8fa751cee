/*
 * Hosts the ad detail page. The injected presenter is registered for lifecycle events at creation
 * and gets a new view delegate each time the view is built. On every start it is given the ad
 * HTML, but only when a model was injected.
 */
package tv.twitch.android.feature.expandable.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.feature.expandable.ads.detailpage.AdDetailPagePresenter
import tv.twitch.android.feature.expandable.ads.detailpage.AdDetailPageViewDelegate
import tv.twitch.android.util.Optional

class ExpandableAdFragment : Hilt_ExpandableAdFragment() {
    companion object

    @Inject
    lateinit var presenter: AdDetailPagePresenter

    @Inject
    lateinit var expandableAdModel: Optional<ExpandableAdModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate puts the presenter on the fragment lifecycle before onCreateView
        // attaches a view to it.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = AdDetailPageViewDelegate(context)
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onStart() {
        super.onStart()

        // An empty Optional shows nothing, and the HTML is passed again on each onStart.
        expandableAdModel.ifPresent {
            presenter.showHtml(it.htmlString)
        }
    }
}
