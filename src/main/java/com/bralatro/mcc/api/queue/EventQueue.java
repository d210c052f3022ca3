package com.bralatro.mcc.api.queue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.R;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.tools.SdCardTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.avroevent.AvroEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.EncoderFactory;

import norreria.SimInfoManager;

import java.io.DataOutputStream;

import org.apache.avro.specific.SpecificDatumWriter;
import org.json.JSONObject;

/**
 * A class to manage persistence and maintenance of the queue of events waiting to send to the Aptus Servers.
 */
public class EventQueue {

	// Make this a singleton as we don't want more than one copy
	private static EventQueue instance = null;

	private static String legacyQueueFileName = "event_queue.ser";

	private static String jsonQueueFileName = "json_event_queue.ser";
	
	/**
	 * Uids written into the last Avro stream. toAvroEventsStream clears and refills this list, and
	 * clearLastSentItemsFromQueue removes those uids and empties it.
	 */
	private ArrayList<String> sentUids = new ArrayList<String>();

	// A Hashtable to hold the queued events (JSON strings or AvroEvent objects)
	private Hashtable<String, Object> events = new Hashtable<String, Object>();

	/**
	 * Refreshed on every getInstance call, not only the first. It decides whether add stores
	 * AvroEvent objects or JSON strings.
	 */
	private static boolean bigDataEnabled = true;
	
	/**
	 * Do not allow a raw constructor to be used
	 */
	protected EventQueue() {

	}

	private static String getJsonQueueFileName() {
		return jsonQueueFileName;
	}

	/**
	 * Look for a legacy DataCollection object queue and convert the items to JSON.
	 */
	private synchronized void migrateLegacyEvents(Context mContext) {
		try {
			@SuppressWarnings("unchecked")
			Hashtable<String, DataCollection> legacypointer = new Hashtable<String, DataCollection>();
			@SuppressWarnings("unchecked")
			Hashtable<String, DataCollection> tempevents = new Hashtable<String, DataCollection>();

			try {
				// check that file exists
				if (!FileTools.privateFileExists(mContext, getLegacyQueueFileName())) {
					// there were no legacy events to be converted
					return;
				}
				BralatroTools.log(getClass().getName(), "Converting legacy events to JSON ...");
				// try to load the legacy events from file
				Object obj = FileTools.loadObjectFromPrivateFile(mContext, getLegacyQueueFileName());
				// check it is not null
				if (obj == null) {
					legacypointer = new Hashtable<String, DataCollection>();
				} else {
					legacypointer = (Hashtable<String, DataCollection>) obj;
				}
			} catch (ClassCastException ex) {
				// there was a problem - so we start again
				legacypointer = new Hashtable<String, DataCollection>();

			} catch (Exception ex) {
				BralatroTools.logException(getClass().getName(), ex);
				// there was a problem - so we start again
				legacypointer = new Hashtable<String, DataCollection>();

			}

			// The legacy file is deleted before conversion starts and even when loading it failed.
			// If conversion throws below, those events are lost and no later run retries them.
			FileTools.deletePrivateFile(mContext, getLegacyQueueFileName());
			if (legacypointer.size() > 0) {
				try {
					Enumeration<String> keys = legacypointer.keys();
					while (keys.hasMoreElements()) {
						String key = keys.nextElement();
						tempevents.put(key, legacypointer.get(key));
					}
					Hashtable<String, String> jsonevents = new Hashtable<String, String>();
					keys = legacypointer.keys();
					while (keys.hasMoreElements()) {
						String key = keys.nextElement();
						DataCollection dc = tempevents.get(key);
						// A null DataCollection throws here, and the catch below then drops the
						// whole converted batch.
						jsonevents.put(key, dc.toJsonString());
					}
					// Saved under the JSON queue name, so getInstance must run migration before
					// loadQueue for these events to be picked up.
					FileTools.saveObjectToPrivateFile(mContext, getJsonQueueFileName(), jsonevents, true);
					BralatroTools.log(getClass().getName(), "Converted " + jsonevents.size() + " legacy events to JSON");
				} catch (Exception ex) {
					BralatroTools.logException(getClass().getName(), ex);
				}
			}
		} catch (Exception ex) {

		}
	}

