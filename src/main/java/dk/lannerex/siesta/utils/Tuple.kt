/*
 * Infix then chains values into tuples: each call copies the existing fields into the next-larger
 * tuple, stopping at Tuple6.
 */
package dk.lannerex.siesta.utils

infix fun<T1, T2> T1.then(t2: T2) = Tuple2(this, t2)
infix fun<T1, T2, T3> Tuple2<T1, T2>.then(t3: T3) = Tuple3(t1, t2, t3)
infix fun<T1, T2, T3, T4> Tuple3<T1, T2, T3>.then(t4: T4) = Tuple4(t1, t2, t3, t4)
infix fun<T1, T2, T3, T4, T5> Tuple4<T1, T2, T3, T4>.then(t5: T5) = Tuple5(t1, t2, t3, t4, t5)
infix fun<T1, T2, T3, T4, T5, T6> Tuple5<T1, T2, T3, T4, T5>.then(t6: T6) = Tuple6(t1, t2, t3, t4, t5, t6)
