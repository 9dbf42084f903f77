/*
 * The flags are plain static fields shared by the whole process, so a change lasts until something
 * resets it. AdHelperTest resets them before each test.
 */
package az.ustad.kelime_az.Util;

/**
 * Which ad networks AdHelper may use. Every ad path is on at start; a caller may change the flags.
 */
public class ConfigHelper {
    public static boolean AdmobPopup = true;
    public static boolean AdinPopup = true;
    public static boolean QRefreshAdmobPopup = true;
    public static boolean QRefreshAdinPopup = true;
    public static boolean AdinVideoAd = true;
    public static boolean AdmobBanner = true;
    public static boolean AdinBanner = true;
}
