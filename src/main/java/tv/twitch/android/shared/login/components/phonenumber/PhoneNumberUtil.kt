package tv.twitch.android.shared.login.components.phonenumber

import android.telephony.PhoneNumberUtils
import java.util.Locale
import javax.inject.Inject

/**
 * Formats a phone number for display by the device's country; a number the platform can't format
 * is shown as entered.
 */
class PhoneNumberUtil @Inject constructor() {

    fun formatPhoneNumber(phoneNumber: String): String =
        PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country) ?: phoneNumber
}
