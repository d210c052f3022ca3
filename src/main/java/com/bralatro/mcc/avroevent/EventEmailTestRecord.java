/*
 * Holds one email test event as an Avro record of nine nullable fields and converts it to and from
 * bytes. Everything is keyed to SCHEMA$: get and put map positions 0 to 8 to the fields in schema
 * order, and the Builder validates and defaults values against it. The shared SpecificData model
 * drives the single-object encoder and decoder and the Java externalization reader and writer.
 * Callers either fill a record through its setters or public fields, or call newBuilder, set
 * fields, then build. Bytes then go out through toByteBuffer or writeExternal and come back
 * through fromByteBuffer or readExternal.
 */
package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.data.RecordBuilderBase;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

public class EventEmailTestRecord extends SpecificRecordBase {
  /**
   * Java serialization checks this value on read, so changing it makes streams written with the
   * old value fail to load.
   */
  private static final long serialVersionUID = 471829949569303730L;


  /**
   * Each field is a union of null and one type with default null, so every field may be absent.
   * The field order here fixes the indexes used by get, put, fields() and fieldSetFlags(), so
   * reordering fields means changing every switch and index below together.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventEmailTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"port\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"secure\",\"type\":[\"null\",\"boolean\"],\"default\":null},{\"name\":\"hostname\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"email_to\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"email_from\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One SpecificData instance shared by the encoder, the decoders, and the externalization reader
   * and writer, so all of them resolve the schema and class the same way.
   */
  private static SpecificData model = new SpecificData();

  /**
   * Single-object encoding: encode writes a header carrying the schema fingerprint before the Avro
   * binary body, so the bytes identify the schema they were written with.
   */
  private static final BinaryMessageEncoder<EventEmailTestRecord> encoder = new BinaryMessageEncoder(model, SCHEMA$);
  /**
   * Knows SCHEMA$ only, so a message whose header names another fingerprint cannot be read by it;
   * createDecoder with a SchemaStore covers that case.
   */
  private static final BinaryMessageDecoder<EventEmailTestRecord> decoder = new BinaryMessageDecoder(model, SCHEMA$);

  /**
   * These public fields are the storage read and written by the constructor, get, put and build;
   * the getters and setters below touch them directly without any schema check.
   */
  @Deprecated public java.lang.Integer port;
  @Deprecated public java.lang.Integer total_time;
  @Deprecated public java.lang.Integer ping_time;
  @Deprecated public java.lang.Boolean secure;
  @Deprecated public java.lang.CharSequence hostname;
  @Deprecated public java.lang.CharSequence email_to;
  @Deprecated public java.lang.CharSequence email_from;
  @Deprecated public java.lang.Integer size;
  @Deprecated public java.lang.Integer error_code;

  public EventEmailTestRecord() {}

  /**
   * Stores the nine arguments in schema order without validation; null is accepted for each one,
   * matching the nullable unions.
   */
  public EventEmailTestRecord(java.lang.Integer port, java.lang.Integer total_time, java.lang.Integer ping_time, java.lang.Boolean secure, java.lang.CharSequence hostname, java.lang.CharSequence email_to, java.lang.CharSequence email_from, java.lang.Integer size, java.lang.Integer error_code) {
    this.port = port;
    this.total_time = total_time;
    this.ping_time = ping_time;
    this.secure = secure;
    this.hostname = hostname;
    this.email_to = email_to;
    this.email_from = email_from;
    this.size = size;
    this.error_code = error_code;
  }

  public static BinaryMessageDecoder<EventEmailTestRecord> getDecoder() {
    return decoder;
  }

  /**
   * Returns a new decoder on each call; the resolver is asked for writer schemas whose fingerprint
   * the decoder does not already know, so bytes written with another writer schema can still be
   * read into this class.
   */
  public static BinaryMessageDecoder<EventEmailTestRecord> createDecoder(SchemaStore resolver) {
    return new BinaryMessageDecoder<EventEmailTestRecord>(model, SCHEMA$, resolver);
  }

  /**
   * Output carries the fingerprint header, so these bytes differ from the headerless stream that
   * writeExternal produces and are only readable through a BinaryMessageDecoder.
   */
  public ByteBuffer toByteBuffer() throws IOException {
    return encoder.encode(this);
  }

