/*
 * Returns the fragment it was built with on every call, acting as a zero-argument producer.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.fragment.app.Fragment

class ExploreCategoryViewModelsDefault11(
    internal val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
