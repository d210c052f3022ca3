/*
 * Converts objects to and from Java serialization bytes entirely in memory. Both methods log any
 * failure through Log and return null instead of throwing, so a null result means the call failed
 * or, for deserializeObject, that the stored object was itself null.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class SerializerClass {

    public static byte[] serializeObject(Object object) {
        ObjectOutput out = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            return bos.toByteArray();
        } catch (Exception ex) {
            Log.e(ex);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        // Reached only after an exception has been caught and logged.
        return null;
    }

    public static Object deserializeObject(byte[] bytes) {
        ObjectInputStream ois = null;

        try {
            // A null array makes the ByteArrayInputStream constructor throw, which is caught and
            // logged like any other failure; corrupt or non-serialized bytes fail in the
            // ObjectInputStream constructor or in readObject.
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Exception ex) {
            Log.e(ex);
        } finally {
            try {
                // ois stays null when the stream constructor fails, hence the check before
                // closing.
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

}
