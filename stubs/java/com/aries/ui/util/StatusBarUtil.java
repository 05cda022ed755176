// Stand-in for the aries UIWidget library's StatusBarUtil (not served by any registry).
package com.aries.ui.util;

import android.os.Build;

public class StatusBarUtil {
    public static boolean isSupportStatusBarFontChange() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
