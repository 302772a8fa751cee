/*
 * Builds the clips list view delegate that fits the list config. A static item count gives
 * recycler mode; otherwise the view delegate gets a fresh single-column ContentListViewDelegate.
 * createViewDelegate only forwards to createViewDelegateFromConfig, so the factory path and direct
 * callers produce the same result.
 */
package tv.twitch.android.shared.creator.clips.list

import android.content.ContextWrapper
import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.creator.clips.list.models.ListConfig
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class CreatorClipsListViewDelegateFactory @Inject constructor(
    private val contextWrapper: ContextWrapper,
    private val listConfig: ListConfig
) : ViewDelegateFactory<CreatorClipsListViewDelegate>() {

    override fun createViewDelegate(): CreatorClipsListViewDelegate {
        return createViewDelegateFromConfig()
    }

    fun createViewDelegateFromConfig(): CreatorClipsListViewDelegate {
        // A static item count uses the plain recycler view instead of a content list view delegate
        return if (listConfig.staticItemCount != null) {
            CreatorClipsListViewDelegate(contextWrapper, null)
        } else {
            CreatorClipsListViewDelegate(contextWrapper, createDefaultContentListViewDelegate())
        }
    }

    /**
     * Uses a single-column span strategy and passes the unnamed arguments as null. After creation,
     * it points the delegate's grid at the creator_clips_list_recycler view id.
     */
    private fun createDefaultContentListViewDelegate() : ContentListViewDelegate {
        return ContentListViewDelegate.createCustom(
            inflater = LayoutInflater.from(contextWrapper),
            null,
            listViewDelegateConfig = ListViewDelegateConfig.custom(
                null,
                spanCountStrategy = SpanCountStrategy.singleColumn
            )
        ).apply {
            setGridViewId(R.id.creator_clips_list_recycler)
        }
    }
}
