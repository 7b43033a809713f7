/*
 * Static helpers that read and write app settings in the default SharedPreferences. Each setting
 * has a key constant, a setter that commits the value and a getter that supplies a default when
 * the key was never written. getTextSize turns the stored text size index into a scale factor.
 */
package com.renmetra.ielts.reading.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saves and retrieves app settings from shared preferences
 */
public class SharedPreferencesManager {

    public static final String ACADEMIC_GENERAL_VALUE = "academic_general";
    public static final String TEXT_SIZE_VALUE = "text_size";
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";
    private static final String TTS_HEADER_VALUE = "tts_header";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String PREMIUM_VALUE = "premium";

    /**
     * Private so that the class is used only through its static methods.
     */
    private SharedPreferencesManager() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // Every helper goes through this one default preferences file, so each getter sees what
        // its setter wrote.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //Academic/General start page

    public static void setAcademicGeneralValue(Context context, boolean isGeneral) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(ACADEMIC_GENERAL_VALUE, isGeneral);
        // commit writes to storage before returning, unlike apply.
        editor.commit();
    }

    public static boolean getAcademicGeneralValue(Context context) {
        // Returns false until a value is first saved.
        return getSharedPreferences(context).getBoolean(ACADEMIC_GENERAL_VALUE, false);
    }

    //Text size

    public static void setTextSizeValue(Context context, int textSizeIndex) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TEXT_SIZE_VALUE, textSizeIndex);
        editor.commit();
    }

    public static int getTextSizeValue(Context context) {
        // Returns index 1, the middle size, when nothing was saved.
        return getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1);
    }

    /**
     * Maps the index to a scale: 0 gives 0.8, 1 gives 1.0 and 2 gives 1.2; for example, after
     * setTextSizeValue(2) this returns 1.2, and any index outside 0 to 2 falls back to 1.0.
     */
    public static float getTextSize(Context context) {
        // Reads the key directly rather than through getTextSizeValue, using the same default of
        // 1.
        switch (getSharedPreferences(context).getInt(TEXT_SIZE_VALUE, 1)) {
            case 0:
                return 0.8f;
            case 1:
                return 1.0f;
            case 2:
                return 1.2f;
            default:
                return 1.0f;
        }
    }

    //Confirmation dialog

    public static void setConfirmDialogValue(final Context context, final boolean isSet) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIRM_DIALOG_VALUE, isSet);
        editor.commit();
    }

    public static boolean getConfirmDialogValue(Context context) {
        return getSharedPreferences(context).getBoolean(CONFIRM_DIALOG_VALUE, false);
    }

    //TTS Header

    public static void setTTSHeaderValue(final Context context, final boolean isSet) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TTS_HEADER_VALUE, isSet);
        editor.commit();
    }


    public static boolean getTTSHeaderValue(Context context) {
        // Defaults to true, unlike the other boolean settings here, which default to false.
        return getSharedPreferences(context).getBoolean(TTS_HEADER_VALUE, true);
    }

    //Night mode

    public static void setNightModeValue(final Context context, final boolean isSet) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(NIGHT_MODE_VALUE, isSet);
        editor.commit();
    }


    public static boolean getNightModeValue(Context context) {
        return getSharedPreferences(context).getBoolean(NIGHT_MODE_VALUE, false);
    }

    public static void setPremiumValue(Context context, boolean isSet) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(PREMIUM_VALUE, isSet);
        editor.commit();
    }


    public static boolean getPremiumValue(Context context) {
        return getSharedPreferences(context).getBoolean(PREMIUM_VALUE, false);
    }

}
