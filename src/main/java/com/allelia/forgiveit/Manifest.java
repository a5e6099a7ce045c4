/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.allelia.forgiveit;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.allelia.forgiveit.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
