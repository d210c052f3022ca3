/*
 * A generated Avro record for one WiFi hotspot reading, with six fields, each nullable. The schema
 * is parsed once into SCHEMA$ and shared with the encoder, decoder, datum writer and reader
 * through one SpecificData instance. Data moves by three paths: the ByteBuffer single-object
 * encoding (toByteBuffer/fromByteBuffer), Java externalization (writeExternal/readExternal), and
 * index-based get/put used by Avro readers and writers. The nested Builder holds its own values
 * plus per-field "set" flags, and build() fills any unset field from the schema default.
 */
package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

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

public class WifiHotspotRecord extends SpecificRecordBase {
  private static final long serialVersionUID = 827614522493009931L;
  /**
   * Field order in this JSON fixes the indexes 0 to 5 used by get, put, fields() and
   * fieldSetFlags(), so reordering the schema means changing every switch and index below. bssid,
   * ssid, signal and frequency_band declare a null default, while is_connected and wifi_security
   * declare none.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"WifiHotspotRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"is_connected\",\"type\":[\"null\",\"boolean\"]},{\"name\":\"bssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ssid\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"wifi_security\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"WifiSecurityEnum\",\"symbols\":[\"OPEN\",\"WEP\",\"WPA\"]}]},{\"name\":\"frequency_band\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static Schema getClassSchema() { return SCHEMA$; }
  /**
   * Shared by the message encoder and decoder and by the externalization writer and reader, so all
   * of them resolve classes and schemas the same way.
   */
  private static SpecificData specificData = new SpecificData();
  /**
   * Writes Avro's single-object format: a header carrying the schema fingerprint, then the binary
   * body.
   */
  private static final MessageEncoder<WifiHotspotRecord> byteBufferWriter = new org.apache.avro.message.BinaryMessageEncoder<>(specificData, SCHEMA$);
  /**
   * Knows only SCHEMA$, so it decodes only messages whose header fingerprint matches this schema.
   */
  private static final MessageDecoder<WifiHotspotRecord> decoder = new org.apache.avro.message.BinaryMessageDecoder<>(specificData, SCHEMA$);

  public static MessageDecoder<WifiHotspotRecord> getDecoder() {
    return decoder;
  }

  /**
   * The SchemaStore lets the decoder look up other writer schemas by fingerprint and resolve their
   * data into this schema.
   */
  public static MessageDecoder<WifiHotspotRecord> createDecoder(SchemaStore resolver) {
    return new org.apache.avro.message.BinaryMessageDecoder<>(specificData, SCHEMA$, resolver);
  }

  /** Serializes this WifiHotspotRecord to a ByteBuffer. */
  public ByteBuffer toByteBuffer() throws IOException {
    return byteBufferWriter.encode(this);
  }

  /** Deserializes a WifiHotspotRecord from a ByteBuffer. */
  public static WifiHotspotRecord fromByteBuffer(
      ByteBuffer b) throws IOException {
    // Reads the header written by toByteBuffer; buffers with a different or unknown fingerprint
    // are rejected rather than decoded.
    return decoder.decode(b);
  }

  /**
   * Public so that the positional get/put and direct access both reach the same storage; decoded
   * strings may arrive as Avro Utf8 rather than String, hence CharSequence.
   */
  @Deprecated public java.lang.Boolean is_connected;
  @Deprecated public java.lang.CharSequence bssid;
  @Deprecated public java.lang.CharSequence ssid;
  @Deprecated public java.lang.Integer signal;
  @Deprecated public com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security;
  @Deprecated public java.lang.Integer frequency_band;

  
  public WifiHotspotRecord() {}

  
  public WifiHotspotRecord(java.lang.Boolean is_connected, java.lang.CharSequence bssid, java.lang.CharSequence ssid, java.lang.Integer signal, com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security, java.lang.Integer frequency_band) {
    this.is_connected = is_connected;
    this.bssid = bssid;
    this.ssid = ssid;
    this.signal = signal;
    this.wifi_security = wifi_security;
    this.frequency_band = frequency_band;
  }

  @Override
  public Schema getSchema() { return SCHEMA$; }
  
