// Stand-in for the ViseLog library (not served by any registry): a switchable log writing to planted trees.
package com.vise.log;

import android.util.Log;

import com.vise.log.inner.LogcatTree;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViseLog {
    private static final LogConfig CONFIG = new LogConfig();
    private static final List<LogcatTree> TREES = new CopyOnWriteArrayList<>();

    public static LogConfig getLogConfig() { return CONFIG; }
    public static void plant(LogcatTree tree) { TREES.add(tree); }

    public static void d(String message) {
        if (CONFIG.allowLog) for (LogcatTree tree : TREES) tree.log(Log.DEBUG, "ViseLog", message);
    }

    public static class LogConfig {
        private boolean allowLog = true;

        public LogConfig configAllowLog(boolean allow) { allowLog = allow; return this; }
        public LogConfig configShowBorders(boolean show) { return this; } // no borders are drawn
    }
}
