package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBuilderBase;

public class EventCDCallTestRecord extends org.apache.avro.specific.SpecificRecordBase {
  /**
   * Changing this number makes streams written by Java serialization before the change fail to
   * deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 8239636922971802471L;
  /**
   * The order of fields in this schema fixes each field's index: msisdn is 0 and linked_event_uid
   * is 10. get, put, fields()[i] and fieldSetFlags()[i] all depend on that numbering. Reordering,
   * inserting or removing a field here means renumbering every switch case and builder index
   * below. Every field is a union of null and one type with a null default, so any field may be
   * absent. A malformed schema string makes parsing throw, and the class then fails to initialize.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventCDCallTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"msisdn\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"failure\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"connection_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"disconnection_cause_code\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"failure_type\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"csfb_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lte_return_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"is_wifi_call\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"linked_event_uid\",\"type\":[\"null\",\"string\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Static initializers run in textual order. SCHEMA$ and specificData must stay declared above
   * encoder, decoder, writer and reader, which read them while the class loads.
   */
  private static SpecificData specificData = new SpecificData();

  /**
   * Built once per class and shared by every instance and caller of toByteBuffer and
   * fromByteBuffer.
   */
  private static final BinaryMessageEncoder<EventCDCallTestRecord> encoder
      = new BinaryMessageEncoder<EventCDCallTestRecord>(specificData, SCHEMA$);

  private static final BinaryMessageDecoder<EventCDCallTestRecord> decoder
      = new BinaryMessageDecoder<EventCDCallTestRecord>(specificData, SCHEMA$);

