package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brasatia.santaprinter.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTransportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject lanPrinter() throws Exception {
        return new JSONObject().put("id", "printer_lan").put("name", "Quầy").put("type", "LAN")
                .put("address", "127.0.0.1").put("protocol", "ESC/POS");
    }

    /** The LAN printer stand-in on 127.0.0.1:9100 receives exactly what the writer wrote. */
    @Test
    public void lanSendDeliversTheBytesToPort9100() throws Exception {
        byte[] payload = "\u001b@Xin chao\n".getBytes(StandardCharsets.UTF_8);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try (ServerSocket printer = new ServerSocket()) {
            printer.setReuseAddress(true);
            printer.bind(new InetSocketAddress("127.0.0.1", 9100));
            Future<byte[]> received = pool.submit(() -> {
                try (Socket client = printer.accept(); InputStream in = client.getInputStream()) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        all.write(buffer, 0, n);
                    }
                    return all.toByteArray();
                }
            });
            BluetoothTransport.sendViaTransport(context, "lan", "127.0.0.1", lanPrinter(), out -> {
                out.write(payload);
                return null;
            });
            assertArrayEquals(payload, received.get(5, TimeUnit.SECONDS));
        } finally {
            pool.shutdownNow();
        }
    }

    @Test
    public void lanSendWithoutListenerFailsWithConnectFailed() throws Exception {
        try {
            BluetoothTransport.sendViaTransport(context, "LAN", "127.0.0.1", lanPrinter(), out -> null);
            fail("no printer listens on 127.0.0.1:9100");
        } catch (TransportException e) {
            assertEquals(TransportError.LAN_CONNECT_FAILED, e.reason);
        }
    }

    /** A TransportException wrapped in another exception still picks its own message. */
    @Test
    public void errorMessageUsesTheTransportReasonInTheCauseChain() {
        IOException wrapped = new IOException("send failed", new TransportException(TransportError.USB_PERMISSION, null));
        assertEquals(context.getString(R.string.err_usb_no_permission), BluetoothTransport.errorMessage(context, wrapped));
    }
}
