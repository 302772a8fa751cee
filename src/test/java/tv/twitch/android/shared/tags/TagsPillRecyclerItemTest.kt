/*
 * Checks that a recycled tag pill view holder loses its subscriber-only styling when it is rebound
 * to an ordinary tag. A Robolectric FragmentActivity inflates the item's layout, and the sub-only
 * item creates the holder. Binding first the sub-only tag and then a plain tag to that same holder
 * reproduces what happens on reuse.
 */
package tv.twitch.android.shared.tags

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.models.Esports
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.tags.CuratedTag

/**
 * The browse page's tag pills, bound into recycled view holders.
 */
@RunWith(RobolectricTestRunner::class)
class TagsPillRecyclerItemTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Only the tag differs between items. The game, tracking info, boolean flag and dispatcher are
     * the same for every item.
     */
    private fun item(tag: CuratedTag) = TagsPillRecyclerItem(
        activity,
        tag,
        GameModel(id = 1),
        ItemImpressionTrackingInfo(itemTrackingId = "t", section = "tags", navTag = Esports.TopLiveLiveMatches),
        true,
        EventDispatcher(BackpressureStrategy.BUFFER)
    )

    @Test
    fun aHolderThatShowedASubOnlyTagShowsAnOrdinaryTagPlainly() {
        val subOnly = item(CuratedTag("1", "sub", "Subscribers", isSubOnlyLiveTag = true))
        val view = LayoutInflater.from(activity).inflate(subOnly.viewHolderResId, null)
        // The cast holds because the generator builds the item's own ViewHolder type from the
        // inflated view.
        val holder = subOnly.newViewHolderGenerator().generateViewHolder(view) as TagsPillRecyclerItem.ViewHolder
        subOnly.bindToViewHolder(holder)
        // Rebinding one holder with a different item is what reuse does, so any styling the first
        // bind set must be undone by this second bind.
        item(CuratedTag("2", "chill", "Chill")).bindToViewHolder(holder)

        val background = holder.tagsPillViewDelegate.contentView.background
        // Robolectric's drawable shadow records the resource the drawable was loaded from. A null
        // background also passes, because the check only rules out the subscriber drawable.
        assertNotEquals(CoreR.drawable.tag_background_subscriber_stream, background?.let { shadowOf(it).createdFromResId })
    }
}
