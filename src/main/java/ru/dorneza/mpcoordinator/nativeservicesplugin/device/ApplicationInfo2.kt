/*
 * Holds a package name and an application name as one value, compared by both fields and exposed
 * to callers as a two-entry map keyed "package" and "name".
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.device

internal class ApplicationInfo2(private val packageName: String, private val applicationName: String) {
    fun toMap(): Map<String, String> = mapOf("package" to packageName, "name" to applicationName)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationInfo2) return false
        if (packageName != other.packageName) return false
        if (applicationName != other.applicationName) return false
        return true
    }
    /**
     * Mixes both field hashes, so instances that equals treats as the same get the same hash.
     */
    override fun hashCode(): Int = packageName.hashCode() * 31 + applicationName.hashCode()
    override fun toString(): String = "ApplicationInfo{package: $packageName, name: $applicationName}"
}
