package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.MessageDecoder;
import org.apache.avro.message.MessageEncoder;
import org.apache.avro.message.SchemaStore;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.specific.SpecificData;

public class EventSmsTestRecord extends org.apache.avro.specific.SpecificRecordBase {
  private static final long serialVersionUID = -1151929873137206697L;
  /**
   * Field order here fixes indexes 0 to 6, which get, put, fields() and fieldSetFlags() all rely
   * on. Reordering or inserting a field shifts every later index. Each field is a union with null
   * listed first and a null default, so any field may be absent. The binary form stores a status
   * symbol's position in its list, so reordering those symbols changes how existing bytes decode.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventSmsTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"message\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"status\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSmsTestTypeEnum\",\"symbols\":[\"SUCCESS_SENT\",\"FAILED_SENT\",\"FAILED_SENT_NO_SERVICE\",\"FAILED_SENT_RADIO_OFF\",\"FAILED_TEST_TIMED_OUT\"]}],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"originating_number\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"service_centre_timestamp\",\"type\":[\"null\",\"long\"],\"default\":null},{\"name\":\"send_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"smsc_delivery_time\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * This must stay declared above the encoder and decoder. Static fields initialize in textual
   * order, so moving it down would build them with a null SpecificData.
   */
  private static SpecificData specificData = new SpecificData();
  /**
   * One encoder and one decoder, both bound to SCHEMA$, are shared by every instance of this
   * class.
   */
  private static final MessageEncoder<EventSmsTestRecord> encoder = new org.apache.avro.message.BinaryMessageEncoder<EventSmsTestRecord>(specificData, SCHEMA$);
  private static final MessageDecoder<EventSmsTestRecord> decoder = new org.apache.avro.message.BinaryMessageDecoder<EventSmsTestRecord>(specificData, SCHEMA$);

  /**
   * Return the message decoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static MessageDecoder<EventSmsTestRecord> getDecoder() {
    return decoder;
  }

  /**
   * Create a new message decoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to look up schemas
   * @return a message decoder instance for this class backed by the given SchemaStore
   */
  public static MessageDecoder<EventSmsTestRecord> createDecoder(SchemaStore resolver) {
    // Each call builds a new decoder backed by the given resolver. The shared instance returned by
    // getDecoder is left as it is.
    return new org.apache.avro.message.BinaryMessageDecoder<EventSmsTestRecord>(specificData, SCHEMA$, resolver);
  }

  /**
   * Serializes this EventSmsTestRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws IOException if this instance could not be serialized
   */
  public ByteBuffer toByteBuffer() throws IOException {
    // This uses the shared static encoder, so every record is written with SCHEMA$.
    return encoder.encode(this);
  }

  /**
   * Deserializes a EventSmsTestRecord from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a EventSmsTestRecord instance decoded from the given buffer
   * @throws IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static EventSmsTestRecord fromByteBuffer(
          ByteBuffer b) throws IOException {
    return decoder.decode(b);
  }

  /**
   * Fields are boxed types or CharSequence so that null can stand for the null branch of each
   * union. Strings read back may be Avro Utf8 rather than String, so compare them by content.
   */
  @Deprecated public CharSequence message;
  @Deprecated public EventSmsTestTypeEnum status;
  @Deprecated public Integer error_code;
  @Deprecated public CharSequence originating_number;
  @Deprecated public Long service_centre_timestamp;
  @Deprecated public Integer send_time;
  @Deprecated public Integer smsc_delivery_time;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventSmsTestRecord() {}

