/*
 * Hosts an esports category page. It builds a grid view and a category header view and hands both
 * to EsportsCategoryPresenter. The grid becomes the fragment's own root, and the header moves into
 * the hosting activity's custom header container only while the fragment is resumed. The presenter
 * must be injected before onCreate registers it for lifecycle events.
 */
package tv.twitch.android.feature.esports.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.esports.landing.EsportsLandingViewDelegate
import javax.inject.Inject

class EsportsCategoryFragment : TwitchDaggerFragment() {
    @Inject lateinit var esportsCategoryPresenter: EsportsCategoryPresenter
    private var categoryHeaderView: View? = null

    companion object{}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before any view exists, so the presenter and its sub-presenters receive
        // the lifecycle calls from creation onward.
        registerForLifecycleEvents(esportsCategoryPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = EsportsLandingViewDelegate(
            context = context,
            container = container,
            gridViewId = R.id.esports_subdirectory_gridview
        )
        val categoryHeaderViewDelegate = EsportsCategoryHeaderViewDelegate(
            context = context,
            container = container
        )
        // Both delegates go to the presenter; the landing delegate's view is returned as this
        // fragment's root, and the header's view goes to the activity's header while resumed.
        esportsCategoryPresenter.attachViewDelegate(categoryHeaderViewDelegate, viewDelegate)
        categoryHeaderView = categoryHeaderViewDelegate.contentView
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setEmptyPageTitle()
        // If hasCustomizableHeader is null, the header view is never shown; a null
        // categoryHeaderView, before onCreateView has run, is skipped too.
        categoryHeaderView?.let { hasCustomizableHeader?.addToCustomHeaderContainer(it) }
    }

    override fun onPause() {
        // Undoes the add in onResume, so each resume and pause pair adds and then removes the
        // header once.
        hasCustomizableHeader?.resetCustomHeaderContainer()
        super.onPause()
    }
}
