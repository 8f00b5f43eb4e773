package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.view.View;

import com.brasatia.santaprinter.MainActivity;
import com.brasatia.santaprinter.R;

/**
 * mode 1 takes the printer tapped in the Bluetooth list: a paired one fills the form at once, a
 * new one is asked to pair and SwitchingReceiver fills the form when it is paired. mode 2 is
 * Cancel: the search stops.
 */
public final class BluetoothDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final byte mode;

    public BluetoothDialogListener(MainActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        activity.cancelDiscovery();
        if (this.mode == 2) {
            activity.pbScanning.setVisibility(View.GONE);
            activity.btnScan.setEnabled(true);
            return;
        }
        BluetoothDevice device = (BluetoothDevice) activity.discoveredDevices.get(which);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            activity.etPrinterIp.setText(device.getAddress());
            if (activity.etPrinterName.getText().length() == 0) {
                String name = device.getName();
                activity.etPrinterName.setText(name != null ? name : activity.getString(R.string.bluetooth_printer));
            }
            activity.tvStatus.setText(activity.getString(R.string.string_selected, device.getAddress()));
            return;
        }
        activity.pendingDevice = device;
        device.createBond();
    }
}