  public static EventEmailTestRecord fromByteBuffer(
          ByteBuffer b) throws IOException {
    // Expects the single-object format from toByteBuffer; input whose header or body does not
    // match fails with an exception rather than yielding a record.
    return decoder.decode(b);
  }

  @Override
  public Schema getSchema() {
    return SCHEMA$;
  }

  @Override
  public java.lang.Object get(int field) {
    // Index follows schema field order, e.g. get(4) returns hostname and get(8) returns
    // error_code; Avro's datum writer reads fields through this method.
    switch (field) {
      case 0: return port;
      case 1: return total_time;
      case 2: return ping_time;
      case 3: return secure;
      case 4: return hostname;
      case 5: return email_to;
      case 6: return email_from;
      case 7: return size;
      case 8: return error_code;
      // Any index outside 0 to 8 fails here.
      default: throw new AvroRuntimeException("Bad index");
    }
  }

  @Override
  public void put(int field, java.lang.Object value) {
    // Counterpart to get, used by Avro's datum reader to fill a record. Each cast means a value of
    // the wrong Java type throws ClassCastException, while null passes every cast.
    switch (field) {
      case 0: port = (java.lang.Integer) value; break;
      case 1: total_time = (java.lang.Integer) value; break;
      case 2: ping_time = (java.lang.Integer) value; break;
      case 3: secure = (java.lang.Boolean) value; break;
      case 4: hostname = (java.lang.CharSequence) value; break;
      case 5: email_to = (java.lang.CharSequence) value; break;
      case 6: email_from = (java.lang.CharSequence) value; break;
      case 7: size = (java.lang.Integer) value; break;
      case 8: error_code = (java.lang.Integer) value; break;
      default: throw new AvroRuntimeException("Bad index");
    }
  }

  public java.lang.Integer getPort() {
    return port;
  }

  /**
   * Record setters assign directly with no validate call, unlike the Builder setters below.
   */
  public void setPort(java.lang.Integer value) {
    this.port = value;
  }

  public java.lang.Integer getTotalTime() {
    return total_time;
  }

  public void setTotalTime(java.lang.Integer value) {
    this.total_time = value;
  }

  public java.lang.Integer getPingTime() {
    return ping_time;
  }

  public void setPingTime(java.lang.Integer value) {
    this.ping_time = value;
  }

  public java.lang.Boolean getSecure() {
    return secure;
  }

  public void setSecure(java.lang.Boolean value) {
    this.secure = value;
  }

  public java.lang.CharSequence getHostname() {
    return hostname;
  }

  public void setHostname(java.lang.CharSequence value) {
    this.hostname = value;
  }

  public java.lang.CharSequence getEmailTo() {
    return email_to;
  }

  public void setEmailTo(java.lang.CharSequence value) {
    this.email_to = value;
  }

  public java.lang.CharSequence getEmailFrom() {
    return email_from;
  }

  public void setEmailFrom(java.lang.CharSequence value) {
    this.email_from = value;
  }

  public java.lang.Integer getSize() {
    return size;
  }

  public void setSize(java.lang.Integer value) {
    this.size = value;
  }

  public java.lang.Integer getErrorCode() {
    return error_code;
  }

  public void setErrorCode(java.lang.Integer value) {
    this.error_code = value;
  }

