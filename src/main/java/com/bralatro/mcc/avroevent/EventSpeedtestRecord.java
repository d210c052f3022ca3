package com.bralatro.mcc.avroevent;

import org.apache.avro.specific.SpecificData;

/**
 * Fields are reached both by name and by schema position. Keep SCHEMA$, get, put, the Builder
 * indexes and build() in the same order whenever a field changes.
 */
public class EventSpeedtestRecord extends org.apache.avro.specific.SpecificRecordBase {
    /**
     * This is the class's Java serialization identity. Changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3978630474686767319L;
    public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"EventSpeedtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"downlink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"downlink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"uplink_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_uploaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_upload_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"upload_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ping_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_multithreaded\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"download_error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}],\"default\":null},{\"name\":\"upload_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"ping_error_code\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"download_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventSpeedtestPointRecord\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"upload_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":\"EventSpeedtestPointRecord\"}],\"default\":null}]}");
    /**
     * A single static instance shared by the encoder, decoder, external reader and writer and
     * every Builder's data(). It is not final, so replacing it after class initialization would
     * not affect the four final fields already built from it.
     */
    private static org.apache.avro.specific.SpecificData specificData = new org.apache.avro.specific.SpecificData();
    /**
     * Static and final, so every record in the process shares this one instance through
     * toByteBuffer.
     */
    private static final org.apache.avro.message.BinaryMessageEncoder<EventSpeedtestRecord> byteBufferEncoder = new org.apache.avro.message.BinaryMessageEncoder<EventSpeedtestRecord>(
            specificData, SCHEMA$);
    /**
     * This is the same instance that getDecoder returns and fromByteBuffer uses, so they all share
     * one decoder.
     */
    private static final org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestRecord> byteBufferDecoder = new org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestRecord>(
            specificData, SCHEMA$);
    /**
     * Built once from SCHEMA$ and shared by all writeExternal calls.
     */
    private static final org.apache.avro.io.DatumWriter<EventSpeedtestRecord> externalWriter = specificData
            .createDatumWriter(SCHEMA$);
    /**
     * Built once from SCHEMA$ and shared by all readExternal calls.
     */
    private static final org.apache.avro.io.DatumReader<EventSpeedtestRecord> externalReader = specificData
            .createDatumReader(SCHEMA$);
    /**
     * These fields are public and read by the Builder and by get and put, but writing them
     * directly skips the builder's validate step. Null on any of them means "absent", which is
     * distinct from a measured 0.
     */
    @Deprecated
    public Integer downlink_rate;
    @Deprecated
    public Integer uplink_rate;
    @Deprecated
    public Integer downlink_rate_max;
    @Deprecated
    public Integer uplink_rate_max;
    @Deprecated
    public Integer downlink_rate_avg;
    @Deprecated
    public Integer uplink_rate_avg;
    @Deprecated
    public Integer ping_jitter;
    @Deprecated
    public Integer ping_time;
    @Deprecated
    public Integer total_downloaded;
    @Deprecated
    public Integer total_uploaded;
    @Deprecated
    public Integer total_download_duration;
    @Deprecated
    public Integer total_upload_duration;
    /**
     * Declared as CharSequence, not String. A value decoded by Avro is typically
     * org.apache.avro.util.Utf8, and Utf8.equals("x") is false even when the text matches. Compare
     * through toString().
     */
    @Deprecated
    public CharSequence download_url;
    @Deprecated
    public CharSequence upload_url;
    @Deprecated
    public CharSequence ping_url;
    /**
     * Three-state: null means not reported, which is distinct from false.
     */
    @Deprecated
    public Boolean download_multithreaded;
    /**
     * Null means no code was recorded, which is distinct from the NO_ERROR symbol.
     */
    @Deprecated
    public EventSpeedtestErrorCodeEnum download_error_code;
    @Deprecated
    public EventSpeedtestErrorCodeEnum upload_error_code;
    @Deprecated
    public EventSpeedtestErrorCodeEnum ping_error_code;
    @Deprecated
    public Integer download_dns_time;
    @Deprecated
    public Integer upload_dns_time;
    @Deprecated
    public Integer ping_dns_time;
    /**
     * Items are EventSpeedtestPointRecord, matching the nested record in SCHEMA$. Null and an
     * empty list are different values and serialize differently.
     */
    @Deprecated
    public java.util.List<EventSpeedtestPointRecord> download_points;
    @Deprecated
    public java.util.List<EventSpeedtestPointRecord> upload_points;

    /**
     * Default constructor. Note that this does not initialize fields
     * to their default values from the schema. If that is desired then
     * one should use <code>newBuilder()</code>.
     */
    public EventSpeedtestRecord() {
    }

    /**
     * All-args constructor.
     * @param downlink_rate The new value for downlink_rate
     * @param uplink_rate The new value for uplink_rate
     * @param downlink_rate_max The new value for downlink_rate_max
     * @param uplink_rate_max The new value for uplink_rate_max
     * @param downlink_rate_avg The new value for downlink_rate_avg
     * @param uplink_rate_avg The new value for uplink_rate_avg
     * @param ping_jitter The new value for ping_jitter
     * @param ping_time The new value for ping_time
     * @param total_downloaded The new value for total_downloaded
     * @param total_uploaded The new value for total_uploaded
     * @param total_download_duration The new value for total_download_duration
     * @param total_upload_duration The new value for total_upload_duration
     * @param download_url The new value for download_url
     * @param upload_url The new value for upload_url
     * @param ping_url The new value for ping_url
     * @param download_multithreaded The new value for download_multithreaded
     * @param download_error_code The new value for download_error_code
     * @param upload_error_code The new value for upload_error_code
     * @param ping_error_code The new value for ping_error_code
     * @param download_dns_time The new value for download_dns_time
     * @param upload_dns_time The new value for upload_dns_time
     * @param ping_dns_time The new value for ping_dns_time
     * @param download_points The new value for download_points
     * @param upload_points The new value for upload_points
     */
    public EventSpeedtestRecord(Integer downlink_rate, Integer uplink_rate, Integer downlink_rate_max,
            Integer uplink_rate_max, Integer downlink_rate_avg, Integer uplink_rate_avg, Integer ping_jitter,
            Integer ping_time, Integer total_downloaded, Integer total_uploaded, Integer total_download_duration,
            Integer total_upload_duration, CharSequence download_url, CharSequence upload_url, CharSequence ping_url,
            Boolean download_multithreaded, EventSpeedtestErrorCodeEnum download_error_code,
            EventSpeedtestErrorCodeEnum upload_error_code, EventSpeedtestErrorCodeEnum ping_error_code,
            Integer download_dns_time, Integer upload_dns_time, Integer ping_dns_time,
            java.util.List<EventSpeedtestPointRecord> download_points,
            java.util.List<EventSpeedtestPointRecord> upload_points) {
        // Arguments are stored as given, with no validation and no copying. The two point lists
        // stay shared with the caller, and any argument may be null since every field is nullable.
        this.downlink_rate = downlink_rate;
        this.uplink_rate = uplink_rate;
        this.downlink_rate_max = downlink_rate_max;
        this.uplink_rate_max = uplink_rate_max;
        this.downlink_rate_avg = downlink_rate_avg;
        this.uplink_rate_avg = uplink_rate_avg;
        this.ping_jitter = ping_jitter;
        this.ping_time = ping_time;
        this.total_downloaded = total_downloaded;
        this.total_uploaded = total_uploaded;
        this.total_download_duration = total_download_duration;
        this.total_upload_duration = total_upload_duration;
        this.download_url = download_url;
        this.upload_url = upload_url;
        this.ping_url = ping_url;
        this.download_multithreaded = download_multithreaded;
        this.download_error_code = download_error_code;
        this.upload_error_code = upload_error_code;
        this.ping_error_code = ping_error_code;
        this.download_dns_time = download_dns_time;
        this.upload_dns_time = upload_dns_time;
        this.ping_dns_time = ping_dns_time;
        // The caller's list is stored, not copied. Changes the caller later makes to it show up in
        // this record and in anything serialized from it.
        this.download_points = download_points;
        this.upload_points = upload_points;
    }

