/*
 * Returns the captured Fragment on every call, without creating or copying anything.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ExploreCategoryFragmentViewModelsDefault6(
    private val thisViewModels: Fragment
) : Lambda<Fragment>(0),
    () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
