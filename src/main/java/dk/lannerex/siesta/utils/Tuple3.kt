/*
 * Immutable three-value data class, built by applying then to a Tuple2.
 */
package dk.lannerex.siesta.utils

data class Tuple3<out T1, out T2, out T3>(val t1:T1, val t2:T2, val t3:T3)
