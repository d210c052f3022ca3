/*
 * Checks that the script parser turns an XML script into an ordered set of test steps, keeping
 * each step's attributes, and that it records the script's schedule and summed duration. The first
 * test reads a script with one of each known step plus two that are dropped. The second shows that
 * an index attribute overrides document order and that steps with the same index collapse into
 * one.
 */
package com.bralatro.mcc.api.scriptprocessor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ScriptProcessorXmlParserTest {

    private static final String SCRIPT = "<script start_time=\"08:00:00\" end_time=\"20:00\" periodicity=\"3600000\" probability=\"0.25\">"
            + "<ping url=\"http://127.0.0.1/p\" duration=\"1000\"/>"
            + "<download url=\"http://127.0.0.1/d\" duration=\"2000\" timeout=\"5000\" multithreaded=\"true\"/>"
            + "<upload url=\"http://127.0.0.1/u\" duration=\"3000\" max_upload_size=\"4096\"/>"
            + "<speedtest ping_first=\"true\"><download url=\"http://h/d\" duration=\"100\"/>"
            + "<upload url=\"http://h/u\" duration=\"200\"/><ping url=\"http://h/p\" duration=\"300\"/></speedtest>"
            + "<videodownload url=\"http://127.0.0.1/v\" duration=\"4000\"/>"
            + "<email host=\"127.0.0.1\" port=\"2525\" size=\"2048\" from=\"a@h\" to=\"b@h\" secure=\"true\" username=\"u\" password=\"p\"/>"
            + "<dataexperience download_url=\"http://h/dx\" download_duration=\"10\" max_download_size=\"51200\""
            + " upload_url=\"http://h/ux\" upload_duration=\"20\" max_upload_size=\"51200\" ping_url=\"http://h/px\" ping_duration=\"30\"/>"
            + "<browsergroup duration=\"500\"><page url=\"http://h/1\"/><page url=\"http://h/2\"/></browsergroup>"
            + "<wait duration=\"600\"/><wifioff/><wifirestore/><unknown duration=\"99999\"/>"
            + "<speedtest><download url=\"http://h/d\" duration=\"99999\"/></speedtest><waituntil time=\"23:59:59\"/>"
            + "</script>";

    @Test
    public void readsEveryStepKindInScriptOrderWithItsSettings() throws Exception {
        ScriptProcessorXmlParser parser = new ScriptProcessorXmlParser();
        // parse returns a TreeSet, and copying it into a list gives positional access for the
        // per-step checks below.
        ArrayList<BaseTest> tests = new ArrayList<>(parser.parse(SCRIPT));

        Class<?>[] kinds = {PingTest.class, DownloadTest.class, UploadTest.class, SpeedTest.class, VideoDownloadTest.class,
                EmailTest.class, DataExperienceTest.class, BrowserGroupTest.class, WaitTest.class, WifiOffTest.class,
                WifiRestoreTest.class, WaitUntil.class};
        assertEquals(kinds.length, tests.size());
        // Fourteen child elements go in and twelve steps come out: the unknown element and the
        // second speedtest, which has only a download, do not appear, and the rest keep script
        // order.
        for (int i = 0; i < kinds.length; i++) assertEquals(kinds[i], tests.get(i).getClass());

        DownloadTest download = (DownloadTest) tests.get(1);
        assertEquals("http://127.0.0.1/d", download.getUrl());
        assertEquals(5000, download.getTimeout());
        assertTrue(download.useMultipleThreads());
        assertEquals(4096, ((UploadTest) tests.get(2)).getMaxUploadSize());
        // The ping's markup has no timeout attribute, so the expected 11000 does not come from the
        // script text.
        assertEquals(11000, tests.get(0).getTimeout());

        SpeedTest speed = (SpeedTest) tests.get(3);
        assertTrue(speed.getDoPingFirst());
        assertEquals("http://h/d", speed.getDownloadTest().getUrl());
        assertEquals("http://h/u", speed.getUploadTest().getUrl());
        assertEquals("http://h/p", speed.getPingTest().getUrl());
        // A speedtest's duration is the sum of its children: 100 + 200 + 300 = 600.
        assertEquals(600, speed.getDuration());

        EmailTest email = (EmailTest) tests.get(5);
        assertEquals(2525, email.getPort());
        assertEquals(2048, email.getEmailSize());
        assertTrue(email.isSecure());
        assertEquals("p", email.getPassword());

        DataExperienceTest dx = (DataExperienceTest) tests.get(6);
        // The data experience step likewise sums its three parts, 10 + 20 + 30 = 60, while the
        // upload part keeps its own 20.
        assertEquals(60, dx.getDuration());
        assertEquals("http://h/px", dx.getPingUrl());
        assertEquals(20, dx.getUploadDurationTime());
        assertEquals(2, ((BrowserGroupTest) tests.get(7)).getUrls().size());

        // 1000+2000+3000+600+4000+0+60+500+600, the wait-until takes no time; the unknown step and the
        // speedtest without its upload and ping are skipped
        assertEquals(11760, parser.getTotalDuration());
        assertTrue(parser.isRandomizerSetUp());
        assertEquals(3600000, parser.getPeriodicity());
        assertEquals(0.25, parser.getProbability(), 0);
        // Times are kept as written, so the end time stays "20:00" without seconds, unlike the
        // start time.
        assertEquals("20:00", parser.getEndTime());
    }

    @Test
    public void indexOrdersStepsAndEqualIndexesCountOnce() throws Exception {
        ScriptProcessorXmlParser parser = new ScriptProcessorXmlParser();
        TreeSet<BaseTest> tests = parser.parse("<script start_time_local=\"01:00\" periodicity=\"60000\" probability=\"1\">"
                + "<wait index=\"3\" duration=\"30\"/><ping index=\"1\" url=\"http://h/\" duration=\"10\"/>"
                + "<download index=\"3\" url=\"http://h/\" duration=\"20\"/></script>");

        // The wait and the download share index 3, so the set treats them as equal. TreeSet.add
        // keeps the element already present, so the wait, parsed first, stays and the download is
        // lost.
        assertEquals(2, tests.size());
        // Order follows index, not position: the ping, written second, comes first.
        assertTrue(tests.first() instanceof PingTest);
        assertTrue(tests.last() instanceof WaitTest);
        // 40 = 30 for the wait + 10 for the ping, so the dropped download's 20 is not counted.
        assertEquals(40, parser.getTotalDuration());
        // a window needs both of its ends
        assertFalse(parser.isRandomizerSetUp());
    }
}
