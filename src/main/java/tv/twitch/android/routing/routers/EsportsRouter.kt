/*
 * Opens esports by add-or-return, landing, add-if-empty, or a category from its launcher model;
 * each form takes a nullable Bundle.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel

interface EsportsRouter {
    fun addOrReturnToEsports(activity: FragmentActivity, bundle: Bundle?)

    fun showEsportsLanding(activity: FragmentActivity, bundle: Bundle?)

    fun addEsportsIfEmpty(activity: FragmentActivity, bundle: Bundle?)

    /**
     * The category form also needs an EsportsCategoryLauncherModel, which is non-null.
     */
    fun showEsportsCategory(activity: FragmentActivity, categoryLauncherModel: EsportsCategoryLauncherModel, bundle: Bundle?)
}
