package tv.twitch.android.shared.tags.freeform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.tags.R

/**
 * Hosts the free-form tag editor: the presenter edits and suggests tags, this fragment inflates
 * its screen and ties it to the fragment's lifecycle.
 */
class FreeformTagsSearchFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: FreeformTagsContainerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = FreeformTagsContainerViewDelegate(inflater.inflate(R.layout.freeform_tags_container, container, false))
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
