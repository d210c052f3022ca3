/*
 * Writes through Log under Robolectric and reads the log folder back. The first test checks that
 * each level lands in the day's single file, marked by its level letter and by the calling class
 * and method. The second fills the folder with older files and checks that lowering the file limit
 * keeps only the newest ones by name.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The log files are what the support screen mails and the ME_LOG_GET push uploads. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void linesGoToTheFileOfTheDayWithTheirCaller() throws Exception {
        Log.d("first line");
        // called() writes the word "called" with the caller found the same way as for message
        // lines.
        Log.called();
        Log.e(new IllegalStateException("broken"));

        File[] files = new File(Log.getLogFilePath()).listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("D [") && text.contains("LogTest.linesGoToTheFileOfTheDayWithTheirCaller: first line"));
        assertTrue(text, text.contains("LogTest.linesGoToTheFileOfTheDayWithTheirCaller: called"));
        assertTrue(text, text.contains("E [") && text.contains("java.lang.IllegalStateException: broken"));
    }

    @Test
    public void onlyTheNewestFilesAreKept() throws Exception {
        File dir = new File(Log.getLogFilePath());
        // The names sort as dates, so name order is age order, and today's file sorts after all of
        // these.
        for (String day : new String[]{"2021-04-13", "2021-04-14", "2021-04-15"}) {
            assertTrue(new File(dir, day + ".log").createNewFile());
        }
        Log.d("today");

        // Lowering the limit to 2 prunes at once: of the four files, the two oldest are removed.
        Log.setMaxFileNumber(2);

        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(2, names.length);
        assertEquals("2021-04-15.log", names[0]);
        assertTrue(names[1].compareTo("2021-04-15.log") > 0);
    }
}
