/*
 * Declares one permission-name string constant, C2D_MESSAGE, inside a nested permission class.
 */
package com.elmerio.fullscreencallerid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elmerio.fullscreencallerid.permission.C2D_MESSAGE";
    }
}