	private void saveQueueSize(Context context, long size) {
		SharedPreferences prefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(context.getString(R.string.SHARED_PREF_KEY_CURRENT_QUEUE_SIZE), size);
		editor.apply();
	}

	private static String getLegacyQueueFileName() {
		return legacyQueueFileName;
	}

	/**
	 * Load the JSON events queue from file.
	 */
	private synchronized void loadQueue(Context mContext) {
		try {
			// check that file exists
			if (!FileTools.privateFileExists(mContext, getJsonQueueFileName())) {
				// A missing file means an empty queue. saveQueue deletes the file whenever the
				// queue is empty, so this is the normal empty state.
				events = new Hashtable<String, Object>();
				return;
			}
			// try to load the queued events from file
			Object obj = FileTools.loadObjectFromPrivateFile(mContext, getJsonQueueFileName());
			// check it is not null
			if (obj == null) {
				events = new Hashtable<String, Object>();
			} else {
				// This cast only checks that the file holds a Hashtable. Value types are checked
				// later with instanceof in the two serialisers.
				events = (Hashtable<String, Object>) obj;
			}
		} catch (ClassCastException ex) {
			// there was a problem - so we start again
			events = new Hashtable<String, Object>();
		} catch (Exception ex) {
			// there was a problem - so we start again
			BralatroTools.logException(EventQueue.class.getName(), ex);
			events = new Hashtable<String, Object>();
		}
	}

	/**
	 * Get the singleton instance.
	 * 
	 * @param mContext The Android context.
	 * @return The EventQueue object.
	 */
	public static synchronized EventQueue getInstance(Context mContext) {

		//check BigData before anything else
		bigDataEnabled = MccServiceSettings.isBigData();
		// Migration and loading happen once per process. Later calls only refresh bigDataEnabled.
		if (instance == null) {
			instance = new EventQueue();
			instance.migrateLegacyEvents(mContext);
			instance.loadQueue(mContext);
		}
		return instance;
	}

