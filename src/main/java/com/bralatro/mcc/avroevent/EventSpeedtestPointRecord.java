package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

public class EventSpeedtestPointRecord extends SpecificRecordBase {
  /**
   * Java serialization of this type goes through writeExternal and readExternal, which write the
   * Avro form rather than the Java fields. This value only has to match between the two sides of
   * that stream.
   */
  private static final long serialVersionUID = -5894747544396116534L;
  /**
   * Field order in this schema fixes the indexes 0 to 11 used by get, put, fields() and
   * fieldSetFlags(), so reordering fields here means renumbering every switch and builder index
   * with it. Every field is a union with null listed first and a default of null, so any field may
   * be absent. In Avro binary form a union is written as its branch index and then the value, and
   * an enum as the position of its symbol. For example, technology T4G becomes branch 1 and symbol
   * 2, and a null field becomes a single branch-0 byte. Reordering symbols or union branches
   * therefore changes what already-written data decodes to.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventSpeedtestPointRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  /**
   * Static twin of getSchema(), for use when no instance is at hand.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One model is shared by the encoder, decoder, reader and writer below, so all four resolve
   * classes and defaults the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Built once and shared by every call to toByteBuffer.
   */
  private static final org.apache.avro.message.BinaryMessageEncoder<EventSpeedtestPointRecord>
      ENCODER = new org.apache.avro.message.BinaryMessageEncoder<EventSpeedtestPointRecord>(MODEL$, SCHEMA$);

  /**
   * Shared decoder that knows only SCHEMA$; use createDecoder when messages may have been written
   * with other schemas.
   */
  private static final org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestPointRecord>
      DECODER = new org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestPointRecord>(MODEL$, SCHEMA$);

  public static org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestPointRecord> getDecoder() {
    return DECODER;
  }

  /**
   * Returns a fresh decoder that can look up writer schemas in the given store, instead of the
   * shared one that knows only SCHEMA$.
   */
  public static org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestPointRecord> createDecoder(org.apache.avro.message.SchemaStore resolver) {
    return new org.apache.avro.message.BinaryMessageDecoder<EventSpeedtestPointRecord>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Encoding failures surface as IOException.
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return ENCODER.encode(this);
  }

