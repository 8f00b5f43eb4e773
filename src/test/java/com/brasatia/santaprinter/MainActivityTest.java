/*
 * Robolectric test of the main screen's bottom navigation. Selecting each item shows only its tab,
 * and Back from the support tab returns to the printers tab instead of closing the screen.
 */
package com.brasatia.santaprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnPrintersTabSwitchesTabsAndBackReturns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] tabs = {activity.layoutTabPrinters, activity.layoutTabTestPrint, activity.layoutTabTextPrint, activity.layoutTabSupport};
        int[] items = {R.id.nav_printers, R.id.nav_test_print, R.id.nav_text_print, R.id.nav_support};
        // With no printers saved, the status line starts with the printer-list notice formatted
        // for a count of 0.
        assertEquals(activity.getString(R.string.printer_list_notice, 0), activity.tvStatus.getText().toString());
        // Walking from the last item down makes even the first selection a real switch away from
        // the starting printers tab.
        for (int i = items.length - 1; i >= 0; i--) {
            activity.bottomNavigation.setSelectedItemId(items[i]);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, tabs[j].getVisibility());
            }
        }
        activity.bottomNavigation.setSelectedItemId(R.id.nav_support);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.nav_printers, activity.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, activity.layoutTabPrinters.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