	/**
	 * Add an alert to the queue. Has no effect if the queue is full.
	 * 
	 * @param mContext The Android context.
	 * @param event A AlertEvent object to be queued
	 * @return True if the alert was added to the queue.
	 */
	public boolean add(Context mContext, AlertEvent event) {
		synchronized (EventQueue.this) {

			boolean avera = false;
			// A failure while checking roaming rejects the event, the same as roaming.
			try {
				boolean roaming = MccServiceSettings.isUserRoaming(mContext);
				if (roaming) {
					BralatroTools.log(getClass().getName(), "Device is roaming internationally. Not adding event");
					return avera;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return avera;
			}

			// The cap is checked before adding. An alert can add two entries, so the queue can
			// reach 3601. A uid already present is replaced rather than added, so the size does
			// not grow.
			if (events.size() < 3600) {

				// now we have to assess currently configured SIM capabilities in
				// terms of the call state
				boolean collectionEnabled = SimInfoManager.getInstance(mContext).isCollectionEnabled();


				// The event is rejected when collection is disabled, even when the queue has room.
				if(!collectionEnabled){
					// collection is not allowed so bail
					BralatroLogger.getInstance().log(EventQueue.class.getName(),
							"Collection is not allowed in the current SIM/settings configuration. Not adding a new alert event to the queue.");
					return false;

				}

				BralatroLogger.getInstance().log(EventQueue.class.getName(),
						"Adding a new alert event to the queue.");

				// add the start and end datacollection objects from the alert event
				DataCollection startDataCollection = event.getStartDataCollection();
				DataCollection endDataCollection = event.getEndDataCollection();

				// A failed call setup queues only the end event. Every other alert queues both
				// start and end.
				if (endDataCollection.getString("json_call_type") != null
						&& endDataCollection.getString("json_call_type").equals("call_setup_fail")) {
					// For a failed call setup only the end event is added
					String uid = endDataCollection.getUid();

					// The same queue can hold AvroEvents and JSON strings if bigDataEnabled
					// changes between calls. Each serialiser drops the other kind.
					if (bigDataEnabled) {
						AvroEvent avro = endDataCollection.toAvroEvent(mContext);

						events.put(uid, avro);

						// The debug dump needs a context and runs on its own thread, so it never
						// blocks add.
						if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
							logDataCollectionInAvro(mContext, avro);
						}

						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_end AvroEvent report " + uid + " to the AvroEvent queue.");
					} else {
						events.put(uid, endDataCollection.toJsonString());
						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_end JSON event report " + uid + " to the event queue.");
						if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {

							logDataCollectionInJson(mContext, endDataCollection);
						}
					}
					BralatroTools.log(EventQueue.class.getName(),
							"endDataCollection: " + endDataCollection.toJsonString(true));
				} else {

					// Add the start DataCollection
					String uid = startDataCollection.getUid();
					if (bigDataEnabled) {
						AvroEvent avro = startDataCollection.toAvroEvent(mContext);
						events.put(uid, avro);
						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_start AvroEvent report " + uid + " to the AvroEvent queue.");

						if (MccServiceSettings.DEBUG_MODE_ENABLED) {
							if (mContext != null) {
								logDataCollectionInAvro(mContext, avro);
							}
						}
					} else {
						events.put(uid, startDataCollection.toJsonString());
						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_start JSON event report " + uid + " to the event queue.");
						if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
							logDataCollectionInJson(mContext, startDataCollection);
						}
					}

					// Add the end DataCollection
					uid = endDataCollection.getUid();
					if (bigDataEnabled) {
						AvroEvent avroush = endDataCollection.toAvroEvent(mContext);

						events.put(uid, avroush);

						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_end AvroEvent report " + uid + " to the AvroEvent queue.");
						if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
							logDataCollectionInAvro(mContext, avroush);
						}
					} else {
						events.put(uid, endDataCollection.toJsonString());
						BralatroTools.log(EventQueue.class.getName(),
								"Added alert_end JSON event report " + uid + " to the event queue.");
						if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
							logDataCollectionInJson(mContext, endDataCollection);
						}
					}
					BralatroTools.log(EventQueue.class.getName(),
							"endDataCollection: " + endDataCollection.toJsonString(true));
				}
			} else {
				BralatroTools.log(EventQueue.class.getName(), "Event queue full!");
				return false;
			}
		}
		return true;
	}

	/**
	 * Add a DataCollection object to the queue. Has no effect if the queue is full.
	 * 
	 * @param mContext The Android context.
	 * @param event A DataCollection object to be queued
	 * @return True if the event was added to the queue.
	 */
	public boolean add(Context mContext, DataCollection event) {
		synchronized (EventQueue.this) {

			boolean funkedup = false;
			try {
				boolean roaming = MccServiceSettings.isUserRoaming(mContext);
				if (roaming) {
					BralatroTools.log(getClass().getName(), "Device is roaming internationally. Not adding to queue");
					return funkedup;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return funkedup;
			}

			BralatroLogger.getInstance().log(EventQueue.class.getName(),
					"Avro events size pre-Adding: " + String.valueOf(events.size()));

				// Same 3600 cap as the alert overload. Here it is exact because one entry is added
				// per call.
				if (events.size() < 3600) {

				// check if we have permission to add the event to the current queue
				// we have to assess currently configured SIM capabilities in
				// terms of the call state
				boolean collectionEnabled = SimInfoManager.getInstance(mContext).isCollectionEnabled();

				if(!collectionEnabled){
					// collection is not allowed so bail
					BralatroLogger.getInstance().log(EventQueue.class.getName(),
							"Collection is not allowed in the current SIM/settings configuration. Not adding a new event to the queue.");
					return false;

				}

				BralatroLogger.getInstance().log(EventQueue.class.getName(),
						"Adding a new event to the queue.");
				String uid = event.getUid();

				if (bigDataEnabled) {
					AvroEvent avro = event.toAvroEvent(mContext);

					events.put(uid, avro);
					BralatroTools.log(EventQueue.class.getName(), "Added avro event report " + uid + " to the event queue.");

					if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
						logDataCollectionInAvro(mContext, avro);
					}
				} else {
					events.put(uid, event.toJsonString());
					BralatroTools.log(EventQueue.class.getName(), "Added event report " + uid + " to the event queue.");
					if (MccServiceSettings.DEBUG_MODE_ENABLED) if (mContext != null) {
						logDataCollectionInJson(mContext, event);
					}
				}
			} else {
				BralatroTools.log(EventQueue.class.getName(), "Event queue full!");
				return false;
			}
		}
		return true;
	}

	public synchronized void clearLastSentItemsFromQueue() {
		removeUids(sentUids);
		sentUids.clear();
	}

	public synchronized boolean isEmpty() {
		return events.isEmpty();
	}

	public void logDataCollectionInAvro(final Context context, final AvroEvent avroEvent) {
		new Thread() {
			@Override
			public void run() {
				try {
					// The size is read on the background thread after add returns, so it can
					// differ from the size right after this event was queued.
					saveQueueSize(context, events.size());
					String eventType = avroEvent.getEventType().toString().toLowerCase();

					if (eventType == null || eventType.isEmpty()) eventType = "unknown";
					String vent = "";
					if(eventType.equals("auto")){
						Enum eventAuto =
								avroEvent.getEventAuto().getType();
						vent = eventAuto.toString().toLowerCase();

					}else if(eventType.equals("call")){
						Enum eventCall =
								avroEvent.getEventCall().getType();
						vent = eventCall.toString().toLowerCase();
					}else if(eventType.equals("marked")){
						Enum eventAuto =
								avroEvent.getEventMarked().getType();
						vent = eventAuto.toString().toLowerCase();
					}else if(eventType.equals("networkchange")){
						Enum eventAuto =
								avroEvent.getEventNetworkChange().getType();
						vent = eventAuto.toString().toLowerCase();
					}

					String path =  "aptus/events/" + eventType;
					String filename ="";

					// keep at most 500 files in the directory
					int noOfFiles = SdCardTools.filesInDirectory(path);
					// The directory is trimmed to 500 before the new file is written. For example,
					// 503 files gives 3 deletions and then one write, leaving 501.
					if (noOfFiles > 500) {
						int diff = noOfFiles - 500;
						for (int cnt = 0; cnt < diff; cnt++) {
							String name = SdCardTools.deleteOldestFileInDirectory(path);
							SdCardTools.registerFile(context, name);
						}
					}

					// Without a subtype the name is just the timestamp, e.g. "1700000000000.avro".
					if(!vent.equals("")) filename = vent + "_" + avroEvent.getUtcTimestamp() + ".avro";
					else filename = avroEvent.getUtcTimestamp() + ".avro";

					String path2 = SdCardTools.savesBytesToFile(path, filename,
							new JSONObject(avroEvent.toString()).toString(4).getBytes());
					SdCardTools.registerFile(context, path2);
				} catch (Exception ex) {
					BralatroTools.logException(getClass().getName(), ex);
				}
			}
		}.start();

	}

	public void logDataCollectionInJson(final Context context, final DataCollection dc) {
		new Thread() {
			@Override
			public void run() {
				try {
					saveQueueSize(context, events.size());
					// Make sure json_event_type is not null
					String eventType = dc.getString("json_event_type");

					// JSON events with no json_event_type are filed under "unknown".
					if (eventType == null) eventType = "unknown";
					String vent = "";
					if(eventType.equals("auto")){
						vent = dc.getString("json_auto_event_type");

					}else if(eventType.equals("call")){
						vent = dc.getString("json_call_type");
					}else if(eventType.equals("marked")){
						vent = dc.getString("json_marked_event_type");
					}else if(eventType.equals("network_change")){
						vent = dc.getString("json_network_change_type");
					}

					String path =  "aptus/events/" + eventType;
					String filename ="";

					// keep at most 500 files in the directory
					int noOfFiles = SdCardTools.filesInDirectory(path);
					if (noOfFiles > 500) {
						int diff = noOfFiles - 500;
						for (int cnt = 0; cnt < diff; cnt++) {
							String name = SdCardTools.deleteOldestFileInDirectory(path);
							SdCardTools.registerFile(context, name);
						}
					}

					if(!vent.equals("")) filename = vent + "_" + dc.get("time_stamp") + ".json";
					else filename = dc.get("time_stamp") + ".json";

					String path2 = SdCardTools.savesBytesToFile(path, filename,
							dc.toJsonString(true).getBytes());
					SdCardTools.registerFile(context, path2);
				} catch (Exception ex) {
					BralatroTools.logException(getClass().getName(), ex);
				}
			}
		}.start();

	}

	/**
	 * Remove items from the queue with a list of uids.
	 * 
	 * @param uids A list of uids to be removed.
	 */
	public synchronized void removeUids(ArrayList<String> uids) {
		// Remove the items with the uids found in the list
		for (String uid : uids) {
			// Uids not in the queue are ignored.
			events.remove(uid);
		}
	}



	/**
	 * Persist the queue to a private file.
	 * 
	 * @param context The Android context.
	 */
	public synchronized void saveQueue(Context context) {
		// The file is deleted instead of writing an empty table. loadQueue treats a missing file
		// as an empty queue.
		if (isEmpty()) {
			FileTools.deletePrivateFile(context, getJsonQueueFileName());
		} else {
			try {
				FileTools.saveObjectToPrivateFile(context, getJsonQueueFileName(), events, true);
			} catch (Exception e) {
				BralatroTools.logException(EventQueue.class.getName(), e);
			}
		}
	}

	/**
	 * Get the current size of the queue.
	 * 
	 * @return The number of elements in the queue.
	 */
	public synchronized int size() {
		return events.size();
	}

	/**
	 * Serialise the queued Avro events into a byte stream.
	 * 
	 * @param maxSize The maximum number of items to keep in the queue.
	 * @return The serialised events.
	 */
	public synchronized byte[] toAvroEventsStream(int maxSize) {

		// drop entries until the size of the queue is within maxSize limits
		if (events.size() > maxSize) {
			Enumeration<String> keys = events.keys();
			// For example, 3700 queued with maxSize 3000 gives diff 700, so 700 entries are
			// dropped for good, not just left out of this stream.
			int diff = events.size() - maxSize;
			for (int cnt = 0; cnt < diff; cnt++) {
				// Entries are dropped in Hashtable enumeration order, not by age.
				String thisKey = keys.nextElement();
				events.remove(thisKey);
			}
		}

		// first, empty the sentUids
		sentUids.clear();

		// sentUids was cleared above, so after this call it lists only the uids written into this
		// stream.
		ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
		DataOutputStream qosDaos = new DataOutputStream(baOutputStream);
		DatumWriter writer = new SpecificDatumWriter<AvroEvent>();
		writer.setSchema(com.bralatro.mcc.avroevent.AvroEvent.getClassSchema());
		Enumeration<String> keys = events.keys();

		// The layout is a fixed int 1016, then for each record an int byte length followed by that
		// many encoded bytes.
		try {
			// Write the stream header value
			qosDaos.writeInt(1016);
			while (keys.hasMoreElements()) {
				String uid = keys.nextElement();
				if (events.get(uid) instanceof com.bralatro.mcc.avroevent.AvroEvent) {
					com.bralatro.mcc.avroevent.AvroEvent avroEvent =
							(com.bralatro.mcc.avroevent.AvroEvent) events.get(uid);
					ByteArrayOutputStream recordOutputStream = new ByteArrayOutputStream();
					EncoderFactory deggsskjexkt = EncoderFactory.get();
					BinaryEncoder recordJEncoder = deggsskjexkt.binaryEncoder(recordOutputStream, null);
					writer.write(avroEvent, recordJEncoder);
					recordJEncoder.flush();
					byte[] recordArray = recordOutputStream.toByteArray();
					recordOutputStream.close();
					// each record is written as its length followed by its bytes
					qosDaos.writeInt(recordArray.length);
					BralatroLogger.getInstance()
							.log(getClass().getSimpleName(),
									"recordArray length: " + recordArray.length + " uid: "
											+ avroEvent.getUid());
					qosDaos.write(recordArray);

					// The event's own uid is recorded, not the map key.
					// clearLastSentItemsFromQueue removes an entry only when the two match.
					sentUids.add(String.valueOf(avroEvent.getUid()));
				} else {
					// Non-Avro entries are removed from the queue, not just skipped.
					events.remove(uid);
					BralatroTools.log(getClass().getSimpleName(),
							"JSON event in the Avro queue, removing " + uid);
				}
			}

			qosDaos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an IOException the bytes written so far are still returned, and sentUids lists
		// only the records completed before it.
		byte[] output = baOutputStream.toByteArray();
		return output;
	}

	/**
	 * Load the queue into a EventQueueString object.
	 * 
	 * @param maxSize The maximum number of items to get from serialising the queue.
	 * @return The String representation of the queue.
	 */
	public synchronized EventQueueString toJsonEventQueueString(int maxSize) {
		EventQueueString e = null;

		// Get the uids and timestamps sorted in timestamp order
		ArrayList<String> sortedUids = new ArrayList<String>();
		ArrayList<Long> sortedTimestamps = new ArrayList<Long>();
		Enumeration<String> keys = events.keys();
		while (keys.hasMoreElements()) {
			boolean added = false;
			String uid = keys.nextElement();
			if (events.get(uid) instanceof String) {
				try {
					String jevent = (String) events.get(uid);
					// An event that fails to parse or lacks utc_timestamp is left out of the
					// output but stays in the queue.
					long timestamp = new JSONObject(jevent).getLong("utc_timestamp");
					// Insert timestamp object before the next largest timestamp
					for (int cnt = 0; cnt < sortedTimestamps.size(); cnt++) {
						long sortedTimestamp = sortedTimestamps.get(cnt).longValue();
						// The strict comparison puts a new timestamp after existing equal ones.
						// For example, with [10, 20], a new 20 goes to the end and a new 15 goes
						// to index 1.
						if (sortedTimestamp > timestamp) {
							// the current tempTimestamp is greater so the new one must be inserted
							// before it
							sortedTimestamps.add(cnt, timestamp);
							// also add the uid in the same place in the uid list
							sortedUids.add(cnt, uid);
							added = true;
							break;
						}
					}
					// timestamp is the largest because it was not inserted previously
					if (!added) {
						sortedTimestamps.add(timestamp);
						sortedUids.add(uid);
					}
				} catch (Exception ex) {

				}
			} else {
				// not a JSON event - remove it from the queue
				events.remove(uid);
				BralatroTools.log(EventQueue.class.getSimpleName(),
						"Avro event in the JSON queue, removing " + uid);
			}
		}

		e = new EventQueueString("text/plain");
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		int count = 0;
		for (int cnt = 0; cnt < sortedUids.size(); cnt++) {
			String uid = sortedUids.get(cnt);
			String jevent = (String) events.get(uid);
			if (jevent != null) {
				e.addUid(uid);
				if (count > 0) {
					sb.append(',');
				}
				sb.append(jevent);
				count++;
			}
			// A maxSize of zero or less means no limit. With maxSize 50, at most the 50 earliest
			// events by timestamp are included.
			if ((maxSize > 0) && (count >= maxSize)) {
				break;
			}
		}
		sb.append(']');
		e.setString(sb.toString());

		return e;
	}
}
