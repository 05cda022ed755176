// Stand-in for the PagerBottomTabStrip library's SimpleTabItemSelectedListener (not served by any registry).
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
