package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.brasatia.santaprinter.MainActivity;

// Text printed as an image needs no encoding or code page, so those fields hide.
public final class PrintAsImageListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PrintAsImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int visibility = checked ? View.GONE : View.VISIBLE;
        this.activity.rgTextEncoding.setVisibility(visibility);
        this.activity.etCodePage.setVisibility(visibility);
    }
}
