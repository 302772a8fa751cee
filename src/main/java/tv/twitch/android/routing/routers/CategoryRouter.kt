/*
 * Opens a category by a nullable name and id, by a GameModel, or by a slug.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag

interface CategoryRouter {
    /**
     * Only this overload lets bundle default to null; both gameName and categoryId may be null.
     */
    fun showCategory(activity: FragmentActivity, gameName: String?, categoryId: String?, tag: NavTag?, bundle: Bundle? = null)

    fun showCategory(activity: FragmentActivity, game: GameModel, tag: NavTag?, bundle: Bundle?)

    fun showCategory(activity: FragmentActivity, categorySlug: String, tag: NavTag?, bundle: Bundle?)
}