    /**
     * Unlike getDecoder, each call makes a new instance from the given resolver together with this
     * class's schema. Nothing is cached, so callers that decode often should keep the result.
     */
    public static org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestRecord> createDecoder(org.apache.avro.message.SchemaStore resolver) {
        return new org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestRecord>(specificData, SCHEMA$, resolver);
    }

    /** Deserializes a EventSpeedtestRecord from a ByteBuffer. */
    public static EventSpeedtestRecord fromByteBuffer(java.nio.ByteBuffer b) throws java.io.IOException {
        // This goes through the shared static byteBufferDecoder, so every call uses the same
        // instance. Any IOException from it reaches the caller unchanged.
        return byteBufferDecoder.decode(b);
    }

    /**
     * This is the same object getSchema() returns. Use it where no instance exists yet.
     */
    public static org.apache.avro.Schema getClassSchema() {
        return SCHEMA$;
    }

    /**
     * This returns the shared static instance, not a copy. It is the same object fromByteBuffer
     * uses.
     */
    public static org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestRecord> getDecoder() {
        return byteBufferDecoder;
    }

    /** Creates a new EventSpeedtestRecord RecordBuilder */
    public static com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder newBuilder() {
        // Starts with every flag unset, so build() with nothing set yields an all-null record.
        return new com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder();
    }

    /** Creates a new EventSpeedtestRecord RecordBuilder by copying an existing Builder */
    public static com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder newBuilder(
            com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder other) {
        // Deep-copies the other builder's values. Every flag ends up set, because null is valid
        // for every field here.
        return new com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder(other);
    }

    /** Creates a new EventSpeedtestRecord RecordBuilder by copying an existing EventSpeedtestRecord instance */
    public static com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder newBuilder(
            com.bralatro.mcc.avroevent.EventSpeedtestRecord other) {
        // Deep-copies from the record's fields. As with the builder copy, every flag ends up set,
        // including for null values.
        return new com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder(other);
    }

