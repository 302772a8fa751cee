/*
 * Hosts the broadcast setup flow as fragments in one container, with a toolbar that fragments
 * control through ToolbarProvider. On a fresh start, BroadcastActivityRouter picks the first
 * screen from the intent extras; after that, the fragment back stack drives navigation. While
 * alive, the activity watches two streams: once the game broadcast service is running and the user
 * goes online it exits, and each phone verification update refreshes the stream key. All
 * subscriptions share one CompositeDisposable that is cleared in onDestroy.
 */
package tv.twitch.android.broadcast.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.GameBroadcastServiceState
import tv.twitch.android.app.broadcast.GameBroadcastServiceStatusProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastPermissionsFragment
import tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired.BroadcastPhoneRequirementProvider
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign

@AndroidEntryPoint
class BroadcastActivity : Hilt_BroadcastActivity(),
    ToolbarProvider {

    companion object {
        /**
         * Copies any given extras first, then adds medium only when it is non-null and always sets
         * context to mobile_broadcasting. Because these putExtra calls run after putExtras, they
         * replace same-named keys that came in args.
         */
        fun create(
            activity: FragmentActivity,
            medium: String?,
            args: Bundle?
        ) {
            val intent = Intent(activity, BroadcastActivity::class.java)
            args?.let {
                intent.putExtras(it)
            }
            medium?.let {
                intent.putExtra("medium", it)
            }
            intent.putExtra("context", "mobile_broadcasting")
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var activityRouter: BroadcastActivityRouter

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolBar: Toolbar

    private lateinit var fragmentContainer: FrameLayout

    @Inject
    lateinit var currentUserLiveStatusProvider: CurrentUserLiveStatusProvider

    @Inject
    lateinit var gameBroadcastServiceStatusProvider: GameBroadcastServiceStatusProvider

    @Inject
    lateinit var streamKeyProvider: StreamKeyProvider

    @Inject
    lateinit var contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider

    @Inject
    lateinit var gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider

    @Inject
    lateinit var phoneRequirementProvider: BroadcastPhoneRequirementProvider

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast)

        // Routes only when there is no saved state. After recreation the fragment manager restores
        // the existing fragments, so routing again would stack a second start screen.
        if (savedInstanceState == null) {
            activityRouter.routeToStart(intent.extras)
        }
        appBarLayout = findViewById(R.id.app_bar_layout)
        toolBar = findViewById(R.id.actionBar)
        setSupportActionBar(toolBar)
        // The toolbar arrow goes through the fragment router, which may pop or finish the
        // activity, rather than through handleBackPressed.
        toolBar.setNavigationOnClickListener { fragmentRouter.popBackStackOrFinishActivity(this@BroadcastActivity) }

        fragmentContainer = findViewById(R.id.fragment_container)

        observeGameBroadcastLiveUpdates()
        // Refreshes broadcast requirements and ignores both the result and any error. The empty
        // error handler keeps a failure from reaching RxJava's global error handler.
        disposables.add(gameBroadcastRequirementsProvider.update().async().subscribe({}, {}))
        observePhoneVerificationUpdates()
        registerForLifecycleEvents(contentClassificationLabelDataProvider)

        // System back is sent to handleBackPressed instead of the default fragment-pop behaviour.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        // With one entry left, popping would leave an empty container, so the router exits the
        // activity instead. With three entries, back simply pops down to two.
        if (supportFragmentManager.backStackEntryCount == 1) {
            activityRouter.exitActivity()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ThemeManager.tintMenuItems(this, toolBar, menu, CoreR.color.text_base)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission results are forwarded by hand to the fragment tagged PreBroadcastFragmentTag.
        // If no fragment has that tag, nothing more happens.
        val fragment =
            supportFragmentManager.findFragmentByTag("PreBroadcastFragmentTag")
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Passes onPostResume on only when the current landing fragment is a
     * GameBroadcastPermissionsFragment.
     */
    override fun onPostResume() {
        super.onPostResume()
        (fragmentRouter.getCurrentLandingFragment(this@BroadcastActivity) as? GameBroadcastPermissionsFragment)?.onPostResume()
    }

    override fun onDestroy() {
        // Clears before super so the status, requirements and phone subscriptions stop and cannot
        // call the router once the activity is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun getToolbar(): Toolbar = toolBar

    override fun getToolbarTitle(): CharSequence? = toolBar.title

    override fun setToolbarTitle(title: CharSequence?) {
        toolBar.title = title
    }

    override fun setToolbarVisibility(visible: Boolean) {
        toolBar.visibilityForBoolean(visible)
    }

    /**
     * Observes the GameBroadcastService status while it is running.
     * As soon as the current user goes online, exits out of the GB activity flow.
     */
    private fun observeGameBroadcastLiveUpdates() {
        disposables += gameBroadcastServiceStatusProvider.observeStatus()
            .switchMap {
                // switchMap drops the previous live-status stream on each service state change.
                // NotRunning maps to a Flowable that never emits, so no exit can fire until the
                // service runs again.
                when (it) {
                    GameBroadcastServiceState.Running -> currentUserLiveStatusProvider.getCurrentUserStatusUpdates()
                    GameBroadcastServiceState.NotRunning -> Flowable.never()
                }
            }
            .ofType(LiveStatus.Online::class.java)
            .subscribe {
                // Any Online status while the service runs ends the flow, whichever fragment is
                // showing.
                activityRouter.exitActivity()
            }
    }

    private fun observePhoneVerificationUpdates() {
        // switchMapCompletable cancels an unfinished key refresh when a newer update arrives.
        // onErrorComplete stops a failed refresh from ending the whole subscription.
        disposables += phoneRequirementProvider.observePhoneVerificationUpdates()
            .async()
            .switchMapCompletable {
                // Refresh the stream key on each phone verification update
                streamKeyProvider.updateStreamKey().onErrorComplete()
            }
            .subscribe {
                // no-op
            }
    }
}
