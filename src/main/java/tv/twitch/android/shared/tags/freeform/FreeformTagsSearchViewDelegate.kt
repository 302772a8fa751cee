/*
 * Binds the freeform tags section: it wraps the selected-tags container in a TagsListViewDelegate,
 * which the presenter passes to its child list, and turns clicks on the search input area into
 * InputClick events. The header's accessibility description is built once, from the header and
 * summary text. render is empty because the tags are drawn by the child list.
 */
package tv.twitch.android.shared.tags.freeform

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.tags.TagsListViewDelegate

class FreeformTagsSearchViewDelegate(view: View) : RxViewDelegate<FreeformTagsSearchPresenter.State, FreeformTagsSearchPresenter.TagUpdateEvent.ViewEvent>(view) {
    val tagsViewDelegate : TagsListViewDelegate
    private val sectionHeader : TextView
    private val sectionSummary : TextView
    private val textInput : View

    init {
        tagsViewDelegate = TagsListViewDelegate(context, view.findViewById(R.id.selected_tags_container), true, true)
        sectionHeader = view.findViewById(R.id.section_title)
        sectionSummary = view.findViewById(R.id.section_summary)
        textInput = view.findViewById(R.id.tag_search_click_layout)
        textInput.setOnClickListener {
            pushEvent(FreeformTagsSearchPresenter.TagUpdateEvent.ViewEvent.InputClick)
        }
        // The text is read once at construction, so later changes to the header or summary text do
        // not update this description.
        sectionHeader.contentDescription =
            context.getString(StringsR.string.header_description_talkback, sectionHeader.text, sectionSummary.text)
    }

    override fun render(state: FreeformTagsSearchPresenter.State) { }
}
