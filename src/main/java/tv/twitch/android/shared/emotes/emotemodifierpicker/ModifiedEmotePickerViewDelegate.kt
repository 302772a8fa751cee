/*
 * View for the modified-emote picker: it inflates the modified_emote_picker layout and sets up its
 * RecyclerView as a horizontal, non-reversed list spaced by the core large default margin. The
 * presenter supplies the list's adapter through bindAdapter. render ignores state because what the
 * list shows comes from that adapter alone.
 */
package tv.twitch.android.shared.emotes.emotemodifierpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.decoration.HorizontalListEmptyDividerDecoration
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.dimen as CoreDimen
import tv.twitch.android.shared.emotes.R

class ModifiedEmotePickerViewDelegate(
    context: Context,
    rootView: View
) : RxViewDelegate<ModifiedEmotePickerPresenter.State, ViewDelegateEvent>(context, rootView) {

    companion object {
        /**
         * Inflates with attachToRoot false, so the caller must add the returned view itself, and
         * group only supplies layout params.
         */
        fun create(context: Context, group: ViewGroup?): ModifiedEmotePickerViewDelegate {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.modified_emote_picker, group, false)
            return ModifiedEmotePickerViewDelegate(context, view)
        }
    }

    private val modifiedEmotes: RecyclerView = findView(R.id.modified_emotes_recycler_view)

    init {
        modifiedEmotes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        modifiedEmotes.addItemDecoration(HorizontalListEmptyDividerDecoration(
            context.resources.getDimensionPixelSize(CoreDimen.default_margin_large))
        )
    }

    fun bindAdapter(adapter: TwitchAdapter) {
        modifiedEmotes.adapter = adapter
    }

    /**
     * Left empty because State has no fields to draw.
     */
    override fun render(state: ModifiedEmotePickerPresenter.State) {}
}
