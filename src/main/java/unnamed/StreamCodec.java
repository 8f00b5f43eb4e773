/*
 * Contract for creating a default value and for reading or writing a value through file streams;
 * only write declares IOException.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface StreamCodec {
    Object create();

    Object read(FileInputStream fileInputStream);

    void write(Object value, FileOutputStream fileOutputStream) throws IOException;
}
