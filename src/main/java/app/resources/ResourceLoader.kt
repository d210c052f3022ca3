/*
 * Opens a classpath resource as a stream and returns null when it is not found.
 */
package app.resources

import java.io.InputStream

class ResourceLoader {
    fun openResource(path: String): InputStream? {
        val classLoader = javaClass.classLoader
        if (classLoader == null) {
            // A null class loader means the system class loader is asked instead.
            return ClassLoader.getSystemResourceAsStream(path)
        } else {
            val url = classLoader.getResource(path)
            if (url == null) {
                return null
            } else {
                val connection = url.openConnection()
                // With caching off, this stream is not opened through a cached connection shared
                // with other opens of the same URL.
                connection.useCaches = false
                return connection.getInputStream()
            }
        }
    }
}
