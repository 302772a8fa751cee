/*
 * Builds PaidPinnedChatViewDelegate, reading the pinned-cheers experiment once per build. That one
 * reading picks both the root layout and the carousel's recycler layout and id, so the two always
 * match. The carousel is a horizontal list placed inside the root's pill container.
 */
package tv.twitch.android.shared.chat.paidpinnedchat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.util.CoreDateUtil

/**
 * Builds the paid pins' view: the row of pills above the expanded pin, in the pinned cheers' look
 * when their experiment is on.
 */
class PaidPinnedChatViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val coreDateUtil: CoreDateUtil,
    private val pogcheerExperiment: PogcheerExperiment
) : ViewDelegateFactory<PaidPinnedChatViewDelegate>() {

    override fun createViewDelegate(): PaidPinnedChatViewDelegate {
        val inflater = LayoutInflater.from(activity)
        // The flag is read once so that the root layout and the recycler config cannot disagree
        // within one build.
        val pinnedCheers = pogcheerExperiment.enablePinnedCheers()
        // Inflating with a null parent attaches nothing; the delegate decides where the root goes.
        val root = inflater.inflate(if (pinnedCheers) R.layout.pinned_cheer else R.layout.paid_pinned_chat, null)
        // Both root layouts must contain compact_pill_carousel_container, since the carousel is
        // placed there.
        val carouselContainer = root.findViewById<ViewGroup>(R.id.compact_pill_carousel_container)
        // The list scrolls horizontally as a row of pills.
        val carousel = ContentListViewDelegate.createCustom(
            inflater,
            carouselContainer,
            ListViewDelegateConfig.custom(null, direction = RecyclerView.HORIZONTAL),
            customRecyclerIdConfig = if (pinnedCheers) {
                // The recycler id must match the layout it is looked up in, so each layout is
                // paired with its own id.
                ContentListViewDelegate.CustomRecyclerIdConfig(R.layout.pinned_cheer_carousel_recyclerview, R.id.pinned_cheer_carousel_recycler)
            } else {
                ContentListViewDelegate.CustomRecyclerIdConfig(R.layout.paid_pinned_chat_carousel_recyclerview, R.id.paid_pinned_chat_carousel_recycler)
            }
        )
        // The carousel's view is added to the container here explicitly.
        carouselContainer.addView(carousel.contentView)
        // The same activity, date helper and experiment are handed to the delegate along with the
        // built views.
        return PaidPinnedChatViewDelegate(activity, root, carousel, coreDateUtil, pogcheerExperiment)
    }
}
