/*
 * Defines the kinds of rows in the cookie consent list: section headers, purpose rows, collapsible
 * accordions, vendor rows and IAB detail rows. They form a sealed hierarchy that shares a key and
 * a section. Every subclass is a data class, so instances with equal fields are equal and hash
 * alike, which lets them serve as map keys that can be rebuilt later for lookup. Each subclass
 * writes its fields to a Parcel in a fixed order, and its nested Creator reads them back in that
 * same order. Enums travel as their constant names and booleans as the ints 1 and 0.
 */
package tv.twitch.android.settings.cookieconsent

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.privacy.IabSpecifiedInformation
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.VendorConsentSetting
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.AccordionInfo
import tv.twitch.android.settings.cookieconsent.CookieConsentViewDelegate.CookieSection

/**
 * The elements of cookie consent view including section headers,
 * accordions and checkboxes for vendors and purposes.
 */
sealed class CookieConsentItem : Parcelable {

    /**
     * Identifier of the row within its section: a vendor's enum name, an IAB id for purposes, or a
     * master checkbox key for headers. Together with the other constructor fields it makes up the
     * data-class equality used when items are map keys.
     */
    abstract val key: String
    /**
     * Section the row is grouped under; every subclass writes it to a Parcel as the enum constant
     * name.
     */
    abstract val section: CookieSection

    // This class is for list header of cookie consent
    data class SectionHeader(
        override val key: String,
        override val section: CookieSection
    ) : CookieConsentItem(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match createFromParcel exactly; adding or reordering a field on
         * only one side shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(section.name)
        }

        class Creator : android.os.Parcelable.Creator<SectionHeader> {
            /**
             * readString()!! throws if the stored string is null, and CookieSection.valueOf throws
             * IllegalArgumentException when the stored name matches no constant, for example after
             * a constant is renamed.
             */
            override fun createFromParcel(parcel: Parcel): SectionHeader {
                return SectionHeader(
                    parcel.readString()!!,
                    CookieSection.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<SectionHeader?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SectionHeader> = SectionHeader.Creator()
        }
    }

    // This class is for purposes shown in a section
    data class Purpose(
        override val key: String,
        override val section: CookieSection,
        val iabInformation: IabSpecifiedInformation,
    ) : CookieConsentItem(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(section.name)
            // writeParcelable stores the class name before the object, which readParcelable needs,
            // together with a class loader, to rebuild it.
            parcel.writeParcelable(iabInformation, flags)
        }

        class Creator : android.os.Parcelable.Creator<Purpose> {
            override fun createFromParcel(parcel: Parcel): Purpose {
                return Purpose(
                    parcel.readString()!!,
                    CookieSection.valueOf(parcel.readString()!!),
                    parcel.readParcelable<IabSpecifiedInformation>(Purpose::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Purpose?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Purpose> = Purpose.Creator()
        }
    }

    // This class is grouping cookie consent vendors under its associated category into accordions
    data class Accordion(
        override val key: String,
        override val section: CookieSection,
        val accordionInfo: AccordionInfo,
        val isExpanded: Boolean
    ) : CookieConsentItem(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * isExpanded is part of equality, so the same accordion collapsed and expanded are
         * different keys.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(section.name)
            // AccordionInfo is written inline with no class name, so the reading side must call
            // its creator directly instead of readParcelable; both sides must change together.
            accordionInfo.writeToParcel(parcel, flags)
            // The reader treats any nonzero int as true.
            parcel.writeInt(if (isExpanded) 1 else 0)
        }

        class Creator : android.os.Parcelable.Creator<Accordion> {
            override fun createFromParcel(parcel: Parcel): Accordion {
                return Accordion(
                    parcel.readString()!!,
                    CookieSection.valueOf(parcel.readString()!!),
                    parcelableCreator<AccordionInfo>().createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Accordion?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Accordion> = Accordion.Creator()
        }
    }

    // this class is for actual cookie consent vendors
    data class CookieConsentVendor(
        override val key: String,
        override val section: CookieSection,
        val trackingVendor: TrackingVendor,
        val vendorSetting: VendorConsentSetting
    ) : CookieConsentItem(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(section.name)
            // The vendor enum is stored by constant name and restored with TrackingVendor.valueOf,
            // so the stored name must still exist when the parcel is read.
            parcel.writeString(trackingVendor.name)
            parcel.writeParcelable(vendorSetting, flags)
        }

        class Creator : android.os.Parcelable.Creator<CookieConsentVendor> {
            override fun createFromParcel(parcel: Parcel): CookieConsentVendor {
                return CookieConsentVendor(
                    parcel.readString()!!,
                    CookieSection.valueOf(parcel.readString()!!),
                    TrackingVendor.valueOf(parcel.readString()!!),
                    parcel.readParcelable<VendorConsentSetting>(CookieConsentVendor::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CookieConsentVendor?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CookieConsentVendor> = CookieConsentVendor.Creator()
        }
    }

    // This class is for the IAB detail item of a section.
    data class IabDetail(
        override val key: String = "",
        override val section: CookieSection = CookieSection.ADVERTISING,
        val isCertified: Boolean
    ) : CookieConsentItem(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The defaulted key and section are written too, so a parcelled IabDetail keeps whatever
         * values it was built with.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(section.name)
            parcel.writeInt(if (isCertified) 1 else 0)
        }

        class Creator : android.os.Parcelable.Creator<IabDetail> {
            override fun createFromParcel(parcel: Parcel): IabDetail {
                return IabDetail(
                    parcel.readString()!!,
                    CookieSection.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<IabDetail?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IabDetail> = IabDetail.Creator()
        }
    }
}
