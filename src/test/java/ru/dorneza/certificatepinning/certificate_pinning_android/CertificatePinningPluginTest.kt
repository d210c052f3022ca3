/*
 * Invokes getCertificatesInfo over the plugin's method channel, using the Flutter engine of a
 * started LaunchActivity, and checks the reply for a local HTTPS MockWebServer. Setup makes a test
 * CA, signs a localhost certificate with it, and trusts the CA both through the javax.net.ssl
 * trust store properties and through HttpsURLConnection's default socket factory; restore puts
 * back the saved properties and factory. A successful reply maps rootCertFingerprint to the CA's
 * SHA-256 fingerprint, and the error cases reply with text that starts with NetworkException.
 */
package ru.dorneza.certificatepinning.certificate_pinning_android

import android.os.Looper
import io.flutter.plugin.common.DartReply
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dorneza.mpcoordinator.Application
import ru.dorneza.mpcoordinator.nativeservicesplugin.LaunchActivity

/** The Dart side asks for the certificates of a local TLS server whose test CA the platform trusts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificatePinningPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * certificateAuthority(0) allows no intermediate CA below this root.
     */
    private val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("Test Root CA").build()
    private val leaf = HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost")
        .signedBy(ca).build()
    private val server = MockWebServer()
    private val trustStore = File.createTempFile("test-ca", ".p12")
    /**
     * Saved before setup changes them; a null value means the property was unset, and restore
     * clears it again.
     */
    private val savedProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
        .associateWith { System.getProperty(it) }
    private val savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun trustTheTestCaAndStartTheServer() {
        // load(null, null) starts an empty PKCS12 store, which then holds only the test CA and is
        // written with the password the properties name.
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("test-ca", ca.certificate())
            trustStore.outputStream().use { store(it, "secret".toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // The default factory trusts only this CA, so HttpsURLConnection code that uses the
        // default can reach the server.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build().sslSocketFactory()
        )
        // The server presents the leaf together with the CA certificate; false leaves proxy
        // tunnelling off.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate()).build().sslSocketFactory(), false)
        server.start()
    }

    @After
    fun restore() {
        server.shutdown()
        savedProperties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory)
        trustStore.delete()
    }

    /**
     * Each call starts a new LaunchActivity and invokes the method with the URL wrapped in a
     * one-element list. It then idles the main looper, where the reply is delivered, until
     * reply.text is set or ten seconds pass.
     */
    private fun getCertificatesInfo(url: String): DartReply {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val reply = DartReply()
        activity.flutterEngine.dartExecutor.binaryMessenger
            .dartInvoke("plugins.flutter.dorneza.ru/certificate_pinning", "getCertificatesInfo", listOf(url), reply)
        // 10_000_000_000 ns is ten seconds; if no reply arrives, text stays null and the caller's
        // assertions fail.
        val deadline = System.nanoTime() + 10_000_000_000
        while (reply.text == null && System.nanoTime() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return reply
    }

    @Test
    fun repliesWithTheTrustedCaFingerprintAndTheDomainName() {
        val reply = getCertificatesInfo(server.url("/").toString())

        // Lowercase hex of the SHA-256 digest over the CA's DER encoding, two digits per byte.
        val caFingerprint = MessageDigest.getInstance("SHA-256").digest(ca.certificate().encoded)
            .joinToString("") { "%02x".format(it) }
        assertEquals(mapOf("rootCertFingerprint" to caFingerprint, "domainCertCommonName" to "localhost"), reply.value)
    }

    @Test
    fun aServerThatCannotBeReachedGivesANetworkError() {
        val url = server.url("/").toString()
        // The URL is taken before shutdown, so it stays well formed while nothing listens on it.
        server.shutdown()

        val reply = getCertificatesInfo(url).text!!
        assertTrue(reply, reply.startsWith("error NetworkException"))
    }

    @Test
    fun anEmptyAddressGivesANetworkError() {
        val reply = getCertificatesInfo("").text!!
        assertTrue(reply, reply.startsWith("error NetworkException"))
    }
}
