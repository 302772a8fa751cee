/*
 * Turns a list of cheermotes into picker rows inside one content section of a section adapter and
 * relays row taps to the bits picker presenter as view events. bind first wipes the adapter's
 * content sections, then builds one row per cheermote whose thumbnail URL and color the helper can
 * resolve, and adds all rows under a single key. Listeners read taps through eventObserver, which
 * comes from the same dispatcher the rows push into.
 */
package tv.twitch.android.shared.bits.picker

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteType
import tv.twitch.android.shared.bits.BitRecyclerItem
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper

class CheermoteListAdapterBinder @Inject constructor(
    val twitchSectionAdapter: TwitchSectionAdapter,
    private val context: Context,
    private val eventDispatcher: EventDispatcher<BitsPickerPresenter.Event.View>
) {

    val eventObserver: Flowable<BitsPickerPresenter.Event.View> = eventDispatcher.eventObserver()

    fun bind(cheermoteHelper: CheermotesHelper, cheermoteList: List<Cheermote>) {
        // Clearing every content section first makes repeated bind calls replace the list rather
        // than stack a second section under the same key.
        clear()

        val bitRecyclerItems = ArrayList<BitRecyclerItem>(cheermoteList.size)
        for (cheermote in cheermoteList) {
            val (bitImageUrl, primaryColor) = cheermoteHelper.getBitsThumbnailUrlAndColor(cheermote.prefix, context)
            // A cheermote lacking either the URL or the color is dropped silently, so three inputs
            // with one missing color yield two rows.
            if (bitImageUrl == null || primaryColor == null) {
                continue
            }
            // Rows carry no amount text; the sponsored flag comes from the cheermote type, and a
            // tap pushes an event with only the cheer string.
            bitRecyclerItems.add(
                BitRecyclerItem.createNoText(
                    bitImageUrl,
                    primaryColor,
                    cheermote.prefix,
                    cheermote.type == CheermoteType.SPONSORED,
                    StringResource.fromStringId(R.string.cheermote_name_talkback, cheermote.prefix)
                ) { cheerString, amount ->
                    eventDispatcher.pushEvent(BitsPickerPresenter.Event.View.OnCheermoteClicked(cheerString))
                }
            )
        }
        twitchSectionAdapter.addContentSection(SECTION_KEY, bitRecyclerItems)
    }

    fun clear() {
        twitchSectionAdapter.clearAllContentSections()
    }

    companion object {
        private const val SECTION_KEY = "cheermotes"
    }
}
