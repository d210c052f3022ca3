/*
 * Builds a zip archive of the given files inside an Observable. Nothing is written until it is
 * subscribed, and an I/O failure reaches the subscriber as an error.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import rx.Observable;

public final class ZipUtils {

    /**
     * Packs the files (each under its own name) into one new archive in the app's cache folder and
     * emits that archive.
     */
    public static Observable<File> zipFiles(List<File> files) {
        return Observable.fromCallable(() -> {
            // The name carries the creation moment to the second, so two calls within one second
            // write over the same file.
            String name = "logs_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".zip";
            File archive = new File(MyApp.getAppContext().getCacheDir(), name);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Entries take only the file name, so two files with one name make
                    // putNextEntry throw, which ends in the cleanup below.
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            zip.write(buffer, 0, read);
                        }
                    }
                    zip.closeEntry();
                }
            } catch (IOException e) {
                //noinspection ResultOfMethodCallIgnored
                archive.delete();
                // By now try-with-resources has closed the stream, so the partial archive can be
                // deleted before the error goes on to the subscriber.
                throw e;
            }
            return archive;
        });
    }

    private ZipUtils() {
    }
}
