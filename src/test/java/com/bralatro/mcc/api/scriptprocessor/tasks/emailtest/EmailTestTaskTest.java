/*
 * Runs the e-mail task against a minimal SMTP server on a local socket and checks the commands it
 * sends, including the base64 login. A second test checks that a closed port ends in a network
 * error.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest;
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser;
import com.bralatro.mcc.api.scriptprocessor.tasks.TaskRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmailTestTaskTest {

    private static TaskRecorder send(int port) throws Exception {
        // Only the server's port changes per test; the 2048 size, the addresses and the
        // credentials are fixed.
        EmailTest test = (EmailTest) new ScriptProcessorXmlParser().parse("<script><email host=\"127.0.0.1\" port=\"" + port
                + "\" size=\"2048\" from=\"a@test\" to=\"b@test\" secure=\"true\" username=\"user\" password=\"secret\"/></script>").first();
        TaskRecorder recorder = new TaskRecorder();
        // Unlike the other tasks, this one is built without the test device.
        return TaskRecorder.run(new EmailTestTask(test, recorder), recorder, 8000);
    }

    @Test
    public void sendsTheMessageThroughTheServer() throws Exception {
        // This list is filled by the server thread and read only after the join below.
        List<String> received = new ArrayList<>();
        ServerSocket server = new ServerSocket(0);
        // An SMTP server that greets, takes the whole session and then accepts the message
        Thread smtp = new Thread(() -> {
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                out.write("220 test ready\r\n".getBytes(StandardCharsets.US_ASCII));
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                // No reply is sent between commands, so every line the client writes until QUIT is
                // recorded. The queued and bye replies go out only after QUIT.
                for (String line = in.readLine(); line != null && !line.equals("QUIT"); line = in.readLine()) received.add(line);
                out.write("250 Ok: queued\r\n221 Bye\r\n".getBytes(StandardCharsets.US_ASCII));
            } catch (Exception ignored) {
            }
        });
        smtp.start();

        TaskRecorder recorder = send(server.getLocalPort());
        // Waits up to 2000 ms for the server thread so that received is complete before the
        // checks.
        smtp.join(2000);
        server.close();

        assertEquals("[started, complete]", recorder.events.toString());
        EmailTestResult result = (EmailTestResult) recorder.result;
        assertTrue(result.getPingTime() >= 0 && result.getTotalTime() >= result.getPingTime());
        assertEquals("HELO 127.0.0.1", received.get(0));
        // After AUTH LOGIN, the next two lines must be the base64 user name and then the password.
        int auth = received.indexOf("AUTH LOGIN");
        Base64.Encoder base64 = Base64.getEncoder();
        assertEquals(base64.encodeToString("user".getBytes()), received.get(auth + 1));
        assertEquals(base64.encodeToString("secret".getBytes()), received.get(auth + 2));
        assertTrue(received.contains("RCPT TO:<b@test>"));
        // The last line before QUIT is the lone dot that ends the message data.
        assertEquals(".", received.get(received.size() - 1));
    }

    @Test
    public void anUnreachableServerEndsInANetworkError() throws Exception {
        // Binding port 0 and closing it at once gives a local port with no listener, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();

        TaskRecorder recorder = send(port);

        assertEquals("error", recorder.end);
        assertEquals(2, recorder.result.getErrorCode());
    }
}
