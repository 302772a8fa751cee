/*
 * Hosts the Prime linking flow. On a fresh launch it routes to the Prime login screen. Every time
 * it is created, it ties the presenter to the activity lifecycle, attaches a newly inflated view
 * delegate, and shows that delegate's root view.
 */
package tv.twitch.android.feature.prime.linking.activity

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter

@AndroidEntryPoint
class PrimeLinkingActivity : Hilt_PrimeLinkingActivity() {
    @Inject
    lateinit var presenter: PrimeLinkingActivityPresenter

    @Inject
    lateinit var primeLinkingRouter: InternalPrimeLinkingRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when there is restored state, so the login route is only started on a fresh
        // launch and not again after recreation.
        if (savedInstanceState == null) {
            primeLinkingRouter.routeToPrimeLogin()
        }

        registerForLifecycleEvents(presenter)
        val viewDelegate = PrimeLinkingActivityViewDelegate(layoutInflater)
        presenter.attach(viewDelegate)
        setContentView(viewDelegate.contentView)
    }
}
