package dk.lannerex.siesta.models;

/**
 * Answer to a registration; the app only needs it to arrive.
 */
public class RegisterResponseModel {
}
