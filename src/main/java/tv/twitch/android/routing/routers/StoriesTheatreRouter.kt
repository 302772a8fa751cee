/*
 * Declares opening the stories theatre from a given stories list, from ID pairs or from one
 * creator, and hiding it. The ID-pair and single-creator variants return an RxJava Disposable the
 * caller can dispose.
 */
package tv.twitch.android.routing.routers

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import kotlin.Pair

interface StoriesTheatreRouter {
    /**
     * theatreMode and storiesList are typed only as Parcelable, so any parcelable mode and items
     * fit this signature.
     */
    fun showStoriesTheatre(activity: FragmentActivity, view: View?, theatreMode: Parcelable, selectedCreatorId: String, storiesList: List<Parcelable>, selectedStoryId: String?, medium: String? = null, content: String? = null)

    fun showStaticStoriesTheatre(activity: FragmentActivity, view: View?, ids: List<Pair<String, String>>, medium: String?, content: String? = null): Disposable

    fun showSingleCreatorStoriesTheatre(activity: FragmentActivity, view: View?, creatorId: String, selectedStoryId: String?, medium: String? = null, content: String? = null): Disposable

    fun hideStoriesTheatre(activity: FragmentActivity)
}
