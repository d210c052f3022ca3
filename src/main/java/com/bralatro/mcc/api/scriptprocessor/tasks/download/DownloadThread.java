/*
 * Runs one HTTP download of a test file, measures how fast the data arrives and reports the
 * outcome to its DownloadTestTask. run() makes up to five attempts to connect and times the
 * connect as a ping. It then reads the body in 1024-byte buffers, grouping reads into timed chunks
 * of at least 100 ms. Each chunk goes into an arrival-order list and into a list sorted by speed,
 * from which updateResult derives min, average and max. A main-looper Handler calls
 * durationExpired once the test duration passes, and that cancels the read. Whichever of
 * durationExpired or the end of run() first sees the thread not yet cancelled, under a lock on
 * this object, is the one that reports to the task.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.DataCollectorStrings;
import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import norreria.SimInfoManager;

public class DownloadThread extends Thread
{
	
	private DownloadTestTask testTask;
	
	/**
	 * Kept in ascending order of chunk speed by the insertion loops in run(), so updateResult can
	 * take slices by position; rawChunks keeps the same chunks in arrival order for the speed
	 * samples and the debug log.
	 */
	private ArrayList<TimedDataChunk> sortedChunks = null;
	private ArrayList<TimedDataChunk> rawChunks = null;
	
	private HttpURLConnection connection = null;
	private BufferedInputStream inputStream = null;

	/**
	 * Time in ms that connection.getInputStream() took on the attempt that connected.
	 */
	private long pingTime = 0;
	private long avgSpeed = 0;
	private long maxSpeed = 0;
	private long minSpeed = 0;

	private long totalDataTransferred = 0;
	private long duration = 0;

	private int technologyType = 0;
	private String technologyTypeString = null;
	
	/**
	 * Volatile because cancel() may run on the main looper thread while run() polls this flag
	 * between reads.
	 */
	private volatile boolean cancelled = false;
	
	private int threadNumber = 0;
	
	private DownloadTestResult result = null;
	
	/**
	 * Replaced by the constructor's value and only handed on to setSpeedSamples with the raw
	 * chunks.
	 */
	private long sampleInterval = 250;
	
	/**
	 * Created for each attempt that connects, on the main looper, so mDurationRunnable runs on the
	 * main thread and not on this one.
	 */
	public Handler mDurationHandler;
	
	/** 
	 * Constructor for new thread
	 */
	public DownloadThread(DownloadTestTask testTask, int threadNumber, long sampleInterval)
	{
		super();
		this.testTask = testTask;
		this.threadNumber = threadNumber;
		this.sampleInterval = sampleInterval;
	}
	
	/**
	 * Updates the result to represent the current state of this thread
	 */
	private void updateResult()
	{	
		// Recomputes minSpeed, avgSpeed and maxSpeed from sortedChunks and rebuilds result; it
		// also refreshes the network technology first, so technology is sampled each time a chunk
		// is added.
		try
		{
			checkTestTechnology();
	
			this.minSpeed = 0;
			this.maxSpeed = 0;
			this.avgSpeed = 0;

			// With no chunks yet the three speeds stay 0 and the method returns before result is
			// replaced, so the previous result stays.
			int numChunks = sortedChunks.size();
			if (numChunks != 0)
			{
				long totalSpeed = 0;
	
				long maxQuarterSpeed = 0;
				long avgQuarterSpeed = 0;
				long minQuarterSpeed = 0;
	
				// Only if we have at least 8 chunks, separate the speed to quarters (Avg, Max, Min)
				if (numChunks < 8)
				{
					for (int i=0; i<numChunks; i++)
					{
						TimedDataChunk c = sortedChunks.get(i);
						totalSpeed += c.getSpeed();
						if (c.getSpeed()>maxQuarterSpeed) maxQuarterSpeed = c.getSpeed();
					}
					
					// Below 8 chunks, min stays 0, max is the fastest chunk and avg is the plain
					// mean, e.g. speeds 100, 200, 600 give avg 300 and max 600.
					avgQuarterSpeed = (long)((double)(totalSpeed) / (double)numChunks);
				}
				else
				{
					// Worked case with 10 chunks: quarterIndex is 2 and the loop runs 4 times, so
					// min averages sorted positions 0..3, avg positions 2..5 and max positions
					// 3..6 (offset 2 + 1). The largest index reached is about 3.5 quarters, so it
					// stays inside the list.
					int quarterIndex = numChunks / 4;
					for (int i=0; i<quarterIndex*2; i++)
					{
						// min: the slowest two quarters
						minQuarterSpeed += sortedChunks.get(i).getSpeed();
						// avg: the two middle quarters
						avgQuarterSpeed += sortedChunks.get(i + quarterIndex).getSpeed();
						// max: two quarters shifted a further eighth towards the fastest chunks
						maxQuarterSpeed += sortedChunks.get(i + quarterIndex + (quarterIndex/2)).getSpeed();
					}
	
					// The divisor is the number of chunks summed into each band, which is 4 in the
					// 10-chunk case.
					double divisor = (double)(quarterIndex*2);
					
					minQuarterSpeed = (long)((double)(minQuarterSpeed) / divisor);
					avgQuarterSpeed = (long)((double)(avgQuarterSpeed) / divisor);
					maxQuarterSpeed = (long)((double)(maxQuarterSpeed) / divisor);
				}
	
				this.minSpeed = minQuarterSpeed;
				this.avgSpeed = avgQuarterSpeed;
				this.maxSpeed = maxQuarterSpeed;
			}
			else
			{
				return;
			}
			
			// Only the speed fields come from this recomputation; duration, size and ping are
			// whatever run() has stored so far.
			String downloadUrl = ((DownloadTest)this.testTask.getTest()).getUrl();
			this.result = new DownloadTestResult();
			this.result.setDuration(duration);
			this.result.setSize(totalDataTransferred);
			this.result.setAvgSpeed(avgSpeed);
			this.result.setMaxSpeed(maxSpeed);
			this.result.setMinSpeed(minSpeed);
			this.result.setPingTime(pingTime);
			this.result.setUrl(downloadUrl);
			this.result.setTechnologyType(technologyType);
			this.result.setTechnology(technologyTypeString);
		}
		catch (Exception e)
		{
			// Silently handle exception
		}
	}

	/** 
	 * We force stop the thread. Then we
	 * try to quickly close the InputStream and Connection
	 */
	public void cancel()
	{
		// A second call does nothing, so the stream is closed and the handler removed once per
		// thread.
		if (isCancelled()) return;
		
		this.cancelled = true;
		// Removing the pending callback keeps durationExpired from firing after a cancel that came
		// from elsewhere.
		killDurationHandler();
		
		// Refreshes the speeds before they are logged and copied into result below.
		updateResult();
		
		if (MccServiceSettings.DEBUG_MODE_ENABLED)
		{
			try
			{
				ArrayList<String> log = new ArrayList<String>();
				
				String k = "---- Raw Downloaded Chunks (total=" + this.totalDataTransferred + " bytes duration=" + this.duration + "ms avg=" + this.avgSpeed + " bytes/sec max=" + this.maxSpeed + " bytes/sec ----";
				log.add(k);
				log.add(TimedDataChunk.csvHeaderString());
	
				Iterator<TimedDataChunk> iterator = this.rawChunks.iterator();
				int j=0;
				while (iterator.hasNext())
				{
					TimedDataChunk obj = iterator.next();
					k = j + "," + obj.toCsvString();
					log.add(k);
					j++;
				}
				
				k = "---- Downloaded Chunks (total=" + this.totalDataTransferred + " bytes duration=" + this.duration + "ms avg=" + this.avgSpeed + " bytes/sec max=" + this.maxSpeed + " bytes/sec ----";
				log.add(k);
	
				iterator = this.sortedChunks.iterator();
				j=0;
				while (iterator.hasNext())
				{
					TimedDataChunk obj = iterator.next();
					k = "Chunk #" + j + " - " + obj.toString();
					log.add(k);
					j++;
				}
	
				BralatroTools.log(getClass().getName(), log);
			}
			catch (Exception e)
			{
				// Silently handle exception
			}
		}
		
		// Unlike updateResult, this result also carries the raw chunks as speed samples.
		String downloadUrl = ((DownloadTest)this.testTask.getTest()).getUrl();
		this.result = new DownloadTestResult();
		this.result.setDuration(duration);
		this.result.setSize(totalDataTransferred);
		this.result.setAvgSpeed(avgSpeed);
		this.result.setMaxSpeed(maxSpeed);
		this.result.setMinSpeed(minSpeed);
		this.result.setPingTime(pingTime);
		this.result.setUrl(downloadUrl);
		this.result.setTechnologyType(technologyType);
		this.result.setTechnology(technologyTypeString);
		this.result.setSpeedSamples(rawChunks, sampleInterval);

		// Closing the stream makes the blocked read in run() end, and its exception is then
		// ignored because cancelled is set. The close runs on its own thread so cancel() returns
		// without waiting for it.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					if (inputStream != null) inputStream.close();
				} catch (Throwable t) {}
				
				try
				{
					if (connection != null) connection.disconnect();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	
	public void checkTestTechnology()
	{
		try
		{
			// Binds the first known network type, then moves only to a numerically higher type
			// constant; a failure is logged and leaves the current values.
			SimInfoManager simInfoManager = SimInfoManager.getInstance(this.testTask.getContext());
			int testNetworkType = BralatroNetworkTools.getNetworkType(testTask.getContext(), simInfoManager);
			
			if (this.technologyTypeString==null)
			{
				// If we don't already have a network type, bind to whatever this is
				if (testNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN)
				{
					return;
				}
				
				this.technologyType = testNetworkType;
			}
			else
			{
				/* If this network type is not higher than the existing one, ignore it */
				if (this.technologyType >= testNetworkType) return;
				// For example, a stored type of 3 is replaced by a new reading of 13, while a
				// reading of 2 leaves it at 3.
				this.technologyType = testNetworkType;
			}

			this.technologyTypeString = DataCollectorStrings.getNetworkTypeString(testNetworkType);
		}
		catch (Exception e)
		{
			BralatroTools.logException(DownloadThread.class.getName(), e);
		}
	}
	
	/**
	 * This is called when the duration expires
	 */
	public void durationExpired()
	{
		// The lock pairs with the one at the end of run(): the first side to find the thread
		// uncancelled cancels it and so becomes the only one to report.
		synchronized (this)
		{
			if (isCancelled()) return;
			
			cancel();
		}
		
		BralatroTools.log(DownloadThread.class.getName(), "Download Thread " + threadNumber + " duration expired");
		
		// Redundant with the refresh inside cancel(), but it leaves the speeds current before
		// result is rebuilt.
		updateResult();
		
		String downloadUrl = ((DownloadTest)this.testTask.getTest()).getUrl();
		this.result = new DownloadTestResult();
		this.result.setDuration(duration);
		this.result.setSize(totalDataTransferred);
		this.result.setAvgSpeed(avgSpeed);
		this.result.setMaxSpeed(maxSpeed);
		this.result.setMinSpeed(minSpeed);
		this.result.setPingTime(pingTime);
		this.result.setUrl(downloadUrl);
		this.result.setTechnologyType(technologyType);
		this.result.setTechnology(technologyTypeString);
		this.result.setSpeedSamples(rawChunks, sampleInterval);
		
		// Reports success even though the download was cut short, because ending at the test
		// duration is the normal way for a long file to finish.
		this.testTask.downloadThreadComplete(this, this.result);
	}
	
	public long getPingTime()
	{
		return this.pingTime;
	}
	
	public int getTechnologyType()
	{
		return this.technologyType;
	}
	
	public String getTechnologyTypeString()
	{
		return this.technologyTypeString;
	}
	
	/** 
	 * Returns the thread number which was assigned to this thread
	 * when it was created
	 */
	public int getThreadNumber()
	{
		return this.threadNumber;
	}

	/**
	 * Returns the total amount of data downloaded by this thread
	 */
	public long getTotalDataTransferred()
	{
		return this.totalDataTransferred;
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}
	
	public void killDurationHandler()
	{
		try
		{
			// Before any attempt has connected, mDurationHandler is null, so the call throws and
			// the exception is ignored.
			mDurationHandler.removeCallbacks(mDurationRunnable);
		}
		catch (Exception e) {}
	}
	
	@Override
	public void run()
	{
		// Retries happen only while downloadSuccess is false, which is until getInputStream()
		// returns. A failure during the read leaves downloadSuccess true, so the loop stops and
		// that error is reported.
		boolean downloadSuccess = false;
		int attempt = 0;
		boolean error = false;
		int errorType = 0;
		String downloadUrl = ((DownloadTest)this.testTask.getTest()).getUrl();

		// Try to download the test file, with all the checks
		while ((!isCancelled()) && (!downloadSuccess) && (attempt<5))
		{
			attempt++;
			
			// Only the outcome of the latest attempt is reported
			error = false;
			errorType = 0;
			
			try
			{
				// Fresh lists for each attempt, so the chunks from a failed attempt are not
				// counted.
				sortedChunks = new ArrayList<TimedDataChunk>();
				rawChunks = new ArrayList<TimedDataChunk>();
				
				// Turns off HTTP connection reuse, so each attempt opens a new connection and
				// pingTime covers a full connect.
				System.setProperty("http.keepAlive", "false");
	
				BralatroTools.log(getClass().getName(), "Starting download thread " + threadNumber + " (attempt " + attempt + ") ...");
	
				URL url = new URL(downloadUrl);
				connection = (HttpURLConnection)url.openConnection();
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setDoOutput(false);
				connection.setRequestMethod("GET");
				// The read timeout comes from the test; the connect timeout is fixed at 5 s.
				connection.setReadTimeout((int) this.testTask.getTest().getTimeout());
				connection.setConnectTimeout(5*1000); // 5 seconds connection timeout
	
				// Connect, and connection time as a ping
				long startTime = SystemClock.elapsedRealtime();
				inputStream = new BufferedInputStream(connection.getInputStream(), 1024);
				downloadSuccess = true;
				long endTime = SystemClock.elapsedRealtime();
				pingTime = endTime - startTime;
				
				// Scheduled only after a connection succeeds, so connect attempts and retries do
				// not use up the test duration.
				mDurationHandler = new Handler(Looper.getMainLooper());
				mDurationHandler.postDelayed(mDurationRunnable, this.testTask.getTest().getDuration());
				
				
				// We are connected at this point. Let's count the download time now
				startTime = endTime;
				byte[] buffer = new byte[1024];
	
				// Stats
				totalDataTransferred = 0;
				duration = 0;
	
				// Temporary chunks
				long durationOfTheChunkToUploadToMaster = 0;
				long bytesParsedTheChunkToUploadToMaster = 0;
				
	                        // Time of the latest read, starting at connect time so that a body
	                        // with no data gives a zero-length final chunk.
	                        long chunkEndTime = endTime;
	        
	                        int ret;
	                        while ((!isCancelled()) && ((ret=inputStream.read(buffer))!=-1))
				{
					chunkEndTime = SystemClock.elapsedRealtime();
					durationOfTheChunkToUploadToMaster = (chunkEndTime - startTime);
					totalDataTransferred += ret;
					bytesParsedTheChunkToUploadToMaster += ret;
	        
					// Reads are grouped until at least 100 ms have passed since the last chunk
					// boundary. For example, 60 KB arriving over 120 ms becomes one chunk.
					if (durationOfTheChunkToUploadToMaster >= 100)
					{
						// Calculate the speed
						if (bytesParsedTheChunkToUploadToMaster>0)
						{
							// The first argument is the chunk's end time measured from when the
							// connection completed.
							TimedDataChunk c = new TimedDataChunk(chunkEndTime - endTime, durationOfTheChunkToUploadToMaster, bytesParsedTheChunkToUploadToMaster, null);
							c.setTotalBytes(totalDataTransferred);
						
							rawChunks.add(c);
							
							// Place the chunk in the right position in the sorted chunks
							boolean hasBeenAdded = false;
							// Inserts before the first chunk whose speed is equal or higher, which
							// keeps the list ascending. With speeds 100, 200, 300, a new 200 goes
							// in at index 1.
							for (int i=0; i<sortedChunks.size(); i++)
							{
								TimedDataChunk scTmp = sortedChunks.get(i);
								if ((scTmp.getSpeed()>=c.getSpeed()) && (hasBeenAdded==false))
								{
									hasBeenAdded = true;
									sortedChunks.add(i, c);
	
									break;
								}
							}
							
							// Still not added, let's add the bloody thing
							if (!hasBeenAdded)
							{
								sortedChunks.add(c);
							}
							
							// Update the result to represent the average, min and max speed
							updateResult();
						}
	
						// Reset chunk data
						startTime = SystemClock.elapsedRealtime();
						durationOfTheChunkToUploadToMaster = 0;
						bytesParsedTheChunkToUploadToMaster = 0;
					}
	
					// Elapsed time since connect, updated after every read, so it is current
					// whenever updateResult or a cancel uses it.
					duration = SystemClock.elapsedRealtime() - endTime;
				}
				
				// Try parsing the last chunk when we are done after we have finished the loop
				if (bytesParsedTheChunkToUploadToMaster>0)
				{
					// Leftover bytes read since the last chunk boundary; if they arrived within
					// the same millisecond, their duration is 0 and they are dropped.
					long durationForChunk = chunkEndTime - startTime;
			
					if (durationForChunk>0)
					{
						TimedDataChunk c = new TimedDataChunk(chunkEndTime - endTime, durationForChunk, bytesParsedTheChunkToUploadToMaster, null);
						c.setTotalBytes(totalDataTransferred);
							
						rawChunks.add(c);
						
						// Place the chunk in the right position in the sorted chunks
						boolean hasBeenAdded = false;
						for (int i=0; i<sortedChunks.size(); i++)
						{
							TimedDataChunk scTmp = sortedChunks.get(i);
							if ((scTmp.getSpeed()>=c.getSpeed()) && (hasBeenAdded==false))
							{
								hasBeenAdded = true;
								sortedChunks.add(i, c);

								break;
							}
						}
						
						// Still not added, let's add the bloody thing
						if (!hasBeenAdded)
						{
							sortedChunks.add(c);
						}
					}
				}

				// Update the result to represent the average, min and max speed
				updateResult();
			} 
			catch (SocketTimeoutException e)
			{
				// SocketTimeoutException and FileNotFoundException are subclasses of IOException,
				// so they are caught first. Each catch sets an error only when the thread was not
				// cancelled, because a cancel closes the stream and makes the read fail.
				if (!isCancelled())
				{
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorType = 4;
				}
			}
			catch (FileNotFoundException e)
			{
				if (!isCancelled())
				{
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorType = 1;
				}
			}
			catch (IOException e) 
			{
				if (!isCancelled())
				{
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorType = 2;
				}
			}
			catch (Exception e)
			{
				if (!isCancelled())
				{
					BralatroTools.logException(getClass().getName(), e);
					error = true;
					errorType = 3;
				}
			}
			finally
			{
				try
				{
					// Runs after every attempt, including a successful one, so each retry starts
					// with the previous stream and connection closed.
					if (this.inputStream != null) inputStream.close();
				} catch (Throwable t) {}
				
				try
				{
					if (this.connection != null) connection.disconnect();
				}
				catch (Exception e) {}
			} 
		}
		
		boolean report;
		synchronized (this)
		{
			// Cancelling here also removes the pending duration callback, and marks the thread so
			// a later durationExpired returns early.
			report = !isCancelled();
			// We need to cancel so the Duration can't call this again
			if (report) cancel();
		}
		
		if (report)
		{
			// Report the outcome to the task
			
			if (error)
			{
				// The error result carries only the code and URL: 1 file not found, 2 other I/O
				// error, 3 any other exception, 4 socket timeout.
				result = new DownloadTestResult();
				result.setErrorCode(errorType);
				result.setUrl(downloadUrl);
				
				this.testTask.downloadThreadError(this, null, result);
			}
			else
			{
				updateResult();
				
				result = new DownloadTestResult();
				result.setDuration(duration);
				result.setSize(totalDataTransferred);
				result.setAvgSpeed(avgSpeed);
				result.setMaxSpeed(maxSpeed);
				result.setMinSpeed(minSpeed);
				result.setPingTime(pingTime);
				result.setUrl(downloadUrl);
				result.setTechnologyType(technologyType);
				result.setTechnology(technologyTypeString);
				result.setSpeedSamples(rawChunks, sampleInterval);
	
				this.testTask.downloadThreadComplete(this, result);
			}
		}
	}
	
	/**
	 * Posted on mDurationHandler with the test duration as delay, and removed again by
	 * killDurationHandler.
	 */
	public Runnable mDurationRunnable = new Runnable() {
	   @Override
	   public void run() {
		   durationExpired();
		   return;
	   }
	};
}
