/*
 * Holds process-wide networking helpers: a lazily built self-signed certificate for the local
 * host, handshake certificates that trust only that certificate, a connectivity-service lookup,
 * and two read-only flags backed by AtomicBoolean.
 */
package tv.twitch.android.network

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

object NetworkUtil {
    private val isMockingGqlFlag = AtomicBoolean(false)
    private val isMockingPassportApiFlag = AtomicBoolean(false)

    val localhostCertificate by lazy {
        HeldCertificate.Builder()
            .addSubjectAlternativeName(InetAddress.getByName("localhost").canonicalHostName)
            .build()
    }

    /**
     * Created on first access, which also forces localhostCertificate to be generated.
     */
    val clientCertificates by lazy {
        HandshakeCertificates.Builder()
            .addTrustedCertificate(localhostCertificate.certificate)
            .build()
    }

    fun getConnectivityManager(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isMockingGql: Boolean
        get() = isMockingGqlFlag.get()

    val isMockingPassportApi: Boolean
        get() = isMockingPassportApiFlag.get()
}
