package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.data.RecordBuilderBase;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBuilderBase;

public class EventVideostreamtestPointRecord extends org.apache.avro.specific.SpecificRecordBase {
  /**
   * Changing this value makes Java serialization streams written before the change fail to read,
   * even though the field content itself is encoded from SCHEMA$.
   */
  private static final long serialVersionUID = 5929947868318119362L;
  /**
   * The order of fields here fixes the indexes 0 to 11 used by get, put, fields() and
   * fieldSetFlags() throughout this file, and also the order in which values are binary encoded.
   * Reordering, inserting or removing a field means renumbering every index below, and existing
   * data written with the old layout would no longer read correctly. Every field is a union of
   * null and one type, with default null, so an unset field is written as null rather than causing
   * a failure. Enum symbols are encoded by their zero-based position. Appending a symbol to
   * CallStateEnum keeps IDLE at 0 and RINGING at 1, but inserting one before IDLE moves RINGING
   * from 1 to 2 in newly written data.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventVideostreamtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * This instance is shared by the encoder, decoder, datumWriter and datumReader in this class.
   * Static fields are initialized in textual order, so it must stay above binaryEncoder and
   * binaryDecoder. If it were declared below them, they would be built with a null value.
   */
  private static SpecificData specificData = new SpecificData();

  private static final org.apache.avro.message.BinaryMessageEncoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord> binaryEncoder =
    new org.apache.avro.message.BinaryMessageEncoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord>(specificData, SCHEMA$);

  /**
   * Built once at class initialization from the same specificData and SCHEMA$ as binaryEncoder, so
   * both sides use an identical field layout.
   */
  private static final org.apache.avro.message.BinaryMessageDecoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord> binaryDecoder =
    new org.apache.avro.message.BinaryMessageDecoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord>(specificData, SCHEMA$);

  /**
   * Returns the decoder used by this class.
   * @return the decoder.
   */
  public static org.apache.avro.message.BinaryMessageDecoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord> getDecoder() {
    // Returns one shared static instance, the same for every caller.
    return binaryDecoder;
  }

  /**
   * Creates a new decoder instance that uses the given schema store.
   * @param resolver the schema store to use.
   * @return the decoder
   */
  public static org.apache.avro.message.BinaryMessageDecoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord> createDecoder(org.apache.avro.message.SchemaStore resolver) {
    // A new instance is created on every call, bound to the given resolver; the shared instance
    // from getDecoder is not affected.
    return new org.apache.avro.message.BinaryMessageDecoder<com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord>(specificData, SCHEMA$, resolver);
  }

  /** Serializes this EventVideostreamtestPointRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return binaryEncoder.encode(this);
  }

  /** Deserializes a EventVideostreamtestPointRecord from a ByteBuffer. */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord fromByteBuffer(
          java.nio.ByteBuffer b) throws java.io.IOException {
    return binaryDecoder.decode(b);
  }

  /**
   * These fields are public and assigned directly by the constructors, put and the record setters,
   * with no schema check; only the Builder setters call validate. All are boxed and may hold null,
   * so unboxing a getter result into a primitive throws NullPointerException when the field is
   * unset.
   */
  @Deprecated public java.lang.Integer elapsed;
  @Deprecated public java.lang.Integer rate;
  @Deprecated public com.bralatro.mcc.avroevent.ServiceStateEnum service_state;
  @Deprecated public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
  @Deprecated public com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state;
  @Deprecated public com.bralatro.mcc.avroevent.CallStateEnum call_state;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public java.lang.Integer size;
  @Deprecated public java.lang.Integer cid;
  @Deprecated public java.lang.Integer lac;
  @Deprecated public java.lang.Integer mnc;
  @Deprecated public java.lang.Integer mcc;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideostreamtestPointRecord() {}

