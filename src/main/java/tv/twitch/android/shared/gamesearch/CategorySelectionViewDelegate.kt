/*
 * Shows one selectable category row with an optional header, summary, optional marker, box art and
 * tags. The constructor fixes which parts are visible. After that, render fills in the title,
 * image and accessibility text from each presenter state. A tap anywhere on the click layout
 * pushes CategoryClicked into the delegate's Rx event stream for the presenter to act on.
 */
package tv.twitch.android.shared.gamesearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.tags.TagsListViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.core.strings.R as StringsR

class CategorySelectionViewDelegate(
    context: Context,
    view: View = View.inflate(context, R.layout.view_category_selection, null),
    sectionTitleString: Int? = null,
    showOptionalText: Boolean = false,
    private val displayBoxArt: Boolean = true
) :
    RxViewDelegate<CategorySelectionPresenter.State, CategorySelectionViewDelegate.Event>(context, view) {
    sealed class Event : ViewDelegateEvent {
        object CategoryClicked : Event()
    }

    /**
     * Looked up with plain findViewById, so this can be null when the layout has no title view;
     * the init block checks for that before using it.
     */
    private val sectionHeader = view.findViewById<TextView>(R.id.title)
    private val categoryTitle = findView<TextView>(R.id.game_name)
    private val summaryView = findView<TextView>(R.id.summary_message)
    private val clickLayout = findView<View>(R.id.game_search_click_layout)
    private val categoryBoxArt = findView<NetworkImageWidget>(R.id.category_box_art)

    private val optionalTextIndicator = findView<View>(R.id.optional_text)

    // Only present when the layout contains a tags container
    val tagsViewDelegate: TagsListViewDelegate? =
        NullableUtils.ifNotNull(view.findViewById<View>(R.id.category_tags_container)) {
            // The container is cast to ViewGroup, so a tags container declared as a non-group view
            // would fail here at construction.
            TagsListViewDelegate(
                context,
                it as ViewGroup,
                isBigTag = false
            )
        }

    init {
        // The summary is visible only when a title string resource is given; with null it stays
        // hidden and its text is never set.
        summaryView.visibilityForBoolean(sectionTitleString != null)

        sectionTitleString?.let {
            summaryView.setText(it)
            if (sectionHeader != null) {
                // Talkback reads the header's text as inflated together with the summary string,
                // so later changes to the header text are not reflected here.
                sectionHeader.contentDescription = context.getString(
                    StringsR.string.header_description_talkback,
                    sectionHeader.text,
                    context.getString(it)
                )
            }
        }

        optionalTextIndicator.visibilityForBoolean(showOptionalText)

        // Visibility is fixed once here; render also skips every image call when displayBoxArt is
        // false, so hidden box art is never loaded.
        categoryBoxArt.visibilityForBoolean(displayBoxArt)

        clickLayout.setOnClickListener { pushEvent(Event.CategoryClicked) }
    }

    /**
     * Both branches overwrite the title and the click layout's content description, so a switch
     * between states leaves no stale text behind.
     */
    override fun render(state: CategorySelectionPresenter.State) {
        when (state) {
            is CategorySelectionPresenter.State.CategoryChosen -> {
                categoryTitle.setText(state.category.displayName)
                clickLayout.contentDescription = context.getString(
                    StringsR.string.selectable_button_talkback,
                    state.category.displayName,
                    context.getString(StringsR.string.select_a_category)
                )
                if (displayBoxArt) {
                    categoryBoxArt.setImageURL(state.category.boxArtUrl)
                }
                // Tag visibility is changed only for a chosen category; NoCategoryChosen leaves
                // the tags as the previous render set them.
                tagsViewDelegate?.setVisible(state.shouldShowCategoryTags)
            }
            is CategorySelectionPresenter.State.NoCategoryChosen -> {
                categoryTitle.setText(null)
                clickLayout.contentDescription = context.getString(StringsR.string.select_a_category)
                if (displayBoxArt) {
                    categoryBoxArt.setImageURL(null)
                }
            }
        }
    }
}
