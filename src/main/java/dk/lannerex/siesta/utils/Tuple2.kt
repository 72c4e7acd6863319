/*
 * Immutable two-value data class, built by writing a then b.
 */
package dk.lannerex.siesta.utils

data class Tuple2<out T1, out T2>(val t1:T1, val t2:T2)
