package com.bralatro.mcc.api.scriptprocessor.parser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Locale;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a test script (the remote setting MccApi/TestScript, escaped or in CDATA there) into its
 * steps and its schedule. The script's form:
 *
 * <pre>
 * &lt;script start_time="08:00:00" end_time="20:00:00"     schedule window in UTC, "HH:mm[:ss]"
 *         start_time_local="08:00" end_time_local="20:00"   or in local time (used when both given)
 *         periodicity="3600000"                           ms between runs
 *         probability="0.5"&gt;                              0..1, chance that a run goes ahead
 *   &lt;ping url="http://host/" duration="10000"/&gt;
 *   &lt;download url="http://host/file" duration="10000" timeout="20000" multithreaded="true"/&gt;
 *   &lt;upload url="http://host/upload" duration="10000" max_upload_size="5000000" multithreaded="false"/&gt;
 *   &lt;speedtest ping_first="false"&gt;                       its three children, all required (else skipped)
 *     &lt;download url=".." duration=".."/&gt; &lt;upload url=".." duration=".."/&gt; &lt;ping url=".." duration=".."/&gt;
 *   &lt;/speedtest&gt;
 *   &lt;videodownload url="http://host/video" duration="20000" timeout="30000"/&gt;
 *   &lt;email host="127.0.0.1" port="25" size="10240" from="a@host" to="b@host"
 *          secure="false" username="" password="" timeout="30000"/&gt;
 *   &lt;dataexperience download_url=".." download_duration="10000" max_download_size="2097152"
 *                   ping_url=".." ping_duration="10000"
 *                   upload_url=".." upload_duration="10000" max_upload_size="512000"/&gt;
 *   &lt;browsergroup duration="20000" timeout="30000"&gt; &lt;page url="http://host/a"/&gt; ... &lt;/browsergroup&gt;
 *   &lt;wait duration="60000"/&gt;
 *   &lt;wifioff/&gt; &lt;wifirestore/&gt;
 *   &lt;waituntil time="22:00:00"/&gt;                         or time_local; resumes the script then
 * &lt;/script&gt;
 * </pre>
 *
 * The root's name is free. Every step may carry "index" (run order; default: its position in the
 * script, steps with equal index count once), "duration" (ms; default 0, or the sum of the parts
 * for speedtest and dataexperience) and "timeout" (ms; default duration + 10000). Unknown elements
 * are skipped. The randomizer is set up when a window, the periodicity and the probability are all
 * given; a scheduled script without it must hold a waituntil step.
 */
public class ScriptProcessorXmlParser {

    private String startTime;
    private String endTime;
    private String startTimeLocal;
    private String endTimeLocal;
    private String periodicity;
    private String probability;
    private long totalDuration;

    public TreeSet<BaseTest> parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        startTime = BaseTest.attribute(root, "start_time");
        endTime = BaseTest.attribute(root, "end_time");
        startTimeLocal = BaseTest.attribute(root, "start_time_local");
        endTimeLocal = BaseTest.attribute(root, "end_time_local");
        periodicity = BaseTest.attribute(root, "periodicity");
        probability = BaseTest.attribute(root, "probability");

        TreeSet<BaseTest> tests = new TreeSet<>();
        totalDuration = 0;
        int position = 0;
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) continue;
            BaseTest test = createTest(node, ++position);
            if (test != null && tests.add(test)) {
                totalDuration += test.getDuration();
            }
        }
        return tests;
    }

    static BaseTest createTest(Node node, int position) {
        if (!(node instanceof Element)) return null;
        Element element = (Element) node;
        switch (element.getTagName().toLowerCase(Locale.ROOT)) {
            case "ping": return new PingTest(element, position);
            case "download": return new DownloadTest(element, position);
            case "upload": return new UploadTest(element, position);
            case "speedtest":
                SpeedTest speedTest = new SpeedTest(element, position);
                return speedTest.getDownloadTest() == null || speedTest.getUploadTest() == null
                        || speedTest.getPingTest() == null ? null : speedTest;
            case "videodownload": return new VideoDownloadTest(element, position);
            case "email": return new EmailTest(element, position);
            case "dataexperience": return new DataExperienceTest(element, position);
            case "browsergroup": return new BrowserGroupTest(element, position);
            case "wait": return new WaitTest(element, position);
            case "waituntil": return new WaitUntil(element, position);
            case "wifioff": return new WifiOffTest(element, position);
            case "wifirestore": return new WifiRestoreTest(element, position);
            default: return null;
        }
    }

    public boolean isRandomizerSetUp() {
        boolean window = (startTime != null && endTime != null) || (startTimeLocal != null && endTimeLocal != null);
        return window && periodicity != null && probability != null;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTimeLocal() {
        return startTimeLocal;
    }

    public String getEndTimeLocal() {
        return endTimeLocal;
    }

    public long getPeriodicity() {
        return periodicity == null ? 0 : Long.parseLong(periodicity);
    }

    public double getProbability() {
        return probability == null ? 0 : Double.parseDouble(probability);
    }

    /**
     * Sum of the steps' durations, in ms.
     */
    public long getTotalDuration() {
        return totalDuration;
    }
}
