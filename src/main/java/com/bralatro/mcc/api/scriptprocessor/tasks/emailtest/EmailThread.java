/*
 * Runs one timed SMTP send on its own thread. It connects to the configured host and port and
 * sends HELO, timing the first reply line as the ping time. It then writes the envelope, headers
 * and a body of random Base64 data up to the configured size, and reads replies until a line
 * containing "Ok" or end of stream. The time from connect to that point is the total time, passed
 * to the owning EmailTestTask via emailThreadComplete. Failures become numeric error codes
 * reported after the streams and socket are closed, and cancel() stops the body loop and
 * suppresses any report.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.emailtest;

import android.annotation.SuppressLint;
import android.os.Build;

import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest;
import com.bralatro.mcc.api.tools.Base64;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

import time.TimeProvider;

public class EmailThread extends Thread {

	private EmailTestTask emailTestTask;
	private DataOutputStream output;
	private DataInputStream input;
	private Socket socket = null;
	/**
	 * Checked by the body loop and before both reports; another thread sets it through cancel().
	 */
	private boolean cancelled = false;

    /**
     * Milliseconds from connect to the first reply line; run sets it to -1 first, so a result
     * reported after an earlier failure carries -1.
     */
    private long pingTime = 0;
    public long getPingTime() {
        return pingTime;
    }

    private long totalTime = 0;
	
	public EmailThread(EmailTestTask emailTestTask) {
		this.emailTestTask = emailTestTask;
	}

	public void cancel() {
		cancelled = true;
	}

    @SuppressLint("InlinedApi")
    @Override
    public void run() {
    	String hostName = ((EmailTest)emailTestTask.getTest()).getHostName();
    	int port = ((EmailTest)emailTestTask.getTest()).getPort();
    	int emailSize = ((EmailTest)emailTestTask.getTest()).getEmailSize();
    	String emailAddressFrom = ((EmailTest)emailTestTask.getTest()).getEmailAddressFrom();
    	String emailAddressTo = ((EmailTest)emailTestTask.getTest()).getEmailAddressTo();
    	boolean isSecure = ((EmailTest)emailTestTask.getTest()).isSecure();
    	
		// Set when an error result still has to be reported after cleanup
		boolean sendResult = false;
		// 1 unknown host, 2 other I/O failure, 3 any other exception, 4 socket not connected; a
		// successful result always carries 0.
		int errorCode = 0;
		try {
			// A cancel() that lands before this line is overwritten, so only cancels during the
			// run take effect.
			cancelled = false;
			pingTime = -1; // Default to -1 as not set to start with
			// One random 1024-byte block is reused for every body chunk; each encodes to 1368
			// Base64 characters plus line breaks.
			byte[] fakeData = new byte[1024];
			new Random().nextBytes(fakeData);
			
			long timeNow = 0;
			socket = new Socket(hostName, port);
			// The clock starts after the connection is made, so connection setup is left out of
			// both timings.
			timeNow = TimeProvider.currentTimeMillis();
			output = new DataOutputStream(socket.getOutputStream());
			input = new DataInputStream(socket.getInputStream());

			if (socket != null && socket.isConnected()) {
				output.writeBytes("HELO " + hostName + "\r\n");
				output.flush();
				
				long responseTime = 0;
				BufferedReader inFromServer = new BufferedReader(new InputStreamReader(input, "UTF-8"));
				String firstResponse = inFromServer.readLine();
				if(firstResponse != null) {
					responseTime = TimeProvider.currentTimeMillis();
				}
				
				// If the stream ended without a line, the time of that end is used, so a ping is
				// still recorded.
				if (responseTime == 0) {
					responseTime = TimeProvider.currentTimeMillis();
				}
				// Connected at 1000 ms and first line read at 1045 ms gives a ping of 45.
				pingTime = responseTime - timeNow;

				BralatroTools.log(getClass().getName(), "Email ping time " + pingTime + "ms");
				
				if(isSecure) {
					output.writeBytes("AUTH LOGIN" + "\r\n");
					String username = ((EmailTest)emailTestTask.getTest()).getUsername();
                    String base64Username = BralatroTools.stringToBase64(username);
					output.writeBytes( base64Username + "\r\n");
					
					String password = ((EmailTest)emailTestTask.getTest()).getPassword();
					output.writeBytes(BralatroTools.stringToBase64(password) + "\r\n");

				}

				// Inform the mail service who the sender of the email is
				output.writeBytes("MAIL FROM:<" + emailAddressFrom + ">" + "\r\n");

				// Inform the mail service who the recipient of the email is
				output.writeBytes("RCPT TO:<" + emailAddressTo + ">" + "\r\n");

                output.writeBytes("DATA" + "\r\n");
				
				// At this stage we provide the "from" and "to" information in an email header
				output.writeBytes("From: Sender <" + emailAddressFrom + ">" + "\r\n");
				output.writeBytes("To:  Receiver <" + emailAddressTo + ">" + "\r\n");

				int sentAmount = 0;
				// Counts raw bytes before encoding, rounding up to whole blocks: emailSize 2500
				// sends three blocks, 3072 bytes; zero or negative sends no body.
				while (sentAmount < emailSize && !cancelled) {
					// android.util.Base64 exists only from API 8, so API 7 and below use the
					// bundled encoder.
					if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
						output.writeBytes("\r\n" + Base64.encodeToString(fakeData, android.util.Base64.CRLF));
					} else {
						output.writeBytes("\r\n" + android.util.Base64.encodeToString(fakeData, android.util.Base64.CRLF));
					}
					sentAmount = sentAmount + fakeData.length;
				}

				// A line holding a single dot ends the DATA section, then QUIT closes the session.
				output.writeBytes("\r\n.\r\n");
				output.writeBytes("QUIT" + "\r\n");
				output.flush();
				
				//Look for OK from SMTP server
				String response = "";
				BufferedReader inFromServer2 = new BufferedReader(new InputStreamReader(input, "UTF-8"));
				// Stops at the first line containing "Ok", or when readLine returns null at end of
				// stream.
				while(response != null && response.indexOf("Ok") == -1) {
					response = inFromServer2.readLine();
				}
				
				totalTime = TimeProvider.currentTimeMillis() - timeNow;
				
				// A cancelled run reports nothing, even though the send finished.
				if(!cancelled) {
					EmailTestResult result = new EmailTestResult();
					result.setHostName(hostName);
					result.setPort(port);
					result.setEmailSize(emailSize);
					result.setIsSecure(isSecure);
					result.setEmailAddressFrom(emailAddressFrom);
					result.setEmailAddressTo(emailAddressTo);
					result.setPingTime(pingTime);
                    result.setTotalTime(totalTime);
                    result.setErrorCode(0);
					emailTestTask.emailThreadComplete(this, result);
				}
			} else {
				errorCode = 4;
				sendResult = true;
			}
		} catch (UnknownHostException e1) {
			BralatroTools.logException(getClass().getName(), e1);
			errorCode = 1;
			sendResult = true;
		} catch (IOException e1) {
			BralatroTools.logException(getClass().getName(), e1);
			errorCode = 2;
			sendResult = true;
		} catch (Exception e1) {
			BralatroTools.logException(getClass().getName(), e1);
			errorCode = 3;
			sendResult = true;
		} finally{
			// Each close has its own try so a failure on one still lets the others run.
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				//Do Nothing, as we don't care if an exception is thrown at this point
			}

			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				//Do Nothing, as we don't care if an exception is thrown at this point
			}

			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				//Do Nothing, as we don't care if an exception is thrown at this point
			}

		}
		
		// Error results are sent only after cleanup, and never for a cancelled run.
		if(sendResult && !cancelled) {
			EmailTestResult result = new EmailTestResult();
			result.setHostName(hostName);
			result.setPort(port);
			result.setEmailSize(emailSize);
			result.setIsSecure(isSecure);
			result.setEmailAddressFrom(emailAddressFrom);
			result.setEmailAddressTo(emailAddressTo);
			result.setPingTime(pingTime);
            result.setTotalTime(totalTime);
            result.setErrorCode(errorCode);
			emailTestTask.emailThreadComplete(this, result);
		}
    }

}
