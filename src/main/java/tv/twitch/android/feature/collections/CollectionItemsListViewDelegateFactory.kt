/*
 * Builds the collection-items view delegate by inflating a custom content list from the activity
 * and pointing it at the collection-items recycler id before wrapping it.
 */
package tv.twitch.android.feature.collections

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

class CollectionItemsListViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CollectionItemsListViewDelegate>() {
    override fun createViewDelegate(): CollectionItemsListViewDelegate {
        val inflater = LayoutInflater.from(activity)
        // The null parent leaves the inflated list unattached here, so whoever uses the returned
        // delegate places its view.
        val listViewDelegate = ContentListViewDelegate.createCustom(inflater, null)

        listViewDelegate.run {
            setGridViewId(R.id.collection_items_list_recycler)
        }

        return CollectionItemsListViewDelegate(listViewDelegate)
    }
}