  /**
   * Uses the shared decoder, so only data it can match against SCHEMA$ is accepted; anything else
   * is reported as IOException.
   */
  public static EventSpeedtestPointRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    return DECODER.decode(b);
  }

   /**
    * Writer for the Externalizable path, bound to SCHEMA$ through the shared model.
    */
   private static final DatumWriter<EventSpeedtestPointRecord>
     WRITER$ = MODEL$.createDatumWriter(SCHEMA$);

   /**
    * Writes all twelve fields in schema order through an Avro binary encoder over the object
    * stream.
    */
   @Override public void writeExternal(java.io.ObjectOutput out)
     throws java.io.IOException {
     WRITER$.write(this, SpecificData
      .getEncoder(out));
   }

   private static final DatumReader<EventSpeedtestPointRecord>
     READER$ = MODEL$.createDatumReader(SCHEMA$);

   /**
    * Reads into this instance, overwriting every field, and expects bytes that writeExternal wrote
    * with the same schema.
    */
   @Override public void readExternal(java.io.ObjectInput in)
     throws java.io.IOException {
     READER$.read(this, SpecificData
      .getDecoder(in));
   }

   /**
    * Public fields are still read and written directly by put, get and the builder. Their
    * declaration order is not what counts; the index mapping in get and put is.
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
   * Leaves every field null, which matches the schema defaults. Decoding and build() both start
   * from this constructor.
   */
  public EventSpeedtestPointRecord() {}

  /**
   * Takes values in schema order with no validation; null is allowed for every argument, as every
   * field is nullable.
   */
  public EventSpeedtestPointRecord(java.lang.Integer elapsed, java.lang.Integer rate, com.bralatro.mcc.avroevent.ServiceStateEnum service_state, com.bralatro.mcc.avroevent.ServingCellTechnologyEnum technology, com.bralatro.mcc.avroevent.MobileDataStateEnum mobile_data_state, com.bralatro.mcc.avroevent.CallStateEnum call_state, java.lang.Integer signal, java.lang.Integer size, java.lang.Integer cid, java.lang.Integer lac, java.lang.Integer mnc, java.lang.Integer mcc) {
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

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  /**
   * The index is the schema field position. For example, 2 is service_state and 11 is mcc. Any
   * other index throws AvroRuntimeException.
   */
  public java.lang.Object get(int field$) {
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
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Keep these cases in step with get and with the schema field order, or decoded values land in
    // the wrong field.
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
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'elapsed' field.
   */
  public java.lang.Integer getElapsed() {
    return elapsed;
  }


  /**
   * Sets the value of the 'elapsed' field.
   * @param value the value to set.
   */
  public void setElapsed(java.lang.Integer value) {
    // Record setters store the value without validation; the Builder setters are the ones that
    // call validate.
    this.elapsed = value;
  }

  /**
   * Gets the value of the 'rate' field.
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
   * Creates a new EventSpeedtestPointRecord RecordBuilder.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder() {
    // The new builder starts with no field marked as set, so build() gives every field its schema
    // default, null.
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder();
  }

  /**
   * Creates a new EventSpeedtestPointRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder other) {
    // The copy takes only values that pass isValidValue for their field and marks those fields as
    // set.
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder(other);
  }

  /**
   * Creates a new EventSpeedtestPointRecord RecordBuilder by copying an existing EventSpeedtestPointRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventSpeedtestPointRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord other) {
    // The copy reads the record's public fields directly and marks each copied field as set, so
    // build() keeps the record's values, null included.
    return new com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventSpeedtestPointRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventSpeedtestPointRecord>
    {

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
      // Binds the builder to SCHEMA$, which supplies fields(), the defaults and the size of the
      // set-flags array.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder other) {
      super(other);
      // Same copy pattern for every index below: the value is copied with its field schema and its
      // flag is raised. A field that fails isValidValue is left at null with whatever flag
      // super(other) gave it.
      if (isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mcc)) {
        this.mcc = data().deepCopy(fields()[11].schema(), other.mcc);
        fieldSetFlags()[11] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventSpeedtestPointRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventSpeedtestPointRecord other) {
            // Starts from the schema, not from another builder, so a flag is true only where the
            // check below copied a value.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.elapsed)) {
        this.elapsed = data().deepCopy(fields()[0].schema(), other.elapsed);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.rate)) {
        this.rate = data().deepCopy(fields()[1].schema(), other.rate);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.service_state)) {
        this.service_state = data().deepCopy(fields()[2].schema(), other.service_state);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.technology)) {
        this.technology = data().deepCopy(fields()[3].schema(), other.technology);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.mobile_data_state)) {
        this.mobile_data_state = data().deepCopy(fields()[4].schema(), other.mobile_data_state);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.call_state)) {
        this.call_state = data().deepCopy(fields()[5].schema(), other.call_state);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.signal)) {
        this.signal = data().deepCopy(fields()[6].schema(), other.signal);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.cid)) {
        this.cid = data().deepCopy(fields()[8].schema(), other.cid);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.lac)) {
        this.lac = data().deepCopy(fields()[9].schema(), other.lac);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.mnc)) {
        this.mnc = data().deepCopy(fields()[10].schema(), other.mnc);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.mcc)) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setElapsed(java.lang.Integer value) {
      // Checking before assigning means a rejected value leaves both the field and its flag
      // unchanged.
      validate(fields()[0], value);
      this.elapsed = value;
      // From here on, build() uses this value even if it is null, instead of the schema default.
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearElapsed() {
      // Clearing drops the flag as well, so build() takes the schema default. Here that default is
      // null, the same as setElapsed(null), but hasElapsed() then reports false.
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setRate(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearRate() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setServiceState(com.bralatro.mcc.avroevent.ServiceStateEnum value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearServiceState() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setTechnology(com.bralatro.mcc.avroevent.ServingCellTechnologyEnum value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearTechnology() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMobileDataState(com.bralatro.mcc.avroevent.MobileDataStateEnum value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMobileDataState() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setCallState(com.bralatro.mcc.avroevent.CallStateEnum value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearCallState() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setSignal(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearSignal() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setSize(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearSize() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setCid(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearCid() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setLac(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearLac() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMnc(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMnc() {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder setMcc(java.lang.Integer value) {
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
    public com.bralatro.mcc.avroevent.EventSpeedtestPointRecord.Builder clearMcc() {
      mcc = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
     * Each field takes the builder value only when its flag is set; otherwise it takes the default
     * from the schema, null for all twelve fields.
     */
    @Override
    public EventSpeedtestPointRecord build() {
      try {
        EventSpeedtestPointRecord record = new EventSpeedtestPointRecord();
        // The casts assume the default's runtime type matches the field, which holds while every
        // default stays null.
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
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

}
