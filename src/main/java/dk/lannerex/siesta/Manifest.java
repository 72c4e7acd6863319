/*
 * Exposes the app's C2D_MESSAGE permission name, prefixed with the application id.
 */
package dk.lannerex.siesta;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "dk.lannerex.omron.permission.C2D_MESSAGE";
    }
}
