package unnamed;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;
import com.google.android.material.navigation.NavigationBarView;

/**
 * mode 0 takes the permission result and runs the action that waited for it; mode 1 shows the
 * tab picked in the bottom navigation; mode 2 takes the PDF picked in the document picker.
 */
public final class ActivityCallbacks implements ActivityResultCallback<Object>, NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;
    public final byte mode;

    public ActivityCallbacks(MainActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(Object result) {
        MainActivity activity = this.activity;
        if (this.mode == 0) {
            PendingAction action = activity.pendingPermissionAction;
            activity.pendingPermissionAction = null;
            // A denied permission drops the action.
            if (action != null && Boolean.TRUE.equals(result)) {
                action.run();
            }
            return;
        }
        // The picker gives null when the user backs out.
        if (result == null) {
            return;
        }
        Uri uri = (Uri) result;
        activity.selectedPdfUri = uri;
        TaskLauncher.launch(CompatUtils.scopeOf(activity), WorkDispatchers.background, new RenderPdfPageJob(activity, uri, (byte) 1), 2);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        MainActivity activity = this.activity;
        activity.layoutTabPrinters.setVisibility(id == R.id.nav_printers ? View.VISIBLE : View.GONE);
        activity.layoutTabTestPrint.setVisibility(id == R.id.nav_test_print ? View.VISIBLE : View.GONE);
        activity.layoutTabTextPrint.setVisibility(id == R.id.nav_text_print ? View.VISIBLE : View.GONE);
        activity.layoutTabSupport.setVisibility(id == R.id.nav_support ? View.VISIBLE : View.GONE);
        if (id == R.id.nav_support) {
            activity.refreshDiagnosticsStatus();
        }
        return true;
    }
}
