package tv.twitch.android.shared.tags.freeform

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.tags.R

/**
 * The free-form tag editor's screen: a container for the tag input and the selected tags, the list
 * of suggested tags below it, and a done button.
 */
class FreeformTagsContainerViewDelegate(view: View) :
    RxViewDelegate<FreeformTagsContainerPresenter.State, FreeformTagsContainerPresenter.Event.View>(view) {

    val fftContainer: ViewGroup = view.findViewById(R.id.fft_container)
    private val suggestions: RecyclerView = view.findViewById(R.id.recycler_view)

    init {
        suggestions.layoutManager = LinearLayoutManager(context)
        view.findViewById<View>(R.id.done_button).setOnClickListener {
            pushEvent(FreeformTagsContainerPresenter.Event.View.Complete)
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        suggestions.adapter = adapter
    }
}
