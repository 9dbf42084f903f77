/*
 * Gson fills these fields by matching JSON keys to their exact names.
 */
package az.ustad.kelime_az.Model;

/**
 * The app's settings, read from res/raw/settings.json.
 */
public class SettingsItem {
    public String AdmobPopupId;
    public String AdmobBannerId;
    public String AppLicenceKey;
}
