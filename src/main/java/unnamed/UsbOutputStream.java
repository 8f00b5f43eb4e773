/*
 * Sends bytes to a USB bulk endpoint, splitting each write into transfers of at most 16384 bytes
 * with a 5000 ms timeout each. A transfer that reports zero or fewer bytes raises
 * TransportException, and the single-byte write goes through the same array path.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.OutputStream;

public final class UsbOutputStream extends OutputStream {

    public final UsbDeviceConnection connection;

    public final UsbEndpoint endpoint;

    public UsbOutputStream(final UsbDeviceConnection connection, final UsbEndpoint endpoint) {
        this.connection = connection;
        this.endpoint = endpoint;
    }

    @Override
    public final void write(final byte[] buffer, final int offset, final int count) throws TransportException {
        // Throws NullPointerException for a null buffer before any transfer starts.
        buffer.getClass();
        int n;
        for (int totalBytesWritten = 0; totalBytesWritten < count; totalBytesWritten += n) {
            n = Math.min(16384, count - totalBytesWritten);
            final int bulkTransfer = this.connection.bulkTransfer(this.endpoint, buffer, offset + totalBytesWritten, n, 5000);
            if (bulkTransfer <= 0) {
                throw new TransportException(TransportError.USB_TRANSFER_FAILED, null);
            }
            // The loop advances by the bytes actually sent, so a short transfer leads to the rest
            // being sent in the next round.
            n = bulkTransfer;
        }
    }

    @Override
    public final void write(final int b) throws TransportException {
        this.write(new byte[] { (byte)b }, 0, 1);
    }
}
