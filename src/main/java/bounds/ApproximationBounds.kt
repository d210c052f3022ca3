/*
 * Pairs a lower and an upper value of one type, with no check on their order.
 */
package bounds

data class ApproximationBounds<T>(val lower: T, val upper: T)
