/*
 * Rewrites an http URL to https and leaves every other part of it unchanged.
 */
package io.appmetrica.analytics.networktasks.impl

import android.net.Uri

class HttpsUrlNormalizer(url: String?) {

    @JvmField
    val url: String? = normalizeUrl(url)

    companion object {

        @JvmStatic
        fun normalizeUrl(url: String?): String? = if (url?.isNotEmpty() == true) {
            val parse = Uri.parse(url)
            if (parse.scheme == "http") {
                parse.buildUpon().scheme("https").build().toString()
            } else {
                url
            }
        } else {
            url
        }
    }
}
