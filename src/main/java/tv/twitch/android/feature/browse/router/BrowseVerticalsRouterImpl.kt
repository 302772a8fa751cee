/*
 * Routes a request for a browse vertical either to the esports landing or to a
 * BrowseVerticalFragment. The choice depends on the vertical id and on whether the user is in the
 * default control group of the ESPORTS_SUB_SUNSET experiment. On the landing path, the caller's
 * Bundle is reused, with only the play args added. On the vertical path, the caller's args are
 * copied into a fresh Bundle, and the vertical fields are written over them under the keys
 * BrowseVerticalFragmentModule reads.
 */
package tv.twitch.android.feature.browse.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.browse.vertical.BrowseVerticalFragment
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.BrowseVerticalsRouter
import tv.twitch.android.routing.routers.EsportsRouter
import tv.twitch.android.routing.routers.IFragmentRouter

class BrowseVerticalsRouterImpl @Inject constructor(
    private val esportsRouter: EsportsRouter,
    private val fragmentRouter: IFragmentRouter,
    private val experimentHelper: ExperimentHelper
) :
    BrowseVerticalsRouter {

    override fun showBrowseVertical(
        activity: FragmentActivity,
        verticalId: String,
        categoryId: String?,
        title: String,
        itemPage: String,
        navTag: NavTag,
        videoPlayArgsBundle: VideoPlayArgBundle?,
        args: Bundle?
    ) {
        // Both conditions must hold; any other vertical id, or this id outside the control group,
        // takes the else branch.
        if ((verticalId == "8f3299c1-ff8d-4cfd-b6a2-3bc10d7bc68d") && experimentHelper.isInDefaultControlGroup(
                Experiment.ESPORTS_SUB_SUNSET)) {
            // If we are attempting to show the Esports Vertical when in the control arm, show the Esports Landing instead
            val esportsArgs = args ?: Bundle()
            // When args is non-null, the play args are written into the caller's own Bundle and
            // not into a copy.
            if (videoPlayArgsBundle != null) {
                esportsArgs.putParcelable("parcelablevideoPlayArgsBundle", videoPlayArgsBundle)
            }
            esportsRouter.showEsportsLanding(activity, esportsArgs)
        } else {
            // otherwise, just show the Vertical as normal.
            val newBundle = Bundle()
            if (args != null) {
                // The caller's entries are copied first, so the vertical keys set below win when a
                // key clashes.
                newBundle.putAll(args)
            }
            // Passing in cat ID but it may be null
            newBundle.putString("stringVerticalId", verticalId)
            // A null categoryId is stored as a null string, which BrowseVerticalFragmentModule
            // turns into an empty Optional.
            newBundle.putString("categoryId", categoryId)
            newBundle.putString("title", title)
            newBundle.putString("stringVerticalItemPage", itemPage)
            newBundle.putParcelable("parcelableParentNavTag", navTag)
            if (videoPlayArgsBundle != null) {
                newBundle.putParcelable("parcelablevideoPlayArgsBundle", videoPlayArgsBundle)
            }

            // The fragment tag includes the vertical id, so fragments for different verticals
            // carry different tags.
            fragmentRouter.addOrReturnToFragment(
                activity,
                BrowseVerticalFragment(),
                "BrowseVerticalFragment" + verticalId,
                newBundle
            )
        }
    }
}
