/*
 * Handles the "getCertificatesInfo" call on a Flutter method channel. It opens an HTTPS connection
 * to the URL given as the first argument and reads the server's certificate chain. It replies with
 * the SHA-256 fingerprint of the first device-trusted issuer whose public key verifies the chain's
 * last certificate, plus the domain certificate's common name. The channel is created in
 * onAttachedToEngine, which must run before any call arrives. Connection failures reply
 * "NetworkException", later failures reply "Exception", and no matching issuer replies null.
 */
package ru.dorneza.certificatepinning.certificate_pinning_android

import io.flutter.embedding.engine.plugins.FlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.net.URL
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.regex.Pattern

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CertificatePinningPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugins.flutter.dorneza.ru/certificate_pinning")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getCertificatesInfo" -> getCertificatesInfo(call, result)
            else -> result.notImplemented()
        }
    }

    private fun getCertificatesInfo(call: MethodCall, result: MethodChannel.Result) {
        // The first list element is the target URL, taken with toString.
        val args = call.arguments as ArrayList<*>
        // Runs on the platform thread, where the replies must be sent; the network waits move to IO.
        CoroutineScope(Dispatchers.Main).launch {
            loadCertificatesInfo(args, result)
        }
    }

    private suspend fun loadCertificatesInfo(args: ArrayList<*>, result: MethodChannel.Result) {
        lateinit var connection: HttpsURLConnection

        try {
            // Opening and connecting both block, so each runs on the IO dispatcher before control
            // returns to Main.
            connection = withContext(Dispatchers.IO) {
                URL(args[0].toString()).openConnection()
            } as HttpsURLConnection
            withContext(Dispatchers.IO) {
                connection.connect()
            }
        } catch (ex: Exception) {
            result.error("NetworkException", ex.message, null)
            return
        }
        lateinit var certs: Array<Certificate>

        try {
            // Reading the chain requires the connect above to have succeeded.
            certs = connection.serverCertificates
        } catch (ex: Exception) {
            result.error("NetworkException", ex.message, null)
            return
        }

        try {
            // The last certificate is treated as the chain's top; an empty array throws here and
            // is reported by the outer catch.
            val rootCert = certs[certs.size - 1]

            var certCommonName = ""
            val domainCert = certs[0]

            if (domainCert is X509Certificate) {
                certCommonName = commonNameOf(domainCert)
            }

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // Only the first trust manager is consulted, and the default KeyStore passed as null
            // means the platform's trusted CAs.
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
            val issuers = trustManager.acceptedIssuers

            for (ca in issuers) {
                try {
                    // verify throws unless this issuer signed the certificate; the fingerprint
                    // returned is the issuer's, not the chain's own certificate.
                    rootCert.verify(ca.publicKey)
                    result.success(
                        mapOf(
                            "rootCertFingerprint" to decodeSHA256Fingerprint(ca),
                            "domainCertCommonName" to certCommonName
                        )
                    )
                    return
                } catch (e: Exception) {
                    // Not signed by this trusted issuer; try the next one.
                }
            }
            // Reached only when no trusted issuer verified the certificate.
            result.success(null)
        } catch (e: Exception) {
            result.error("Exception", e.toString(), null)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    private fun decodeSHA256Fingerprint(certificate: X509Certificate): String {
        val md = MessageDigest.getInstance("SHA-256")
        val fingerprint = md.digest(certificate.encoded)
        // Each of the 32 digest bytes becomes two lowercase hex digits, with -1 giving "ff", so
        // the result is 64 characters.
        return fingerprint.joinToString("") { "%02x".format(it) }
    }

    private fun commonNameOf(cert: X509Certificate): String {
        val name = cert.subjectDN.name

        // The lazy group stops at the first comma or the end, so "CN=example.com, O=Org" gives
        // "example.com". With no CN, the result is empty.
        val pattern = Pattern.compile("CN=(.*?)(?:,|$)")
        val matcher = pattern.matcher(name)

        var commonName = ""
        if (matcher.find()) {
            commonName = matcher.group(1) ?: ""
        }

        return commonName
    }
}
