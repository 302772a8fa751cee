/*
 * Hosts the screen for taking part as a Guest Star guest. Callers build the Intent through
 * buildIntent, which packs the query option and entry point into a Parcelable Extras; the activity
 * reads them back on demand through the getters. onCreate starts Bluetooth SCO audio, registers
 * the permissions checker, inflates the layout and, on first creation only, has the router show
 * onboarding and the host preview. The toolbar taken from the layout backs every ToolbarProvider
 * method, so those must not run before onCreate assigns it, and onDestroy stops the SCO audio.
 */
package tv.twitch.android.feature.gueststar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.amazonaws.ivs.broadcast.Bluetooth
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsChecker
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

@AndroidEntryPoint
class GuestStarParticipationActivity :
    Hilt_GuestStarParticipationActivity(),
    ToolbarProvider {
    @Inject
    internal lateinit var guestStarRouter: InternalGuestStarRouter

    @Inject
    internal lateinit var fragmentRouter: IFragmentRouter

    @Inject
    internal lateinit var guestStarPermissionsChecker: GuestStarPermissionsChecker

    private lateinit var guestStarToolbar: Toolbar

    /**
     * Re-read from the intent on each access rather than cached; when the extra is absent,
     * requireNotNull throws IllegalArgumentException naming the key.
     */
    private val extras: Extras
        get() =
            requireNotNull(intent.extras?.getParcelable<Extras>(CLASS_KEY)) {
                "Missing extras for Activity: ${CLASS_KEY}"
            }

    fun getQueryOption(): QueryOption = extras.queryOption

    fun getEntryPoint(): GuestStarGuestEntryPoint = extras.entryPoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bluetooth.startBluetoothSco(applicationContext)
        guestStarPermissionsChecker.registerForActivityResults(this)
        setContentView(R.layout.guest_star_activity)

        // A non-null bundle means the system is recreating the activity and restores its fragments
        // itself, so showing them again here would stack duplicates.
        if (savedInstanceState == null) {
            guestStarRouter.showAckOnboarding(this)
            guestStarRouter.showHostPreviewFragment(this)
        }

        val toolbar = findViewById<Toolbar>(R.id.actionBar)
        setSupportActionBar(toolbar)
        // Back navigation from the toolbar goes through the fragment router's back-stack handling
        // instead of finishing the activity directly.
        toolbar.setNavigationOnClickListener {
            fragmentRouter.popBackStackOrFinishActivity(this)
        }
        guestStarToolbar = toolbar
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ThemeManager.tintMenuItems(
            this,
            guestStarToolbar,
            menu,
            tv.twitch.android.core.resources.R.color.text_base,
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun getToolbar(): Toolbar = guestStarToolbar

    override fun getToolbarTitle(): CharSequence = guestStarToolbar.title

    override fun setToolbarTitle(title: CharSequence) {
        guestStarToolbar.title = title
    }

    override fun setToolbarVisibility(visible: Boolean) {
        guestStarToolbar.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onDestroy() {
        // Pairs with the start call in onCreate so SCO audio routing does not stay active after
        // this screen is gone.
        Bluetooth.stopBluetoothSco(applicationContext)
        super.onDestroy()
    }

    companion object {
        private const val CLASS_KEY = "GuestStarParticipationActivityExtras"

        fun buildIntent(
            context: Context,
            queryOption: QueryOption,
            entryPoint: GuestStarGuestEntryPoint,
        ): Intent =
            Intent(context, GuestStarParticipationActivity::class.java).apply {
                putExtra(CLASS_KEY, Extras(queryOption, entryPoint))
            }
    }

    data class Extras(
        val queryOption: QueryOption,
        val entryPoint: GuestStarGuestEntryPoint,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Extras> =
                object : Parcelable.Creator<Extras> {
                    // Reads the fields in the same order writeToParcel writes them. The entry
                    // point is restored by its enum name, so renaming a constant breaks parcels
                    // written under the old name. A null read throws.
                    override fun createFromParcel(parcel: Parcel): Extras =
                        Extras(
                            parcel.readParcelable<QueryOption>(Extras::class.java.classLoader)!!,
                            GuestStarGuestEntryPoint.valueOf(parcel.readString()!!),
                        )

                    override fun newArray(size: Int): Array<Extras?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeParcelable(queryOption, flags)
            // Written as the enum name, not its ordinal, to match valueOf in createFromParcel.
            parcel.writeString(entryPoint.name)
        }
    }
}
