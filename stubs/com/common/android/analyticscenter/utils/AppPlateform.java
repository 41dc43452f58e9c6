// Stand-in for the publisher SDK's record of the platform the game was published on.
package com.common.android.analyticscenter.utils;

public class AppPlateform {
    private static int plateform;

    public static void setPlateform(int value) {
        plateform = value;
    }

    public static int getPlateform() {
        return plateform;
    }
}
