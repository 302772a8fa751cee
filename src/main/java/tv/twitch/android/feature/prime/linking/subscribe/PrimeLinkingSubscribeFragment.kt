/*
 * Shows the Prime linking subscribe screen. The injected presenter is tied to the fragment
 * lifecycle on creation, and each view creation builds a delegate with the injected span helper
 * and attaches it to the presenter. createArgs builds the argument bundle that the router supplies
 * when adding this fragment.
 */
package tv.twitch.android.feature.prime.linking.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class PrimeLinkingSubscribeFragment : TwitchDaggerFragment() {
    @Inject lateinit var annotationSpanHelper: AnnotationSpanHelper
    @Inject lateinit var presenter: PrimeLinkingSubscribePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = PrimeLinkingSubscribeViewDelegate(inflater, annotationSpanHelper)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        /**
         * Stores the flag under "BooleanIsPrimeSubAvailable", and whatever reads these arguments
         * must use the same key.
         */
        fun createArgs(isPrimeSubAvailable: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("BooleanIsPrimeSubAvailable", isPrimeSubAvailable)
            return bundle
        }
    }
}
