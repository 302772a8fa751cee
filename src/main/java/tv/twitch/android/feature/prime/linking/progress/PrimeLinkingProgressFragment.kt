/*
 * Shows the Prime linking progress screen by pairing an injected presenter with a view delegate
 * built each time the fragment's view is created.
 */
package tv.twitch.android.feature.prime.linking.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment

class PrimeLinkingProgressFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: PrimeLinkingProgressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, in onCreate rather than onCreateView, which can
        // run again for the same presenter.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = PrimeLinkingProgressViewDelegate(inflater)
        // A fresh delegate is attached on every view creation, and its root becomes the fragment's
        // content.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object

}
