/*
 * Holds one permission name as a string constant for other code to reference.
 */
package com.pelsato.kaotuofu;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
    }
}
