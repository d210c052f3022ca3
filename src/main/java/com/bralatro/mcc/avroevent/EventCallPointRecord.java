package com.bralatro.mcc.avroevent;

import java.io.IOException;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * Avro specific record for one call point. All thirteen fields are unions of null and one type, so
 * any field may be null on write and after read. Callers must check each value before unboxing.
 */
public class EventCallPointRecord extends org.apache.avro.specific.SpecificRecordBase {
  /**
   * Java serialization compares this value when reading an instance back. Changing it makes
   * previously written streams fail to load.
   */
  private static final long serialVersionUID = 1611236573165781853L;
  /**
   * Field order here fixes the indexes 0 to 12 used by get, put, fields() and fieldSetFlags(), and
   * it fixes the binary layout. Each union lists null first, which is what lets its default be
   * null; putting the other branch first would make the null defaults invalid. Enum symbols are
   * written by position, so reordering or inserting one changes what earlier encoded data decodes
   * to.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventCallPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"utc_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mos_score\",\"type\":[\"null\",\"float\"],\"default\":null},{\"name\":\"ping\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"jitter\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Must be assigned before the encoder, decoder, WRITER$ and READER$ below take it. Static
   * initializers run in source order, so moving this block after them would give them a null
   * model.
   */
  private static SpecificData dataModel;

  static {
    dataModel = new SpecificData();
  }

