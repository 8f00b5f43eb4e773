/*
 * Forwards launch, with its input and options unchanged, to a raw ActivityResultLauncher, so the
 * input's type goes unchecked until the contract uses it.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;

public final class ResultLauncher {
    public final ActivityResultLauncher launcher;

    public ResultLauncher(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public final void launch(Object input, ActivityOptionsCompat options) {
        this.launcher.launch(input, options);
    }
}
