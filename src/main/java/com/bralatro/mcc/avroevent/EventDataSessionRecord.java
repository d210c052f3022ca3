package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.MessageDecoder;
import org.apache.avro.message.MessageEncoder;
import org.apache.avro.message.SchemaStore;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

@SuppressWarnings("all")
public class EventDataSessionRecord extends SpecificRecordBase {
  /**
   * Changing this value makes previously serialized instances fail to deserialize under Java
   * serialization.
   */
  private static final long serialVersionUID = -2809853816024665246L;
  /**
   * Every field is a union of null and one type, with a null default, so each field may be absent.
   * The schema is parsed when the class loads, so a malformed string makes the class fail to
   * initialise.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventDataSessionRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"package\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_duration\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static Schema getClassSchema() { return SCHEMA$; }

  /**
   * This must stay above the encoder, decoder, writer and reader fields, because static fields
   * initialise in textual order and those four take specificData when they are created. Moved
   * below them, they would be built with null.
   */
  private static SpecificData specificData = new SpecificData();
  private static final MessageEncoder<EventDataSessionRecord> encoder =
      new org.apache.avro.message.BinaryMessageEncoder<EventDataSessionRecord>(specificData, SCHEMA$);
  private static final MessageDecoder<EventDataSessionRecord> decoder =
      new org.apache.avro.message.BinaryMessageDecoder<EventDataSessionRecord>(specificData, SCHEMA$);
  private static final DatumWriter<EventDataSessionRecord>
    writer = specificData.createDatumWriter(SCHEMA$);
  private static final DatumReader<EventDataSessionRecord>
    reader = specificData.createDatumReader(SCHEMA$);

  /** Returns the MessageDecoder used by this class. */
  public static MessageDecoder<EventDataSessionRecord> getDecoder() {
    return decoder;
  }

  /**
   * Creates a new org.apache.avro.message.BinaryMessageDecoder using the provided writer schema to translate
   * any incoming byte arrays to specific model objects.
   */
  public static MessageDecoder<EventDataSessionRecord> createDecoder(SchemaStore resolver) {
    // Messages written with another schema version are resolved through the given SchemaStore
    // against SCHEMA$. getDecoder reads with SCHEMA$ alone.
    return new org.apache.avro.message.BinaryMessageDecoder<EventDataSessionRecord>(specificData, SCHEMA$, resolver);
  }

