/*
 * Inflates the esports category header layout and renders the header presenter's states into a
 * box-art image, a title and a subtitle. Init shows what the launcher model already provides.
 * Loaded then overwrites it with data taken from the fetched subdirectory.
 */
package tv.twitch.android.feature.esports.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.esports.R
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget

class EsportsCategoryHeaderViewDelegate(
    context: Context,
    view: View
) : RxViewDelegate<EsportsCategoryHeaderPresenter.State, ViewDelegateEvent>(context, view){
    private val boxArt: AspectRatioMaintainingNetworkImageWidget = view.findViewById(R.id.esports_category_header_box_art)
    private val title: TextView = view.findViewById(R.id.esports_category_header_title)
    private val subtitle: TextView = view.findViewById(R.id.esports_category_header_subtitle)

    /**
     * Inflates with attachToRoot false, so the returned view has no parent and the fragment can
     * place it in the activity's header container.
     */
    constructor(context: Context, container: ViewGroup?): this(
        context,
        LayoutInflater.from(context).inflate(R.layout.esports_category_header_view, container, false)
    )

    override fun render(state: EsportsCategoryHeaderPresenter.State) {
        when (state) {
            is EsportsCategoryHeaderPresenter.State.Init -> {
                // Init only sets the image when a URL is present, so a deep link's null art leaves
                // the widget as it is.
                state.headerModel.boxArtUrl?.let { boxArt.setImageURL(it) }
                title.text = state.headerModel.title
            }
            is EsportsCategoryHeaderPresenter.State.Loaded -> {
                title.text = state.headerModel.title
                // Unlike Init, the URL is passed even when null. This happens when no
                // CategoryContext in the response matches the launcher's category id.
                boxArt.setImageURL(state.headerModel.boxArtUrl)
                // The subtitle goes through setTextAndVisibilityIfValid rather than a plain text
                // assignment.
                setTextAndVisibilityIfValid(subtitle, state.headerModel.subtitle)
            }
        }
    }
}
