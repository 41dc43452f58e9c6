/*
 * Declares the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package net.torsazo.android_fairdeepfriedfood;

public final class Manifest {
    public static final class permission {
	    public static final java.lang.String C2D_MESSAGE="net.torsazo.android_fairdeepfriedfood.permission.C2D_MESSAGE";
	} 
}
