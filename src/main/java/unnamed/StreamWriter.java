package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Writes one print job to the printer's stream (a Kotlin (OutputStream) -> Any?). */
public interface StreamWriter {
    Object write(OutputStream out) throws IOException;
}
