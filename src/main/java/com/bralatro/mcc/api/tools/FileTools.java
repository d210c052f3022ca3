package com.bralatro.mcc.api.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialisation of objects into the app's private files.
 */
public class FileTools {

    public static boolean privateFileExists(Context context, String name) {
        return context.getFileStreamPath(name).exists();
    }

    public static Object loadObjectFromPrivateFile(Context context, String name) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        }
    }

    /**
     * @param atomic write into a temporary file first and rename it over the old one, so a failed
     *               write keeps the previous copy
     */
    public static void saveObjectToPrivateFile(Context context, String name, Serializable object, boolean atomic) throws IOException {
        String target = atomic ? name + ".tmp" : name;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(context.getFileStreamPath(target)))) {
            out.writeObject(object);
        }
        if (atomic) {
            File tmp = context.getFileStreamPath(target);
            if (!tmp.renameTo(context.getFileStreamPath(name))) {
                throw new IOException("Could not replace " + name);
            }
        }
    }

    public static boolean deletePrivateFile(Context context, String name) {
        return context.deleteFile(name);
    }
}
