/*
 * Renders DSAAdOverlayIconPresenter.State into an inflated icon view and turns taps into
 * OnDSAInfoClicked events for the presenter. Active shows the view and its parent and applies the
 * text style and size carried by the state. Inactive hides both. Error hides the parent and shows
 * a generic error snackbar. Factory inflates the layout with no parent, so placing the view is
 * left to the container it is given.
 */
package tv.twitch.android.shared.ads.dsa.adoverlayicon

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.app.core.parentView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ads.dsa.R

class DSAAdOverlayIconViewDelegate(
    private val view: View,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
) : RxViewDelegate<DSAAdOverlayIconPresenter.State, DSAAdOverlayIconPresenter.Event>(view) {
    private val audioAdsDSAText: TextView = view.findViewById(R.id.dsa_ad_text)

    init {
        // Starts hidden so nothing shows until the first Active state arrives.
        hide()
    }

    override fun render(state: DSAAdOverlayIconPresenter.State) {
        when (state) {
            is DSAAdOverlayIconPresenter.State.Active -> {
                view.parentView?.visibilityForBoolean(true)
                show()
                audioAdsDSAText.apply {
                    typeface = Typeface.defaultFromStyle(state.dsaTextStyle)
                    // getDimensionPixelSize already returns whole pixels, so the size is applied
                    // in PX units to avoid a second density scaling. For example, a dimen
                    // resolving to 42 px becomes 42f.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this@DSAAdOverlayIconViewDelegate.context.resources.getDimensionPixelSize(state.dsaTextSizeId).toFloat()
                    )
                }

                // The listener is reset on every Active render. setOnClickListener replaces the
                // previous one, so one tap pushes one event.
                view.setOnClickListener {
                    pushEvent(
                        DSAAdOverlayIconPresenter.Event.OnDSAInfoClicked
                    )
                }
            }

            is DSAAdOverlayIconPresenter.State.Inactive -> {
                view.parentView?.visibilityForBoolean(false)
                hide()
            }

            // Only the parent is hidden here; hide() is not called on the view itself, unlike
            // Inactive.
            DSAAdOverlayIconPresenter.State.Error -> {
                view.parentView?.visibilityForBoolean(false)
                snackbarHelperWrapper.createErrorSnackbar(
                    contentView,
                    tv.twitch.android.core.strings.R.string.something_went_wrong
                )
            }
        }
    }

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val snackbarHelperWrapper: SnackbarHelperWrapper,
    ) : ViewDelegateFactory<DSAAdOverlayIconViewDelegate>() {
        override fun createViewDelegate(): DSAAdOverlayIconViewDelegate {
            val inflater = LayoutInflater.from(activity)
            return DSAAdOverlayIconViewDelegate(
                view = inflater.inflate(R.layout.dsa_adoverlay_icon, null, false),
                snackbarHelperWrapper = snackbarHelperWrapper
            )
        }
    }
}
