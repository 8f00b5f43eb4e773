package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

/**
 * mode 0 follows the connection type: only Bluetooth shows the speed choice. mode 1 follows the
 * protocol: TSPL and CPCL use a label size, ESC/POS a paper width and the cash drawer.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;
    public final byte mode;

    public RadioChangeListener(MainActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity activity = this.activity;
        if (this.mode == 0) {
            activity.layoutBluetoothSpeed.setVisibility(checkedId == R.id.rbBluetooth ? View.VISIBLE : View.GONE);
            return;
        }
        boolean label = checkedId == R.id.rbTspl || checkedId == R.id.rbCpcl;
        activity.layoutLabelSize.setVisibility(label ? View.VISIBLE : View.GONE);
        int paperVisibility = label ? View.GONE : View.VISIBLE;
        activity.tvPaperSizeLabel.setVisibility(paperVisibility);
        activity.rgPaperSize.setVisibility(paperVisibility);
        activity.cbCashDrawer.setVisibility(paperVisibility);
    }
}
