package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

// Status bar appearance; androidx picks the way that fits the running API level.
public class InsetsControllerBase {
    public final Window window;

    public InsetsControllerBase(Window window) {
        this.window = window;
    }

    public final void setLightStatusBars(boolean light) {
        new WindowInsetsControllerCompat(this.window, this.window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
