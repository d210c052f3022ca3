package streams;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Writes big-endian primitives, as java.io.DataOutputStream does.
 */
public class DataOutputStreamWrapper extends DataOutputStream {

    public DataOutputStreamWrapper(OutputStream out) {
        super(out);
    }
}