  /**
   * All-args constructor.
   * @param message The new value for message
   * @param status The new value for status
   * @param error_code The new value for error_code
   * @param originating_number The new value for originating_number
   * @param service_centre_timestamp The new value for service_centre_timestamp
   * @param send_time The new value for send_time
   * @param smsc_delivery_time The new value for smsc_delivery_time
   */
  public EventSmsTestRecord(CharSequence message, EventSmsTestTypeEnum status, Integer error_code, CharSequence originating_number, Long service_centre_timestamp, Integer send_time, Integer smsc_delivery_time) {
    // No checks are made here. Any argument may be null and is stored as given.
    this.message = message;
    this.status = status;
    this.error_code = error_code;
    this.originating_number = originating_number;
    this.service_centre_timestamp = service_centre_timestamp;
    this.send_time = send_time;
    this.smsc_delivery_time = smsc_delivery_time;
  }

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  @Override
  public Object get(int field$) {
    // Indexes follow the schema's field order. Anything outside 0 to 6 throws AvroRuntimeException
    // instead of returning null.
    switch (field$) {
    case 0: return message;
    case 1: return status;
    case 2: return error_code;
    case 3: return originating_number;
    case 4: return service_centre_timestamp;
    case 5: return send_time;
    case 6: return smsc_delivery_time;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  @Override
  public void put(int field$, Object value$) {
    // Only the cast checks the value. A value of the wrong type fails with ClassCastException,
    // while null is accepted for every field.
    switch (field$) {
    case 0: message = (CharSequence)value$; break;
    // The value must be an EventSmsTestTypeEnum constant. No conversion from a symbol name happens
    // here.
    case 1: status = (EventSmsTestTypeEnum)value$; break;
    case 2: error_code = (Integer)value$; break;
    case 3: originating_number = (CharSequence)value$; break;
    case 4: service_centre_timestamp = (Long)value$; break;
    case 5: send_time = (Integer)value$; break;
    case 6: smsc_delivery_time = (Integer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'message' field.
   * @return The value of the 'message' field.
   */
  public CharSequence getMessage() {
    return message;
  }

  /**
   * Sets the value of the 'message' field.
   * @param value the value to set.
   */
  public void setMessage(CharSequence value) {
    this.message = value;
  }

  /**
   * Gets the value of the 'status' field.
   * @return The value of the 'status' field.
   */
  public EventSmsTestTypeEnum getStatus() {
    return status;
  }

  /**
   * Sets the value of the 'status' field.
   * @param value the value to set.
   */
  public void setStatus(EventSmsTestTypeEnum value) {
    this.status = value;
  }

  /**
   * Gets the value of the 'error_code' field.
   * @return The value of the 'error_code' field.
   */
  public Integer getErrorCode() {
    return error_code;
  }

  /**
   * Sets the value of the 'error_code' field.
   * @param value the value to set.
   */
  public void setErrorCode(Integer value) {
    this.error_code = value;
  }

  /**
   * Gets the value of the 'originating_number' field.
   * @return The value of the 'originating_number' field.
   */
  public CharSequence getOriginatingNumber() {
    return originating_number;
  }

  /**
   * Sets the value of the 'originating_number' field.
   * @param value the value to set.
   */
  public void setOriginatingNumber(CharSequence value) {
    this.originating_number = value;
  }

  /**
   * Gets the value of the 'service_centre_timestamp' field.
   * @return The value of the 'service_centre_timestamp' field.
   */
  public Long getServiceCentreTimestamp() {
    return service_centre_timestamp;
  }

  /**
   * Sets the value of the 'service_centre_timestamp' field.
   * @param value the value to set.
   */
  public void setServiceCentreTimestamp(Long value) {
    this.service_centre_timestamp = value;
  }

  /**
   * Gets the value of the 'send_time' field.
   * @return The value of the 'send_time' field.
   */
  public Integer getSendTime() {
    return send_time;
  }

  /**
   * Sets the value of the 'send_time' field.
   * @param value the value to set.
   */
  public void setSendTime(Integer value) {
    this.send_time = value;
  }

  /**
   * Gets the value of the 'smsc_delivery_time' field.
   * @return The value of the 'smsc_delivery_time' field.
   */
  public Integer getSmscDeliveryTime() {
    return smsc_delivery_time;
  }

  /**
   * Sets the value of the 'smsc_delivery_time' field.
   * @param value the value to set.
   */
  public void setSmscDeliveryTime(Integer value) {
    this.smsc_delivery_time = value;
  }

  /**
   * Creates a new EventSmsTestRecord RecordBuilder.
   * @return A new EventSmsTestRecord RecordBuilder
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Creates a new EventSmsTestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventSmsTestRecord RecordBuilder
   */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }

  /**
   * Creates a new EventSmsTestRecord RecordBuilder by copying an existing EventSmsTestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventSmsTestRecord RecordBuilder
   */
  public static Builder newBuilder(EventSmsTestRecord other) {
    return new Builder(other);
  }

  /**
   * RecordBuilder for EventSmsTestRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventSmsTestRecord> {

    /**
     * These values are kept apart from fieldSetFlags(). An explicitly set null and an unset field
     * therefore stay distinct until build().
     */
    private CharSequence message;
    private EventSmsTestTypeEnum status;
    private Integer error_code;
    private CharSequence originating_number;
    private Long service_centre_timestamp;
    private Integer send_time;
    private Integer smsc_delivery_time;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(Builder other) {
      super(other);
      // Values are deep-copied so this builder shares no mutable data with other. Every field's
      // schema accepts null, so isValidValue holds even for null values. All seven fields are then
      // copied and flagged, including ones unset in other. This only makes no difference while
      // each default stays null.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.message)) {
        this.message = data().deepCopy(fields()[0].schema(), other.message);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.status)) {
        this.status = data().deepCopy(fields()[1].schema(), other.status);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.error_code)) {
        this.error_code = data().deepCopy(fields()[2].schema(), other.error_code);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.originating_number)) {
        this.originating_number = data().deepCopy(fields()[3].schema(), other.originating_number);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.service_centre_timestamp)) {
        this.service_centre_timestamp = data().deepCopy(fields()[4].schema(), other.service_centre_timestamp);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.send_time)) {
        this.send_time = data().deepCopy(fields()[5].schema(), other.send_time);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.smsc_delivery_time)) {
        this.smsc_delivery_time = data().deepCopy(fields()[6].schema(), other.smsc_delivery_time);
        fieldSetFlags()[6] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventSmsTestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(EventSmsTestRecord other) {
      super(SCHEMA$);
      // Every field accepts null, so all seven flags end up set, even for null values. build()
      // will then never fall back to defaults for a builder made this way.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.message)) {
        this.message = data().deepCopy(fields()[0].schema(), other.message);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.status)) {
        this.status = data().deepCopy(fields()[1].schema(), other.status);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.error_code)) {
        this.error_code = data().deepCopy(fields()[2].schema(), other.error_code);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.originating_number)) {
        this.originating_number = data().deepCopy(fields()[3].schema(), other.originating_number);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.service_centre_timestamp)) {
        this.service_centre_timestamp = data().deepCopy(fields()[4].schema(), other.service_centre_timestamp);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.send_time)) {
        this.send_time = data().deepCopy(fields()[5].schema(), other.send_time);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.smsc_delivery_time)) {
        this.smsc_delivery_time = data().deepCopy(fields()[6].schema(), other.smsc_delivery_time);
        fieldSetFlags()[6] = true;
      }
    }

    /**
      * Gets the value of the 'message' field.
      * @return The value.
      */
    public CharSequence getMessage() {
      return message;
    }

    /**
      * Sets the value of the 'message' field.
      * @param value The value of 'message'.
      * @return This builder.
      */
    public Builder setMessage(CharSequence value) {
      // validate() rejects null only for a field whose schema disallows it. This field includes
      // null, so a null value passes and still marks the field as set.
      validate(fields()[0], value);
      this.message = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'message' field has been set.
      * @return True if the 'message' field has been set, false otherwise.
      */
    public boolean hasMessage() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'message' field.
      * @return This builder.
      */
    public Builder clearMessage() {
      // Clearing drops the flag, so build() takes the schema default, which is null here.
      message = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'status' field.
      * @return The value.
      */
    public EventSmsTestTypeEnum getStatus() {
      return status;
    }

    /**
      * Sets the value of the 'status' field.
      * @param value The value of 'status'.
      * @return This builder.
      */
    public Builder setStatus(EventSmsTestTypeEnum value) {
      validate(fields()[1], value);
      this.status = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'status' field has been set.
      * @return True if the 'status' field has been set, false otherwise.
      */
    public boolean hasStatus() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'status' field.
      * @return This builder.
      */
    public Builder clearStatus() {
      // The flag is reset along with the value, so hasStatus() reports false afterwards.
      status = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'error_code' field.
      * @return The value.
      */
    public Integer getErrorCode() {
      return error_code;
    }

    /**
      * Sets the value of the 'error_code' field.
      * @param value The value of 'error_code'.
      * @return This builder.
      */
    public Builder setErrorCode(Integer value) {
      validate(fields()[2], value);
      this.error_code = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'error_code' field has been set.
      * @return True if the 'error_code' field has been set, false otherwise.
      */
    public boolean hasErrorCode() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'error_code' field.
      * @return This builder.
      */
    public Builder clearErrorCode() {
      error_code = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'originating_number' field.
      * @return The value.
      */
    public CharSequence getOriginatingNumber() {
      return originating_number;
    }

    /**
      * Sets the value of the 'originating_number' field.
      * @param value The value of 'originating_number'.
      * @return This builder.
      */
    public Builder setOriginatingNumber(CharSequence value) {
      validate(fields()[3], value);
      this.originating_number = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'originating_number' field has been set.
      * @return True if the 'originating_number' field has been set, false otherwise.
      */
    public boolean hasOriginatingNumber() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'originating_number' field.
      * @return This builder.
      */
    public Builder clearOriginatingNumber() {
      originating_number = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'service_centre_timestamp' field.
      * @return The value.
      */
    public Long getServiceCentreTimestamp() {
      return service_centre_timestamp;
    }

    /**
      * Sets the value of the 'service_centre_timestamp' field.
      * @param value The value of 'service_centre_timestamp'.
      * @return This builder.
      */
    public Builder setServiceCentreTimestamp(Long value) {
      validate(fields()[4], value);
      this.service_centre_timestamp = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'service_centre_timestamp' field has been set.
      * @return True if the 'service_centre_timestamp' field has been set, false otherwise.
      */
    public boolean hasServiceCentreTimestamp() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'service_centre_timestamp' field.
      * @return This builder.
      */
    public Builder clearServiceCentreTimestamp() {
      service_centre_timestamp = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'send_time' field.
      * @return The value.
      */
    public Integer getSendTime() {
      return send_time;
    }

    /**
      * Sets the value of the 'send_time' field.
      * @param value The value of 'send_time'.
      * @return This builder.
      */
    public Builder setSendTime(Integer value) {
      validate(fields()[5], value);
      this.send_time = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'send_time' field has been set.
      * @return True if the 'send_time' field has been set, false otherwise.
      */
    public boolean hasSendTime() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'send_time' field.
      * @return This builder.
      */
    public Builder clearSendTime() {
      send_time = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'smsc_delivery_time' field.
      * @return The value.
      */
    public Integer getSmscDeliveryTime() {
      return smsc_delivery_time;
    }

    /**
      * Sets the value of the 'smsc_delivery_time' field.
      * @param value The value of 'smsc_delivery_time'.
      * @return This builder.
      */
    public Builder setSmscDeliveryTime(Integer value) {
      validate(fields()[6], value);
      this.smsc_delivery_time = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'smsc_delivery_time' field has been set.
      * @return True if the 'smsc_delivery_time' field has been set, false otherwise.
      */
    public boolean hasSmscDeliveryTime() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'smsc_delivery_time' field.
      * @return This builder.
      */
    public Builder clearSmscDeliveryTime() {
      smsc_delivery_time = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
     * Unset fields take their schema default. Every default is null, so an empty builder gives the
     * same record as the no-argument constructor.
     */
    public EventSmsTestRecord build() {
      try {
        EventSmsTestRecord record = new EventSmsTestRecord();
        record.message = fieldSetFlags()[0] ? this.message : (CharSequence) defaultValue(fields()[0]);
        record.status = fieldSetFlags()[1] ? this.status : (EventSmsTestTypeEnum) defaultValue(fields()[1]);
        record.error_code = fieldSetFlags()[2] ? this.error_code : (Integer) defaultValue(fields()[2]);
        record.originating_number = fieldSetFlags()[3] ? this.originating_number : (CharSequence) defaultValue(fields()[3]);
        record.service_centre_timestamp = fieldSetFlags()[4] ? this.service_centre_timestamp : (Long) defaultValue(fields()[4]);
        record.send_time = fieldSetFlags()[5] ? this.send_time : (Integer) defaultValue(fields()[5]);
        record.smsc_delivery_time = fieldSetFlags()[6] ? this.smsc_delivery_time : (Integer) defaultValue(fields()[6]);
        return record;
      } catch (Exception e) {
        // Any failure while resolving defaults is rethrown unchecked, wrapped in
        // AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Only writeExternal uses this writer. It shares specificData with the encoder above.
   */
  @SuppressWarnings("unchecked")
  private static final DatumWriter<EventSmsTestRecord>
    writer = specificData.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // This writes Avro binary with no schema in the stream. The bytes can only be read back by a
    // reader using the same SCHEMA$, as readExternal does.
    writer.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private final static DatumReader<EventSmsTestRecord>
    reader = specificData.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Decodes into this instance in place, overwriting all seven fields through put.
    reader.read(this, SpecificData.getDecoder(in));
  }

}
