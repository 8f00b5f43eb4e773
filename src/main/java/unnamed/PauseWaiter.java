package unnamed;

import com.brasatia.santaprinter.SantaPrintService;

/** The pause between Bluetooth chunks of a print job; a cancel ends it early. */
public final class PauseWaiter {
    public final SantaPrintService service;
    public final PrintSession session;

    public PauseWaiter(SantaPrintService service, PrintSession session) {
        this.service = service;
        this.session = session;
    }

    public final void pause(long millis) {
        SantaPrintService.sleepWithCancel(millis, this.session);
    }
}
