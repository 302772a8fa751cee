/*
 * Shows a bottom sheet with bits information: either the general learn-more panel or the details
 * of one cheermote campaign. The secondary constructor stores the chosen Type in the fragment
 * arguments, so it is read back even after the system recreates the fragment. If no Type is found,
 * the sheet dismisses itself. onCreateView expands the sheet, caps its height and binds a
 * BitsBottomSheetViewDelegate, which is kept so configuration changes can recompute the cap and
 * reach the view.
 */
package tv.twitch.android.shared.bits

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.Configuration
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.shared.bits.infopanel.BitsBottomSheetViewDelegate

class BitsInfoBottomSheetFragment() : BottomSheetDialogFragment() {

    /**
     * Held only so configuration changes can be forwarded to the bound view.
     */
    private var bitsBottomSheetViewDelegate: BitsBottomSheetViewDelegate? = null

    /**
     * The type goes into arguments rather than a field, so recreation through the no-argument
     * constructor still finds it.
     */
    constructor(fragmentType: Type): this() {
        arguments = bundleOf(TypeArgument to fragmentType)
    }

    sealed class Type : Parcelable {
        /**
         * Parcelling is written by hand for this singleton: writing stores a placeholder int, and
         * reading consumes it and returns the same object.
         */
        object LearnMore : Type() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LearnMore> {
                override fun createFromParcel(parcel: Parcel): LearnMore {
                    parcel.readInt()
                    return LearnMore
                }

                override fun newArray(size: Int) = arrayOfNulls<LearnMore>(size)
            }

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Parcelize generates the parcel code, so both properties must be types it can write.
         */
        @Parcelize
        data class CampaignInfo(
            val campaignInfo: CheermoteCampaign,
            val cheermoteUrl: String?
        ) : Type()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        adjustContainerHeight()

        return BitsBottomSheetViewDelegate.create(inflater.context).apply {
            // When no Type is stored, the sheet dismisses itself, though the inflated view is
            // still returned.
            arguments?.getParcelable<Type>(TypeArgument)?.apply {
                bindViewForType(this)
            } ?: run {
                dismiss()
            }

            closeListener = {
                dismiss()
            }
            bitsBottomSheetViewDelegate = this
        }.contentView
    }

    /**
     * The height cap is recomputed here so it follows the new screen height after rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        adjustContainerHeight()
        bitsBottomSheetViewDelegate?.onConfigurationChanged()
    }

    private fun adjustContainerHeight() {
        // Without a context nothing changes; otherwise the cap is three quarters of the screen
        // height. For example, 1920 px gives 1440, and because integer math multiplies first, 1001
        // px gives 750.
        val heightPixels = context?.resources?.displayMetrics?.heightPixels ?: return
        (dialog as? BottomSheetDialog)?.behavior?.maxHeight = heightPixels * 3 / 4
    }

    companion object {
        private const val TypeArgument = "type"
    }
}
