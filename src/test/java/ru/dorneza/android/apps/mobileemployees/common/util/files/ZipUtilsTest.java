/*
 * Writes one line through Log and adds a second log file by hand, then packs every file in the log
 * folder with ZipUtils.zipFiles and reads the archive back. It checks for exactly two entries,
 * each stored under its file's name with its text intact. It also checks that the archive sits
 * outside the log folder and is shared through a content uri.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/** Log files chosen on the support screen (or all of them, for the upload) are packed into one archive. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Test
    public void logFilesArePackedUnderTheirNamesIntoOneSharableArchive() throws Exception {
        // Writing a line creates today's log file, so the folder then holds that file and the one
        // written by hand.
        Log.i("line for support");
        File dir = new File(Log.getLogFilePath());
        java.nio.file.Files.write(new File(dir, "2021-04-15.log").toPath(), "older".getBytes(StandardCharsets.UTF_8));

        // zipFiles returns an Observable. toBlocking().single() waits for its one File and throws
        // if the Observable emits no File or more than one.
        File archive = ZipUtils.zipFiles(Arrays.asList(dir.listFiles())).toBlocking().single();

        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            // Each entry is read in 1024-byte chunks until read returns a non-positive count,
            // which ends that entry; the map is keyed by entry name.
            while ((entry = zip.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                entries.put(entry.getName(), out.toString("UTF-8"));
            }
        }
        // Exactly two entries: today's file and the added one.
        assertEquals(2, entries.size());
        assertEquals("older", entries.get("2021-04-15.log"));
        assertTrue(entries.values().stream().anyMatch(text -> text.contains("line for support")));
        // outside the log folder, so the next upload does not pack it again; the mail app gets it by a content uri
        assertTrue(!archive.getParentFile().equals(dir));
        assertEquals("content", FileUtils.getFileUri(RuntimeEnvironment.getApplication(), archive).getScheme());
    }
}
