package unnamed;

import android.bluetooth.BluetoothSocket;

import java.util.concurrent.Callable;

/** Connects a Bluetooth socket; run on its own thread by connectWithTimeout. Only mode 1 is built. */
public final class BluetoothConnectTask implements Callable<Object> {
    public final BluetoothSocket socket;

    public BluetoothConnectTask(BluetoothSocket socket, byte mode) {
        this.socket = socket;
    }

    @Override
    public Object call() throws Exception {
        socket.connect();
        return null;
    }
}
