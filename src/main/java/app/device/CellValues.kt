/*
 * Validation helpers for the cell collector: Int.MAX_VALUE becomes null, values outside an
 * inclusive range become null, and a fixed array lists the RSSNR method names.
 */
package app.device

object CellValues {
    private val SNAPSHOT_METHODS = arrayOf("snapshot", "snapshot_10", "listener", "listener_10", "ignore")

    fun nullIfUnknown(value: Int): Int? {
        return if (value != Int.MAX_VALUE) value else null
    }

    @JvmStatic
    fun inRangeOrNull(value: Int, rangeMin: Int, rangeMax: Int): Int? {
        // Both bounds are inclusive, so inRangeOrNull(-45, -140, -45) returns -45.
        return if (value < rangeMin || value > rangeMax) null else value
    }

    fun inRangeOrSpecial(value: Int, rangeMin: Int, rangeMax: Int, special: Int): Int? {
        return if ((value >= rangeMin && value <= rangeMax) || value == special) value else null
    }

    @JvmStatic
    val snapshotMethods: Array<String>
        get() = SNAPSHOT_METHODS
}
