package tv.twitch.android.feature.stories.theatre.storypager

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreStoryPagerBinding

/**
 * One creator's page of the stories theatre, made by the creator pager for each creator and
 * configured by its arguments (the creator, the story to start at, the theatre mode and tracking).
 */
class StoriesTheatreStoryPagerFragment : TwitchDaggerFragment() {

    @Inject @Named lateinit var contextWrapper: ContextWrapper

    @Inject internal lateinit var presenter: StoriesTheatreStoryPagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val delegate = StoriesTheatreStoryPagerViewDelegate(StoriesTheatreStoryPagerBinding.inflate(inflater, container, false))
        presenter.attach(delegate)
        return delegate.contentView
    }

    /**
     * The page's views take the theatre's (dark) context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextWrapper)
}
