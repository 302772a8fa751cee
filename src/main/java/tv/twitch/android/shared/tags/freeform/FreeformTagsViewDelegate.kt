/*
 * The freeform tags editor splits its one inflated view between two child delegates, the text
 * input and the tag pill list. Callers reach each child through its public field.
 */
package tv.twitch.android.shared.tags.freeform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.tags.TagsListViewDelegate

/**
 * The freeform tags editor: the text input and, below it, the entered tags as removable pills.
 */
class FreeformTagsViewDelegate(
    context: Context,
    view: View = LayoutInflater.from(context).inflate(R.layout.freeform_tags_menu_item, null, false)
) : RxViewDelegate<FreeformTagsPresenter.State, ViewDelegateEvent>(context, view) {

    /**
     * Shares this view with the input delegate, which finds its own widgets in it.
     */
    val textInput = FreeformTagsTextInputViewDelegate(context, view)

    /**
     * The tag list is built inside selected_tags_container, with both flags passed as true.
     */
    val tagsViewDelegate = TagsListViewDelegate(context, findView(R.id.selected_tags_container), true, true)

    /**
     * Nothing is drawn from this state here; the children are rendered through their own fields.
     */
    override fun render(state: FreeformTagsPresenter.State) = Unit
}
