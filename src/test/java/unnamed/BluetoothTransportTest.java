/*
 * Checks under Robolectric that BluetoothTransport.errorMessage looks past an outer IOException to
 * the TransportException in its cause and maps that exception's USB_PERMISSION error to the
 * matching string resource.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brasatia.santaprinter.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTransportTest {
    /**
     * The Robolectric application resolves the string resources for both sides of the comparison.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A TransportException wrapped in another exception still picks its own message. */
    @Test
    public void errorMessageUsesTheTransportReasonInTheCauseChain() {
        IOException wrapped = new IOException("send failed", new TransportException(TransportError.USB_PERMISSION, null));
        assertEquals(context.getString(R.string.err_usb_no_permission), BluetoothTransport.errorMessage(context, wrapped));
    }
}
