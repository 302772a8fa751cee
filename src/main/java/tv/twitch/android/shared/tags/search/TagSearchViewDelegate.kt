/*
 * Drives the tag search screen. It turns every edit of the search field into a string on a stream
 * that callers subscribe to, and switches a content list between progress, results, empty and
 * error states. The secondary constructor inflates the layout and passes it to the private
 * constructor, whose default argument wraps the layout's toolbar so that toolbar calls are
 * delegated to it. showInBottomSheet hides the keyboard, binds a tag into a separate info view and
 * shows that view in a bottom sheet.
 */
package tv.twitch.android.shared.tags.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class TagSearchViewDelegate private constructor(
    context: Context,
    root: View,
    toolbarHelper: IToolbarHelper = ToolbarHelper(root.findViewById<Toolbar>(R.id.toolbar))
) : BaseViewDelegate(context, root), IToolbarHelper by toolbarHelper {

    /**
     * A PublishSubject does not replay, so text changes made before anyone subscribes are lost to
     * later subscribers.
     */
    private val tagSearchSubject: PublishSubject<String> = PublishSubject.create()
    private val centeredToolbarTitle: TextView = root.findViewById(R.id.toolbar_title)
    private val searchHeader: TextView = root.findViewById(R.id.tag_selector_container_title)
    private val listContainer: ViewGroup = root.findViewById(R.id.list_container)
    private val searchView: EditText = root.findViewById(R.id.tag_search_field)
    private val freeformTagsNoResultsContainer: ViewGroup = findView(R.id.custom_no_results_view)
    private val freeformTagsNoResultsTitle: TextView = findView(R.id.custom_no_results_title)
    private val contentListViewDelegate: ContentListViewDelegate = ContentListViewDelegate.createCustom(
        LayoutInflater.from(context),
        listContainer,
        ListViewDelegateConfig.rowsWithDefaultDivider(context),
        NoContentConfig.createDefaultConfig(context),
    ).apply {
        // Attaches the list view under listContainer while the object is being built, before any
        // state method uses it.
        removeFromParentAndAddTo(listContainer)
    }
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(root)
    private val tagsInfoViewDelegate: TagsInfoBottomSheetViewDelegate = TagsInfoBottomSheetViewDelegate(context)

    /**
     * Each read wraps the subject anew. With LATEST backpressure a slow subscriber sees only the
     * newest query, so typing "a", "ab", "abc" quickly may deliver just "abc".
     */
    val tagSearchFlowable: Flowable<String>
        get() = tagSearchSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Inflates with attachToRoot false, so the root is returned without being added to container.
     */
    constructor(
        context: Context, container: ViewGroup?
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.tag_search_fragment, container, false),
    )

    init {
        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emits the whole current text, not the changed range, so clearing the field emits
                // an empty string.
                s?.let { tagSearchSubject.onNext(it.toString()) }
            }
        })

        contentListViewDelegate.setGridViewId(ResourcesR.id.tag_search_gridview)
    }

    /**
     * Hides both empty-state views before the spinner appears, so an earlier no-results state does
     * not stay visible during loading.
     */
    fun showProgress() {
        freeformTagsNoResultsContainer.visibility = View.GONE
        contentListViewDelegate.apply {
            setNoResultsVisible(false)
            showProgress()
        }
    }

    fun showResults() {
        freeformTagsNoResultsContainer.visibility = View.GONE
        contentListViewDelegate.apply {
            setNoResultsVisible(false)
            hideProgress()
        }
    }

    /**
     * Shows exactly one of the two empty views. When isFreeformTagWithNoResults is true, the
     * freeform container is shown and the query, such as "speedrun", fills the title string's
     * format argument. Otherwise the list's default empty view is shown.
     */
    fun showNoResultsView(query: String, isFreeformTagWithNoResults: Boolean) {
        contentListViewDelegate.hideProgress()
        if (isFreeformTagWithNoResults) {
            freeformTagsNoResultsContainer.visibility = View.VISIBLE
            freeformTagsNoResultsTitle.text = context.getString(StringsR.string.freeform_tags_no_results_title, query)
        } else {
            contentListViewDelegate.setNoResultsVisible(true)
        }
    }

    fun showError() {
        contentListViewDelegate.apply {
            hideProgress()
            showError()
        }
    }

    fun setAdapter(adapter: TwitchAdapter) {
        contentListViewDelegate.setAdapter(adapter)
    }

    /**
     * Hides the keyboard first, then rebinds the single reused info view before the sheet shows
     * it.
     */
    fun showInBottomSheet(tag: CuratedTag) {
        InputMethodManagerWrapper.hideKeyboard(contentView)
        tagsInfoViewDelegate.bind(tag)
        bottomSheetViewDelegate.show(tagsInfoViewDelegate)
    }

    /**
     * Focus is requested before the keyboard toggle so the implicit show applies to the search
     * field. If the service cast yields null, only focus is set.
     */
    fun requestInputFocus() {
        searchView.requestFocus()

        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * title is a string resource id, resolved through the context.
     */
    fun setCenteredToolbarTitle(title: Int) {
        centeredToolbarTitle.text = context.getString(title)
    }
}
