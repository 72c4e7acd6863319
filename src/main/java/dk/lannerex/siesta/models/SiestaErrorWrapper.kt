/*
 * Models an error response: an error object with message and code.
 */
package dk.lannerex.siesta.models

data class SiestaErrorWrapper (
    val error: SiestaError
)
{
    data class SiestaError (
        val message : String,
        val code: Int
    )
}
