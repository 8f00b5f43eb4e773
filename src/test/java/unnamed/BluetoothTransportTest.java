package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brasatia.santaprinter.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import com.brasatia.santaprinter.TestPrinter;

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
        try (TestPrinter printer = new TestPrinter()) {
            BluetoothTransport.sendViaTransport(context, "lan", "127.0.0.1", lanPrinter(), out -> {
                out.write(payload);
                return null;
            });
            assertArrayEquals(payload, printer.next());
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
