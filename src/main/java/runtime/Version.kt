/*
 * Three-part version whose parts are packed into one integer code, which drives ordering, equality
 * and hashing.
 */
package runtime

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<Version> {

    init {
        // Capping each part at 255 keeps it within 8 bits, so no two versions share a code.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * For 1.7.10: 65536 + 1792 + 10 = 67338.
     */
    private val code = (major shl 16) + (minor shl 8) + patch

    override fun compareTo(other: Version): Int {
        // Codes fit in 24 bits, so this subtraction cannot overflow.
        return this.code - other.code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherVersion = other as? Version ?: return false
        return code == otherVersion.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val latest = Version(1, 7, 10)
    }

}
