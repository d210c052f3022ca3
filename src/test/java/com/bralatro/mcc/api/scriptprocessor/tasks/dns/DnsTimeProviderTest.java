/*
 * Checks DNS timing against a loopback UDP server that logs each question it receives. A timed
 * query is preceded by priming queries, and the sockets those queries use must be closed
 * afterwards. The provider's static port is pointed at the test server and restored after each
 * test.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsTimeProviderTest {

    private final List<String> questions = new ArrayList<>();
    private DatagramSocket server;

    @After
    public void tearDown() {
        // The port is static, so it is reset to the standard 53 to keep one test's server from
        // carrying over into the next.
        DnsTimeProvider.port = 53;
        server.close();
    }

    /**
     * A DNS server on loopback that reads each query's question and answers NOERROR, or FORMERR
     * when the query is not one well-formed A/IN question.
     */
    private void startServer() throws Exception {
        server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        DnsTimeProvider.port = server.getLocalPort();
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (!server.isClosed()) {
                try {
                    DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                    server.receive(query);
                    byte[] q = query.getData();
                    int n = query.getLength();
                    StringBuilder name = new StringBuilder();
                    // The 12-byte DNS header comes first, and the question name starts right after
                    // it.
                    int i = 12;
                    // Name labels are length-prefixed and end at a zero byte: 5 speed 7 example 0
                    // becomes speed.example.
                    while (i < n && q[i] != 0) {
                        name.append(name.length() > 0 ? "." : "").append(new String(q, i + 1, q[i]));
                        i += q[i] + 1;
                    }
                    // There must be exactly one question (bytes 4-5 equal 1). After the zero at i,
                    // type and class take four bytes, so the low bytes at i+2 and i+4 must be 1
                    // (A, IN) and the packet must end at i+5.
                    boolean wellFormed = n >= 12 && q[4] == 0 && q[5] == 1 && i + 5 == n && q[i + 2] == 1 && q[i + 4] == 1;
                    questions.add(name.toString());
                    // The reply is header-only and echoes the query ID. 0x81 marks a response with
                    // recursion desired; the next byte is 0x80 for RCODE 0, or 0x81 for RCODE 1
                    // (FORMERR).
                    byte[] answer = {q[0], q[1], (byte) 0x81, (byte) (wellFormed ? 0x80 : 0x81), 0, 1, 0, 0, 0, 0, 0, 0};
                    server.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();
    }

    @Test
    public void timesAWellFormedQueryAfterPrimingTheServer() throws Exception {
        startServer();

        DnsResult result = new DnsTimeProvider(RuntimeEnvironment.getApplication()).getDnsTime("speed.example", "127.0.0.1", null);

        assertEquals(0, result.getErrorCode());
        assertTrue(result.getTime() >= 0);
        // There are eleven questions in all: ten priming queries, then the timed one, whose name
        // comes last.
        assertEquals(11, questions.size());
        assertEquals("speed.example", questions.get(10));
    }

    @Test
    public void primingQueriesCloseTheirSockets() throws Exception {
        startServer();
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount();

        new DnsTimeProvider(RuntimeEnvironment.getApplication()).getDnsTime("speed.example", "127.0.0.1", null);

        // Ten priming sockets left open would by themselves reach this bound, while the slack
        // allows for a few unrelated descriptors.
        assertTrue(os.getOpenFileDescriptorCount() < open + 10);
    }
}
