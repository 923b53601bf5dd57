/*
 * Static helpers for the screens: a check of two storage permissions, a short form for counts, and
 * a short snackbar.
 */
package com.normerio.wallpaper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public class Util {

    /**
     * True when both storage permissions that the detail screen asks for are granted.
     */
    public static boolean CheckStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Makes a count short: 950 gives "950", 1234 gives "1.2K" and 2500000 gives "2.5M".
     */
    public static String format(double count) {
        if (count < 1000) {
            // Below 1000 the cast drops any fraction, so 999.9 gives "999"; negative counts also
            // end here.
            return "" + (long) count;
        }
        String units = "KMBT";
        int unit = 0;
        count /= 1000;
        // Divides by 1000 until the value is below 1000 or the unit is T. For example, 2500000
        // gives 2500, then 2.5 with M. Past T the number keeps growing: 5e15 gives "5000.0T".
        while (count >= 1000 && unit < units.length() - 1) {
            count /= 1000;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark. %.1f rounds, so 999999 gives 999.999 and
        // prints "1000.0K".
        return String.format(Locale.US, "%.1f%c", count, units.charAt(unit));
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
