/*
 * Runs a download speed test. doTask waits briefly for network state and fails at once when no
 * network is connected. Otherwise it optionally times a DNS lookup of the URL's host, then starts
 * one or four DownloadThreads, a SpeedSampler thread and, if asked, a main-looper progress loop.
 * The sampler calls takeAlternateSpeedSample every minSampleDuration ms; each call reads every
 * thread's byte count and replaces the shared result, which updateProgress forwards to the
 * listener. The first of thread completion, thread error or the timeout runnable to find the task
 * not yet cancelled cancels it and reports once through the listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import log.NetworkStateRepository;

import io.reactivex.Observable;

import collector.model.NetworkDataModel;

import org.json.JSONObject;

import norreria.SimInfoManager;

import time.TimeProvider;

public class DownloadTestTask extends TestTask {
	
	public Handler mProgressHandler;
	public Handler mTimeoutHandler;
	
	/**
	 * Default of 250 ms, replaced in the constructor by the configured value. It sets the
	 * sampler's interval, is passed to each DownloadThread, and elapsed time below it is reported
	 * as 0.
	 */
	private long minSampleDuration = 250;
	
	/**
	 * Every sample taken in this run, each a service-point JSON object as text with elapsed, size,
	 * rate and mobile_data_state added.
	 */
	private ArrayList<String> samples = new ArrayList<>();
	
	private long startTime = 0;
	/**
	 * The previous sample, whose size and elapsed values the next sample subtracts to get its own
	 * bytes and time.
	 */
	private JSONObject lastServicePoint = null;
	/**
	 * CSV text built only in debug mode; per-sample lines are appended while sampling and summary
	 * sections when the sampler stops.
	 */
	private String report = "";
	
	/**
	 * Latest figures, replaced whole by each sample; read by updateProgress and handed to the
	 * listener on completion.
	 */
	private DownloadTestResult result = null;
	/**
	 * Samples with data, kept in ascending speed order; chunks holds the same samples in arrival
	 * order.
	 */
	private ArrayList<TimedDataChunk> sortedChunks = null;
	private ArrayList<TimedDataChunk> chunks = null;
	
	private DownloadThread[] downloadThreads;
	
	/**
	 * Set by downloadThreadComplete for its closing sample and cleared by startSpeedSampler.
	 */
	private boolean finalSample = false;
	
	private SpeedSampler speedSampler;
	
	public Runnable mProgressRunnable = new Runnable() {
		public void run() {
			updateProgress();
		}
	};
	
	private long dnsTime = -1;
	
	public Runnable mTimeoutRunnable = new Runnable() {
		public void run() {
			taskTimedOut();
		}
	};

	private final Context context;

	public DownloadTestTask(BaseTest test, TestTaskListener listener, Context context) {
		super(test, listener);
		this.context = context;
		minSampleDuration = MccServiceSettings.getDownloadMinimumSampleDuration(context);
    }

    private String getMobileDataState() {
		
		String mobileDataState = "disconnected";
		
		if (BralatroNetworkTools.isMobileDataConnected(context)) {
			mobileDataState = "connected";
		}
		
		return mobileDataState;
	}
    
	/**
	 * Stops timeout and progress callbacks first so neither fires after cancellation; if the
	 * threads were never created, the loop's exception is swallowed and the sampler is still
	 * stopped.
	 */
	@Override
	protected void cancelTask() {
		
		killTimeout();
		killProgressUpdates();
		
		try {
			for (int i = 0; i < downloadThreads.length; i++) {
				downloadThreads[i].cancel();
			}
		} catch (Exception e) {}
		
		stopSpeedSampler();
	}
	
	@Override
	protected void doTask() {

		final NetworkStateRepository repository = NetworkStateRepository.Companion.getInstance(context);
		Observable<Boolean> states = repository.getNetworkDataSource().getWifiSubject().mergeWith(
				repository.getNetworkDataSource().getCellularSubject());
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				repository.startNetworkDataSource();
			}
		});
		// Waits up to 200 ms for the first emission from the merged Wi-Fi and cellular sources,
		// which were started on the main looper. A timeout is ignored, so the snapshot below is
		// taken either way.
		try {
			states.timeout(200, TimeUnit.MILLISECONDS).blockingFirst();
		} catch (Exception ignored) {}
		String urlString = ((DownloadTest) getTest()).getUrl();
		NetworkDataModel connection = repository.getNetworkDataSource().collectNetworkData(0);
		repository.stopNetworkDataSource();
		// A null connected flag counts as disconnected; the listener gets error code 6 and
		// taskStarted is never called.
		if (connection.getNetworkConnected() == null || !connection.getNetworkConnected()) {
			DownloadTestResult downloadTestResult = new DownloadTestResult();
			downloadTestResult.setErrorCode(6);
			downloadTestResult.setUrl(urlString);
			getListener().taskError(this, new Exception(ERROR_CODES[6]),
					downloadTestResult);
		}
		else {
			try {
				// DNS is timed only when at least one DNS server is known. A lookup error ends the
				// test with that error code; an exception anywhere in this block is ignored,
				// leaving dnsTime at -1.
				if (connection.getPrimaryDns() != null || connection.getSecondaryDns() != null) {
					URL url = new URL(urlString);
					DnsTimeProvider dnsTimeProvider = new DnsTimeProvider(context);
					DnsResult dnsResult = dnsTimeProvider.getDnsTime(url.getHost(), connection.getPrimaryDns(), connection.getSecondaryDns());
					if (dnsResult.getErrorCode() > 0) {
						DownloadTestResult downloadTestResult = new DownloadTestResult();
						downloadTestResult.setErrorCode(dnsResult.getErrorCode());
						downloadTestResult.setUrl(urlString);
						getListener().taskError(this, new Exception(ERROR_CODES[dnsResult.getErrorCode()]),
								downloadTestResult);
						return;
					}
					dnsTime = dnsResult.getTime();
				}
			} catch (Exception ignored) { }

			getListener().taskStarted(this);

			mTimeoutHandler = new Handler(Looper.getMainLooper());
			// The timeout is measured from here, after the connectivity and DNS checks.
			mTimeoutHandler.postDelayed(mTimeoutRunnable, getTest().getTimeout());

			try {
				// Four threads are used only when the test asks for multiple threads and either
				// Wi-Fi is connected or the mobile data type is LTE or 20; otherwise one.
				int numThreads = 1;
				if (((DownloadTest) getTest()).useMultipleThreads()) {
					if (BralatroNetworkTools.isWifiConnected(context)) {
						numThreads = 4;
					} else {
						int mobileDataType = BralatroNetworkTools.getMobileDataConnectionType(context);
						if (mobileDataType == TelephonyManager.NETWORK_TYPE_LTE
								|| mobileDataType == 20 ) {
							numThreads = 4;
						}
					}
				}

				downloadThreads = new DownloadThread[numThreads];

				for (int i = 0; i < downloadThreads.length; i++) {
					downloadThreads[i] = new DownloadThread(this, i, minSampleDuration);
					downloadThreads[i].start();
				}

				// The sampler starts after the threads are created, so takeAlternateSpeedSample
				// finds downloadThreads set.
				startSpeedSampler();

				if (getPostProgressUpdates()) {
					mProgressHandler = new Handler(Looper.getMainLooper());
					// First progress update after 50 ms; updateProgress then reschedules itself
					// every 200 ms.
					mProgressHandler.postDelayed(mProgressRunnable, 50);
				}
			} catch (Exception e) {
				BralatroTools.logException(DownloadTestTask.class.getName(), e);
			}
		}
	}
	
	/**
	 * The isCancelled guard means only the first thread to finish reports. It stops the sampler
	 * and reports a final sample taken at completion, not r.
	 */
	public synchronized void downloadThreadComplete(DownloadThread thread, DownloadTestResult r) {
		try {
			if (!isCancelled()) {
				if (speedSampler != null) {
					speedSampler.stopSampling();
					// Joining waits out any sample the sampler is taking, so it cannot overwrite
					// result after the closing sample below.
					speedSampler.join();
				}
				finalSample = true;
				takeAlternateSpeedSample();
				cancel();
				BralatroTools.log(getClass().getName(), "Download Thread " + thread.getThreadNumber() + " finished, ending download test");
				getListener().taskComplete(this, result);
			}
		} catch (Exception e) {
			BralatroTools.logException(DownloadTestTask.class.getName(), e);
		}
	}
	
	public synchronized void downloadThreadError(DownloadThread thread, Exception exception, DownloadTestResult r) {
		
		try {
			if (!isCancelled()) {
				cancel();
				BralatroTools.log(getClass().getName(), "Download Thread " + thread.getThreadNumber() + " finished with error, ending download test");
				
				// The failing thread's own result is reported, with the task's DNS time added.
				r.setDnsTime(dnsTime);
				
				if (downloadThreads.length != 1) {
					// Cancel the other download threads
					for (int i = 0; i < downloadThreads.length; i++) {
						downloadThreads[i].cancel();
					}
				}
				getListener().taskError(this, exception, r);
			}
		} catch (Exception e) {}
	}
	
	public Context getContext() {
		return context;
	}
	
	public void killProgressUpdates() {
		try {
			if (mProgressHandler != null) {
				mProgressHandler.removeCallbacks(mProgressRunnable);
			}
		} catch (Exception e) {}
	}
	
	public void killTimeout() {
		try {
			// Throws if the timeout handler was never created, as when the test failed before
			// taskStarted; the exception is swallowed.
			mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		} catch (Exception e) {}
	}
	
	/**
	 * Resets all per-run sampling state before starting a new sampler; an earlier sampler is told
	 * to stop but not waited for.
	 */
	public void startSpeedSampler() {
		samples = new ArrayList<>();
		startTime = SystemClock.elapsedRealtime();
		lastServicePoint = null;
		result = null;
		finalSample = false;
		
		sortedChunks = new ArrayList<>();
		chunks = new ArrayList<>();
		
		report = "";
		
		if (speedSampler != null) speedSampler.stopSampling();
		
		speedSampler = new SpeedSampler(minSampleDuration);
		speedSampler.start();
	}
	
	/**
	 * Outside debug mode this only stops the sampler. In debug mode it logs each sample, turning
	 * the byte rate into kbps (200000 bytes/s × 8 / 1000 = 1600). It then appends unsorted and
	 * sorted samples and totals to report and saves it as a CSV file.
	 */
	public void stopSpeedSampler() {
		if (speedSampler != null) speedSampler.stopSampling();
		
		try {
			if (!MccServiceSettings.DEBUG_MODE_ENABLED) {
				return;
			}
			for (String sample : samples) {
				JSONObject s = new JSONObject(sample);
				BralatroTools.logInfo(getClass().getName(), "Sample: " + s.getLong("elapsed") + " ms   " + s.getLong("size") + " bytes   " + ((s.getLong("rate")*8)/1000) + " kbps");
			}
		} catch (Exception e) {
			BralatroTools.logException(DownloadTestTask.class.getName(), e);
			return;
		}
		
		try {
			if (chunks != null) {
				report += "\n";
				report += "Unsorted Samples";
				report += " (zero byte samples removed)";
				report += "\n";
				report += "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";
				for (TimedDataChunk s : chunks) {
					report += s.getBytes() + "," + s.getDuration() + "," + s.getSpeed() + "\n";
				}
			}
			
			if (sortedChunks != null) {
				report += "\n";
				report += "Sorted Samples";
				report += " (zero byte samples removed)";
				report += "\n";
				report += "Sample Bytes, Sample Elapsed, Sample Rate" + "\n";
				// AVG START and AVG END bracket sorted positions quarter to 3×quarter−1, the
				// window averaged as avgSpeed.
				int sortedChunkQuarterSize = sortedChunks.size()/4;
				int sortedChunkCount = 0;
				for (TimedDataChunk s : sortedChunks) {
					if (sortedChunkCount == sortedChunkQuarterSize) {
						// Mark this as the start of the average region
						report += "AVG START\n";
					}
					if (sortedChunkCount == sortedChunkQuarterSize+sortedChunkQuarterSize+sortedChunkQuarterSize) {
						// Mark this as the end of the average region
						report += "AVG END\n";
					}
					report += s.getBytes() + "," + s.getDuration() + "," + s.getSpeed() + "\n";
					sortedChunkCount++;
				}
			}
			
			report += "\n\n";
			report += "Total Download," + result.getSize() + "\n";
			report += "Total Elapsed," + result.getDuration() + "\n";
			report += "Speed Avg, " + result.getAvgSpeed() + "\n";
			report += "Speed Max, " + result.getMaxSpeed() + "\n";
			// Skipped when duration is 0 to avoid dividing by zero.
			if (result.getDuration() > 0) {
			report += "Speed (DL/Time)," + (result.getSize() * 1000) / result.getDuration() + "\n\n";
			}
			
			report += "Wi-Fi Connected, " + BralatroNetworkTools.isWifiConnected(context) + "\n";
			report += "Technology," + result.getTechnology() + "\n";
			report += "Manufacturer," + Build.MANUFACTURER + "\n";
			report += "Model," + Build.MODEL + "\n";
			report += "Android OS," + Build.VERSION.RELEASE + "\n";
			report += "Time," + BralatroTools.utcToPrettyTimestamp(TimeProvider.getCurrentTime()) + "\n";
			report += "IMSI," + BralatroTools.getImsi(context) + "\n";
			report += "IMEI," + BralatroTools.getImei(context) + "\n";
			report += "URL," + result.getUrl() + "\n\n";

			report += "App Version," + BralatroTools.getAppName(context, "MCC-API") + " " + BralatroTools.getHostingAppVersionName(context) + " (" + BralatroTools.getHostingAppVersionCode(context) + ")\n";
			report += "API Version,3.7.1 (2022034)\n";

			String filepath = SdCardTools.savesBytesToFile("aptus", "speedtest_download_data_" + TimeProvider.getCurrentTime() + ".csv", report.getBytes());
			SdCardTools.registerFile(context, filepath);
		} catch (Exception e) {}

	}
	
	/**
	 * Builds a fresh DownloadTestResult from the current totals. Bytes and time since the previous
	 * sample give the sample rate. At elapsed 1000, with the previous sample at 750 ms and 100000
	 * bytes and 150000 bytes now, the sample is 50000 bytes over 250 ms, or 200000 bytes/s, while
	 * the whole-run rate is 150000 bytes/s.
	 */
	public void takeAlternateSpeedSample() {
		
		try {
			long sampleTime = SystemClock.elapsedRealtime();
			String mobileDataState = getMobileDataState();
			long elapsed = sampleTime-startTime;
			
			// Elapsed is held at 0 until one minimum sample duration has passed, which keeps the
			// whole-run rate at 0 until then. The final sample at completion uses the real elapsed.
			if (elapsed < minSampleDuration && !finalSample) elapsed = 0;
			
			long sl_delta = 0;
			long sl_elapsed = 0;
			long sl_rate = 0;
			
			long totalData = 0;
			long totalPingTimes = 0;
			int pingCount = 0;
			int technologyType = 0;
			String technologyTypeString = "Unknown";
			
			for (DownloadThread thread : downloadThreads) {
				totalData += thread.getTotalDataTransferred();
				if (thread.getPingTime() > 0) {
					totalPingTimes += thread.getPingTime();
					pingCount++;
				}
				// Technology comes from the first thread reporting a non-zero type.
				if (technologyType == 0) {
					technologyType = thread.getTechnologyType();
					technologyTypeString = thread.getTechnologyTypeString();
				}
			}
			
			if (lastServicePoint != null) {
				sl_delta = totalData - lastServicePoint.getLong("size");
				sl_elapsed = elapsed - lastServicePoint.getLong("elapsed");
			} else {
				// The first sample has no predecessor, so its byte delta is 0 and it adds no
				// chunk.
				sl_delta = 0;
				sl_elapsed = elapsed;
			}
			
			if (sl_delta > 0 && sl_elapsed > 0) {
				sl_rate = (sl_delta*1000)/sl_elapsed;
			} else {
				sl_rate = 0;
			}
			
			// This is the speed of the entire sample
			long fullSampleRate = 0;
			
			if (totalData > 0 && elapsed > 0) {
				fullSampleRate = (totalData*1000)/elapsed;
			}
			
			// Debug mode only: one CSV line per sample with each thread's total, preceded by a
			// header the first time report is empty.
			if (MccServiceSettings.DEBUG_MODE_ENABLED) {
				String line = elapsed + "";
				for (DownloadThread thread : downloadThreads) {
					line += "," + thread.getTotalDataTransferred();
				}

				line += "," + totalData + "," + sl_elapsed + "," + sl_delta + "," + sl_rate + "\n";

				if (report.length() == 0) {
					String title = "Total Elapsed";
					for (int i = 0; i < downloadThreads.length; i++) {
						title += ",Thread " + i + " DL";
					}
					title += ",Total DL,Sample Elapsed,Sample DL,Sample Rate\n";
					report += title;
				}

				report += line;
			}
			
			// The snapshot's service point gets this sample's figures added, is stored as text in
			// samples and becomes the baseline for the next delta.
			JSONObject servicePoint = DataSnapshotProvider.Companion.getInstance(context).getServicePoint();
			servicePoint.put("elapsed", elapsed);
			servicePoint.put("size", totalData);
			servicePoint.put("rate", sl_rate);
			servicePoint.put("mobile_data_state", getMobileDataState());
			
			lastServicePoint = servicePoint;
			
			String jsonStr = servicePoint.toString();
			samples.add(jsonStr);
			
			// Create a handy new sample chunk
			TimedDataChunk chunk = new TimedDataChunk(elapsed, sl_elapsed, sl_delta, null);

			// If we have a data sample
			if (sl_delta > 0) {

				// Save this sample for later
				chunks.add(chunk);

				boolean sortedChunkAdded = false;

				// Keep the samples sorted by ascending speed
				if (!sortedChunks.isEmpty()) {
					// Linear insertion: a new chunk goes before existing ones of equal speed.
					for (int i = 0; i < sortedChunks.size(); i++) {
						TimedDataChunk c = sortedChunks.get(i);

						// Insert before the first sample that is at least as fast
						if (c.getSpeed() >= chunk.getSpeed()) {
							sortedChunks.add(i, chunk);
							sortedChunkAdded = true;
							break;
						}
					}

					// Otherwise add it to the end
					if (!sortedChunkAdded) {
						sortedChunks.add(chunk);
					}
				} else {
					sortedChunks.add(chunk);
				}
			}

			long roughAverage;
			long middleAverage;
			long quickestAverage;
			// With n ≥ 8 sorted samples, quarter = n/4 and count = 2×quarter. For n = 10 that is 2
			// and 4, so min averages positions 0–3, avg 2–5 and max 3–6. The last index used,
			// quarter + quarter/2 + count − 1, stays below n.
			if (sortedChunks.size() >= 8) {

				// Average three overlapping windows, each half as long as the sorted samples
				int quarter = sortedChunks.size()/4;
				int count = quarter * 2;

				roughAverage = 0;
				middleAverage = 0;
				quickestAverage = 0;

				for (int i = 0; i < count; i++) {
					roughAverage += sortedChunks.get(i).getSpeed();
					middleAverage += sortedChunks.get(quarter+i).getSpeed();
					quickestAverage += sortedChunks.get(quarter+i+quarter/2).getSpeed();
				}

				roughAverage = (long) (roughAverage / (double) count);
				middleAverage = (long) (middleAverage / (double) count);
				quickestAverage = (long) (quickestAverage / (double) count);
			} else {
				// Under 8 sorted samples, min, avg and max all fall back to the whole-run rate.
				roughAverage = fullSampleRate;
				quickestAverage = fullSampleRate;
				middleAverage = quickestAverage;
			}

			// roughAverage, middleAverage and quickestAverage become min, avg and max speed.
			result = new DownloadTestResult();
			result.setDuration(elapsed);
			result.setSize(totalData);
			result.setAvgSpeed(middleAverage);
			result.setMaxSpeed(quickestAverage);
			result.setMinSpeed(roughAverage);
			result.setUrl(((DownloadTest) getTest()).getUrl());
			result.setTechnologyType(technologyType);
			result.setMobileDataState(mobileDataState);
			result.setTechnology(technologyTypeString);
			// Receives a copy of samples as they stand now.
			result.setJsonSpeedSamples(samples);
			result.setDnsTime(dnsTime);
			
			if (downloadThreads.length > 1) {
				result.setMultithreaded(true);
			}
			// Ping is averaged over threads that reported a positive time; otherwise it stays 0.
			if (pingCount > 0) {
				result.setPingTime(totalPingTimes/pingCount);
			}
		} catch (Exception e) {
			BralatroTools.logException(DownloadTestTask.class.getName(), e);
		}
		
	}
	
	/**
	 * Runs on the main looper after the test's timeout; reports error code 4 with timedOut set,
	 * only if the task has not already been cancelled.
	 */
	public void taskTimedOut() {
		if (!isCancelled()) {
			cancel();
			String urlString = ((DownloadTest) getTest()).getUrl();
			DownloadTestResult r = new DownloadTestResult();
			r.setTimedOut(true);
			r.setErrorCode(4);
			r.setUrl(urlString);
			r.setDnsTime(dnsTime);
			getListener().taskTimedOut(this, r);
		}
	}
	
	/**
	 * Runs on the main looper; forwards result once the first sample exists and reposts itself
	 * every 200 ms until cancelled.
	 */
	public synchronized void updateProgress() {
		
		try {
			if (isCancelled()) return;
			
			if (result != null) getListener().taskProgressUpdated(this, result);
			
			if (!isCancelled()) {
				mProgressHandler.postDelayed(mProgressRunnable, 200);
			}
		} catch (Exception e) {
			BralatroTools.logException(DownloadTestTask.class.getName(), e);
		}
	}
	
	/**
	 * Background thread that samples at a fixed interval while keeping the network state sources
	 * running.
	 */
	private class SpeedSampler extends Thread {
		
        /**
         * The loop runs while this is false; stopSampling sets it to true.
         */
        public boolean running = false;
        
        private long intervalMs = 0;

		private final NetworkStateRepository stateTracker;

		public SpeedSampler(long interval) {
            intervalMs = interval;
            stateTracker = NetworkStateRepository.Companion.getInstance(context);
        }
        
        /**
         * Also stops the network state sources and interrupts the sleep, so a sleeping sampler
         * ends at once.
         */
        public void stopSampling() {
            running = true;
            stateTracker.stopServiceMonitor();
            stateTracker.stopNetworkDataSource();
			interrupt();
        }
        
        public void run() {
            try {
                running = false;

                SimInfoManager.getInstance(context).configureSims(context);
                // Sources are started on the main looper, as in doTask.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stateTracker.startServiceMonitor();
                        stateTracker.startNetworkDataSource();
                    }
                });
                // An interval of 10 ms or less ends the thread before any sample is taken.
                if (intervalMs <= 10) {
                    // Stop sampling if the interval is too small
                    stopSampling();
                }

                while (!running) {
                    final boolean notStarted = !stateTracker.getNetworkDataSource().isStarted();
                    final boolean notConnected = !stateTracker.getServiceMonitor().isRunning();
                    // Each pass restarts whichever source has stopped, again via the main looper.
                    if (notStarted || notConnected) {
                        final boolean finalNotStarted = notStarted;
                        final boolean finalNotConnected = notConnected;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalNotStarted) {
                                    stateTracker.startNetworkDataSource();
                                }
                                if (finalNotConnected) {
                                    stateTracker.startServiceMonitor();
                                }
                            }
                        });
                    }
                    takeAlternateSpeedSample();
                    // An interrupt from stopSampling throws here, and the catch ends the thread.
                    Thread.sleep(intervalMs);
                }

            } catch (Exception ignored) {
			}
		}
    }

}
