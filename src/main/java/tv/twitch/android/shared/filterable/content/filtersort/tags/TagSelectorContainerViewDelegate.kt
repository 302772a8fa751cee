/*
 * Inflates the tag selector layout and shows the selected tag, if there is one, as a single
 * removable pill inside its container. Taps on the search area and on the pill's remove control
 * become TagSelectorContainerEvent values, published through eventObserver, which the presenter
 * subscribes to.
 */
package tv.twitch.android.shared.filterable.content.filtersort.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.principles.typography.Header
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.accessibility.headingForAccessibility
import tv.twitch.android.shared.filterable.content.R
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsPillViewDelegate
import tv.twitch.android.util.ifNotNull

class TagSelectorContainerViewDelegate private constructor(context: Context, view: View) : BaseViewDelegate(context, view) {

    private val container = view.findViewById<ViewGroup>(R.id.tag_selector_applied_tag_container)
    private val clickLayout = view.findViewById<View>(R.id.tag_search_click_layout)
    private val filterTitle: Header = view.findViewById(R.id.tag_selector_container_title)
    /**
     * One pill delegate is reused for every rebind; its content view is moved in and out of the
     * container rather than recreated.
     */
    private val tagsPillViewDelegate: TagsPillViewDelegate = TagsPillViewDelegate(context, container, true)
    private val eventDispatcher = EventDispatcher<TagSelectorContainerEvent>()

    val eventObserver: Flowable<TagSelectorContainerEvent>
        get() = eventDispatcher.eventObserver()

    constructor(context: Context, parent: ViewGroup) : this(context,
            LayoutInflater.from(context).inflate(R.layout.tag_selector_container_view, parent, false))

    init {
        clickLayout.setOnClickListener { eventDispatcher.pushEvent(TagSelectorContainerEvent.OnSearchAllTagsClicked) }
        filterTitle.headingForAccessibility()
    }

    fun rebindForDisplay(tag: Tag?) {
        // Clearing first keeps the container at zero or one pill and detaches the reused pill view
        // before it is added again, since a view can have only one parent.
        container.removeAllViews()
        tag.ifNotNull { tagModel ->
            container.addView(tagsPillViewDelegate.contentView)
            // The remove callback reports the removed tag; the presenter then clears its working
            // tag and rebinds with null, which leaves the container empty.
            tagsPillViewDelegate.bindTag(tagModel, TagStyle.REMOVABLE, { removedTag -> eventDispatcher.pushEvent(TagSelectorContainerEvent.TagRemoved(removedTag)) })
        }
    }
}
