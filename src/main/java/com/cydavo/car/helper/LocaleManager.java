/*
 * Maps a 1-based number kept in PreferenceManager to an entry of the locales list and applies that
 * language to a Context's resources. setupDefaultLocale picks the number from the system language
 * and saves it. setLocale(Context) later reads the number back, sets the JVM default Locale and
 * returns a Context built from the changed Configuration. getLocale and getCurrentLocale do the
 * same lookup without applying anything. The saved number must lie in 1..locales.size(); any other
 * value makes the list lookup throw IndexOutOfBoundsException.
 */
package com.cydavo.car.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleManager {
    /**
     * An entry's position plus one is the number saved in preferences, so reordering or inserting
     * entries changes which language an already saved number selects.
     */
    public static ArrayList<String> locales = new ArrayList<String>() {{
        add("en"); //Country code #1
        add("da|||"); //Country code #2
        add("de"); //Country code #3
        add("is|||"); //Country code #4
        add("it"); //Country code #5
        add("ms|||"); //Country code #6
        add("no|||"); //Country code #7
        add("pt|||"); //Country code #8
        add("es"); //Country code #9
        add("sv|||"); //Country code #10
        add("tr|||"); //Country code #11
        add("fr"); //Country code #12
    }};

    /**
     * The argument is 1-based: getLocale(1) returns "en", while 0 or 13 throws.
     */
    public static String getLocale(int country) {
        return locales.get(country - 1);
    }

    public static Locale getCurrentLocale(Context context) {
        int countryCode = PreferenceManager.Companion.getInstance(context).getLocale();
        String code = locales.get(countryCode - 1);
        return new Locale(code);
    }

    /**
     * Callers should use the returned Context, because on API 17 and up the locale is carried by
     * the new Context's resources and not only by the one passed in.
     */
    public static Context setLocale(Context context) {
        int countryCode = PreferenceManager.Companion.getInstance(context).getLocale();
        String code = locales.get(countryCode - 1);
        Locale locale = new Locale(code);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // Works on a copy, and the change reaches the resources only through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            context = context.createConfigurationContext(config);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            context = context.createConfigurationContext(config);
        } else {
            // Below API 17 only the public locale field is available, so the same context is
            // returned with its resources updated in place.
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        return context;
    }

    public static void setLocale(Context context, int countryCode) {
        PreferenceManager.Companion.getInstance(context).setLocale(countryCode);
    }

    /**
     * Falls back to 1 when no entry matches. The loop stops at the first entry contained in the
     * lowercased system language, so earlier entries win; for system language "de", index 2
     * matches and 3 is saved.
     */
    public static void setupDefaultLocale(Context context) {
        String countryCode = Resources.getSystem().getConfiguration().locale.getLanguage();
        int savedCountryCode = 1;
        for (int i = 0; i < locales.size(); i++) {
            if (countryCode.toLowerCase().contains(locales.get(i))) {
                savedCountryCode = i + 1;
                break;
            }
        }
        setLocale(context, savedCountryCode);
    }
}
