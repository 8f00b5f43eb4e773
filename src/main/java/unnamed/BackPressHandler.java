/*
 * Back is handled through the bottom navigation. Selecting the printers item there also runs its
 * item-selected listener, so the tab layouts switch along with it.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

// Back returns to the printers tab first; from there it leaves as usual.
public final class BackPressHandler extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressHandler(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity activity = this.activity;
        if (activity.bottomNavigation.getSelectedItemId() != R.id.nav_printers) {
            activity.bottomNavigation.setSelectedItemId(R.id.nav_printers);
            return;
        }
        // Disabled during the dispatch so the dispatcher skips this callback and falls through to
        // the next one or finishes the activity. Without this, the call would come straight back
        // here and recurse.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Enabled again so that, if the activity stays, the next Back still returns to the
        // printers tab first.
        setEnabled(true);
    }
}
