/*
 * Holds the outcome of one download test: target URL, bytes transferred, duration, min/average/max
 * speed, ping and DNS times, network technology and whether several threads were used. Speed
 * samples are kept in two forms. One is JSON strings, which setJsonSpeedSamples copies and
 * getJsonSpeedSamples parses back into a JSONArray. The other is TimedDataChunk groups, which
 * setSpeedSamples builds by merging consecutive chunks until each group spans a minimum time.
 * toString gives a one-line summary for logging.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.download;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TimedDataChunk;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTestResult extends TestResult {

	private String url;
	private long size;
	private long duration;
	private long avgSpeed;
	private long maxSpeed;
	private long minSpeed;
	private long pingTime;
	private String mobileDataState;
	/**
	 * Stays -1 unless setDnsTime is called; the task passes its own dnsTime, which is also -1 when
	 * no DNS lookup was timed.
	 */
	private long dnsTime = -1;
	private String technology = "Unknown";
	private boolean multithreaded = false;

	/**
	 * Null until setSpeedSamples runs, and set back to null if merging throws part way.
	 */
	private ArrayList<TimedDataChunk> speedSamples = null;

	private ArrayList<String> jsonSpeedSamples = null;

	public long getAvgSpeed() {
		return avgSpeed;
	}
	
	public long getDnsTime() {
		return dnsTime;
	}
	
	public long getDuration() {
		return duration;
	}
	
	/**
	 * Parses every stored string afresh on each call. If one fails to parse, the error is logged
	 * and the array holds only the samples before it; with no samples it is empty.
	 */
	public JSONArray getJsonSpeedSamples() {
		
		JSONArray array = new JSONArray();
		
		try {
			if (jsonSpeedSamples != null) {
				for (String sample : jsonSpeedSamples) {
					array.put(new JSONObject(sample));
				}
			}
		} catch (Exception e) {
			BralatroTools.logException(getClass().getName(), e);
		}
		
		return array;
	}
	
	public long getMaxSpeed() {
		return maxSpeed;
	}
	
	public long getMinSpeed() {
		return minSpeed;
	}
	
	public boolean getMultithreaded() {
		return multithreaded;
	}
	
	public long getPingTime() {
		return pingTime;
	}
	
	public long getSize() {
		return size;
	}
	
	public String getTechnology() {
		return technology;
	}
	
	public String getUrl() {
		return url;
	}
	
	public boolean hasSpeedSamples() {
		return (jsonSpeedSamples != null && jsonSpeedSamples.size() > 0);
	}
	
	public void setAvgSpeed(long avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	
	public void setDnsTime(long dnsTime) {
		this.dnsTime = dnsTime;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	/**
	 * Copies the entries into a new list, so samples the caller appends later do not appear here;
	 * null or empty input leaves an empty list, which makes hasSpeedSamples false.
	 */
	public void setJsonSpeedSamples(ArrayList<String> jsonSpeedSamples) {
		this.jsonSpeedSamples = new ArrayList<String>();
		
		try {
			if (jsonSpeedSamples != null && jsonSpeedSamples.size() > 0) {
				for (String sample : jsonSpeedSamples) {
					this.jsonSpeedSamples.add(sample);
				}
			}
		} catch (Exception e) {
			BralatroTools.logException(getClass().getName(), e);
		}
	}
	
	public void setMaxSpeed(long maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	
	public void setMinSpeed(long minSpeed) {
		this.minSpeed = minSpeed;
	}
	
	public void setMobileDataState(String mobileDataState) {
		this.mobileDataState = mobileDataState;
	}
	
	public void setMultithreaded(boolean multithreaded) {
		this.multithreaded = multithreaded;
	}
	
	public void setPingTime(long pingTime) {
		this.pingTime = pingTime;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	/**
	 * Merges consecutive chunks into groups whose summed duration reaches minSampleTime. With
	 * durations 100, 100, 100, 40 and minSampleTime 250, the first three become one sample
	 * starting at 0 lasting 300, and the 40 ms rest becomes a sample starting at 300 if it carried
	 * bytes. Null or empty chunks or a negative minSampleTime return at once, keeping earlier
	 * samples.
	 */
	public void setSpeedSamples(ArrayList<TimedDataChunk> chunks, long minSampleTime) {
		try {
			if (chunks == null || chunks.size() <= 0 || minSampleTime < 0) return;
			
			speedSamples = new ArrayList<TimedDataChunk>();
			
			long aggregateSampleTime = 0;
			long aggregateBytes = 0;
			int currentStartTime = 0;
			
			String servicePointJSON = null;
			
			for (int i = 0; i < chunks.size(); i++) {
				TimedDataChunk chunk = chunks.get(i);
				
				// Aggregate the duration
				aggregateSampleTime += chunk.getDuration();
				
				// Aggregate the bytes
				aggregateBytes += chunk.getBytes();
				
				// Each group keeps the first non-null service point string among its chunks.
				if (servicePointJSON == null) {
					servicePointJSON = chunk.getServicePointJsonString();
				}
				
				// With minSampleTime 0 this is always true, so each chunk becomes its own sample.
				if (aggregateSampleTime >= minSampleTime) {
					speedSamples.add(new TimedDataChunk(currentStartTime, aggregateSampleTime, aggregateBytes, servicePointJSON));
					
					currentStartTime = (int) (currentStartTime + aggregateSampleTime);
					aggregateSampleTime = 0;
					aggregateBytes = 0;
					servicePointJSON = null;
				}
			}
			
			// A trailing group shorter than minSampleTime is kept only if it has both bytes and
			// time.
			if (aggregateBytes > 0 && aggregateSampleTime > 0) {
				speedSamples.add(new TimedDataChunk(currentStartTime, aggregateSampleTime, aggregateBytes, servicePointJSON));
			}
		} catch (Exception e) {
			speedSamples = null;
			BralatroTools.logException(getClass().getName(), e);
		}
	}
	
	public void setTechnology(String technology) {
		this.technology = technology;
	}
	
	public void setTechnologyType(int technologyType) {
		
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		String mapping =
				"URL=" + this.url + " size=" + this.size + " duration=" + this.duration + " avgSpeed=" + this.avgSpeed + " maxSpeed=" + this.maxSpeed
				+ " tech=" + this.technology + " mobileData=" + this.mobileDataState;
		
		return mapping;
	}

}
