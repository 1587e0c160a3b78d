/*
 * Holds six int codes for activity kinds, from walking to aerobic exercise, numbered consecutively
 * from 0x65 to 0x6A.
 */
package fit.hplus.bluetooth;

public class ForgingTypeConstants {
    public static final int WALK = 0x65;
    public static final int RUN = 0x66;
    public static final int CLIMB = 0x67;
    public static final int RIDING = 0x68;
    public static final int SWIM = 0x69;;
    public static final int AEROBIC_EXERCISE = 0x6A;
}
