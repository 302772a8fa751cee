package tv.twitch.android.shared.chromecast.view

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.app.core.Device
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.ui.elements.view.ViewStubHolder
import tv.twitch.android.util.AfterAppLaunchObserver
import tv.twitch.android.util.UiTestUtil

class MiniControllerInflationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chromecastHelper: ChromecastHelper,
    private val afterAppLaunchObserver: AfterAppLaunchObserver,
    private val device: Device
) : BasePresenter() {

    private var disposable: Disposable? = null
    private var viewStubResId: Int? = null
    /**
     * A PublishSubject does not replay, so observers only receive layout changes that happen after
     * they subscribe.
     */
    private val layoutChangeSubject: PublishSubject<View> = PublishSubject.create()

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending after-launch inflation from touching the activity once this presenter is
        // destroyed.
        disposable?.dispose()
    }

    /**
     * Save the [ViewStub] id. Inflates after app launch if the chromecast UI should be shown.
     */
    fun attachViewStubId(viewStubId: Int) {
        viewStubResId = viewStubId
        if (chromecastHelper.showChromecastUi()) {
            // Nothing is subscribed when the chromecast UI is off, so the stub stays uninflated
            // and no error dialog is shown.
            disposable = afterAppLaunchObserver.observeAppLaunched()
                .subscribe { inflateChromecastMiniController() }
        }
    }

    /**
     * Observe when a [ViewStub] is inflated or modified in the [FragmentActivity]. The callback
     * lets other widgets that are laid out in relation to the controller view react to changes.
     */
    fun observeLayoutChange(): Observable<View> = layoutChangeSubject

    private fun inflateChromecastMiniController() {
        viewStubResId?.let { viewStubId ->
            val miniControllerView = activity.findViewById<ViewStub>(viewStubId)
            val viewStubHolder = ViewStubHolder(miniControllerView)
            // Registered before show() so observers are already connected when the stub can
            // inflate.
            viewStubHolder.layoutChangeListener = { layoutChangeSubject.onNext(it) }
            // Checked again at inflation time rather than relying on the result seen in
            // attachViewStubId.
            if (chromecastHelper.showChromecastUi()) {
                viewStubHolder.show()
            } else {
                // Show the Google Play Services Error Dialog unless the device is Amazon or
                // we're running UI tests.
                val googlePlayServicesErrorCode =
                    chromecastHelper.googlePlayServicesAvailability()
                if (googlePlayServicesErrorCode != ConnectionResult.SUCCESS &&
                    !device.isAmazonDevice() && !UiTestUtil.isRunningUiTests(activity)) {
                    val apiAvailability = GoogleApiAvailability.getInstance()
                    // 80 is the request code that the dialog's resolution flow passes back to the
                    // activity.
                    apiAvailability.showErrorDialogFragment(activity, googlePlayServicesErrorCode, 80)
                }
            }
        }
    }
}