  /**
   * Return the message decoder used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventCDCallTestRecord> getDecoder() {
    return decoder;
  }

  /**
   * Create a new message decoder for this class backed by the given resolver.
   * @param resolver the resolver handed to the new decoder
   * @return a message decoder instance for this class
   */
  public static BinaryMessageDecoder<EventCDCallTestRecord> createDecoder(org.apache.avro.message.SchemaStore resolver) {
    // Unlike getDecoder, each call builds a separate decoder around the given resolver, so callers
    // do not share it.
    return new BinaryMessageDecoder<EventCDCallTestRecord>(specificData, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventCDCallTestRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    return encoder.encode(this);
  }

  /**
   * Deserializes a EventCDCallTestRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventCDCallTestRecord instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventCDCallTestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    return decoder.decode(b);
  }

  /**
   * These public fields can be written directly with no check. Neither they nor the plain setters
   * below validate against the schema; only the Builder setters do. Field names match the schema,
   * while accessor names are camel case, so setup_time is read through getSetupTime.
   */
  @Deprecated public java.lang.CharSequence msisdn;
  @Deprecated public java.lang.Integer duration;
  @Deprecated public java.lang.Integer failure;
  @Deprecated public java.lang.Integer setup_time;
  @Deprecated public java.lang.Integer connection_time;
  @Deprecated public java.lang.CharSequence disconnection_cause_code;
  @Deprecated public java.lang.CharSequence failure_type;
  @Deprecated public java.lang.Integer csfb_time;
  @Deprecated public java.lang.Integer lte_return_time;
  @Deprecated public java.lang.Boolean is_wifi_call;
  @Deprecated public java.lang.CharSequence linked_event_uid;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventCDCallTestRecord() {}

  /**
   * All-args constructor.
   * @param msisdn The new value for msisdn
   * @param duration The new value for duration
   * @param failure The new value for failure
   * @param setup_time The new value for setup_time
   * @param connection_time The new value for connection_time
   * @param disconnection_cause_code The new value for disconnection_cause_code
   * @param failure_type The new value for failure_type
   * @param csfb_time The new value for csfb_time
   * @param lte_return_time The new value for lte_return_time
   * @param is_wifi_call The new value for is_wifi_call
   * @param linked_event_uid The new value for linked_event_uid
   */
  public EventCDCallTestRecord(java.lang.CharSequence msisdn, java.lang.Integer duration, java.lang.Integer failure, java.lang.Integer setup_time, java.lang.Integer connection_time, java.lang.CharSequence disconnection_cause_code, java.lang.CharSequence failure_type, java.lang.Integer csfb_time, java.lang.Integer lte_return_time, java.lang.Boolean is_wifi_call, java.lang.CharSequence linked_event_uid) {
    // Arguments are stored as given without validation, and null is allowed for every field.
    // Parameter order matches the schema order.
    this.msisdn = msisdn;
    this.duration = duration;
    this.failure = failure;
    this.setup_time = setup_time;
    this.connection_time = connection_time;
    this.disconnection_cause_code = disconnection_cause_code;
    this.failure_type = failure_type;
    this.csfb_time = csfb_time;
    this.lte_return_time = lte_return_time;
    this.is_wifi_call = is_wifi_call;
    this.linked_event_uid = linked_event_uid;
  }

  /**
   * getSchema and getClassSchema return the same SCHEMA$ object, so instance and static callers
   * always see one schema.
   */
  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Field access by schema position.
  @Override
  public java.lang.Object get(int field$) {
    // field$ must be 0 to 10 in schema order. Any other value, including a negative one, throws
    // AvroRuntimeException("Bad index").
    switch (field$) {
    case 0: return msisdn;
    case 1: return duration;
    case 2: return failure;
    case 3: return setup_time;
    case 4: return connection_time;
    case 5: return disconnection_cause_code;
    case 6: return failure_type;
    case 7: return csfb_time;
    case 8: return lte_return_time;
    case 9: return is_wifi_call;
    case 10: return linked_event_uid;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  // Field assignment by schema position.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // The cast throws ClassCastException when value$ has the wrong type, for example a String
    // passed for index 1. null passes every cast and simply empties the field.
    switch (field$) {
    case 0: msisdn = (java.lang.CharSequence)value$; break;
    case 1: duration = (java.lang.Integer)value$; break;
    case 2: failure = (java.lang.Integer)value$; break;
    case 3: setup_time = (java.lang.Integer)value$; break;
    case 4: connection_time = (java.lang.Integer)value$; break;
    case 5: disconnection_cause_code = (java.lang.CharSequence)value$; break;
    case 6: failure_type = (java.lang.CharSequence)value$; break;
    case 7: csfb_time = (java.lang.Integer)value$; break;
    case 8: lte_return_time = (java.lang.Integer)value$; break;
    case 9: is_wifi_call = (java.lang.Boolean)value$; break;
    case 10: linked_event_uid = (java.lang.CharSequence)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'msisdn' field.
   */
  public java.lang.CharSequence getMsisdn() {
    return msisdn;
  }

  /**
   * Sets the value of the 'msisdn' field.
   * @param value the value to set.
   */
  public void setMsisdn(java.lang.CharSequence value) {
    this.msisdn = value;
  }

  /**
   * Gets the value of the 'duration' field.
   */
  public java.lang.Integer getDuration() {
    return duration;
  }

  /**
   * Sets the value of the 'duration' field.
   * @param value the value to set.
   */
  public void setDuration(java.lang.Integer value) {
    this.duration = value;
  }

  /**
   * Gets the value of the 'failure' field.
   */
  public java.lang.Integer getFailure() {
    return failure;
  }

  /**
   * Sets the value of the 'failure' field.
   * @param value the value to set.
   */
  public void setFailure(java.lang.Integer value) {
    this.failure = value;
  }

  /**
   * Gets the value of the 'setup_time' field.
   */
  public java.lang.Integer getSetupTime() {
    return setup_time;
  }

  /**
   * Sets the value of the 'setup_time' field.
   * @param value the value to set.
   */
  public void setSetupTime(java.lang.Integer value) {
    this.setup_time = value;
  }

  /**
   * Gets the value of the 'connection_time' field.
   */
  public java.lang.Integer getConnectionTime() {
    return connection_time;
  }

  /**
   * Sets the value of the 'connection_time' field.
   * @param value the value to set.
   */
  public void setConnectionTime(java.lang.Integer value) {
    this.connection_time = value;
  }

  /**
   * Gets the value of the 'disconnection_cause_code' field.
   */
  public java.lang.CharSequence getDisconnectionCauseCode() {
    return disconnection_cause_code;
  }

  /**
   * Sets the value of the 'disconnection_cause_code' field.
   * @param value the value to set.
   */
  public void setDisconnectionCauseCode(java.lang.CharSequence value) {
    this.disconnection_cause_code = value;
  }

  /**
   * Gets the value of the 'failure_type' field.
   */
  public java.lang.CharSequence getFailureType() {
    return failure_type;
  }

  /**
   * Sets the value of the 'failure_type' field.
   * @param value the value to set.
   */
  public void setFailureType(java.lang.CharSequence value) {
    this.failure_type = value;
  }

  /**
   * Gets the value of the 'csfb_time' field.
   */
  public java.lang.Integer getCsfbTime() {
    return csfb_time;
  }

  /**
   * Sets the value of the 'csfb_time' field.
   * @param value the value to set.
   */
  public void setCsfbTime(java.lang.Integer value) {
    this.csfb_time = value;
  }

  /**
   * Gets the value of the 'lte_return_time' field.
   */
  public java.lang.Integer getLteReturnTime() {
    return lte_return_time;
  }

  /**
   * Sets the value of the 'lte_return_time' field.
   * @param value the value to set.
   */
  public void setLteReturnTime(java.lang.Integer value) {
    this.lte_return_time = value;
  }

  /**
   * Gets the value of the 'is_wifi_call' field.
   */
  public java.lang.Boolean getIsWifiCall() {
    return is_wifi_call;
  }

  /**
   * Sets the value of the 'is_wifi_call' field.
   * @param value the value to set.
   */
  public void setIsWifiCall(java.lang.Boolean value) {
    this.is_wifi_call = value;
  }

  /**
   * Gets the value of the 'linked_event_uid' field.
   */
  public java.lang.CharSequence getLinkedEventUid() {
    return linked_event_uid;
  }

  /**
   * Sets the value of the 'linked_event_uid' field.
   * @param value the value to set.
   */
  public void setLinkedEventUid(java.lang.CharSequence value) {
    this.linked_event_uid = value;
  }

  /**
   * Creates a new EventCDCallTestRecord RecordBuilder.
   * @return A new EventCDCallTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder() {
    // Each call returns an independent builder; no state is shared between builders created here.
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder();
  }
  
  /**
   * Creates a new EventCDCallTestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventCDCallTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder other) {
    // The copy starts with the same set flags as other; later changes to either builder do not
    // change the other's flags.
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder(other);
  }
  
  /**
   * Creates a new EventCDCallTestRecord RecordBuilder by copying an existing EventCDCallTestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventCDCallTestRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder newBuilder(com.bralatro.mcc.avroevent.EventCDCallTestRecord other) {
    // Every field of other is flagged as set in the copy, so build() returns those values rather
    // than schema defaults.
    return new com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder(other);
  }
  
  /**
   * RecordBuilder for EventCDCallTestRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventCDCallTestRecord> {

    private java.lang.CharSequence msisdnValue;
    private java.lang.Integer durationValue;
    private java.lang.Integer failureValue;
    private java.lang.Integer setupTimeValue;
    private java.lang.Integer connectionTimeValue;
    private java.lang.CharSequence disconnectionCauseCodeValue;
    private java.lang.CharSequence failureTypeValue;
    private java.lang.Integer csfbTimeValue;
    private java.lang.Integer lteReturnTimeValue;
    private java.lang.Boolean isWifiCallValue;
    private java.lang.CharSequence linkedEventUidValue;

    /** Creates a new Builder */
    private Builder() {
      // All set flags start false, so building with no setters called yields a record whose fields
      // are all null.
      super(SCHEMA$);
    }
    
    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder other) {
      super(other);
      // isValidValue accepts null for a field whose schema is a union containing null, and every
      // field here is one. So each field of the copied builder is carried over and flagged as set,
      // even when its value is null.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.msisdnValue)) {
        this.msisdnValue = data().deepCopy(fields()[0].schema(), other.msisdnValue);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.durationValue)) {
        this.durationValue = data().deepCopy(fields()[1].schema(), other.durationValue);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.failureValue)) {
        this.failureValue = data().deepCopy(fields()[2].schema(), other.failureValue);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.setupTimeValue)) {
        this.setupTimeValue = data().deepCopy(fields()[3].schema(), other.setupTimeValue);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.connectionTimeValue)) {
        this.connectionTimeValue = data().deepCopy(fields()[4].schema(), other.connectionTimeValue);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.disconnectionCauseCodeValue)) {
        this.disconnectionCauseCodeValue = data().deepCopy(fields()[5].schema(), other.disconnectionCauseCodeValue);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.failureTypeValue)) {
        this.failureTypeValue = data().deepCopy(fields()[6].schema(), other.failureTypeValue);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.csfbTimeValue)) {
        this.csfbTimeValue = data().deepCopy(fields()[7].schema(), other.csfbTimeValue);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.lteReturnTimeValue)) {
        this.lteReturnTimeValue = data().deepCopy(fields()[8].schema(), other.lteReturnTimeValue);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.isWifiCallValue)) {
        this.isWifiCallValue = data().deepCopy(fields()[9].schema(), other.isWifiCallValue);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.linkedEventUidValue)) {
        this.linkedEventUidValue = data().deepCopy(fields()[10].schema(), other.linkedEventUidValue);
        fieldSetFlags()[10] = true;
      }
    }
    
    /**
     * Creates a Builder by copying an existing EventCDCallTestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(com.bralatro.mcc.avroevent.EventCDCallTestRecord other) {
            // Starts from SCHEMA$ alone rather than from another builder's state; the set flags
            // come only from the checks below.
            super(SCHEMA$);
      // The same null rule applies when copying from a record: every field is copied and flagged
      // as set, so has...() returns true for all of them afterwards, including the null ones.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.msisdn)) {
        this.msisdnValue = data().deepCopy(fields()[0].schema(), other.msisdn);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.duration)) {
        this.durationValue = data().deepCopy(fields()[1].schema(), other.duration);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.failure)) {
        this.failureValue = data().deepCopy(fields()[2].schema(), other.failure);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.setup_time)) {
        this.setupTimeValue = data().deepCopy(fields()[3].schema(), other.setup_time);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.connection_time)) {
        this.connectionTimeValue = data().deepCopy(fields()[4].schema(), other.connection_time);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.disconnection_cause_code)) {
        this.disconnectionCauseCodeValue = data().deepCopy(fields()[5].schema(), other.disconnection_cause_code);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.failure_type)) {
        this.failureTypeValue = data().deepCopy(fields()[6].schema(), other.failure_type);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.csfb_time)) {
        this.csfbTimeValue = data().deepCopy(fields()[7].schema(), other.csfb_time);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.lte_return_time)) {
        this.lteReturnTimeValue = data().deepCopy(fields()[8].schema(), other.lte_return_time);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.is_wifi_call)) {
        this.isWifiCallValue = data().deepCopy(fields()[9].schema(), other.is_wifi_call);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.linked_event_uid)) {
        this.linkedEventUidValue = data().deepCopy(fields()[10].schema(), other.linked_event_uid);
        fieldSetFlags()[10] = true;
      }
    }

    /**
      * Gets the value of the 'msisdn' field.
      * @return The value.
      */
    public java.lang.CharSequence getMsisdn() {
      return msisdnValue;
    }

    /**
      * Sets the value of the 'msisdn' field.
      * @param value The value of 'msisdn'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setMsisdn(java.lang.CharSequence value) {
      // validate runs before the assignment, so a rejected value leaves both the stored value and
      // the set flag unchanged. Because the field's union includes null, null is accepted and
      // marks the field as set.
      validate(fields()[0], value);
      this.msisdnValue = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'msisdn' field has been set.
      * @return True if the 'msisdn' field has been set, false otherwise.
      */
    public boolean hasMsisdn() {
      // Reports the flag only, not whether a value is present: it is true after setMsisdn(null)
      // and false after clearMsisdn(). It cannot be used to test for a non-null value.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'msisdn' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearMsisdn() {
      // Clearing drops the flag as well as the value, so build() falls back to the schema default
      // instead of keeping an explicit value.
      msisdnValue = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'duration' field.
      * @return The value.
      */
    public java.lang.Integer getDuration() {
      // The rules of the msisdn methods apply to every field below: validate before storing, flag
      // on set, flag off on clear. Each field uses its own schema index.
      return durationValue;
    }

    /**
      * Sets the value of the 'duration' field.
      * @param value The value of 'duration'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setDuration(java.lang.Integer value) {
      validate(fields()[1], value);
      this.durationValue = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'duration' field has been set.
      * @return True if the 'duration' field has been set, false otherwise.
      */
    public boolean hasDuration() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'duration' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearDuration() {
      durationValue = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'failure' field.
      * @return The value.
      */
    public java.lang.Integer getFailure() {
      return failureValue;
    }

    /**
      * Sets the value of the 'failure' field.
      * @param value The value of 'failure'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setFailure(java.lang.Integer value) {
      validate(fields()[2], value);
      this.failureValue = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'failure' field has been set.
      * @return True if the 'failure' field has been set, false otherwise.
      */
    public boolean hasFailure() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'failure' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearFailure() {
      failureValue = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'setup_time' field.
      * @return The value.
      */
    public java.lang.Integer getSetupTime() {
      return setupTimeValue;
    }

    /**
      * Sets the value of the 'setup_time' field.
      * @param value The value of 'setup_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setSetupTime(java.lang.Integer value) {
      validate(fields()[3], value);
      this.setupTimeValue = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /**
      * Checks whether the 'setup_time' field has been set.
      * @return True if the 'setup_time' field has been set, false otherwise.
      */
    public boolean hasSetupTime() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'setup_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearSetupTime() {
      setupTimeValue = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'connection_time' field.
      * @return The value.
      */
    public java.lang.Integer getConnectionTime() {
      return connectionTimeValue;
    }

    /**
      * Sets the value of the 'connection_time' field.
      * @param value The value of 'connection_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setConnectionTime(java.lang.Integer value) {
      validate(fields()[4], value);
      this.connectionTimeValue = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /**
      * Checks whether the 'connection_time' field has been set.
      * @return True if the 'connection_time' field has been set, false otherwise.
      */
    public boolean hasConnectionTime() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'connection_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearConnectionTime() {
      connectionTimeValue = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'disconnection_cause_code' field.
      * @return The value.
      */
    public java.lang.CharSequence getDisconnectionCauseCode() {
      return disconnectionCauseCodeValue;
    }

    /**
      * Sets the value of the 'disconnection_cause_code' field.
      * @param value The value of 'disconnection_cause_code'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setDisconnectionCauseCode(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.disconnectionCauseCodeValue = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    /**
      * Checks whether the 'disconnection_cause_code' field has been set.
      * @return True if the 'disconnection_cause_code' field has been set, false otherwise.
      */
    public boolean hasDisconnectionCauseCode() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'disconnection_cause_code' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearDisconnectionCauseCode() {
      disconnectionCauseCodeValue = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'failure_type' field.
      * @return The value.
      */
    public java.lang.CharSequence getFailureType() {
      return failureTypeValue;
    }

    /**
      * Sets the value of the 'failure_type' field.
      * @param value The value of 'failure_type'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setFailureType(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.failureTypeValue = value;
      fieldSetFlags()[6] = true;
      return this; 
    }

    /**
      * Checks whether the 'failure_type' field has been set.
      * @return True if the 'failure_type' field has been set, false otherwise.
      */
    public boolean hasFailureType() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'failure_type' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearFailureType() {
      failureTypeValue = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'csfb_time' field.
      * @return The value.
      */
    public java.lang.Integer getCsfbTime() {
      return csfbTimeValue;
    }

    /**
      * Sets the value of the 'csfb_time' field.
      * @param value The value of 'csfb_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setCsfbTime(java.lang.Integer value) {
      validate(fields()[7], value);
      this.csfbTimeValue = value;
      fieldSetFlags()[7] = true;
      return this; 
    }

    /**
      * Checks whether the 'csfb_time' field has been set.
      * @return True if the 'csfb_time' field has been set, false otherwise.
      */
    public boolean hasCsfbTime() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'csfb_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearCsfbTime() {
      csfbTimeValue = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'lte_return_time' field.
      * @return The value.
      */
    public java.lang.Integer getLteReturnTime() {
      return lteReturnTimeValue;
    }

    /**
      * Sets the value of the 'lte_return_time' field.
      * @param value The value of 'lte_return_time'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setLteReturnTime(java.lang.Integer value) {
      validate(fields()[8], value);
      this.lteReturnTimeValue = value;
      fieldSetFlags()[8] = true;
      return this; 
    }

    /**
      * Checks whether the 'lte_return_time' field has been set.
      * @return True if the 'lte_return_time' field has been set, false otherwise.
      */
    public boolean hasLteReturnTime() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'lte_return_time' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearLteReturnTime() {
      lteReturnTimeValue = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'is_wifi_call' field.
      * @return The value.
      */
    public java.lang.Boolean getIsWifiCall() {
      return isWifiCallValue;
    }

    /**
      * Sets the value of the 'is_wifi_call' field.
      * @param value The value of 'is_wifi_call'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setIsWifiCall(java.lang.Boolean value) {
      validate(fields()[9], value);
      this.isWifiCallValue = value;
      fieldSetFlags()[9] = true;
      return this; 
    }

    /**
      * Checks whether the 'is_wifi_call' field has been set.
      * @return True if the 'is_wifi_call' field has been set, false otherwise.
      */
    public boolean hasIsWifiCall() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'is_wifi_call' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearIsWifiCall() {
      isWifiCallValue = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'linked_event_uid' field.
      * @return The value.
      */
    public java.lang.CharSequence getLinkedEventUid() {
      return linkedEventUidValue;
    }

    /**
      * Sets the value of the 'linked_event_uid' field.
      * @param value The value of 'linked_event_uid'.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder setLinkedEventUid(java.lang.CharSequence value) {
      validate(fields()[10], value);
      this.linkedEventUidValue = value;
      fieldSetFlags()[10] = true;
      return this; 
    }

    /**
      * Checks whether the 'linked_event_uid' field has been set.
      * @return True if the 'linked_event_uid' field has been set, false otherwise.
      */
    public boolean hasLinkedEventUid() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'linked_event_uid' field.
      * @return This builder.
      */
    public com.bralatro.mcc.avroevent.EventCDCallTestRecord.Builder clearLinkedEventUid() {
      linkedEventUidValue = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    @Override
    public EventCDCallTestRecord build() {
      // Any failure while reading defaults or casting them is rethrown as AvroRuntimeException,
      // which is why build() declares no checked exception.
      try {
        EventCDCallTestRecord record = new EventCDCallTestRecord();
        // A field whose flag is false takes the schema default, which is null for every field
        // here. A field set explicitly to null also ends up null, so both cases give the same
        // record while differing in has...(). Values are assigned by reference, so a mutable
        // CharSequence stays shared between this builder and every record it builds.
        record.msisdn = fieldSetFlags()[0] ? this.msisdnValue : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.duration = fieldSetFlags()[1] ? this.durationValue : (java.lang.Integer) defaultValue(fields()[1]);
        record.failure = fieldSetFlags()[2] ? this.failureValue : (java.lang.Integer) defaultValue(fields()[2]);
        record.setup_time = fieldSetFlags()[3] ? this.setupTimeValue : (java.lang.Integer) defaultValue(fields()[3]);
        record.connection_time = fieldSetFlags()[4] ? this.connectionTimeValue : (java.lang.Integer) defaultValue(fields()[4]);
        record.disconnection_cause_code = fieldSetFlags()[5] ? this.disconnectionCauseCodeValue : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.failure_type = fieldSetFlags()[6] ? this.failureTypeValue : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.csfb_time = fieldSetFlags()[7] ? this.csfbTimeValue : (java.lang.Integer) defaultValue(fields()[7]);
        record.lte_return_time = fieldSetFlags()[8] ? this.lteReturnTimeValue : (java.lang.Integer) defaultValue(fields()[8]);
        record.is_wifi_call = fieldSetFlags()[9] ? this.isWifiCallValue : (java.lang.Boolean) defaultValue(fields()[9]);
        record.linked_event_uid = fieldSetFlags()[10] ? this.linkedEventUidValue : (java.lang.CharSequence) defaultValue(fields()[10]);
        return record;
      } catch (Exception e) {
        // The original exception is kept as the cause, so the failing field's error stays visible
        // in the stack trace.
        throw new AvroRuntimeException(e);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static final DatumWriter<EventCDCallTestRecord>
    writer = specificData.createDatumWriter(SCHEMA$);

  /**
   * Java serialization goes through writer built from SCHEMA$, and readExternal uses reader built
   * from the same SCHEMA$. Both sides must keep sharing one schema for written bytes to be
   * readable.
   */
  @Override public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
    writer.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final DatumReader<EventCDCallTestRecord>
    reader = specificData.createDatumReader(SCHEMA$);

  /**
   * Java deserialization of an Externalizable first calls the public no-argument constructor and
   * then this method. That constructor must stay public for readExternal to be reached.
   */
  @Override public void readExternal(java.io.ObjectInput in) throws java.io.IOException {
    reader.read(this, SpecificData.getDecoder(in));
  }

}
