/*
 * Hosts the feedback-reasons screen as an injected, full-screen dialog fragment. onCreate gives
 * the presenter its listener before onCreateView builds the view delegate and attaches it, so the
 * listener is already in place when the view starts sending callbacks. The presenter answers
 * through that listener: a removal request is forwarded to removeCellsListener, and a dismiss
 * request closes this dialog.
 */
package tv.twitch.android.shared.recommendations.reasons

import android.app.Dialog
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo

class RecommendationsFeedbackReasonsFragment @Inject constructor() : TwitchDaggerDialogFragment() {
    @Inject
    lateinit var presenter: RecommendationsFeedbackReasonsPresenter

    @Inject
    @Named
    lateinit var contextWrapper: ContextWrapper

    /**
     * The opener sets this. While it is null, removal requests are dropped, but the dialog still
     * closes.
     */
    var removeCellsListener: RemoveItemListener? = null

    private val listener = object : RecommendationsFeedbackReasonsPresenter.Listener {
        override fun removeCellViewsFromDiscoverFragment(info: ItemRemovedTrackingInfo) {
            removeCellsListener?.onItemRequestedForRemoval(info)
        }

        override fun dismissDialog() {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.listener = listener
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = RecommendationsFeedbackReasonsViewDelegate(context)
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Resize to full screen once the dialog is shown.
        dialog.setOnShowListener {
            resizeDialog(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY
            )
        }
        return dialog
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Because the inflater is cloned here, views inflated by this fragment use contextWrapper
        // as their context, including the delegate built in onCreateView from inflater.context.
        return inflater.cloneInContext(contextWrapper)
    }
}
