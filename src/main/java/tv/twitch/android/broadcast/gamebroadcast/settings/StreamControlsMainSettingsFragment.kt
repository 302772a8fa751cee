/*
 * Hosts the stream controls main settings screen. In onCreate the injected presenter is registered
 * for lifecycle events. onCreateView then builds a view delegate from the inflated layout,
 * attaches it to the presenter and returns its content view.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.twitch.android.core.strings.R

@AndroidEntryPoint
class StreamControlsMainSettingsFragment : Hilt_StreamControlsMainSettingsFragment() {

    @Inject
    lateinit var presenter: StreamControlsMainSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is done in onCreate rather than onCreateView, so it runs once per fragment instance
        // even when the view is recreated.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = StreamControlsMainSettingsViewDelegate(inflater, container).let {
        // A fresh view delegate is built and attached on every view creation.
        presenter.attach(it)
        it.contentView
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume, so it is restored when the user returns to this page.
        setPageTitle(R.string.stream_controls_settings_title)
    }

    companion object
}
