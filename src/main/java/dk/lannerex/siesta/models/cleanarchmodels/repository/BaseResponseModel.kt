/*
 * Empty abstract supertype that response data classes extend so they share one type.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository

abstract class BaseResponseModel