  /**
   * A fresh builder has no field marked set, so build fills every untouched field with its schema
   * default, which is null here.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The source builder is only read; values are copied into the new builder together with their
   * set flags.
   */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }

  /**
   * Every field ends up marked set in the result, even those holding null, as explained at the
   * record-copying constructor.
   */
  public static Builder newBuilder(EventEmailTestRecord other) {
    return new Builder(other);
  }

  /**
   * RecordBuilder for EventEmailTestRecord objects.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventEmailTestRecord> {

    /**
     * The builder keeps its own camel-case copies of the fields; they reach a record only through
     * build, which pairs each with fieldSetFlags() at the same index.
     */
    private java.lang.Integer port;
    private java.lang.Integer totalTime;
    private java.lang.Integer pingTime;
    private java.lang.Boolean secure;
    private java.lang.CharSequence hostname;
    private java.lang.CharSequence emailTo;
    private java.lang.CharSequence emailFrom;
    private java.lang.Integer size;
    private java.lang.Integer errorCode;

    private Builder() {
      super(SCHEMA$);
    }

    private Builder(Builder other) {
      // super(other) takes the schema and flag array from the other builder; the checks below then
      // deep-copy each value and set its flag.
      super(other);
      // isValidValue accepts null when the field type is a union containing null, which holds for
      // all nine fields, so every branch runs. A field cleared in the source therefore comes back
      // marked set with null.
      if (RecordBuilderBase.isValidValue(fields()[0], other.port)) {
        this.port = data().deepCopy(fields()[0].schema(), other.port);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.totalTime)) {
        this.totalTime = data().deepCopy(fields()[1].schema(), other.totalTime);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.pingTime)) {
        this.pingTime = data().deepCopy(fields()[2].schema(), other.pingTime);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.secure)) {
        this.secure = data().deepCopy(fields()[3].schema(), other.secure);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.hostname)) {
        this.hostname = data().deepCopy(fields()[4].schema(), other.hostname);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.emailTo)) {
        this.emailTo = data().deepCopy(fields()[5].schema(), other.emailTo);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.emailFrom)) {
        this.emailFrom = data().deepCopy(fields()[6].schema(), other.emailFrom);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.errorCode)) {
        this.errorCode = data().deepCopy(fields()[8].schema(), other.errorCode);
        fieldSetFlags()[8] = true;
      }
    }

    private Builder(EventEmailTestRecord other) {
      // Starts from the schema alone and copies each record field through deepCopy with that
      // field's schema; because each union allows null, every flag is set, so build never falls
      // back to a default for a builder made this way.
      super(SCHEMA$);
      if (RecordBuilderBase.isValidValue(fields()[0], other.port)) {
        this.port = data().deepCopy(fields()[0].schema(), other.port);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.total_time)) {
        this.totalTime = data().deepCopy(fields()[1].schema(), other.total_time);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.ping_time)) {
        this.pingTime = data().deepCopy(fields()[2].schema(), other.ping_time);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.secure)) {
        this.secure = data().deepCopy(fields()[3].schema(), other.secure);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.hostname)) {
        this.hostname = data().deepCopy(fields()[4].schema(), other.hostname);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.email_to)) {
        this.emailTo = data().deepCopy(fields()[5].schema(), other.email_to);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.email_from)) {
        this.emailFrom = data().deepCopy(fields()[6].schema(), other.email_from);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.size)) {
        this.size = data().deepCopy(fields()[7].schema(), other.size);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.error_code)) {
        this.errorCode = data().deepCopy(fields()[8].schema(), other.error_code);
        fieldSetFlags()[8] = true;
      }
    }

    public java.lang.Integer getPort() {
      return port;
    }

    public Builder setPort(java.lang.Integer value) {
      // validate checks the value against field 0's schema before storing it; null passes for
      // these nullable fields, so setPort(null) is a legal explicit set.
      validate(fields()[0], value);
      this.port = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
     * Reports the flag, not the value: after setPort(null) this is true although getPort returns
     * null.
     */
    public boolean hasPort() {
      return fieldSetFlags()[0];
    }


    public Builder clearPort() {
      // Nulling the value and dropping the flag makes build use the schema default for port
      // instead of any stored value.
      port = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    public java.lang.Integer getTotalTime() {
      return totalTime;
    }

    public Builder setTotalTime(java.lang.Integer value) {
      validate(fields()[1], value);
      this.totalTime = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public boolean hasTotalTime() {
      return fieldSetFlags()[1];
    }


    public Builder clearTotalTime() {
      totalTime = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    public java.lang.Integer getPingTime() {
      return pingTime;
    }

    public Builder setPingTime(java.lang.Integer value) {
      // Same pattern as setPort with index 2; the index passed to fields() and fieldSetFlags()
      // must match the position of ping_time in SCHEMA$.
      validate(fields()[2], value);
      this.pingTime = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    public boolean hasPingTime() {
      return fieldSetFlags()[2];
    }


    public Builder clearPingTime() {
      pingTime = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    public java.lang.Boolean getSecure() {
      return secure;
    }

    public Builder setSecure(java.lang.Boolean value) {
      // Index 3 is secure in SCHEMA$; validate rejects a value that does not fit the
      // null-or-boolean union.
      validate(fields()[3], value);
      this.secure = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    public boolean hasSecure() {
      return fieldSetFlags()[3];
    }


    public Builder clearSecure() {
      secure = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    public java.lang.CharSequence getHostname() {
      return hostname;
    }

    public Builder setHostname(java.lang.CharSequence value) {
      // Index 4 is hostname; any CharSequence is stored as given, and build hands that same
      // reference to the record.
      validate(fields()[4], value);
      this.hostname = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    public boolean hasHostname() {
      return fieldSetFlags()[4];
    }


    public Builder clearHostname() {
      hostname = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    public java.lang.CharSequence getEmailTo() {
      return emailTo;
    }

    public Builder setEmailTo(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.emailTo = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    public boolean hasEmailTo() {
      return fieldSetFlags()[5];
    }


    /**
     * After clearing, hasEmailTo returns false until setEmailTo is called again.
     */
    public Builder clearEmailTo() {
      emailTo = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    public java.lang.CharSequence getEmailFrom() {
      return emailFrom;
    }

    public Builder setEmailFrom(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.emailFrom = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    public boolean hasEmailFrom() {
      return fieldSetFlags()[6];
    }


    public Builder clearEmailFrom() {
      emailFrom = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    public java.lang.Integer getSize() {
      return size;
    }

    public Builder setSize(java.lang.Integer value) {
      // Index 7 is size; as with the other setters, the flag is raised only after validate
      // succeeds, so a rejected value leaves the previous state in place.
      validate(fields()[7], value);
      this.size = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    public boolean hasSize() {
      return fieldSetFlags()[7];
    }


    public Builder clearSize() {
      size = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    public java.lang.Integer getErrorCode() {
      return errorCode;
    }

    public Builder setErrorCode(java.lang.Integer value) {
      // Index 8 is the last field; adding a field to SCHEMA$ means extending every index-based
      // block in this class past it.
      validate(fields()[8], value);
      this.errorCode = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    public boolean hasErrorCode() {
      return fieldSetFlags()[8];
    }


    public Builder clearErrorCode() {
      errorCode = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventEmailTestRecord build() {
      try {
        EventEmailTestRecord record = new EventEmailTestRecord();
        // Each field takes the builder value when its flag is set, otherwise defaultValue for that
        // field from SCHEMA$. For example, a builder where only setPort(25) was called yields port
        // 25 and null in the other eight fields.
        record.port = fieldSetFlags()[0] ? this.port : (java.lang.Integer) defaultValue(fields()[0]);
        record.total_time = fieldSetFlags()[1] ? this.totalTime : (java.lang.Integer) defaultValue(fields()[1]);
        record.ping_time = fieldSetFlags()[2] ? this.pingTime : (java.lang.Integer) defaultValue(fields()[2]);
        record.secure = fieldSetFlags()[3] ? this.secure : (java.lang.Boolean) defaultValue(fields()[3]);
        record.hostname = fieldSetFlags()[4] ? this.hostname : (java.lang.CharSequence) defaultValue(fields()[4]);
        record.email_to = fieldSetFlags()[5] ? this.emailTo : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.email_from = fieldSetFlags()[6] ? this.emailFrom : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.size = fieldSetFlags()[7] ? this.size : (java.lang.Integer) defaultValue(fields()[7]);
        record.error_code = fieldSetFlags()[8] ? this.errorCode : (java.lang.Integer) defaultValue(fields()[8]);
        return record;
      } catch (Exception e) {
        // Any failure while reading defaults or casting is wrapped, so callers of build see only
        // the unchecked AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Writes plain Avro binary with SCHEMA$ and no fingerprint header; it is built once and shared
   * by every writeExternal call.
   */
  private static final DatumWriter<EventEmailTestRecord>
          externalWriter = model.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(ObjectOutput out)
          throws IOException {
    // Wraps the ObjectOutput as an Avro encoder; since no schema is written, the reading side must
    // use the same SCHEMA$ to decode the stream.
    externalWriter.write(this, SpecificData
            .getEncoder(out));
  }

  /**
   * Reader paired with externalWriter, built once from the same model and schema.
   */
  private static final DatumReader<EventEmailTestRecord>
          externalReader = model.createDatumReader(SCHEMA$);

  @Override public void readExternal(ObjectInput in)
          throws IOException {
    // Reads into this instance, overwriting its fields in place, so it expects exactly the stream
    // writeExternal produced with the same SCHEMA$.
    externalReader
            .read(this, SpecificData.getDecoder(in));
  }

}
