/*
 * Inflates the definitions sheet layout, hosts a content list inside its list container, and turns
 * done button taps into a DoneClicked event. By default the list delegate is built from the same
 * binding as the root view, so both constructor values come from a single inflation. The presenter
 * supplies rows later through setAdapter, which takes the inner adapter out of the binder's
 * wrapper.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.creator.analytics.stream.summary.databinding.StreamSummaryDefinitionsListBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class SummaryDefinitionsViewDelegate(
    context: Context,
    viewBinding: StreamSummaryDefinitionsListBinding = StreamSummaryDefinitionsListBinding.inflate(
        LayoutInflater.from(context)
    ),
    private val definitionsListViewDelegate: ContentListViewDelegate = ContentListViewDelegate.createCustom(
        LayoutInflater.from(context),
        viewBinding.summaryDefinitionsList,
        ListViewDelegateConfig.rowsWithCustomDivider(null),
        NoContentConfig.createDefaultConfig(context)
    )
) : RxViewDelegate<SummaryDefinitionsPresenter.State, SummaryDefinitionsViewDelegate.DoneClicked>(viewBinding.root) {

    init {
        definitionsListViewDelegate.setGridViewId(R.id.summary_definitions_recycler)
        // The list view is moved into the binding's container, so it sits inside the sheet layout
        // rather than its original parent.
        definitionsListViewDelegate.removeFromParentAndAddTo(viewBinding.summaryDefinitionsList)
        // The presenter answers this event by detaching the view, which closes the sheet.
        viewBinding.streamSummaryDefinitionsHeader.doneButton.setOnClickListener { pushEvent(DoneClicked) }
    }

    /**
     * With an empty state there is nothing to draw; the rows come from the adapter.
     */
    override fun render(state: SummaryDefinitionsPresenter.State) {
        /* no-op */
    }

    fun setAdapter(adapterBinder: SummaryDefinitionsAdapterBinder) {
        definitionsListViewDelegate.setAdapter(adapterBinder.adapter().adapter)
    }

    object DoneClicked : ViewDelegateEvent
}
