/*
 * Holds a four-part version (major, minor, patch, build) and orders versions part by part; equals
 * and hashCode use the same four fields, so versions that compare as 0 are also equal and hash
 * alike.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

class AppVersion {
    private val major: Int
    private val minor: Int
    private val patch: Int
    private val build: Long

    constructor() : this(0, 0, 0, 0L)

    constructor(major: Int, minor: Int, patch: Int, build: Long) {
        this.major = major
        this.minor = minor
        this.patch = patch
        this.build = build
    }

    operator fun compareTo(other: AppVersion): Int {
        // more major
        if (this.major > other.major) return 1
        // less major
        if (this.major < other.major) return -1
        // more minor
        if (this.minor > other.minor) return 1
        // less minor
        if (this.minor < other.minor) return -1
        // more patch
        if (this.patch > other.patch) return 1
        // less patch
        if (this.patch < other.patch) return -1

        // more build
        if (this.build > other.build) return 1
        // less build
        return if (this.build < other.build) -1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (build != other.build) return false

        return true
    }

    override fun toString(): String {
        return "$major.$minor.$patch.$build"
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + build.hashCode()
        return result
    }
}
