/*
 * A parcelable list of tracking entries, each pairing a value string with an event name, plus a
 * sealed set of event kinds that supply those names. TrackingEvents writes the list size and then
 * each entry's two strings. Its creator reads the size back and rebuilds that many entries through
 * the entry creator, so the write and read order must stay in step. Both classes compare and hash
 * by content.
 */
package tv.twitch.android.shared.ads.models.sdk

import android.os.Parcel
import android.os.Parcelable

class TrackingEvents(val tracking: MutableList<Tracking> = ArrayList()) : Parcelable {
    /**
     * trackingName is not unique: COMPANION_CREATIVE_VIEW shares "creativeView" with
     * CREATIVE_VIEW, and COMPANION_CLICK_THROUGH shares "clickThrough" with CLICK_THROUGH, so
     * matching on the name alone cannot tell them apart.
     */
    sealed class Event(val trackingName: String) {
        object IMPRESSION : Event("impression")
        object CREATIVE_VIEW : Event("creativeView")
        object START : Event("start")
        object FIRST_QUARTILE : Event("firstQuartile")
        object MIDPOINT : Event("midpoint")
        object THIRD_QUARTILE : Event("thirdQuartile")
        object COMPLETE : Event("complete")
        object PAUSE : Event("pause")
        object RESUME : Event("resume")
        object CLOSE : Event("close")
        object MUTE : Event("mute")
        object UNMUTE : Event("unmute")
        object CLICK_THROUGH : Event("clickThrough")
        object COMPANION_CREATIVE_VIEW : Event("creativeView")
        /**
         * Because it is a data class, two instances with the same url are equal, whereas each
         * object case is a single instance.
         */
        data class COMPANION_CLICK_THROUGH(val url: String?) : Event("clickThrough")
        object BUFFERING_START : Event("BUFFERING_START")
        object BUFFERING_END : Event("BUFFERING_END")
        object LOADING : Event("loading")
        object ERROR : Event("error")
        object VERIFICATION_FAILURE : Event("VerificationFailure")
    }

    class Tracking(val value: String, val event: String) : Parcelable {
        override fun toString(): String = "$event - $value"

        override fun describeContents(): Int = 0

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Tracking) return false

            if (value != o.value) return false
            if (event != o.event) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + event.hashCode()
            return result
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // value is written before event, and createFromParcel reads the two strings back in
            // that same order to pass them to the constructor.
            out.writeString(value)
            out.writeString(event)
        }

        class Creator : Parcelable.Creator<Tracking> {
            /**
             * The !! throws if either string read back is null. Parcels written by writeToParcel
             * hold the two non-null fields in order.
             */
            override fun createFromParcel(`in`: Parcel): Tracking = Tracking(`in`.readString()!!,
                    `in`.readString()!!)

            override fun newArray(size: Int): Array<Tracking?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Tracking> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TrackingEvents) return false

        if (tracking != o.tracking) return false

        return true
    }

    override fun hashCode(): Int = tracking.hashCode()

    override fun toString() = "TrackingEvents(tracking=$tracking)"

    /**
     * The count goes first so that the creator knows how many entries follow. Each entry then adds
     * its own two strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(tracking.size).also {
        tracking.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<TrackingEvents> {
        /**
         * MutableList(n) runs the initializer n times in order, and each run consumes one entry's
         * two strings from the parcel.
         */
        override fun createFromParcel(`in`: Parcel): TrackingEvents = TrackingEvents(MutableList(`in`.readInt()) {
            Tracking.CREATOR.createFromParcel(`in`)
        })

        override fun newArray(size: Int): Array<TrackingEvents?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrackingEvents> = Creator()
    }
}
