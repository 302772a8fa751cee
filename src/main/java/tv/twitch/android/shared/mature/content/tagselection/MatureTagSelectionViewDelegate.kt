/*
 * Builds the fixed parts of the label selection dialog once and turns taps into presenter view
 * events. The constructor sets the list's layout manager, the toolbar's back and save actions and
 * the linked disclaimer. The presenter then supplies the list's adapter through setTagListAdapter.
 * Because render draws nothing, the rows are the only part of the screen that changes after setup.
 */
package tv.twitch.android.shared.mature.content.tagselection

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.mature.content.R
import tv.twitch.android.shared.mature.content.streaminfo.StreamInfoMatureContentSelectorPresenter
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.core.strings.R as StringsR

/**
 * The label selection dialog: a toolbar (back closes, the action saves), the policy disclaimer and
 * the list of labels.
 */
class MatureTagSelectionViewDelegate(
    context: Context,
    contentView: View,
    annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<MatureTagSelectionPresenter.State, MatureTagSelectionPresenter.Event.View>(context, contentView) {

    private val recyclerView = findView<RecyclerView>(R.id.content_label_recycler_view)
    private val disclaimer = findView<TextView>(R.id.content_tag_selection_disclaimer)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        ToolbarHelper(findView<Toolbar>(R.id.content_tag_selection_toolbar)).apply {
            setBackNavigationListener { pushEvent(MatureTagSelectionPresenter.Event.View.CloseClicked) }
            setActionButtonText(context.getString(StringsR.string.save))
            setActionButtonVisibility(true)
            setActionButtonListener { pushEvent(MatureTagSelectionPresenter.Event.View.SaveClicked) }
        }
        // Without LinkMovementMethod, taps on the URL span in the disclaimer would not reach it.
        disclaimer.movementMethod = LinkMovementMethod.getInstance()
        // The range of the string annotated policy_pages becomes a link. Tapping it pushes
        // HyperlinkClicked with the policy URL from StreamInfoMatureContentSelectorPresenter.
        disclaimer.text = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.content_maturity_disclosure_with_link_1,
            mapOf(
                "policy_pages" to AnnotationSpanArgType.URLSpan {
                    pushEvent(MatureTagSelectionPresenter.Event.View.HyperlinkClicked(StreamInfoMatureContentSelectorPresenter.POLICY_URL))
                }
            )
        )
    }

    /**
     * The list stays empty until this is called, since render never touches it.
     */
    fun setTagListAdapter(adapter: TwitchAdapter) {
        recyclerView.adapter = adapter
    }

    /**
     * Draws nothing. The rows come only from the adapter set above.
     */
    override fun render(state: MatureTagSelectionPresenter.State) = Unit
}
