/*
 * Bottom sheet that shows the more-options menu for one VOD and passes the user's choice back as a
 * FragmentResult. create stores the VOD in the arguments, and the injected presenter receives it
 * as a FragmentArgumentsBundle. On attach the presenter is tied to the fragment lifecycle and
 * given dismiss. Each onCreateView builds a new view delegate and attaches it to the presenter.
 * Results from this fragment go through a SimpleFragmentResultPublisher held by the fragment.
 */
package tv.twitch.android.shared.videos.list.optionsmenu

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import javax.inject.Inject

import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.fragments.result.SimpleFragmentResultPublisher
import tv.twitch.android.models.videos.VodModel

class VideoMoreOptionsMenuFragment : DaggerBottomSheetDialogFragment(), FragmentResultPublisher<VideoMoreOptionsMenuFragment.FragmentResult> {
    @Inject lateinit var presenter: VideoMoreOptionsMenuPresenter

    private val resultPublisher = SimpleFragmentResultPublisher<FragmentResult>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, because the lateinit presenter must be set before it is read
        // here.
        registerForLifecycleEvents(presenter)
        // Lets the presenter close the sheet once it has published a result.
        presenter.onDismissListener = ::dismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = VideoMoreOptionsMenuViewDelegate.Factory().create(inflater.context, container)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun publishResult(result: FragmentResult) {
        resultPublisher.publishResult(result)
    }

    override fun setOnFragmentResultListener(listener: (FragmentResult) -> Unit) {
        resultPublisher.setOnFragmentResultListener(listener)
    }

    /**
     * Delete is the only result the menu can publish.
     */
    sealed class FragmentResult {
        data class DeleteClicked(private val vodModel: VodModel) : FragmentResult()
    }

    /**
     * Parcelable wrapper, so the VOD can be stored in the fragment arguments and rebuilt from
     * them.
     */
    data class FragmentArgumentsBundle(val vodModel: VodModel): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(vodModel, flags)
        }

        class Creator : Parcelable.Creator<FragmentArgumentsBundle> {
            /**
             * The !! throws if no VOD could be read back from the parcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                FragmentArgumentsBundle(parcel.readParcelable(FragmentArgumentsBundle::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<FragmentArgumentsBundle?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FragmentArgumentsBundle> = Creator()
        }
    }

    companion object {
        fun create(vodModel: VodModel): VideoMoreOptionsMenuFragment {
            val fragment = VideoMoreOptionsMenuFragment()
            // Stored under the "FragmentBundle" key.
            val bundle = bundleOf("FragmentBundle" to FragmentArgumentsBundle(vodModel))
            fragment.arguments = bundle
            return fragment
        }
    }
}