  /**
   * All-args constructor.
   * @param elapsed The new value for elapsed
   * @param rate The new value for rate
   * @param service_state The new value for service_state
   * @param technology The new value for technology
   * @param mobile_data_state The new value for mobile_data_state
   * @param call_state The new value for call_state
   * @param signal The new value for signal
   * @param size The new value for size
   * @param cid The new value for cid
   * @param lac The new value for lac
   * @param mnc The new value for mnc
   * @param mcc The new value for mcc
   */
  public EventVideostreamtestPointRecord(java.lang.Integer elapsed, java.lang.Integer rate, com.bralatro.mcc.avroevent.ServiceStateEnum service_state, com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology, com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state, com.bralatro.mcc.avroevent.CallStateEnum call_state, java.lang.Integer signal, java.lang.Integer size, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
    // Arguments are stored as given, with no validation; null is allowed for every field.
    this.elapsed = elapsed;
    this.rate = rate;
    this.service_state = service_state;
    this.technology = technology;
    this.mobile_data_state = mobile_data_state;
    this.call_state = call_state;
    this.signal = signal;
    this.size = size;
    this.cid = cid;
    this.lac = lac;
    this.mnc = mnc;
    this.mcc = mcc;
  }

  /**
   * Every instance returns the same static SCHEMA$, so the schema cannot vary per record.
   */
  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  public Object get(int field$) {
    switch (field$) {
    case 0: return elapsed;
    case 1: return rate;
    case 2: return service_state;
    case 3: return technology;
    case 4: return mobile_data_state;
    case 5: return call_state;
    case 6: return signal;
    case 7: return size;
    case 8: return cid;
    case 9: return lac;
    case 10: return mnc;
    case 11: return mcc;
    // An index outside 0 to 11 throws instead of returning null. The case numbers must match the
    // field order in SCHEMA$.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    // Each cast throws ClassCastException if value$ is not of the field's Java type. A null value$
    // is accepted at every index, because casting null always succeeds.
    case 0: elapsed = (java.lang.Integer)value$; break;
    case 1: rate = (java.lang.Integer)value$; break;
    case 2: service_state = (com.bralatro.mcc.avroevent.ServiceStateEnum)value$; break;
    case 3: technology = (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum)value$; break;
    case 4: mobile_data_state = (com.bralatro.mcc.avroevent.MobileDataStateEnum)value$; break;
    case 5: call_state = (com.bralatro.mcc.avroevent.CallStateEnum)value$; break;
    case 6: signal = (java.lang.Integer)value$; break;
    case 7: size = (java.lang.Integer)value$; break;
    case 8: cid = (java.lang.Integer)value$; break;
    case 9: lac = (java.lang.Integer)value$; break;
    case 10: mnc = (java.lang.Integer)value$; break;
    case 11: mcc = (java.lang.Integer)value$; break;
    // An index outside 0 to 11 throws before any field is changed.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'elapsed' field.
   * @return The value of the 'elapsed' field.
   */
  public java.lang.Integer getElapsed() {
    return elapsed;
  }

  /**
   * Sets the value of the 'elapsed' field.
   * @param value the value to set.
   */
  public void setElapsed(java.lang.Integer value) {
    // Unlike Builder.setElapsed, this neither validates the value nor records that the field was
    // set.
    this.elapsed = value;
  }

  /**
   * Gets the value of the 'rate' field.
   * @return The value of the 'rate' field.
   */
  public java.lang.Integer getRate() {
    return rate;
  }

  /**
   * Sets the value of the 'rate' field.
   * @param value the value to set.
   */
  public void setRate(java.lang.Integer value) {
    this.rate = value;
  }

  /**
   * Gets the value of the 'service_state' field.
   * @return The value of the 'service_state' field.
   */
  public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() {
    return service_state;
  }

  /**
   * Sets the value of the 'service_state' field.
   * @param value the value to set.
   */
  public void setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
    this.service_state = value;
  }

  /**
   * Gets the value of the 'technology' field.
   * @return The value of the 'technology' field.
   */
  public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum getTechnology() {
    return technology;
  }

  /**
   * Sets the value of the 'technology' field.
   * @param value the value to set.
   */
  public void setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
    this.technology = value;
  }

