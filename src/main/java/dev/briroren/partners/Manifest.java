/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package dev.briroren.partners;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="dev.briroren.partners.permission.C2D_MESSAGE";
    }
}