  @Override
  public Object get(int field$) {
    switch (field$) {
    case 0: return is_connected;
    case 1: return bssid;
    case 2: return ssid;
    case 3: return signal;
    case 4: return wifi_security;
    case 5: return frequency_band;
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    case 0: is_connected = (java.lang.Boolean)value$; break;
    case 1: bssid = (java.lang.CharSequence)value$; break;
    case 2: ssid = (java.lang.CharSequence)value$; break;
    case 3: signal = (java.lang.Integer)value$; break;
    case 4: wifi_security = (com.bralatro.mcc.avroevent.WifiSecurityEnum)value$; break;
    case 5: frequency_band = (java.lang.Integer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  
  public java.lang.Boolean getIsConnected() {
    return is_connected;
  }

  
  public void setIsConnected(java.lang.Boolean value) {
    this.is_connected = value;
  }

  
  public java.lang.CharSequence getBssid() {
    return bssid;
  }

  
  public void setBssid(java.lang.CharSequence value) {
    this.bssid = value;
  }

  
  public java.lang.CharSequence getSsid() {
    return ssid;
  }

  
  public void setSsid(java.lang.CharSequence value) {
    this.ssid = value;
  }

  
  public java.lang.Integer getSignal() {
    return signal;
  }

  
  public void setSignal(java.lang.Integer value) {
    this.signal = value;
  }

  
  public com.bralatro.mcc.avroevent.WifiSecurityEnum getWifiSecurity() {
    return wifi_security;
  }

  
  public void setWifiSecurity(com.bralatro.mcc.avroevent.WifiSecurityEnum value) {
    this.wifi_security = value;
  }

  
  public java.lang.Integer getFrequencyBand() {
    return frequency_band;
  }

  
  public void setFrequencyBand(java.lang.Integer value) {
    this.frequency_band = value;
  }

  /**
   * Creates a new WifiHotspotRecord RecordBuilder.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder() {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder();
  }
  
  /**
   * Creates a new WifiHotspotRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder(com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder other) {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder(other);
  }
  
  /**
   * Creates a new WifiHotspotRecord RecordBuilder by copying an existing WifiHotspotRecord instance.
   * @param other The existing instance to copy.
   * @return A new WifiHotspotRecord RecordBuilder
   */
  public static com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder newBuilder(com.bralatro.mcc.avroevent.WifiHotspotRecord other) {
    return new com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder(other);
  }
  
  
  /**
   * Tracks, per field, whether a value was supplied, so build() can tell an explicit null from a
   * field left for the schema default.
   */
  public static class Builder extends SpecificRecordBuilderBase<WifiHotspotRecord> {

    private java.lang.Boolean is_connected;
    private java.lang.CharSequence bssid;
    private java.lang.CharSequence ssid;
    private java.lang.Integer signal;
    private com.bralatro.mcc.avroevent.WifiSecurityEnum wifi_security;
    private java.lang.Integer frequency_band;

    
    private Builder() {
      super(SCHEMA$);
    }
    
    
    private Builder(com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder other) {
      // super(other) brings over the schema, data model and set flags; the fields are then
      // deep-copied so the two builders share no mutable values.
      super(other);
      if (isValidValue(fields()[0], other.is_connected)) {
        this.is_connected = data().deepCopy(fields()[0].schema(), other.is_connected);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.bssid)) {
        this.bssid = data().deepCopy(fields()[1].schema(), other.bssid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ssid)) {
        this.ssid = data().deepCopy(fields()[2].schema(), other.ssid);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.signal)) {
        this.signal = data().deepCopy(fields()[3].schema(), other.signal);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.wifi_security)) {
        this.wifi_security = data().deepCopy(fields()[4].schema(), other.wifi_security);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.frequency_band)) {
        this.frequency_band = data().deepCopy(fields()[5].schema(), other.frequency_band);
        fieldSetFlags()[5] = true;
      }
    }
    
    
    private Builder(com.bralatro.mcc.avroevent.WifiHotspotRecord other) {
            // Starts from fresh flags, unlike the builder copy, then marks each copied field as
            // set, so build() takes the record's values, including nulls, instead of defaults.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.is_connected)) {
        this.is_connected = data().deepCopy(fields()[0].schema(), other.is_connected);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.bssid)) {
        this.bssid = data().deepCopy(fields()[1].schema(), other.bssid);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.ssid)) {
        this.ssid = data().deepCopy(fields()[2].schema(), other.ssid);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.signal)) {
        this.signal = data().deepCopy(fields()[3].schema(), other.signal);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.wifi_security)) {
        this.wifi_security = data().deepCopy(fields()[4].schema(), other.wifi_security);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.frequency_band)) {
        this.frequency_band = data().deepCopy(fields()[5].schema(), other.frequency_band);
        fieldSetFlags()[5] = true;
      }
    }

    
    public java.lang.Boolean getIsConnected() {
      return is_connected;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setIsConnected(java.lang.Boolean value) {
      // validate rejects a value the field schema cannot hold; because every field is a union with
      // null, passing null is accepted.
      validate(fields()[0], value);
      this.is_connected = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    
    public boolean hasIsConnected() {
      // Reports the set flag, not whether the value is non-null: after setIsConnected(null) this
      // returns true.
      return fieldSetFlags()[0];
    }


    
    public java.lang.CharSequence getBssid() {
      return bssid;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setBssid(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.bssid = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    
    public boolean hasBssid() {
      return fieldSetFlags()[1];
    }


    
    public java.lang.CharSequence getSsid() {
      return ssid;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setSsid(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.ssid = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    
    public boolean hasSsid() {
      return fieldSetFlags()[2];
    }


    
    public java.lang.Integer getSignal() {
      return signal;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setSignal(java.lang.Integer value) {
      validate(fields()[3], value);
      this.signal = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    
    public boolean hasSignal() {
      return fieldSetFlags()[3];
    }


    
    public com.bralatro.mcc.avroevent.WifiSecurityEnum getWifiSecurity() {
      return wifi_security;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setWifiSecurity(com.bralatro.mcc.avroevent.WifiSecurityEnum value) {
      validate(fields()[4], value);
      this.wifi_security = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    
    public boolean hasWifiSecurity() {
      return fieldSetFlags()[4];
    }


    
    public java.lang.Integer getFrequencyBand() {
      return frequency_band;
    }

    
    public com.bralatro.mcc.avroevent.WifiHotspotRecord.Builder setFrequencyBand(java.lang.Integer value) {
      validate(fields()[5], value);
      this.frequency_band = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    
    public boolean hasFrequencyBand() {
      return fieldSetFlags()[5];
    }


    
    /**
     * Each field takes the builder's value when its flag is set and otherwise defaultValue for
     * that field; any exception from the default lookup is rethrown as AvroRuntimeException.
     */
    public WifiHotspotRecord build() {
      try {
        WifiHotspotRecord record = new WifiHotspotRecord();
        record.is_connected = fieldSetFlags()[0] ? this.is_connected : (java.lang.Boolean) defaultValue(fields()[0]);
        record.bssid = fieldSetFlags()[1] ? this.bssid : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.ssid = fieldSetFlags()[2] ? this.ssid : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.signal = fieldSetFlags()[3] ? this.signal : (java.lang.Integer) defaultValue(fields()[3]);
        record.wifi_security = fieldSetFlags()[4] ? this.wifi_security : (com.bralatro.mcc.avroevent.WifiSecurityEnum) defaultValue(fields()[4]);
        record.frequency_band = fieldSetFlags()[5] ? this.frequency_band : (java.lang.Integer) defaultValue(fields()[5]);
        return record;
      } catch (Exception e) {
        throw new AvroRuntimeException(e);
      }
    }

    
    /**
     * Clearing resets the flag as well as the value, so build() goes back to the schema default
     * instead of an explicit null.
     */
    public Builder clearIsConnected() {
      is_connected = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    
    public Builder clearBssid() {
      bssid = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    
    public Builder clearSsid() {
      ssid = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    
    public Builder clearSignal() {
      signal = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    
    public Builder clearWifiSecurity() {
      wifi_security = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    
    public Builder clearFrequencyBand() {
      frequency_band = null;
      fieldSetFlags()[5] = false;
      return this;
    }

  }

  /**
   * Writes the plain binary body with no single-object header, so this format is not
   * interchangeable with toByteBuffer output.
   */
  private static final DatumWriter<WifiHotspotRecord> externalWriter =  specificData.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(ObjectOutput out)
    throws IOException {
    externalWriter.write(this, SpecificData.getEncoder(out));
  }

  private static final DatumReader<WifiHotspotRecord> externalReader =  specificData.createDatumReader(SCHEMA$);

  @Override public void readExternal(ObjectInput in)
    throws IOException {
    // Fills this existing instance in place from the stream, reading with SCHEMA$ as both writer
    // and reader schema.
    externalReader.read(this, SpecificData.getDecoder(in));
  }

}