  /**
   * Shared by all instances. Writes the single-object form: a header carrying this schema's
   * fingerprint, then the binary body.
   */
  private static final BinaryMessageEncoder<EventCallPointRecord> encoder =
      new BinaryMessageEncoder<EventCallPointRecord>(dataModel, SCHEMA$);
  /**
   * Knows only SCHEMA$. A buffer whose header names a different schema fingerprint is rejected; a
   * decoder from createDecoder can look such schemas up in a SchemaStore instead.
   */
  private static final BinaryMessageDecoder<EventCallPointRecord> decoder =
      new BinaryMessageDecoder<EventCallPointRecord>(dataModel, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventCallPointRecord> getDecoder() {
    return decoder;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventCallPointRecord> createDecoder(SchemaStore resolver) {
    // Use this when buffers may come from an older or newer schema. The writer schema found by
    // fingerprint is resolved against SCHEMA$, and fields absent from the writer take their null
    // defaults.
    return new BinaryMessageDecoder<EventCallPointRecord>(dataModel, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventCallPointRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws IOException {
    // Allocates a new buffer on each call. The bytes start with the single-object header, so only
    // a BinaryMessageDecoder can read them back.
    return encoder.encode(this);
  }

  /**
   * Deserializes a EventCallPointRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventCallPointRecord instance decoded from the given buffer
   * @throws IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventCallPointRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws IOException {
    // Throws when the header is missing or its fingerprint is unknown to this decoder.
    return decoder.decode(b);
  }

  /**
   * Public fields are read and written directly by get, put and the DatumReader. Assigning them
   * directly skips the builder's validate and set-flag tracking.
   */
  @Deprecated public java.lang.Long utc_timestamp;
  @Deprecated public ServiceStateEnum service_state;
  @Deprecated public ServingCellTechnologyEnum technology;
  @Deprecated public MobileDataStateEnum mobile_data_state;
  @Deprecated public CallStateEnum call_state;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public java.lang.Float mos_score;
  @Deprecated public java.lang.Integer ping;
  @Deprecated public java.lang.Integer jitter;
  @Deprecated public java.lang.Integer cid;
  @Deprecated public java.lang.Integer lac;
  @Deprecated public java.lang.Integer mnc;
  @Deprecated public java.lang.Integer mcc;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventCallPointRecord() {}

  /**
   * All-args constructor.
   * @param utc_timestamp The new value for utc_timestamp
   * @param service_state The new value for service_state
   * @param technology The new value for technology
   * @param mobile_data_state The new value for mobile_data_state
   * @param call_state The new value for call_state
   * @param signal The new value for signal
   * @param mos_score The new value for mos_score
   * @param ping The new value for ping
   * @param jitter The new value for jitter
   * @param cid The new value for cid
   * @param lac The new value for lac
   * @param mnc The new value for mnc
   * @param mcc The new value for mcc
   */
  public EventCallPointRecord(java.lang.Long utc_timestamp, ServiceStateEnum service_state, ServingCellTechnologyEnum technology, MobileDataStateEnum mobile_data_state, CallStateEnum call_state, java.lang.Integer signal, java.lang.Float mos_score, java.lang.Integer ping, java.lang.Integer jitter, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
    // No checks are made; any argument may be null, matching the nullable unions.
    this.utc_timestamp = utc_timestamp;
    this.service_state = service_state;
    this.technology = technology;
    this.mobile_data_state = mobile_data_state;
    this.call_state = call_state;
    this.signal = signal;
    this.mos_score = mos_score;
    this.ping = ping;
    this.jitter = jitter;
    this.cid = cid;
    this.lac = lac;
    this.mnc = mnc;
    this.mcc = mcc;
  }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  @Override
  public java.lang.Object get(int field$) {
    // Index follows the schema's field order. A field added to the schema needs a case here and in
    // put at the same position. Any index outside 0 to 12 throws.
    switch (field$) {
    case 0: return utc_timestamp;
    case 1: return service_state;
    case 2: return technology;
    case 3: return mobile_data_state;
    case 4: return call_state;
    case 5: return signal;
    case 6: return mos_score;
    case 7: return ping;
    case 8: return jitter;
    case 9: return cid;
    case 10: return lac;
    case 11: return mnc;
    case 12: return mcc;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // A value of the wrong class throws ClassCastException here. Enum fields must receive the Java
    // enum constant, not its symbol string.
    switch (field$) {
    case 0: utc_timestamp = (java.lang.Long)value$; break;
    case 1: service_state = (ServiceStateEnum)value$; break;
    case 2: technology = (ServingCellTechnologyEnum)value$; break;
    case 3: mobile_data_state = (MobileDataStateEnum)value$; break;
    case 4: call_state = (CallStateEnum)value$; break;
    case 5: signal = (java.lang.Integer)value$; break;
    case 6: mos_score = (java.lang.Float)value$; break;
    case 7: ping = (java.lang.Integer)value$; break;
    case 8: jitter = (java.lang.Integer)value$; break;
    case 9: cid = (java.lang.Integer)value$; break;
    case 10: lac = (java.lang.Integer)value$; break;
    case 11: mnc = (java.lang.Integer)value$; break;
    case 12: mcc = (java.lang.Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'utc_timestamp' field.
   * @return The value of the 'utc_timestamp' field.
   */
  public java.lang.Long getUtcTimestamp() {
    // May return null; unboxing without a check throws NullPointerException.
    return utc_timestamp;
  }

  /**
   * Sets the value of the 'utc_timestamp' field.
   * @param value the value to set.
   */
  public void setUtcTimestamp(java.lang.Long value) {
    // Accepts null and runs no validation, unlike the builder setter.
    this.utc_timestamp = value;
  }

  /**
   * Gets the value of the 'service_state' field.
   * @return The value of the 'service_state' field.
   */
  public ServiceStateEnum getServiceState() {
    return service_state;
  }

  /**
   * Sets the value of the 'service_state' field.
   * @param value the value to set.
   */
  public void setServiceState(ServiceStateEnum value) {
    this.service_state = value;
  }

  /**
   * Gets the value of the 'technology' field.
   * @return The value of the 'technology' field.
   */
  public ServingCellTechnologyEnum getTechnology() {
    return technology;
  }

  /**
   * Sets the value of the 'technology' field.
   * @param value the value to set.
   */
  public void setTechnology(ServingCellTechnologyEnum value) {
    this.technology = value;
  }

  /**
   * Gets the value of the 'mobile_data_state' field.
   * @return The value of the 'mobile_data_state' field.
   */
  public MobileDataStateEnum getMobileDataState() {
    return mobile_data_state;
  }

  /**
   * Sets the value of the 'mobile_data_state' field.
   * @param value the value to set.
   */
  public void setMobileDataState(MobileDataStateEnum value) {
    this.mobile_data_state = value;
  }

  /**
   * Gets the value of the 'call_state' field.
   * @return The value of the 'call_state' field.
   */
  public CallStateEnum getCallState() {
    return call_state;
  }

  /**
   * Sets the value of the 'call_state' field.
   * @param value the value to set.
   */
  public void setCallState(CallStateEnum value) {
    this.call_state = value;
  }

  /**
   * Gets the value of the 'signal' field.
   * @return The value of the 'signal' field.
   */
  public java.lang.Integer getSignal() {
    return signal;
  }

  /**
   * Sets the value of the 'signal' field.
   * @param value the value to set.
   */
  public void setSignal(java.lang.Integer value) {
    this.signal = value;
  }

  /**
   * Gets the value of the 'mos_score' field.
   * @return The value of the 'mos_score' field.
   */
  public java.lang.Float getMosScore() {
    return mos_score;
  }

  /**
   * Sets the value of the 'mos_score' field.
   * @param value the value to set.
   */
  public void setMosScore(java.lang.Float value) {
    this.mos_score = value;
  }

  /**
   * Gets the value of the 'ping' field.
   * @return The value of the 'ping' field.
   */
  public java.lang.Integer getPing() {
    return ping;
  }

  /**
   * Sets the value of the 'ping' field.
   * @param value the value to set.
   */
  public void setPing(java.lang.Integer value) {
    this.ping = value;
  }

  /**
   * Gets the value of the 'jitter' field.
   * @return The value of the 'jitter' field.
   */
  public java.lang.Integer getJitter() {
    return jitter;
  }

  /**
   * Sets the value of the 'jitter' field.
   * @param value the value to set.
   */
  public void setJitter(java.lang.Integer value) {
    this.jitter = value;
  }

  /**
   * Gets the value of the 'cid' field.
   * @return The value of the 'cid' field.
   */
  public java.lang.Integer getCid() {
    return cid;
  }

  /**
   * Sets the value of the 'cid' field.
   * @param value the value to set.
   */
  public void setCid(java.lang.Integer value) {
    this.cid = value;
  }

  /**
   * Gets the value of the 'lac' field.
   * @return The value of the 'lac' field.
   */
  public java.lang.Integer getLac() {
    return lac;
  }

  /**
   * Sets the value of the 'lac' field.
   * @param value the value to set.
   */
  public void setLac(java.lang.Integer value) {
    this.lac = value;
  }

  /**
   * Gets the value of the 'mnc' field.
   * @return The value of the 'mnc' field.
   */
  public java.lang.Integer getMnc() {
    return mnc;
  }

  /**
   * Sets the value of the 'mnc' field.
   * @param value the value to set.
   */
  public void setMnc(java.lang.Integer value) {
    this.mnc = value;
  }

  /**
   * Gets the value of the 'mcc' field.
   * @return The value of the 'mcc' field.
   */
  public java.lang.Integer getMcc() {
    return mcc;
  }

  /**
   * Sets the value of the 'mcc' field.
   * @param value the value to set.
   */
  public void setMcc(java.lang.Integer value) {
    this.mcc = value;
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder() {
    // Starts with no field marked set; build() fills every unset field with its null default.
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder();
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallPointRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder(other);
  }

  /**
   * Creates a new EventCallPointRecord RecordBuilder by copying an existing EventCallPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventCallPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCallPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCallPointRecord other) {
    return new com.bralatro.mcc.avroevent.EventCallPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventCallPointRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventCallPointRecord> {

    /**
     * Values are kept apart from the flags in fieldSetFlags(). A null here is ambiguous until the
     * flag is checked.
     */
    private Long utcTimestamp;
    private ServiceStateEnum serviceState;
    private ServingCellTechnologyEnum technology;
    private MobileDataStateEnum mobileDataState;
    private CallStateEnum callState;
    private java.lang.Integer signal;
    private java.lang.Float mosScore;
    private java.lang.Integer ping;
    private java.lang.Integer jitter;
    private java.lang.Integer cid;
    private java.lang.Integer lac;
    private java.lang.Integer mnc;
    private java.lang.Integer mcc;

    /** Creates a new Builder */
    private Builder() {
      // Supplies the fields() array and a flag array of thirteen entries, all false.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallPointRecord.Builder other) {
      // Copies the schema and the set flags from the other builder before the values are copied
      // below.
      super(other);
      // Every field schema here accepts null, so isValidValue passes even for a field the source
      // never set, and each flag below ends up true. Because all defaults are null, build() still
      // yields the same values as the source would.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.utcTimestamp)) {
        // deepCopy keeps the new builder independent of the source builder. For the boxed numbers
        // and enums used here, the copy holds equal values.
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utcTimestamp);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.serviceState)) {
        this.serviceState = data().deepCopy(fields()[1].schema(), other.serviceState);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.technology)) {
        this.technology = data().deepCopy(fields()[2].schema(), other.technology);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.mobileDataState)) {
        this.mobileDataState = data().deepCopy(fields()[3].schema(), other.mobileDataState);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.callState)) {
        this.callState = data().deepCopy(fields()[4].schema(), other.callState);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.signal)) {
        this.signal = data().deepCopy(fields()[5].schema(), other.signal);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.mosScore)) {
        this.mosScore = data().deepCopy(fields()[6].schema(), other.mosScore);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.ping)) {
        this.ping = data().deepCopy(fields()[7].schema(), other.ping);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.jitter)) {
        this.jitter = data().deepCopy(fields()[8].schema(), other.jitter);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.cid)) {
        this.cid = data().deepCopy(fields()[9].schema(), other.cid);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.lac)) {
        this.lac = data().deepCopy(fields()[10].schema(), other.lac);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.mnc)) {
        this.mnc = data().deepCopy(fields()[11].schema(), other.mnc);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.mcc)) {
        this.mcc = data().deepCopy(fields()[12].schema(), other.mcc);
        fieldSetFlags()[12] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventCallPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCallPointRecord other) {
            // No flags come from a record, so each is set below. Null values pass isValidValue
            // too, so every flag ends true and each has method reports true even for fields that
            // were null in the record.
            super(SCHEMA$);
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.utc_timestamp)) {
        this.utcTimestamp = data().deepCopy(fields()[0].schema(), other.utc_timestamp);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.service_state)) {
        this.serviceState = data().deepCopy(fields()[1].schema(), other.service_state);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.technology)) {
        this.technology = data().deepCopy(fields()[2].schema(), other.technology);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.mobile_data_state)) {
        this.mobileDataState = data().deepCopy(fields()[3].schema(), other.mobile_data_state);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.call_state)) {
        this.callState = data().deepCopy(fields()[4].schema(), other.call_state);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.signal)) {
        this.signal = data().deepCopy(fields()[5].schema(), other.signal);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.mos_score)) {
        this.mosScore = data().deepCopy(fields()[6].schema(), other.mos_score);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.ping)) {
        this.ping = data().deepCopy(fields()[7].schema(), other.ping);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.jitter)) {
        this.jitter = data().deepCopy(fields()[8].schema(), other.jitter);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.cid)) {
        this.cid = data().deepCopy(fields()[9].schema(), other.cid);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.lac)) {
        this.lac = data().deepCopy(fields()[10].schema(), other.lac);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.mnc)) {
        this.mnc = data().deepCopy(fields()[11].schema(), other.mnc);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.mcc)) {
        this.mcc = data().deepCopy(fields()[12].schema(), other.mcc);
        fieldSetFlags()[12] = true;
      }
    }

    /**
      * Gets the value of the 'utc_timestamp' field.
      * @return The value.
      */
    public java.lang.Long getUtcTimestamp() {
      // Returns the held value even when unset, so null here does not tell set from unset;
      // hasUtcTimestamp does.
      return utcTimestamp;
    }

    /**
      * Sets the value of the 'utc_timestamp' field.
      * @param value The value of 'utc_timestamp'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setUtcTimestamp(java.lang.Long value) {
      // validate rejects only null for a non-nullable field without a default. Every field here is
      // nullable, so no value is rejected.
      validate(fields()[0], value);
      this.utcTimestamp = value;
      // Setting null still marks the field set, so hasUtcTimestamp turns true after
      // setUtcTimestamp(null).
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'utc_timestamp' field has been set.
      * @return True if the 'utc_timestamp' field has been set, false otherwise.
      */
    public boolean hasUtcTimestamp() {
      // Reports the flag, not whether the value is non-null.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'utc_timestamp' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearUtcTimestamp() {
      // Returns the field to unset, so build() takes the schema default, null.
      utcTimestamp = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'service_state' field.
      * @return The value.
      */
    public ServiceStateEnum getServiceState() {
      return serviceState;
    }

    /**
      * Sets the value of the 'service_state' field.
      * @param value The value of 'service_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setServiceState(ServiceStateEnum value) {
      // Takes only the Java enum constants or null; null is accepted and still marks the field
      // set.
      validate(fields()[1], value);
      this.serviceState = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'service_state' field has been set.
      * @return True if the 'service_state' field has been set, false otherwise.
      */
    public boolean hasServiceState() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'service_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearServiceState() {
      serviceState = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'technology' field.
      * @return The value.
      */
    public ServingCellTechnologyEnum getTechnology() {
      return technology;
    }

    /**
      * Sets the value of the 'technology' field.
      * @param value The value of 'technology'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setTechnology(ServingCellTechnologyEnum value) {
      validate(fields()[2], value);
      this.technology = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'technology' field has been set.
      * @return True if the 'technology' field has been set, false otherwise.
      */
    public boolean hasTechnology() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'technology' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearTechnology() {
      technology = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'mobile_data_state' field.
      * @return The value.
      */
    public MobileDataStateEnum getMobileDataState() {
      return mobileDataState;
    }

    /**
      * Sets the value of the 'mobile_data_state' field.
      * @param value The value of 'mobile_data_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMobileDataState(MobileDataStateEnum value) {
      validate(fields()[3], value);
      this.mobileDataState = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'mobile_data_state' field has been set.
      * @return True if the 'mobile_data_state' field has been set, false otherwise.
      */
    public boolean hasMobileDataState() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'mobile_data_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMobileDataState() {
      mobileDataState = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_state' field.
      * @return The value.
      */
    public CallStateEnum getCallState() {
      return callState;
    }

    /**
      * Sets the value of the 'call_state' field.
      * @param value The value of 'call_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setCallState(CallStateEnum value) {
      validate(fields()[4], value);
      this.callState = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'call_state' field has been set.
      * @return True if the 'call_state' field has been set, false otherwise.
      */
    public boolean hasCallState() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'call_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearCallState() {
      callState = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'signal' field.
      * @return The value.
      */
    public java.lang.Integer getSignal() {
      return signal;
    }

    /**
      * Sets the value of the 'signal' field.
      * @param value The value of 'signal'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[5], value);
      this.signal = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'mos_score' field.
      * @return The value.
      */
    public java.lang.Float getMosScore() {
      return mosScore;
    }

    /**
      * Sets the value of the 'mos_score' field.
      * @param value The value of 'mos_score'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMosScore(java.lang.Float value) {
      validate(fields()[6], value);
      this.mosScore = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'mos_score' field has been set.
      * @return True if the 'mos_score' field has been set, false otherwise.
      */
    public boolean hasMosScore() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'mos_score' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMosScore() {
      mosScore = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping' field.
      * @return The value.
      */
    public java.lang.Integer getPing() {
      return ping;
    }

    /**
      * Sets the value of the 'ping' field.
      * @param value The value of 'ping'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setPing(java.lang.Integer value) {
      validate(fields()[7], value);
      this.ping = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'ping' field has been set.
      * @return True if the 'ping' field has been set, false otherwise.
      */
    public boolean hasPing() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'ping' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearPing() {
      ping = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'jitter' field.
      * @return The value.
      */
    public java.lang.Integer getJitter() {
      return jitter;
    }

    /**
      * Sets the value of the 'jitter' field.
      * @param value The value of 'jitter'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setJitter(java.lang.Integer value) {
      validate(fields()[8], value);
      this.jitter = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'jitter' field has been set.
      * @return True if the 'jitter' field has been set, false otherwise.
      */
    public boolean hasJitter() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'jitter' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearJitter() {
      jitter = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'cid' field.
      * @return The value.
      */
    public java.lang.Integer getCid() {
      return cid;
    }

    /**
      * Sets the value of the 'cid' field.
      * @param value The value of 'cid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setCid(java.lang.Integer value) {
      validate(fields()[9], value);
      this.cid = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'cid' field has been set.
      * @return True if the 'cid' field has been set, false otherwise.
      */
    public boolean hasCid() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'cid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearCid() {
      cid = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'lac' field.
      * @return The value.
      */
    public java.lang.Integer getLac() {
      return lac;
    }

    /**
      * Sets the value of the 'lac' field.
      * @param value The value of 'lac'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setLac(java.lang.Integer value) {
      validate(fields()[10], value);
      this.lac = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'lac' field has been set.
      * @return True if the 'lac' field has been set, false otherwise.
      */
    public boolean hasLac() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'lac' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearLac() {
      lac = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'mnc' field.
      * @return The value.
      */
    public java.lang.Integer getMnc() {
      return mnc;
    }

    /**
      * Sets the value of the 'mnc' field.
      * @param value The value of 'mnc'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMnc(java.lang.Integer value) {
      validate(fields()[11], value);
      this.mnc = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'mnc' field has been set.
      * @return True if the 'mnc' field has been set, false otherwise.
      */
    public boolean hasMnc() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'mnc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMnc() {
      mnc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'mcc' field.
      * @return The value.
      */
    public java.lang.Integer getMcc() {
      return mcc;
    }

    /**
      * Sets the value of the 'mcc' field.
      * @param value The value of 'mcc'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder setMcc(java.lang.Integer value) {
      validate(fields()[12], value);
      this.mcc = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'mcc' field has been set.
      * @return True if the 'mcc' field has been set, false otherwise.
      */
    public boolean hasMcc() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'mcc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCallPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
     * May be called repeatedly; each call returns a new record and leaves the builder's values and
     * flags unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public EventCallPointRecord build() {
      // defaultValue may throw a checked exception, so the whole assembly is wrapped and rethrown
      // as an unchecked AvroRuntimeException. On failure the caller gets no partly filled record.
      try {
        // Fields are assigned directly rather than through setters, so no further validation runs.
        EventCallPointRecord record = new EventCallPointRecord();
        // A set flag wins even when the held value is null; an unset field takes the schema
        // default, which is null for every field here. So setting null and leaving unset produce
        // the same record.
        record.utc_timestamp = fieldSetFlags()[0] ? this.utcTimestamp : (java.lang.Long) defaultValue(fields()[0]);
        record.service_state = fieldSetFlags()[1] ? this.serviceState : (ServiceStateEnum) defaultValue(fields()[1]);
        record.technology = fieldSetFlags()[2] ? this.technology : (ServingCellTechnologyEnum) defaultValue(fields()[2]);
        record.mobile_data_state = fieldSetFlags()[3] ? this.mobileDataState : (MobileDataStateEnum) defaultValue(fields()[3]);
        record.call_state = fieldSetFlags()[4] ? this.callState : (CallStateEnum) defaultValue(fields()[4]);
        record.signal = fieldSetFlags()[5] ? this.signal : (java.lang.Integer) defaultValue(fields()[5]);
        record.mos_score = fieldSetFlags()[6] ? this.mosScore : (java.lang.Float) defaultValue(fields()[6]);
        record.ping = fieldSetFlags()[7] ? this.ping : (java.lang.Integer) defaultValue(fields()[7]);
        record.jitter = fieldSetFlags()[8] ? this.jitter : (java.lang.Integer) defaultValue(fields()[8]);
        record.cid = fieldSetFlags()[9] ? this.cid : (java.lang.Integer) defaultValue(fields()[9]);
        record.lac = fieldSetFlags()[10] ? this.lac : (java.lang.Integer) defaultValue(fields()[10]);
        record.mnc = fieldSetFlags()[11] ? this.mnc : (java.lang.Integer) defaultValue(fields()[11]);
        record.mcc = fieldSetFlags()[12] ? this.mcc : (java.lang.Integer) defaultValue(fields()[12]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Writes plain Avro binary with no header or fingerprint. Whatever reads it back must use this
   * same schema.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<EventCallPointRecord>
    WRITER$ = (org.apache.avro.io.DatumWriter<EventCallPointRecord>)dataModel.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Values go out in schema field order; a null field writes only its union branch index.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<EventCallPointRecord>
    READER$ = (org.apache.avro.io.DatumReader<EventCallPointRecord>)dataModel.createDatumReader(SCHEMA$);

  /**
   * Reads into this instance in place, overwriting every field. The bytes must have been written
   * with SCHEMA$, since no writer schema travels with them.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }

}
