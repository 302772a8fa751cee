package tv.twitch.android.broadcast.onboarding.quality.ingest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.fragments.TwitchDaggerFragment

/**
 * [TwitchDaggerFragment] which hosts the ingest test step of the broadcast setup; its
 * configuration comes in the arguments under "IngestTestProgressConfig".
 */
class IngestTestProgressFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: IngestTestProgressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .inflate(R.layout.ingest_test_progress_view, container, false)
        .apply { presenter.attach(IngestTestProgressViewDelegate(this)) }
}