  /**
   * Gets the value of the 'mobile_data_state' field.
   * @return The value of the 'mobile_data_state' field.
   */
  public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() {
    return mobile_data_state;
  }

  /**
   * Sets the value of the 'mobile_data_state' field.
   * @param value the value to set.
   */
  public void setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
    this.mobile_data_state = value;
  }

  /**
   * Gets the value of the 'call_state' field.
   * @return The value of the 'call_state' field.
   */
  public com.bralatro.mcc.avroevent.CallStateEnum getCallState() {
    return call_state;
  }

  /**
   * Sets the value of the 'call_state' field.
   * @param value the value to set.
   */
  public void setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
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
   * Gets the value of the 'size' field.
   * @return The value of the 'size' field.
   */
  public java.lang.Integer getSize() {
    return size;
  }

  /**
   * Sets the value of the 'size' field.
   * @param value the value to set.
   */
  public void setSize(java.lang.Integer value) {
    this.size = value;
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
   * Creates a new EventVideostreamtestPointRecord RecordBuilder.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder() {
    // The returned builder has no fields set, so build() on it right away yields a record with all
    // fields null.
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder();
  }

  /**
   * Creates a new EventVideostreamtestPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder(other);
  }

  /**
   * Creates a new EventVideostreamtestPointRecord RecordBuilder by copying an existing EventVideostreamtestPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideostreamtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord other) {
    // Every field of the returned builder is flagged as set, null or not, so build() copies the
    // source values instead of applying defaults.
    return new com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventVideostreamtestPointRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventVideostreamtestPointRecord> {

    private java.lang.Integer elapsed;
    private java.lang.Integer rate;
    private com.bralatro.mcc.avroevent.ServiceStateEnum service_state;
    private com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology;
    private com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state;
    private com.bralatro.mcc.avroevent.CallStateEnum call_state;
    private java.lang.Integer signal;
    private java.lang.Integer size;
    private java.lang.Integer cid;
    private java.lang.Integer lac;
    private java.lang.Integer mnc;
    private java.lang.Integer mcc;

    /** Creates a new Builder */
    private Builder() {
      // All set flags start false, so build() uses the schema default for any field that is never
      // set.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder other) {
      // super(other) takes the schema and set flags from other; the values are then copied field
      // by field below, and their flags re-marked.
      super(other);
      // isValidValue accepts null for a field whose schema is a union containing null, and that
      // holds for all twelve fields here. So every field is copied and its flag set to true, even
      // when the source builder holds null, and hasX reports true after this copy for every field.
      if (RecordBuilderBase.isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[11], other.mcc)) {
        this.mcc = data().deepCopy(fields()[11].schema(), other.mcc);
        fieldSetFlags()[11] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideostreamtestPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord other) {
            super(SCHEMA$);
      // super(SCHEMA$) starts with every set flag false. The checks below then set all twelve
      // flags to true for the same reason as in the builder copy: null is a valid value for each
      // field. A builder made from a record therefore reports hasX true for every field, including
      // those that are null in the source.
      if (RecordBuilderBase.isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[11], other.mcc)) {
        this.mcc = data().deepCopy(fields()[11].schema(), other.mcc);
        fieldSetFlags()[11] = true;
      }
    }

    /**
      * Gets the value of the 'elapsed' field.
      * @return The value.
      */
    public java.lang.Integer getElapsed() {
      return elapsed;
    }

    /**
      * Sets the value of the 'elapsed' field.
      * @param value The value of 'elapsed'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setElapsed(java.lang.Integer value) {
      // validate runs before the assignment, so a rejected value leaves both the field and its set
      // flag unchanged. Null passes validation for this field, since its schema is a union with
      // null.
      validate(fields()[0], value);
      this.elapsed = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'elapsed' field has been set.
      * @return True if the 'elapsed' field has been set, false otherwise.
      */
    public boolean hasElapsed() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'elapsed' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearElapsed() {
      // Clearing stores null and drops the set flag; build then falls back to the schema default,
      // which here is also null.
      elapsed = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'rate' field.
      * @return The value.
      */
    public java.lang.Integer getRate() {
      return rate;
    }

    /**
      * Sets the value of the 'rate' field.
      * @param value The value of 'rate'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setRate(java.lang.Integer value) {
      validate(fields()[1], value);
      this.rate = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'rate' field has been set.
      * @return True if the 'rate' field has been set, false otherwise.
      */
    public boolean hasRate() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'rate' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearRate() {
      rate = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'service_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.ServiceStateEnum getServiceState() {
      return service_state;
    }

    /**
      * Sets the value of the 'service_state' field.
      * @param value The value of 'service_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
      validate(fields()[2], value);
      this.service_state = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'service_state' field has been set.
      * @return True if the 'service_state' field has been set, false otherwise.
      */
    public boolean hasServiceState() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'service_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearServiceState() {
      service_state = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'technology' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.ServingCellTechnologyEnum getTechnology() {
      return technology;
    }

    /**
      * Sets the value of the 'technology' field.
      * @param value The value of 'technology'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
      validate(fields()[3], value);
      this.technology = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'technology' field has been set.
      * @return True if the 'technology' field has been set, false otherwise.
      */
    public boolean hasTechnology() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'technology' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearTechnology() {
      technology = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'mobile_data_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.MobileDataStateEnum getMobileDataState() {
      return mobile_data_state;
    }

    /**
      * Sets the value of the 'mobile_data_state' field.
      * @param value The value of 'mobile_data_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
      validate(fields()[4], value);
      this.mobile_data_state = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'mobile_data_state' field has been set.
      * @return True if the 'mobile_data_state' field has been set, false otherwise.
      */
    public boolean hasMobileDataState() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'mobile_data_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMobileDataState() {
      mobile_data_state = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'call_state' field.
      * @return The value.
      */
    public com.bralatro.mcc.avroevent.CallStateEnum getCallState() {
      return call_state;
    }

    /**
      * Sets the value of the 'call_state' field.
      * @param value The value of 'call_state'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
      validate(fields()[5], value);
      this.call_state = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'call_state' field has been set.
      * @return True if the 'call_state' field has been set, false otherwise.
      */
    public boolean hasCallState() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'call_state' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearCallState() {
      call_state = null;
      fieldSetFlags()[5] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[6], value);
      this.signal = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearSignal() {
      signal = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'size' field.
      * @return The value.
      */
    public java.lang.Integer getSize() {
      return size;
    }

    /**
      * Sets the value of the 'size' field.
      * @param value The value of 'size'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setSize(java.lang.Integer value) {
      validate(fields()[7], value);
      this.size = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'size' field has been set.
      * @return True if the 'size' field has been set, false otherwise.
      */
    public boolean hasSize() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'size' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearSize() {
      size = null;
      fieldSetFlags()[7] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setCid(java.lang.Integer value) {
      validate(fields()[8], value);
      this.cid = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'cid' field has been set.
      * @return True if the 'cid' field has been set, false otherwise.
      */
    public boolean hasCid() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'cid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearCid() {
      cid = null;
      fieldSetFlags()[8] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setLac(java.lang.Integer value) {
      validate(fields()[9], value);
      this.lac = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'lac' field has been set.
      * @return True if the 'lac' field has been set, false otherwise.
      */
    public boolean hasLac() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'lac' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearLac() {
      lac = null;
      fieldSetFlags()[9] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMnc(java.lang.Integer value) {
      validate(fields()[10], value);
      this.mnc = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'mnc' field has been set.
      * @return True if the 'mnc' field has been set, false otherwise.
      */
    public boolean hasMnc() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'mnc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMnc() {
      mnc = null;
      fieldSetFlags()[10] = false;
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
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder setMcc(java.lang.Integer value) {
      validate(fields()[11], value);
      this.mcc = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'mcc' field has been set.
      * @return True if the 'mcc' field has been set, false otherwise.
      */
    public boolean hasMcc() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'mcc' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventVideostreamtestPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    @Override
    public EventVideostreamtestPointRecord build() {
      // Any exception raised while resolving defaults or casting them is rethrown wrapped in
      // AvroRuntimeException, so build() declares no checked exception.
      try {
        EventVideostreamtestPointRecord record = new EventVideostreamtestPointRecord();
        // An unset field takes the schema default, which is null for every field here, so
        // newBuilder().build() gives a record with all twelve fields null. Calling clearX and then
        // build yields the same field value as never setting it; only hasX on the builder tells
        // the two apart.
        record.elapsed = fieldSetFlags()[0] ? this.elapsed : (java.lang.Integer) defaultValue(fields()[0]);
        record.rate = fieldSetFlags()[1] ? this.rate : (java.lang.Integer) defaultValue(fields()[1]);
        record.service_state = fieldSetFlags()[2] ? this.service_state : (com.bralatro.mcc.avroevent.ServiceStateEnum) defaultValue(fields()[2]);
        record.technology = fieldSetFlags()[3] ? this.technology : (com.bralatro.mcc.avroevent.ServingCellTechnologyEnum) defaultValue(fields()[3]);
        record.mobile_data_state = fieldSetFlags()[4] ? this.mobile_data_state : (com.bralatro.mcc.avroevent.MobileDataStateEnum) defaultValue(fields()[4]);
        record.call_state = fieldSetFlags()[5] ? this.call_state : (com.bralatro.mcc.avroevent.CallStateEnum) defaultValue(fields()[5]);
        record.signal = fieldSetFlags()[6] ? this.signal : (java.lang.Integer) defaultValue(fields()[6]);
        record.size = fieldSetFlags()[7] ? this.size : (java.lang.Integer) defaultValue(fields()[7]);
        record.cid = fieldSetFlags()[8] ? this.cid : (java.lang.Integer) defaultValue(fields()[8]);
        record.lac = fieldSetFlags()[9] ? this.lac : (java.lang.Integer) defaultValue(fields()[9]);
        record.mnc = fieldSetFlags()[10] ? this.mnc : (java.lang.Integer) defaultValue(fields()[10]);
        record.mcc = fieldSetFlags()[11] ? this.mcc : (java.lang.Integer) defaultValue(fields()[11]);
        return record;
      } catch (Exception e) {
        throw new AvroRuntimeException(e);
      }
    }
  }

  /**
   * Created once from specificData for SCHEMA$ and shared by all instances; the cast is unchecked,
   * and its element type is assumed from SCHEMA$.
   */
  @SuppressWarnings("unchecked")
  private static final DatumWriter<EventVideostreamtestPointRecord>
    datumWriter = (DatumWriter<EventVideostreamtestPointRecord>)specificData.createDatumWriter(SCHEMA$);

  /**
   * The writer here and the reader used by readExternal are both created from SCHEMA$, so a stream
   * written by this method reads back only while the field layout of SCHEMA$ stays compatible.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    datumWriter.write(this, SpecificData.getEncoder(out));
  }

  /**
   * Created once from specificData for SCHEMA$ and shared by all instances; as with datumWriter,
   * the cast is unchecked.
   */
  @SuppressWarnings("unchecked")
  private static final DatumReader<EventVideostreamtestPointRecord>
    datumReader = (DatumReader<EventVideostreamtestPointRecord>)specificData.createDatumReader(SCHEMA$);

  /**
   * Externalizable restores state into an instance that the serialization runtime creates through
   * the public no-argument constructor, so that constructor must stay public and take no
   * arguments.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    datumReader.read(this, SpecificData.getDecoder(in));
  }

}