  /** Serializes this EventDataSessionRecord as bytes to the standard
   * Avro binary encoding, using the default model instance. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Encodes with the shared static encoder and SCHEMA$. The result carries no schema of its own.
    return encoder.encode(this);
  }

  /** Deserializes a EventDataSessionRecord from bytes encoded with the standard
   * Avro binary encoding, using the default model instance. */
  public static EventDataSessionRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Decodes only data written with SCHEMA$. Use createDecoder for data written with other schema
    // versions.
    return decoder.decode(b);
  }

  /**
   * The schema field is named "package", a Java keyword, so the Java name carries a trailing $.
   * These public fields skip the validation that the Builder setters do. The Integer fields are
   * boxed and may be null, so unboxing them without a check can throw NullPointerException.
   */
  @Deprecated public CharSequence package$;
  @Deprecated public Integer download_size;
  @Deprecated public Integer upload_size;
  @Deprecated public Integer download_duration;
  @Deprecated public Integer upload_duration;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>. 
   */
  public EventDataSessionRecord() {}

  /**
   * All-args constructor.
   * @param package$ The new value for package
   * @param download_size The new value for download_size
   * @param upload_size The new value for upload_size
   * @param download_duration The new value for download_duration
   * @param upload_duration The new value for upload_duration
   */
  public EventDataSessionRecord(CharSequence package$, Integer download_size, Integer upload_size, Integer download_duration, Integer upload_duration) {
    this.package$ = package$;
    this.download_size = download_size;
    this.upload_size = upload_size;
    this.download_duration = download_duration;
    this.upload_duration = upload_duration;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public Object get(int field$) {
    // Each index is the field's position in SCHEMA$: 0 package, 1 download_size, 2 upload_size, 3
    // download_duration, 4 upload_duration. Reordering the schema fields without updating this
    // switch, put and the Builder's fields()[i] calls would silently swap values between fields.
    // Any other index throws AvroRuntimeException.
    switch (field$) {
    case 0: return package$;
    case 1: return download_size;
    case 2: return upload_size;
    case 3: return download_duration;
    case 4: return upload_duration;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    // Uses the same index order as get. The casts throw ClassCastException if a value of the wrong
    // type is passed, for example a Long for an int field.
    switch (field$) {
    case 0: package$ = (CharSequence)value$; break;
    case 1: download_size = (Integer)value$; break;
    case 2: upload_size = (Integer)value$; break;
    case 3: download_duration = (Integer)value$; break;
    case 4: upload_duration = (Integer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'package' field.
   * @return The value of the 'package' field.
   */
  public CharSequence getPackage$() {
    return package$;
  }

  /**
   * Sets the value of the 'package' field.
   * @param value the value to set.
   */
  public void setPackage$(CharSequence value) {
    this.package$ = value;
  }

  /**
   * Gets the value of the 'download_size' field.
   * @return The value of the 'download_size' field.
   */
  public Integer getDownloadSize() {
    return download_size;
  }

  /**
   * Sets the value of the 'download_size' field.
   * @param value the value to set.
   */
  public void setDownloadSize(Integer value) {
    this.download_size = value;
  }

  /**
   * Gets the value of the 'upload_size' field.
   * @return The value of the 'upload_size' field.
   */
  public Integer getUploadSize() {
    return upload_size;
  }

  /**
   * Sets the value of the 'upload_size' field.
   * @param value the value to set.
   */
  public void setUploadSize(Integer value) {
    this.upload_size = value;
  }

  /**
   * Gets the value of the 'download_duration' field.
   * @return The value of the 'download_duration' field.
   */
  public Integer getDownloadDuration() {
    return download_duration;
  }

  /**
   * Sets the value of the 'download_duration' field.
   * @param value the value to set.
   */
  public void setDownloadDuration(Integer value) {
    this.download_duration = value;
  }

  /**
   * Gets the value of the 'upload_duration' field.
   * @return The value of the 'upload_duration' field.
   */
  public Integer getUploadDuration() {
    return upload_duration;
  }

  /**
   * Sets the value of the 'upload_duration' field.
   * @param value the value to set.
   */
  public void setUploadDuration(Integer value) {
    this.upload_duration = value;
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static EventDataSessionRecord.Builder newBuilder() {
    return new EventDataSessionRecord.Builder();
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static EventDataSessionRecord.Builder newBuilder(EventDataSessionRecord.Builder other) {
    return new EventDataSessionRecord.Builder(other);
  }

  /**
   * Creates a new EventDataSessionRecord RecordBuilder by copying an existing EventDataSessionRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventDataSessionRecord RecordBuilder
   */
  public static EventDataSessionRecord.Builder newBuilder(EventDataSessionRecord other) {
    return new EventDataSessionRecord.Builder(other);
  }

  /**
   * Java serialization of this class writes Avro binary using SCHEMA$, not ordinary object fields.
   */
  @Override
  public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    writer.write(this, SpecificData
                        .getEncoder(out));
  }

  @Override
  public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // The stream is read with SCHEMA$ as the writer schema as well, so data written under a
    // changed schema is not resolved here.
    reader.read(this, SpecificData
                      .getDecoder(in));
  }

  /**
   * RecordBuilder for EventDataSessionRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventDataSessionRecord> {

    private CharSequence packageValue;
    private Integer downloadSizeValue;
    private Integer uploadSizeValue;
    private Integer downloadDurationValue;
    private Integer uploadDurationValue;

    /** Creates a new Builder */
    private Builder() {
      super(EventDataSessionRecord.SCHEMA$);
    }

    /** Creates a Builder by copying an existing Builder */
    private Builder(EventDataSessionRecord.Builder other) {
      super(other);
      // deepCopy keeps the new builder from sharing a mutable value, such as a CharSequence, with
      // the source. Because every field's schema accepts null, a null value still counts as valid
      // and marks the field as set.
      if (isValidValue(fields()[0], other.packageValue)) {
        this.packageValue = data().deepCopy(fields()[0].schema(), other.packageValue);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.downloadSizeValue)) {
        this.downloadSizeValue = data().deepCopy(fields()[1].schema(), other.downloadSizeValue);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.uploadSizeValue)) {
        this.uploadSizeValue = data().deepCopy(fields()[2].schema(), other.uploadSizeValue);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.downloadDurationValue)) {
        this.downloadDurationValue = data().deepCopy(fields()[3].schema(), other.downloadDurationValue);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.uploadDurationValue)) {
        this.uploadDurationValue = data().deepCopy(fields()[4].schema(), other.uploadDurationValue);
        fieldSetFlags()[4] = true;
      }
    }

    /** Creates a Builder by copying an existing EventDataSessionRecord instance */
    private Builder(EventDataSessionRecord other) {
            super(EventDataSessionRecord.SCHEMA$);
      // Copies the record's current values, nulls included, so the builder starts from the
      // record's state rather than from schema defaults.
      if (isValidValue(fields()[0], other.package$)) {
        this.packageValue = data().deepCopy(fields()[0].schema(), other.package$);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.download_size)) {
        this.downloadSizeValue = data().deepCopy(fields()[1].schema(), other.download_size);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.upload_size)) {
        this.uploadSizeValue = data().deepCopy(fields()[2].schema(), other.upload_size);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_duration)) {
        this.downloadDurationValue = data().deepCopy(fields()[3].schema(), other.download_duration);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.upload_duration)) {
        this.uploadDurationValue = data().deepCopy(fields()[4].schema(), other.upload_duration);
        fieldSetFlags()[4] = true;
      }
    }

    /** Gets the value of the 'package' field */
    public CharSequence getPackage$() {
      return packageValue;
    }

    /** Sets the value of the 'package' field */
    public EventDataSessionRecord.Builder setPackage$(CharSequence value) {
      // Checks the value against the field's schema before storing it. Null passes here because
      // every field is a null union.
      validate(fields()[0], value);
      this.packageValue = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /** Checks whether the 'package' field has been set */
    public boolean hasPackage$() {
      return fieldSetFlags()[0];
    }

    /** Clears the value of the 'package' field */
    public EventDataSessionRecord.Builder clearPackage$() {
      // Clearing resets the set flag, so build() falls back to the schema default instead of this
      // null.
      packageValue = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'download_size' field */
    public Integer getDownloadSize() {
      return downloadSizeValue;
    }

    /** Sets the value of the 'download_size' field */
    public EventDataSessionRecord.Builder setDownloadSize(Integer value) {
      validate(fields()[1], value);
      this.downloadSizeValue = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /** Checks whether the 'download_size' field has been set */
    public boolean hasDownloadSize() {
      return fieldSetFlags()[1];
    }

    /** Clears the value of the 'download_size' field */
    public EventDataSessionRecord.Builder clearDownloadSize() {
      downloadSizeValue = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'upload_size' field */
    public Integer getUploadSize() {
      return uploadSizeValue;
    }

    /** Sets the value of the 'upload_size' field */
    public EventDataSessionRecord.Builder setUploadSize(Integer value) {
      validate(fields()[2], value);
      this.uploadSizeValue = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /** Checks whether the 'upload_size' field has been set */
    public boolean hasUploadSize() {
      return fieldSetFlags()[2];
    }

    /** Clears the value of the 'upload_size' field */
    public EventDataSessionRecord.Builder clearUploadSize() {
      uploadSizeValue = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /** Gets the value of the 'download_duration' field */
    public Integer getDownloadDuration() {
      return downloadDurationValue;
    }

    /** Sets the value of the 'download_duration' field */
    public EventDataSessionRecord.Builder setDownloadDuration(Integer value) {
      validate(fields()[3], value);
      this.downloadDurationValue = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /** Checks whether the 'download_duration' field has been set */
    public boolean hasDownloadDuration() {
      return fieldSetFlags()[3];
    }

    /** Clears the value of the 'download_duration' field */
    public EventDataSessionRecord.Builder clearDownloadDuration() {
      downloadDurationValue = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /** Gets the value of the 'upload_duration' field */
    public Integer getUploadDuration() {
      return uploadDurationValue;
    }

    /** Sets the value of the 'upload_duration' field */
    public EventDataSessionRecord.Builder setUploadDuration(Integer value) {
      validate(fields()[4], value);
      this.uploadDurationValue = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /** Checks whether the 'upload_duration' field has been set */
    public boolean hasUploadDuration() {
      return fieldSetFlags()[4];
    }

    /** Clears the value of the 'upload_duration' field */
    public EventDataSessionRecord.Builder clearUploadDuration() {
      uploadDurationValue = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventDataSessionRecord build() {
      try {
        EventDataSessionRecord record = new EventDataSessionRecord();
        // An unset field takes the schema default, which is null for every field here. A record
        // can therefore always be built, even with nothing set. A failure while reading a default
        // is rethrown as AvroRuntimeException.
        record.package$ = fieldSetFlags()[0] ? this.packageValue : (CharSequence) defaultValue(fields()[0]);
        record.download_size = fieldSetFlags()[1] ? this.downloadSizeValue : (Integer) defaultValue(fields()[1]);
        record.upload_size = fieldSetFlags()[2] ? this.uploadSizeValue : (Integer) defaultValue(fields()[2]);
        record.download_duration = fieldSetFlags()[3] ? this.downloadDurationValue : (Integer) defaultValue(fields()[3]);
        record.upload_duration = fieldSetFlags()[4] ? this.uploadDurationValue : (Integer) defaultValue(fields()[4]);
        return record;
      } catch (Exception e) {
        throw new AvroRuntimeException(e);
      }
    }
  }

}