    @Override
    public java.lang.Object get(int field$) {
        // The case numbers must equal the field positions in SCHEMA$. Serialization and the
        // builder reach these fields only through the index, never by name.
        switch (field$) {
        case 0:
            return downlink_rate;
        case 1:
            return uplink_rate;
        case 2:
            return downlink_rate_max;
        case 3:
            return uplink_rate_max;
        case 4:
            return downlink_rate_avg;
        case 5:
            return uplink_rate_avg;
        case 6:
            return ping_jitter;
        case 7:
            return ping_time;
        case 8:
            return total_downloaded;
        case 9:
            return total_uploaded;
        case 10:
            return total_download_duration;
        case 11:
            return total_upload_duration;
        case 12:
            return download_url;
        case 13:
            return upload_url;
        case 14:
            return ping_url;
        case 15:
            return download_multithreaded;
        case 16:
            return download_error_code;
        case 17:
            return upload_error_code;
        case 18:
            return ping_error_code;
        case 19:
            return download_dns_time;
        case 20:
            return upload_dns_time;
        case 21:
            return ping_dns_time;
        case 22:
            return download_points;
        case 23:
            return upload_points;
        default:
            // Any index outside 0 to 23 ends here, including negatives. A field added to the
            // schema without a matching case fails at runtime with this message, not at compile
            // time.
            throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the Integer used to store the current downlink rate.
     * @return The Integer used to store the current downlink rate.
     */
    public java.lang.Integer getDownlinkRate() {
        return downlink_rate;
    }

    /**
     * Gets the Integer used to store the downlink average.
     * @return The Integer used to store the downlink average.
     */
    public java.lang.Integer getDownlinkRateAvg() {
        return downlink_rate_avg;
    }

    /**
     * Gets the Integer used to store the downlink max.
     * @return The Integer used to store the downlink max.
     */
    public java.lang.Integer getDownlinkRateMax() {
        return downlink_rate_max;
    }

    /**
     * Gets the Integer used to store the download DNS time.
     * @return The Integer used to store the download DNS time.
     */
    public java.lang.Integer getDownloadDnsTime() {
        return download_dns_time;
    }

    /**
     * Gets the Java enum used to store the download error code.
     * @return The Java enum used to store the download error code.
     */
    public EventSpeedtestErrorCodeEnum getDownloadErrorCode() {
        return download_error_code;
    }

    /**
     * Gets the Boolean used to store the multithreaded download.
     * @return The Boolean used to store the multithreaded download.
     */
    public java.lang.Boolean getDownloadMultithreaded() {
        return download_multithreaded;
    }

    /**
     * Gets the list used to store the download points.
     * @return The list used to store the download points.
     */
    public java.util.List<EventSpeedtestPointRecord> getDownloadPoints() {
        // This returns the stored list itself. Adding to or removing from it changes this record.
        return download_points;
    }

    /**
     * Gets the CharSequence used to store the download URL.
     * @return The CharSequence used to store the download URL.
     */
    public java.lang.CharSequence getDownloadUrl() {
        // After decoding, this may be a Utf8 rather than a String. Call toString() before
        // comparing or using it as a map key.
        return download_url;
    }

    /**
     * Gets the Integer used to store the ping DNS time.
     * @return The Integer used to store the ping DNS time.
     */
    public java.lang.Integer getPingDnsTime() {
        return ping_dns_time;
    }

    /**
     * Gets the Java enum used to store the ping error code.
     * @return The Java enum used to store the ping error code.
     */
    public EventSpeedtestErrorCodeEnum getPingErrorCode() {
        return ping_error_code;
    }

    /**
     * Gets the Integer used to store the current ping jitter.
     * @return The Integer used to store the current ping jitter.
     */
    public java.lang.Integer getPingJitter() {
        return ping_jitter;
    }

    /**
     * Gets the Integer used to store the current ping time.
     * @return The Integer used to store the current ping time.
     */
    public java.lang.Integer getPingTime() {
        return ping_time;
    }

    /**
     * Gets the CharSequence used to store the ping URL.
     * @return The CharSequence used to store the ping URL.
     */
    public java.lang.CharSequence getPingUrl() {
        // The same Utf8 caveat as getDownloadUrl applies.
        return ping_url;
    }

    @Override
    public org.apache.avro.Schema getSchema() {
        // This is the same static SCHEMA$ for every instance, so schema identity comparisons
        // across instances hold.
        return SCHEMA$;
    }

    /**
     * Gets the Integer used to store the current downlink duration.
     * @return The Integer used to store the current downlink duration.
     */
    public java.lang.Integer getTotalDownloadDuration() {
        return total_download_duration;
    }

    /**
     * Gets the Integer used to store the current downloaded.
     * @return The Integer used to store the current downloaded.
     */
    public java.lang.Integer getTotalDownloaded() {
        return total_downloaded;
    }

    /**
     * Gets the Integer used to store the current uplink duration.
     * @return The Integer used to store the current uplink duration.
     */
    public java.lang.Integer getTotalUploadDuration() {
        return total_upload_duration;
    }

    /**
     * Gets the Integer used to store the current uploaded.
     * @return The Integer used to store the current uploaded.
     */
    public java.lang.Integer getTotalUploaded() {
        return total_uploaded;
    }

    /**
     * Gets the Integer used to store the current uplink rate.
     * @return The Integer used to store the current uplink rate.
     */
    public java.lang.Integer getUplinkRate() {
        return uplink_rate;
    }

    /**
     * Gets the Integer used to store the uplink average.
     * @return The Integer used to store the uplink average.
     */
    public java.lang.Integer getUplinkRateAvg() {
        return uplink_rate_avg;
    }

    /**
     * Gets the Integer used to store the uplink max.
     * @return The Integer used to store the uplink max.
     */
    public java.lang.Integer getUplinkRateMax() {
        return uplink_rate_max;
    }

    /**
     * Gets the Integer used to store the upload DNS time.
     * @return The Integer used to store the upload DNS time.
     */
    public java.lang.Integer getUploadDnsTime() {
        return upload_dns_time;
    }

    /**
     * Gets the Java enum used to store the upload error code.
     * @return The Java enum used to store the upload error code.
     */
    public EventSpeedtestErrorCodeEnum getUploadErrorCode() {
        return upload_error_code;
    }

    /**
     * Gets the list used to store the upload points.
     * @return The list used to store the upload points.
     */
    public java.util.List<EventSpeedtestPointRecord> getUploadPoints() {
        // This returns the live list. Mutations affect this record and anything later serialized
        // from it.
        return upload_points;
    }

    /**
     * Gets the CharSequence used to store the upload URL.
     * @return The CharSequence used to store the upload URL.
     */
    public java.lang.CharSequence getUploadUrl() {
        // The same Utf8 caveat as getDownloadUrl applies.
        return upload_url;
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public void put(int field$, java.lang.Object value$) {
        // The indexes mirror get() exactly. A field moved in one switch and not the other reads
        // back a different field than was written.
        switch (field$) {
        case 0:
            // The cast is unchecked against the schema. A value of the wrong Java type throws
            // ClassCastException here, not an Avro error, and the field keeps its old value. A
            // null passes every cast, which is consistent with all fields being nullable.
            downlink_rate = (java.lang.Integer) value$;
            break;
        case 1:
            uplink_rate = (java.lang.Integer) value$;
            break;
        case 2:
            downlink_rate_max = (java.lang.Integer) value$;
            break;
        case 3:
            uplink_rate_max = (java.lang.Integer) value$;
            break;
        case 4:
            downlink_rate_avg = (java.lang.Integer) value$;
            break;
        case 5:
            uplink_rate_avg = (java.lang.Integer) value$;
            break;
        case 6:
            ping_jitter = (java.lang.Integer) value$;
            break;
        case 7:
            ping_time = (java.lang.Integer) value$;
            break;
        case 8:
            total_downloaded = (java.lang.Integer) value$;
            break;
        case 9:
            total_uploaded = (java.lang.Integer) value$;
            break;
        case 10:
            total_download_duration = (java.lang.Integer) value$;
            break;
        case 11:
            total_upload_duration = (java.lang.Integer) value$;
            break;
        case 12:
            download_url = (java.lang.CharSequence) value$;
            break;
        case 13:
            upload_url = (java.lang.CharSequence) value$;
            break;
        case 14:
            ping_url = (java.lang.CharSequence) value$;
            break;
        case 15:
            download_multithreaded = (java.lang.Boolean) value$;
            break;
        case 16:
            download_error_code = (EventSpeedtestErrorCodeEnum) value$;
            break;
        case 17:
            upload_error_code = (EventSpeedtestErrorCodeEnum) value$;
            break;
        case 18:
            ping_error_code = (EventSpeedtestErrorCodeEnum) value$;
            break;
        case 19:
            download_dns_time = (java.lang.Integer) value$;
            break;
        case 20:
            upload_dns_time = (java.lang.Integer) value$;
            break;
        case 21:
            ping_dns_time = (java.lang.Integer) value$;
            break;
        case 22:
            // This cast checks only that the value is a List. Element types are not checked, so a
            // list holding other objects is stored and fails only when an element is read as
            // EventSpeedtestPointRecord.
            download_points = (java.util.List<EventSpeedtestPointRecord>) value$;
            break;
        case 23:
            upload_points = (java.util.List<EventSpeedtestPointRecord>) value$;
            break;
        default:
            // As in get(), an index with no case throws. The value is discarded and no field
            // changes.
            throw new org.apache.avro.AvroRuntimeException("Bad index");
        }
    }

    @Override
    public void readExternal(java.io.ObjectInput in) throws java.io.IOException {
        // externalReader was created from SCHEMA$ alone, with no separate writer schema. Bytes
        // written by writeExternal under a different field list or symbol order will not read back
        // correctly. Fields are filled into this existing instance.
        externalReader.read(this, SpecificData.getDecoder(in));
    }

    /**
     * Sets the Integer used to store the current downlink rate.
     * @param value The Integer used to store the current downlink rate.
     */
    public void setDownlinkRate(java.lang.Integer value) {
        this.downlink_rate = value;
    }

    /**
     * Sets the Integer used to store the downlink average.
     * @param value The Integer used to store the downlink average.
     */
    public void setDownlinkRateAvg(java.lang.Integer value) {
        this.downlink_rate_avg = value;
    }

    /**
     * Sets the Integer used to store the downlink max.
     * @param value The Integer used to store the downlink max.
     */
    public void setDownlinkRateMax(java.lang.Integer value) {
        this.downlink_rate_max = value;
    }

    /**
     * Sets the Integer used to store the download DNS time.
     * @param value The Integer used to store the download DNS time.
     */
    public void setDownloadDnsTime(java.lang.Integer value) {
        this.download_dns_time = value;
    }

    /**
     * Sets the Java enum used to store the download error code.
     * @param value The Java enum used to store the download error code.
     */
    public void setDownloadErrorCode(EventSpeedtestErrorCodeEnum value) {
        this.download_error_code = value;
    }

    /**
     * Sets the Boolean used to store the multithreaded download.
     * @param value The Boolean used to store the multithreaded download.
     */
    public void setDownloadMultithreaded(java.lang.Boolean value) {
        this.download_multithreaded = value;
    }

    /**
     * Sets the list used to store the download points.
     * @param value The list used to store the download points.
     */
    public void setDownloadPoints(java.util.List<EventSpeedtestPointRecord> value) {
        // The list is stored by reference, not copied. Null is allowed and is distinct from an
        // empty list.
        this.download_points = value;
    }

    /**
     * Sets the CharSequence used to store the download URL.
     * @param value The CharSequence used to store the download URL.
     */
    public void setDownloadUrl(java.lang.CharSequence value) {
        this.download_url = value;
    }

    /**
     * Sets the Integer used to store the ping DNS time.
     * @param value The Integer used to store the ping DNS time.
     */
    public void setPingDnsTime(java.lang.Integer value) {
        this.ping_dns_time = value;
    }

    /**
     * Sets the Java enum used to store the ping error code.
     * @param value The Java enum used to store the ping error code.
     */
    public void setPingErrorCode(EventSpeedtestErrorCodeEnum value) {
        this.ping_error_code = value;
    }

    /**
     * Sets the Integer used to store the current ping jitter.
     * @param value The Integer used to store the current ping jitter.
     */
    public void setPingJitter(java.lang.Integer value) {
        this.ping_jitter = value;
    }

    /**
     * Sets the Integer used to store the current ping time.
     * @param value The Integer used to store the current ping time.
     */
    public void setPingTime(java.lang.Integer value) {
        this.ping_time = value;
    }

    /**
     * Sets the CharSequence used to store the ping URL.
     * @param value The CharSequence used to store the ping URL.
     */
    public void setPingUrl(java.lang.CharSequence value) {
        this.ping_url = value;
    }

    /**
     * Sets the Integer used to store the current downlink duration.
     * @param value The Integer used to store the current downlink duration.
     */
    public void setTotalDownloadDuration(java.lang.Integer value) {
        this.total_download_duration = value;
    }

    /**
     * Sets the Integer used to store the current downloaded.
     * @param value The Integer used to store the current downloaded.
     */
    public void setTotalDownloaded(java.lang.Integer value) {
        this.total_downloaded = value;
    }

    /**
     * Sets the Integer used to store the current uplink duration.
     * @param value The Integer used to store the current uplink duration.
     */
    public void setTotalUploadDuration(java.lang.Integer value) {
        this.total_upload_duration = value;
    }

    /**
     * Sets the Integer used to store the current uploaded.
     * @param value The Integer used to store the current uploaded.
     */
    public void setTotalUploaded(java.lang.Integer value) {
        this.total_uploaded = value;
    }

    /**
     * Sets the Integer used to store the current uplink rate.
     * @param value The Integer used to store the current uplink rate.
     */
    public void setUplinkRate(java.lang.Integer value) {
        this.uplink_rate = value;
    }

    /**
     * Sets the Integer used to store the uplink average.
     * @param value The Integer used to store the uplink average.
     */
    public void setUplinkRateAvg(java.lang.Integer value) {
        this.uplink_rate_avg = value;
    }

    /**
     * Sets the Integer used to store the uplink max.
     * @param value The Integer used to store the uplink max.
     */
    public void setUplinkRateMax(java.lang.Integer value) {
        this.uplink_rate_max = value;
    }

    /**
     * Sets the Integer used to store the upload DNS time.
     * @param value The Integer used to store the upload DNS time.
     */
    public void setUploadDnsTime(java.lang.Integer value) {
        this.upload_dns_time = value;
    }

    /**
     * Sets the Java enum used to store the upload error code.
     * @param value The Java enum used to store the upload error code.
     */
    public void setUploadErrorCode(EventSpeedtestErrorCodeEnum value) {
        this.upload_error_code = value;
    }

    /**
     * Sets the list used to store the upload points.
     * @param value The list used to store the upload points.
     */
    public void setUploadPoints(java.util.List<EventSpeedtestPointRecord> value) {
        // The list is stored by reference with no validation of its items.
        this.upload_points = value;
    }

    /**
     * Sets the CharSequence used to store the upload URL.
     * @param value The CharSequence used to store the upload URL.
     */
    public void setUploadUrl(java.lang.CharSequence value) {
        this.upload_url = value;
    }

    /**
     * Converts a EventSpeedtestRecord to a ByteBuffer.
     */
    public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
        // This goes through the shared static byteBufferEncoder. Any IOException from it reaches
        // the caller unchanged.
        return byteBufferEncoder.encode(this);
    }

    @Override
    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        // This writes through the shared externalWriter using SCHEMA$. readExternal on the other
        // side must use the same schema field for field.
        externalWriter.write(this, SpecificData.getEncoder(out));
    }

    /**
     * RecordBuilder for EventSpeedtestRecord instances.
     */
    public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventSpeedtestRecord> {

        /** The current downlink rate. */
        private java.lang.Integer downlinkRate;
        /** The current uplink rate. */
        private java.lang.Integer uplinkRate;
        /** The downlink max. */
        private java.lang.Integer downlinkRateMax;
        /** The uplink max. */
        private java.lang.Integer uplinkRateMax;
        /** The downlink average. */
        private java.lang.Integer downlinkRateAvg;
        /** The uplink average. */
        private java.lang.Integer uplinkRateAvg;
        /** The ping jitter. */
        private java.lang.Integer pingJitter;
        /** The ping time. */
        private java.lang.Integer pingTime;
        /** The current downloaded. */
        private java.lang.Integer totalDownloaded;
        /** The current uploaded. */
        private java.lang.Integer totalUploaded;
        /** The current downlink duration. */
        private java.lang.Integer totalDownloadDuration;
        /** The current uplink duration. */
        private java.lang.Integer totalUploadDuration;
        /** The download URL. */
        private java.lang.CharSequence downloadUrl;
        /** The upload URL. */
        private java.lang.CharSequence uploadUrl;
        /** The ping URL. */
        private java.lang.CharSequence pingUrl;
        /** The multithreaded download. */
        private java.lang.Boolean downloadMultithreaded;
        /** The download error code. */
        private EventSpeedtestErrorCodeEnum downloadErrorCode;
        /** The upload error code. */
        private EventSpeedtestErrorCodeEnum uploadErrorCode;
        /** The ping error code. */
        private EventSpeedtestErrorCodeEnum pingErrorCode;
        /** The download DNS time. */
        private java.lang.Integer downloadDnsTime;
        /** The upload DNS time. */
        private java.lang.Integer uploadDnsTime;
        /** The ping DNS time. */
        private java.lang.Integer pingDnsTime;
        /** The download points. */
        private java.util.List<EventSpeedtestPointRecord> downloadPoints;
        /** The upload points. */
        private java.util.List<EventSpeedtestPointRecord> uploadPoints;

        /** Creates a new Builder */
        private Builder() {
            // A fresh builder has all 24 flags false. Each setX turns its flag on, and each clearX
            // turns it off again.
            super(SCHEMA$);
        }

        /** Creates a Builder by copying an existing Builder */
        private Builder(com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder other) {
            // The base copy runs first. The per-field blocks below then overwrite this builder's
            // own values and flags for all 24 indexes.
            super(other);
            // isValidValue accepts null for any field whose schema is a union containing null, and
            // every field here is such a union. So each check in this copy passes even when the
            // source value is null, and every flag ends up true. A builder copied this way reports
            // hasX() true for all 24 fields, even ones never set on the source.
            if (isValidValue(fields()[0], other.downlinkRate)) {
                // deepCopy is driven by the field's schema. For the two point lists this copies
                // the list and each point record, so the new builder shares no mutable state with
                // the source builder. For Integer, Boolean and enum values the copy is equal to
                // the source.
                this.downlinkRate = data().deepCopy(fields()[0].schema(), other.downlinkRate);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.uplinkRate)) {
                this.uplinkRate = data().deepCopy(fields()[1].schema(), other.uplinkRate);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.downlinkRateMax)) {
                this.downlinkRateMax = data().deepCopy(fields()[2].schema(), other.downlinkRateMax);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.uplinkRateMax)) {
                this.uplinkRateMax = data().deepCopy(fields()[3].schema(), other.uplinkRateMax);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.downlinkRateAvg)) {
                this.downlinkRateAvg = data().deepCopy(fields()[4].schema(), other.downlinkRateAvg);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.uplinkRateAvg)) {
                this.uplinkRateAvg = data().deepCopy(fields()[5].schema(), other.uplinkRateAvg);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.pingJitter)) {
                this.pingJitter = data().deepCopy(fields()[6].schema(), other.pingJitter);
                fieldSetFlags()[6] = true;
            }
            if (isValidValue(fields()[7], other.pingTime)) {
                this.pingTime = data().deepCopy(fields()[7].schema(), other.pingTime);
                fieldSetFlags()[7] = true;
            }
            if (isValidValue(fields()[8], other.totalDownloaded)) {
                this.totalDownloaded = data().deepCopy(fields()[8].schema(), other.totalDownloaded);
                fieldSetFlags()[8] = true;
            }
            if (isValidValue(fields()[9], other.totalUploaded)) {
                this.totalUploaded = data().deepCopy(fields()[9].schema(), other.totalUploaded);
                fieldSetFlags()[9] = true;
            }
            if (isValidValue(fields()[10], other.totalDownloadDuration)) {
                this.totalDownloadDuration = data().deepCopy(fields()[10].schema(), other.totalDownloadDuration);
                fieldSetFlags()[10] = true;
            }
            if (isValidValue(fields()[11], other.totalUploadDuration)) {
                this.totalUploadDuration = data().deepCopy(fields()[11].schema(), other.totalUploadDuration);
                fieldSetFlags()[11] = true;
            }
            if (isValidValue(fields()[12], other.downloadUrl)) {
                this.downloadUrl = data().deepCopy(fields()[12].schema(), other.downloadUrl);
                fieldSetFlags()[12] = true;
            }
            if (isValidValue(fields()[13], other.uploadUrl)) {
                this.uploadUrl = data().deepCopy(fields()[13].schema(), other.uploadUrl);
                fieldSetFlags()[13] = true;
            }
            if (isValidValue(fields()[14], other.pingUrl)) {
                this.pingUrl = data().deepCopy(fields()[14].schema(), other.pingUrl);
                fieldSetFlags()[14] = true;
            }
            if (isValidValue(fields()[15], other.downloadMultithreaded)) {
                this.downloadMultithreaded = data().deepCopy(fields()[15].schema(), other.downloadMultithreaded);
                fieldSetFlags()[15] = true;
            }
            if (isValidValue(fields()[16], other.downloadErrorCode)) {
                this.downloadErrorCode = data().deepCopy(fields()[16].schema(), other.downloadErrorCode);
                fieldSetFlags()[16] = true;
            }
            if (isValidValue(fields()[17], other.uploadErrorCode)) {
                this.uploadErrorCode = data().deepCopy(fields()[17].schema(), other.uploadErrorCode);
                fieldSetFlags()[17] = true;
            }
            if (isValidValue(fields()[18], other.pingErrorCode)) {
                this.pingErrorCode = data().deepCopy(fields()[18].schema(), other.pingErrorCode);
                fieldSetFlags()[18] = true;
            }
            if (isValidValue(fields()[19], other.downloadDnsTime)) {
                this.downloadDnsTime = data().deepCopy(fields()[19].schema(), other.downloadDnsTime);
                fieldSetFlags()[19] = true;
            }
            if (isValidValue(fields()[20], other.uploadDnsTime)) {
                this.uploadDnsTime = data().deepCopy(fields()[20].schema(), other.uploadDnsTime);
                fieldSetFlags()[20] = true;
            }
            if (isValidValue(fields()[21], other.pingDnsTime)) {
                this.pingDnsTime = data().deepCopy(fields()[21].schema(), other.pingDnsTime);
                fieldSetFlags()[21] = true;
            }
            if (isValidValue(fields()[22], other.downloadPoints)) {
                this.downloadPoints = data().deepCopy(fields()[22].schema(), other.downloadPoints);
                fieldSetFlags()[22] = true;
            }
            if (isValidValue(fields()[23], other.uploadPoints)) {
                this.uploadPoints = data().deepCopy(fields()[23].schema(), other.uploadPoints);
                fieldSetFlags()[23] = true;
            }
        }

        /** Creates a Builder by copying an existing EventSpeedtestRecord instance */
        private Builder(com.bralatro.mcc.avroevent.EventSpeedtestRecord other) {
            super(SCHEMA$);
            // This starts from a fresh base built on SCHEMA$, not from another builder's flags.
            // Each field is deep-copied from the record's public field. As in the builder copy,
            // null passes isValidValue, so every flag ends up true.
            if (isValidValue(fields()[0], other.downlink_rate)) {
                this.downlinkRate = data().deepCopy(fields()[0].schema(), other.downlink_rate);
                // This is set even when other.downlink_rate is null, because the nullable union
                // makes null a valid value.
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.uplink_rate)) {
                this.uplinkRate = data().deepCopy(fields()[1].schema(), other.uplink_rate);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.downlink_rate_max)) {
                this.downlinkRateMax = data().deepCopy(fields()[2].schema(), other.downlink_rate_max);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.uplink_rate_max)) {
                this.uplinkRateMax = data().deepCopy(fields()[3].schema(), other.uplink_rate_max);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.downlink_rate_avg)) {
                this.downlinkRateAvg = data().deepCopy(fields()[4].schema(), other.downlink_rate_avg);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.uplink_rate_avg)) {
                this.uplinkRateAvg = data().deepCopy(fields()[5].schema(), other.uplink_rate_avg);
                fieldSetFlags()[5] = true;
            }
            if (isValidValue(fields()[6], other.ping_jitter)) {
                this.pingJitter = data().deepCopy(fields()[6].schema(), other.ping_jitter);
                fieldSetFlags()[6] = true;
            }
            if (isValidValue(fields()[7], other.ping_time)) {
                this.pingTime = data().deepCopy(fields()[7].schema(), other.ping_time);
                fieldSetFlags()[7] = true;
            }
            if (isValidValue(fields()[8], other.total_downloaded)) {
                this.totalDownloaded = data().deepCopy(fields()[8].schema(), other.total_downloaded);
                fieldSetFlags()[8] = true;
            }
            if (isValidValue(fields()[9], other.total_uploaded)) {
                this.totalUploaded = data().deepCopy(fields()[9].schema(), other.total_uploaded);
                fieldSetFlags()[9] = true;
            }
            if (isValidValue(fields()[10], other.total_download_duration)) {
                this.totalDownloadDuration = data().deepCopy(fields()[10].schema(), other.total_download_duration);
                fieldSetFlags()[10] = true;
            }
            if (isValidValue(fields()[11], other.total_upload_duration)) {
                this.totalUploadDuration = data().deepCopy(fields()[11].schema(), other.total_upload_duration);
                fieldSetFlags()[11] = true;
            }
            if (isValidValue(fields()[12], other.download_url)) {
                this.downloadUrl = data().deepCopy(fields()[12].schema(), other.download_url);
                fieldSetFlags()[12] = true;
            }
            if (isValidValue(fields()[13], other.upload_url)) {
                this.uploadUrl = data().deepCopy(fields()[13].schema(), other.upload_url);
                fieldSetFlags()[13] = true;
            }
            if (isValidValue(fields()[14], other.ping_url)) {
                this.pingUrl = data().deepCopy(fields()[14].schema(), other.ping_url);
                fieldSetFlags()[14] = true;
            }
            if (isValidValue(fields()[15], other.download_multithreaded)) {
                this.downloadMultithreaded = data().deepCopy(fields()[15].schema(), other.download_multithreaded);
                fieldSetFlags()[15] = true;
            }
            if (isValidValue(fields()[16], other.download_error_code)) {
                this.downloadErrorCode = data().deepCopy(fields()[16].schema(), other.download_error_code);
                fieldSetFlags()[16] = true;
            }
            if (isValidValue(fields()[17], other.upload_error_code)) {
                this.uploadErrorCode = data().deepCopy(fields()[17].schema(), other.upload_error_code);
                fieldSetFlags()[17] = true;
            }
            if (isValidValue(fields()[18], other.ping_error_code)) {
                this.pingErrorCode = data().deepCopy(fields()[18].schema(), other.ping_error_code);
                fieldSetFlags()[18] = true;
            }
            if (isValidValue(fields()[19], other.download_dns_time)) {
                this.downloadDnsTime = data().deepCopy(fields()[19].schema(), other.download_dns_time);
                fieldSetFlags()[19] = true;
            }
            if (isValidValue(fields()[20], other.upload_dns_time)) {
                this.uploadDnsTime = data().deepCopy(fields()[20].schema(), other.upload_dns_time);
                fieldSetFlags()[20] = true;
            }
            if (isValidValue(fields()[21], other.ping_dns_time)) {
                this.pingDnsTime = data().deepCopy(fields()[21].schema(), other.ping_dns_time);
                fieldSetFlags()[21] = true;
            }
            // The point list is deep-copied, so later changes to the record's list do not reach
            // the builder, and the reverse also holds.
            if (isValidValue(fields()[22], other.download_points)) {
                this.downloadPoints = data().deepCopy(fields()[22].schema(), other.download_points);
                fieldSetFlags()[22] = true;
            }
            if (isValidValue(fields()[23], other.upload_points)) {
                this.uploadPoints = data().deepCopy(fields()[23].schema(), other.upload_points);
                fieldSetFlags()[23] = true;
            }
        }

        /**
         * Gets the value of the 'downlink_rate' field.
         * @return The current downlink rate.
         */
        public java.lang.Integer getDownlinkRate() {
            return downlinkRate;
        }

        /**
         * Sets the value of the 'downlink_rate' field.
         * @param value The current downlink rate.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownlinkRate(java.lang.Integer value) {
            // validate only rejects a null for a field that cannot hold null. Every field here
            // can, so null is accepted. The flag is still set to true, so after
            // setDownlinkRate(null), hasDownlinkRate() returns true. The value is stored by
            // reference, not copied.
            validate(fields()[0], value);
            this.downlinkRate = value;
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 'downlink_rate' field has been set.
         * @return True if the 'downlink_rate' field has been set, false otherwise.
         */
        public boolean hasDownlinkRate() {
            // This reports whether a setter or copy set the flag, not whether the value is
            // non-null. It is true after setDownlinkRate(null).
            return fieldSetFlags()[0];
        }

        /**
         * Clears the value of the 'downlink_rate' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownlinkRate() {
            // Clearing resets the flag, so build() falls back to the schema default. Because every
            // default here is null, a cleared field and one set to null build the same record.
            // Only hasDownlinkRate() can tell them apart.
            downlinkRate = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 'uplink_rate' field.
         * @return The current uplink rate.
         */
        public java.lang.Integer getUplinkRate() {
            return uplinkRate;
        }

        /**
         * Sets the value of the 'uplink_rate' field.
         * @param value The current uplink rate.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUplinkRate(java.lang.Integer value) {
            validate(fields()[1], value);
            this.uplinkRate = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 'uplink_rate' field has been set.
         * @return True if the 'uplink_rate' field has been set, false otherwise.
         */
        public boolean hasUplinkRate() {
            return fieldSetFlags()[1];
        }

        /**
         * Clears the value of the 'uplink_rate' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUplinkRate() {
            uplinkRate = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 'downlink_rate_max' field.
         * @return The downlink max.
         */
        public java.lang.Integer getDownlinkRateMax() {
            return downlinkRateMax;
        }

        /**
         * Sets the value of the 'downlink_rate_max' field.
         * @param value The downlink max.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownlinkRateMax(java.lang.Integer value) {
            validate(fields()[2], value);
            this.downlinkRateMax = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 'downlink_rate_max' field has been set.
         * @return True if the 'downlink_rate_max' field has been set, false otherwise.
         */
        public boolean hasDownlinkRateMax() {
            return fieldSetFlags()[2];
        }

        /**
         * Clears the value of the 'downlink_rate_max' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownlinkRateMax() {
            downlinkRateMax = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 'uplink_rate_max' field.
         * @return The uplink max.
         */
        public java.lang.Integer getUplinkRateMax() {
            return uplinkRateMax;
        }

        /**
         * Sets the value of the 'uplink_rate_max' field.
         * @param value The uplink max.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUplinkRateMax(java.lang.Integer value) {
            validate(fields()[3], value);
            this.uplinkRateMax = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 'uplink_rate_max' field has been set.
         * @return True if the 'uplink_rate_max' field has been set, false otherwise.
         */
        public boolean hasUplinkRateMax() {
            return fieldSetFlags()[3];
        }

        /**
         * Clears the value of the 'uplink_rate_max' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUplinkRateMax() {
            uplinkRateMax = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 'downlink_rate_avg' field.
         * @return The downlink average.
         */
        public java.lang.Integer getDownlinkRateAvg() {
            return downlinkRateAvg;
        }

        /**
         * Sets the value of the 'downlink_rate_avg' field.
         * @param value The downlink average.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownlinkRateAvg(java.lang.Integer value) {
            validate(fields()[4], value);
            this.downlinkRateAvg = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 'downlink_rate_avg' field has been set.
         * @return True if the 'downlink_rate_avg' field has been set, false otherwise.
         */
        public boolean hasDownlinkRateAvg() {
            return fieldSetFlags()[4];
        }

        /**
         * Clears the value of the 'downlink_rate_avg' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownlinkRateAvg() {
            downlinkRateAvg = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 'uplink_rate_avg' field.
         * @return The uplink average.
         */
        public java.lang.Integer getUplinkRateAvg() {
            return uplinkRateAvg;
        }

        /**
         * Sets the value of the 'uplink_rate_avg' field.
         * @param value The uplink average.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUplinkRateAvg(java.lang.Integer value) {
            validate(fields()[5], value);
            this.uplinkRateAvg = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 'uplink_rate_avg' field has been set.
         * @return True if the 'uplink_rate_avg' field has been set, false otherwise.
         */
        public boolean hasUplinkRateAvg() {
            return fieldSetFlags()[5];
        }

        /**
         * Clears the value of the 'uplink_rate_avg' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUplinkRateAvg() {
            uplinkRateAvg = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        /**
         * Gets the value of the 'ping_jitter' field.
         * @return The ping jitter.
         */
        public java.lang.Integer getPingJitter() {
            return pingJitter;
        }

        /**
         * Sets the value of the 'ping_jitter' field.
         * @param value The ping jitter.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setPingJitter(java.lang.Integer value) {
            validate(fields()[6], value);
            this.pingJitter = value;
            fieldSetFlags()[6] = true;
            return this;
        }

        /**
         * Checks whether the 'ping_jitter' field has been set.
         * @return True if the 'ping_jitter' field has been set, false otherwise.
         */
        public boolean hasPingJitter() {
            return fieldSetFlags()[6];
        }

        /**
         * Clears the value of the 'ping_jitter' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearPingJitter() {
            pingJitter = null;
            fieldSetFlags()[6] = false;
            return this;
        }

        /**
         * Gets the value of the 'ping_time' field.
         * @return The ping time.
         */
        public java.lang.Integer getPingTime() {
            return pingTime;
        }

        /**
         * Sets the value of the 'ping_time' field.
         * @param value The ping time.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setPingTime(java.lang.Integer value) {
            validate(fields()[7], value);
            this.pingTime = value;
            fieldSetFlags()[7] = true;
            return this;
        }

        /**
         * Checks whether the 'ping_time' field has been set.
         * @return True if the 'ping_time' field has been set, false otherwise.
         */
        public boolean hasPingTime() {
            return fieldSetFlags()[7];
        }

        /**
         * Clears the value of the 'ping_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearPingTime() {
            pingTime = null;
            fieldSetFlags()[7] = false;
            return this;
        }

        /**
         * Gets the value of the 'total_downloaded' field.
         * @return The current downloaded.
         */
        public java.lang.Integer getTotalDownloaded() {
            return totalDownloaded;
        }

        /**
         * Sets the value of the 'total_downloaded' field.
         * @param value The current downloaded.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setTotalDownloaded(java.lang.Integer value) {
            validate(fields()[8], value);
            this.totalDownloaded = value;
            fieldSetFlags()[8] = true;
            return this;
        }

        /**
         * Checks whether the 'total_downloaded' field has been set.
         * @return True if the 'total_downloaded' field has been set, false otherwise.
         */
        public boolean hasTotalDownloaded() {
            return fieldSetFlags()[8];
        }

        /**
         * Clears the value of the 'total_downloaded' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearTotalDownloaded() {
            totalDownloaded = null;
            fieldSetFlags()[8] = false;
            return this;
        }

        /**
         * Gets the value of the 'total_uploaded' field.
         * @return The current uploaded.
         */
        public java.lang.Integer getTotalUploaded() {
            return totalUploaded;
        }

        /**
         * Sets the value of the 'total_uploaded' field.
         * @param value The current uploaded.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setTotalUploaded(java.lang.Integer value) {
            validate(fields()[9], value);
            this.totalUploaded = value;
            fieldSetFlags()[9] = true;
            return this;
        }

        /**
         * Checks whether the 'total_uploaded' field has been set.
         * @return True if the 'total_uploaded' field has been set, false otherwise.
         */
        public boolean hasTotalUploaded() {
            return fieldSetFlags()[9];
        }

        /**
         * Clears the value of the 'total_uploaded' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearTotalUploaded() {
            totalUploaded = null;
            fieldSetFlags()[9] = false;
            return this;
        }

        /**
         * Gets the value of the 'total_download_duration' field.
         * @return The current downlink duration.
         */
        public java.lang.Integer getTotalDownloadDuration() {
            return totalDownloadDuration;
        }

        /**
         * Sets the value of the 'total_download_duration' field.
         * @param value The current downlink duration.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setTotalDownloadDuration(
                java.lang.Integer value) {
            validate(fields()[10], value);
            this.totalDownloadDuration = value;
            fieldSetFlags()[10] = true;
            return this;
        }

        /**
         * Checks whether the 'total_download_duration' field has been set.
         * @return True if the 'total_download_duration' field has been set, false otherwise.
         */
        public boolean hasTotalDownloadDuration() {
            return fieldSetFlags()[10];
        }

        /**
         * Clears the value of the 'total_download_duration' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearTotalDownloadDuration() {
            totalDownloadDuration = null;
            fieldSetFlags()[10] = false;
            return this;
        }

        /**
         * Gets the value of the 'total_upload_duration' field.
         * @return The current uplink duration.
         */
        public java.lang.Integer getTotalUploadDuration() {
            return totalUploadDuration;
        }

        /**
         * Sets the value of the 'total_upload_duration' field.
         * @param value The current uplink duration.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setTotalUploadDuration(
                java.lang.Integer value) {
            validate(fields()[11], value);
            this.totalUploadDuration = value;
            fieldSetFlags()[11] = true;
            return this;
        }

        /**
         * Checks whether the 'total_upload_duration' field has been set.
         * @return True if the 'total_upload_duration' field has been set, false otherwise.
         */
        public boolean hasTotalUploadDuration() {
            return fieldSetFlags()[11];
        }

        /**
         * Clears the value of the 'total_upload_duration' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearTotalUploadDuration() {
            totalUploadDuration = null;
            fieldSetFlags()[11] = false;
            return this;
        }

        /**
         * Gets the value of the 'download_url' field.
         * @return The download URL.
         */
        public java.lang.CharSequence getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * Sets the value of the 'download_url' field.
         * @param value The download URL.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownloadUrl(java.lang.CharSequence value) {
            validate(fields()[12], value);
            this.downloadUrl = value;
            fieldSetFlags()[12] = true;
            return this;
        }

        /**
         * Checks whether the 'download_url' field has been set.
         * @return True if the 'download_url' field has been set, false otherwise.
         */
        public boolean hasDownloadUrl() {
            return fieldSetFlags()[12];
        }

        /**
         * Clears the value of the 'download_url' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownloadUrl() {
            downloadUrl = null;
            fieldSetFlags()[12] = false;
            return this;
        }

        /**
         * Gets the value of the 'upload_url' field.
         * @return The upload URL.
         */
        public java.lang.CharSequence getUploadUrl() {
            return uploadUrl;
        }

        /**
         * Sets the value of the 'upload_url' field.
         * @param value The upload URL.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUploadUrl(java.lang.CharSequence value) {
            validate(fields()[13], value);
            this.uploadUrl = value;
            fieldSetFlags()[13] = true;
            return this;
        }

        /**
         * Checks whether the 'upload_url' field has been set.
         * @return True if the 'upload_url' field has been set, false otherwise.
         */
        public boolean hasUploadUrl() {
            return fieldSetFlags()[13];
        }

        /**
         * Clears the value of the 'upload_url' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUploadUrl() {
            uploadUrl = null;
            fieldSetFlags()[13] = false;
            return this;
        }

        /**
         * Gets the value of the 'ping_url' field.
         * @return The ping URL.
         */
        public java.lang.CharSequence getPingUrl() {
            return pingUrl;
        }

        /**
         * Sets the value of the 'ping_url' field.
         * @param value The ping URL.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setPingUrl(java.lang.CharSequence value) {
            validate(fields()[14], value);
            this.pingUrl = value;
            fieldSetFlags()[14] = true;
            return this;
        }

        /**
         * Checks whether the 'ping_url' field has been set.
         * @return True if the 'ping_url' field has been set, false otherwise.
         */
        public boolean hasPingUrl() {
            return fieldSetFlags()[14];
        }

        /**
         * Clears the value of the 'ping_url' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearPingUrl() {
            pingUrl = null;
            fieldSetFlags()[14] = false;
            return this;
        }

        /**
         * Gets the value of the 'download_multithreaded' field.
         * @return The multithreaded download.
         */
        public java.lang.Boolean getDownloadMultithreaded() {
            return downloadMultithreaded;
        }

        /**
         * Sets the value of the 'download_multithreaded' field.
         * @param value The multithreaded download.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownloadMultithreaded(
                java.lang.Boolean value) {
            validate(fields()[15], value);
            this.downloadMultithreaded = value;
            fieldSetFlags()[15] = true;
            return this;
        }

        /**
         * Checks whether the 'download_multithreaded' field has been set.
         * @return True if the 'download_multithreaded' field has been set, false otherwise.
         */
        public boolean hasDownloadMultithreaded() {
            return fieldSetFlags()[15];
        }

        /**
         * Clears the value of the 'download_multithreaded' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownloadMultithreaded() {
            downloadMultithreaded = null;
            fieldSetFlags()[15] = false;
            return this;
        }

        /**
         * Gets the value of the 'download_error_code' field.
         * @return The download error code.
         */
        public EventSpeedtestErrorCodeEnum getDownloadErrorCode() {
            return downloadErrorCode;
        }

        /**
         * Sets the value of the 'download_error_code' field.
         * @param value The download error code.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownloadErrorCode(
                EventSpeedtestErrorCodeEnum value) {
            // Any enum constant, including NO_ERROR, is accepted, and null is accepted too.
            validate(fields()[16], value);
            this.downloadErrorCode = value;
            fieldSetFlags()[16] = true;
            return this;
        }

        /**
         * Checks whether the 'download_error_code' field has been set.
         * @return True if the 'download_error_code' field has been set, false otherwise.
         */
        public boolean hasDownloadErrorCode() {
            return fieldSetFlags()[16];
        }

        /**
         * Clears the value of the 'download_error_code' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownloadErrorCode() {
            downloadErrorCode = null;
            fieldSetFlags()[16] = false;
            return this;
        }

        /**
         * Gets the value of the 'upload_error_code' field.
         * @return The upload error code.
         */
        public EventSpeedtestErrorCodeEnum getUploadErrorCode() {
            return uploadErrorCode;
        }

        /**
         * Sets the value of the 'upload_error_code' field.
         * @param value The upload error code.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUploadErrorCode(
                EventSpeedtestErrorCodeEnum value) {
            validate(fields()[17], value);
            this.uploadErrorCode = value;
            fieldSetFlags()[17] = true;
            return this;
        }

        /**
         * Checks whether the 'upload_error_code' field has been set.
         * @return True if the 'upload_error_code' field has been set, false otherwise.
         */
        public boolean hasUploadErrorCode() {
            return fieldSetFlags()[17];
        }

        /**
         * Clears the value of the 'upload_error_code' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUploadErrorCode() {
            uploadErrorCode = null;
            fieldSetFlags()[17] = false;
            return this;
        }

        /**
         * Gets the value of the 'ping_error_code' field.
         * @return The ping error code.
         */
        public EventSpeedtestErrorCodeEnum getPingErrorCode() {
            return pingErrorCode;
        }

        /**
         * Sets the value of the 'ping_error_code' field.
         * @param value The ping error code.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setPingErrorCode(
                EventSpeedtestErrorCodeEnum value) {
            validate(fields()[18], value);
            this.pingErrorCode = value;
            fieldSetFlags()[18] = true;
            return this;
        }

        /**
         * Checks whether the 'ping_error_code' field has been set.
         * @return True if the 'ping_error_code' field has been set, false otherwise.
         */
        public boolean hasPingErrorCode() {
            return fieldSetFlags()[18];
        }

        /**
         * Clears the value of the 'ping_error_code' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearPingErrorCode() {
            pingErrorCode = null;
            fieldSetFlags()[18] = false;
            return this;
        }

        /**
         * Gets the value of the 'download_dns_time' field.
         * @return The download DNS time.
         */
        public java.lang.Integer getDownloadDnsTime() {
            return downloadDnsTime;
        }

        /**
         * Sets the value of the 'download_dns_time' field.
         * @param value The download DNS time.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownloadDnsTime(java.lang.Integer value) {
            validate(fields()[19], value);
            this.downloadDnsTime = value;
            fieldSetFlags()[19] = true;
            return this;
        }

        /**
         * Checks whether the 'download_dns_time' field has been set.
         * @return True if the 'download_dns_time' field has been set, false otherwise.
         */
        public boolean hasDownloadDnsTime() {
            return fieldSetFlags()[19];
        }

        /**
         * Clears the value of the 'download_dns_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownloadDnsTime() {
            downloadDnsTime = null;
            fieldSetFlags()[19] = false;
            return this;
        }

        /**
         * Gets the value of the 'upload_dns_time' field.
         * @return The upload DNS time.
         */
        public java.lang.Integer getUploadDnsTime() {
            return uploadDnsTime;
        }

        /**
         * Sets the value of the 'upload_dns_time' field.
         * @param value The upload DNS time.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUploadDnsTime(java.lang.Integer value) {
            validate(fields()[20], value);
            this.uploadDnsTime = value;
            fieldSetFlags()[20] = true;
            return this;
        }

        /**
         * Checks whether the 'upload_dns_time' field has been set.
         * @return True if the 'upload_dns_time' field has been set, false otherwise.
         */
        public boolean hasUploadDnsTime() {
            return fieldSetFlags()[20];
        }

        /**
         * Clears the value of the 'upload_dns_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUploadDnsTime() {
            uploadDnsTime = null;
            fieldSetFlags()[20] = false;
            return this;
        }

        /**
         * Gets the value of the 'ping_dns_time' field.
         * @return The ping DNS time.
         */
        public java.lang.Integer getPingDnsTime() {
            return pingDnsTime;
        }

        /**
         * Sets the value of the 'ping_dns_time' field.
         * @param value The ping DNS time.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setPingDnsTime(java.lang.Integer value) {
            validate(fields()[21], value);
            this.pingDnsTime = value;
            fieldSetFlags()[21] = true;
            return this;
        }

        /**
         * Checks whether the 'ping_dns_time' field has been set.
         * @return True if the 'ping_dns_time' field has been set, false otherwise.
         */
        public boolean hasPingDnsTime() {
            return fieldSetFlags()[21];
        }

        /**
         * Clears the value of the 'ping_dns_time' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearPingDnsTime() {
            pingDnsTime = null;
            fieldSetFlags()[21] = false;
            return this;
        }

        /**
         * Gets the value of the 'download_points' field.
         * @return The download points.
         */
        public java.util.List<EventSpeedtestPointRecord> getDownloadPoints() {
            return downloadPoints;
        }

        /**
         * Sets the value of the 'download_points' field.
         * @param value The download points.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setDownloadPoints(
                java.util.List<EventSpeedtestPointRecord> value) {
            // The list is validated only for nullability, not item by item. The reference is
            // stored, so later changes to it show up in records built afterwards.
            validate(fields()[22], value);
            this.downloadPoints = value;
            fieldSetFlags()[22] = true;
            return this;
        }

        /**
         * Checks whether the 'download_points' field has been set.
         * @return True if the 'download_points' field has been set, false otherwise.
         */
        public boolean hasDownloadPoints() {
            return fieldSetFlags()[22];
        }

        /**
         * Clears the value of the 'download_points' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearDownloadPoints() {
            // Clearing drops the reference, so the list itself stays unchanged for anyone else
            // holding it.
            downloadPoints = null;
            fieldSetFlags()[22] = false;
            return this;
        }

        /**
         * Gets the value of the 'upload_points' field.
         * @return The upload points.
         */
        public java.util.List<EventSpeedtestPointRecord> getUploadPoints() {
            return uploadPoints;
        }

        /**
         * Sets the value of the 'upload_points' field.
         * @param value The upload points.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder setUploadPoints(
                java.util.List<EventSpeedtestPointRecord> value) {
            // As with download points, only nullability is checked and the reference is kept, not
            // copied.
            validate(fields()[23], value);
            this.uploadPoints = value;
            fieldSetFlags()[23] = true;
            return this;
        }

        /**
         * Checks whether the 'upload_points' field has been set.
         * @return True if the 'upload_points' field has been set, false otherwise.
         */
        public boolean hasUploadPoints() {
            return fieldSetFlags()[23];
        }

        /**
         * Clears the value of the 'upload_points' field.
         * @return This builder.
         */
        public com.bralatro.mcc.avroevent.EventSpeedtestRecord.Builder clearUploadPoints() {
            uploadPoints = null;
            fieldSetFlags()[23] = false;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EventSpeedtestRecord build() {
            try {
                // This starts from the no-argument constructor, so every field is null until the
                // assignments below run.
                EventSpeedtestRecord record = new EventSpeedtestRecord();
                // Each field takes the builder's value only if its flag is set, otherwise the
                // schema default. With every default null, a builder with nothing set produces the
                // same record as the no-argument constructor. If a non-null default is ever added
                // to the schema, this ternary is where it takes effect, and the cast on its right
                // must match the field's Java type.
                record.downlink_rate = fieldSetFlags()[0] ? this.downlinkRate : (java.lang.Integer) defaultValue(
                        fields()[0]);
                record.uplink_rate = fieldSetFlags()[1] ? this.uplinkRate : (java.lang.Integer) defaultValue(
                        fields()[1]);
                record.downlink_rate_max = fieldSetFlags()[2] ? this.downlinkRateMax : (java.lang.Integer) defaultValue(
                        fields()[2]);
                record.uplink_rate_max = fieldSetFlags()[3] ? this.uplinkRateMax : (java.lang.Integer) defaultValue(
                        fields()[3]);
                record.downlink_rate_avg = fieldSetFlags()[4] ? this.downlinkRateAvg : (java.lang.Integer) defaultValue(
                        fields()[4]);
                record.uplink_rate_avg = fieldSetFlags()[5] ? this.uplinkRateAvg : (java.lang.Integer) defaultValue(
                        fields()[5]);
                record.ping_jitter = fieldSetFlags()[6] ? this.pingJitter : (java.lang.Integer) defaultValue(fields()[6]);
                record.ping_time = fieldSetFlags()[7] ? this.pingTime : (java.lang.Integer) defaultValue(fields()[7]);
                record.total_downloaded = fieldSetFlags()[8] ? this.totalDownloaded : (java.lang.Integer) defaultValue(
                        fields()[8]);
                record.total_uploaded = fieldSetFlags()[9] ? this.totalUploaded : (java.lang.Integer) defaultValue(
                        fields()[9]);
                record.total_download_duration = fieldSetFlags()[10] ? this.totalDownloadDuration
                        : (java.lang.Integer) defaultValue(fields()[10]);
                record.total_upload_duration = fieldSetFlags()[11] ? this.totalUploadDuration
                        : (java.lang.Integer) defaultValue(fields()[11]);
                record.download_url = fieldSetFlags()[12] ? this.downloadUrl : (java.lang.CharSequence) defaultValue(
                        fields()[12]);
                record.upload_url = fieldSetFlags()[13] ? this.uploadUrl : (java.lang.CharSequence) defaultValue(
                        fields()[13]);
                record.ping_url = fieldSetFlags()[14] ? this.pingUrl : (java.lang.CharSequence) defaultValue(
                        fields()[14]);
                record.download_multithreaded = fieldSetFlags()[15] ? this.downloadMultithreaded
                        : (java.lang.Boolean) defaultValue(fields()[15]);
                record.download_error_code = fieldSetFlags()[16] ? this.downloadErrorCode
                        : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[16]);
                record.upload_error_code = fieldSetFlags()[17] ? this.uploadErrorCode
                        : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[17]);
                record.ping_error_code = fieldSetFlags()[18] ? this.pingErrorCode
                        : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[18]);
                record.download_dns_time = fieldSetFlags()[19] ? this.downloadDnsTime : (java.lang.Integer) defaultValue(
                        fields()[19]);
                record.upload_dns_time = fieldSetFlags()[20] ? this.uploadDnsTime : (java.lang.Integer) defaultValue(
                        fields()[20]);
                record.ping_dns_time = fieldSetFlags()[21] ? this.pingDnsTime : (java.lang.Integer) defaultValue(
                        fields()[21]);
                // The builder's list reference goes into the record as-is. The built record and
                // this builder share it, so mutating it through either affects both.
                record.download_points = fieldSetFlags()[22] ? this.downloadPoints
                        : (java.util.List<EventSpeedtestPointRecord>) defaultValue(fields()[22]);
                record.upload_points = fieldSetFlags()[23] ? this.uploadPoints
                        : (java.util.List<EventSpeedtestPointRecord>) defaultValue(fields()[23]);
                // The builder is not reset. Calling build() again yields a second record sharing
                // the same list references.
                return record;
            } catch (Exception e) {
                // Any failure while reading defaults or casting is rethrown as the unchecked
                // AvroRuntimeException with the original as cause. Callers of build() see no
                // checked exception.
                throw new org.apache.avro.AvroRuntimeException(e);
            }
        }
    }

}
