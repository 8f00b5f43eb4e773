package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobLogHelperTest {
    /** Saved printers come back by id, and a notifying save tells the app's own receivers. */
    @Test
    public void savedPrintersAreFoundByIdAndTheChangeIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONArray printers = new JSONArray()
                .put(new JSONObject().put("id", "printer_a").put("name", "Quầy 1").put("type", "LAN"))
                .put(new JSONObject().put("id", "printer_b").put("name", "Kho").put("type", "USB"));

        JobLogHelper.savePrinters(app, printers, true);

        assertEquals("Kho", JobLogHelper.findPrinter(app, "printer_b").getString("name"));
        assertNull(JobLogHelper.findPrinter(app, "printer_c"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.brasatia.santaprinter.PRINTER_REGISTRY_CHANGED", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
    }
}
