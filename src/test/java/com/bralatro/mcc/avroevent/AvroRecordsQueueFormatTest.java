/*
 * Checks that Avro event records come back equal after each form of storage the event queue uses.
 * One test frames a call record as big-endian ints plus Avro binary and parses it back. The other
 * puts a call record and a video record through Java serialization of a Hashtable, Avro's
 * byte-buffer encoding and a builder copy. callRecord and videoRecord build a fresh but equal
 * record on each call, so the checks compare field values, not identity.
 */
package com.bralatro.mcc.avroevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;
import org.junit.Test;

/** Avro records written and read back the ways the event queue stores and sends them. */
public class AvroRecordsQueueFormatTest {

    /**
     * Sets several enum types and nests one point record, so a lost enum value or a lost nested
     * record shows up as an inequality.
     */
    private static EventCallRecord callRecord() {
        EventCallPointRecord point = EventCallPointRecord.newBuilder()
                .setUtcTimestamp(1700000000000L)
                .setServiceState(ServiceStateEnum.EMERGENCY_ONLY)
                .setTechnology(ServingCellTechnologyEnum.T4G)
                .setMobileDataState(MobileDataStateEnum.DISCONNECTED_AVAILABLE)
                .setCallState(CallStateEnum.OFF_HOOK)
                .setSignal(-97).setMcc(250).setMnc(1).setCid(123456).setLac(7)
                .build();
        return EventCallRecord.newBuilder()
                .setType(EventCallTypeEnum.CALL_END_DROPPED)
                .setDuration(42000).setModemErrorCode(1004).setIsWifiCall(false)
                .setLinkedEventUid("uid-1")
                .setPoints(Arrays.asList(point))
                .build();
    }

    private static EventVideostreamtestRecord videoRecord() {
        return EventVideostreamtestRecord.newBuilder()
                .setUrl("http://127.0.0.1/video.bin").setErrorCode(HttpErrorCodeEnum.NETWORK_TIMEOUT)
                .setTotalDownloaded(1024).setSetupTime(120)
                .setDownloadPoints(Arrays.asList(EventVideostreamtestPointRecord.newBuilder()
                        .setServiceState(ServiceStateEnum.IN_SERVICE).setCallState(CallStateEnum.IDLE).build()))
                .build();
    }

    /** The upload stream: int 1016, then per record its length and its Avro binary (EventQueue.toAvroEventsStream). */
    @Test
    public void recordsReadBackFromTheUploadStream() throws Exception {
        EventCallRecord call = callRecord();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1016);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        // The binary encoder buffers its output, so the flush before record.size() is what moves
        // the bytes into record; without it the length prefix would be too small.
        BinaryEncoder encoder = EncoderFactory.get().binaryEncoder(record, null);
        new SpecificDatumWriter<EventCallRecord>(EventCallRecord.getClassSchema()).write(call, encoder);
        encoder.flush();
        out.writeInt(record.size());
        out.write(record.toByteArray());

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(1016, in.readInt());
        // The length prefix sizes the buffer and readFully fills all of it, so the decoder sees
        // exactly one record's bytes.
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        // Passing null as the reuse object makes the reader allocate a new record, so read is a
        // different instance from call.
        EventCallRecord read = new SpecificDatumReader<EventCallRecord>(EventCallRecord.getClassSchema())
                .read(null, DecoderFactory.get().binaryDecoder(body, null));

        assertEquals(call, read);
        EventCallPointRecord point = read.getPoints().get(0);
        assertEquals(ServiceStateEnum.EMERGENCY_ONLY, point.getServiceState());
        assertEquals(CallStateEnum.OFF_HOOK, point.getCallState());
    }

    /** The saved queue (Java serialisation of its table), message buffers and builder copies. */
    @Test
    public void recordsSurviveTheSavedQueueBuffersAndCopies() throws Exception {
        Hashtable<String, Object> events = new Hashtable<>();
        events.put("call", callRecord());
        events.put("video", videoRecord());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(saved)) {
            // Writing the Hashtable serializes the records inside it, so this round trip fails if
            // either record type cannot pass through Java serialization.
            out.writeObject(events);
        }
        Object loaded;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
            loaded = in.readObject();
        }
        assertEquals(events, loaded);

        EventVideostreamtestRecord video = videoRecord();
        // toByteBuffer and fromByteBuffer use Avro's single-object encoding, a schema-identifying
        // header followed by the binary body.
        EventVideostreamtestRecord decoded = EventVideostreamtestRecord.fromByteBuffer(video.toByteBuffer());
        assertEquals(video, decoded);
        // Confirms the nested list decodes to the specific point class rather than to a generic
        // record.
        assertTrue(decoded.getDownloadPoints().get(0) instanceof EventVideostreamtestPointRecord);

        // newBuilder(record) copies the fields into a builder; the copy must equal an
        // independently built record and keep the nested point's enum.
        EventCallRecord copy = EventCallRecord.newBuilder(callRecord()).build();
        assertEquals(callRecord(), copy);
        assertEquals(MobileDataStateEnum.DISCONNECTED_AVAILABLE, copy.getPoints().get(0).getMobileDataState());
    }
}
