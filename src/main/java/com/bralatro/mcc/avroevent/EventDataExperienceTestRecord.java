package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBase;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * Avro record with 28 fields. Every field is a union of null and one type, and its default is
 * null. The position of each field in SCHEMA$ (0 to 27) is the index used by get, put, the
 * Builder's fields() and fieldSetFlags(), and build, so those five places must change together.
 */
public class EventDataExperienceTestRecord extends SpecificRecordBase {
  /**
   * Java serialization checks this value through writeExternal and readExternal. Changing it stops
   * this class from reading streams written under the old value.
   */
  private static final long serialVersionUID = -1761649578090224607L;
  /**
   * Field order here fixes the indexes and the binary layout. Moving a field shifts every later
   * index and makes data written earlier decode into the wrong fields. The enum is defined inline
   * at download_error, and upload_error and ping_error refer to it by name. The Avro parser needs
   * a named type to be defined before it is referenced, so download_error must stay ahead of them.
   * Null is the first branch of each union, which is what lets the default be null. Enum values
   * are encoded by their position in the symbols list, so reordering or inserting symbols changes
   * the meaning of stored data. Add new symbols only at the end.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventDataExperienceTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"download_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"upload_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"ping_url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"download_error\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}],\"default\":null},{\"name\":\"upload_error\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"ping_error\",\"type\":[\"null\",\"EventSpeedtestErrorCodeEnum\"],\"default\":null},{\"name\":\"connection_setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_latency_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_jitter_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_packet_loss\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_50_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_100_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_250_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_500_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_1_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_2_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_4_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_8_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_time_16_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_50_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_250_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_500_kb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_1_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_2_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_time_4_mb\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"upload_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ping_dns_time\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  /**
   * Returns the same instance as getSchema.
   */
  public static Schema getClassSchema() { return SCHEMA$; }

  /**
   * One instance shared by the four static coders below and by every decoder made in
   * createDecoder.
   */
  private static SpecificData specificData = new SpecificData();

  /**
   * Built once for the class and reused by every toByteBuffer call.
   */
  private static final BinaryMessageEncoder<EventDataExperienceTestRecord>
    byteBufferWriter = new BinaryMessageEncoder<>(
    specificData, SCHEMA$);
  /**
   * getDecoder hands out this very instance, so its callers and fromByteBuffer share it.
   */
  private static final BinaryMessageDecoder<EventDataExperienceTestRecord>
 byteBufferReader = new BinaryMessageDecoder<>(
    specificData, SCHEMA$);
  /**
   * Used only by writeExternal.
   */
  private static final DatumWriter<EventDataExperienceTestRecord>
    externalWriter = specificData.
      createDatumWriter(SCHEMA$);
  /**
   * Used only by readExternal.
   */
  private static final DatumReader<EventDataExperienceTestRecord>
    externalReader = specificData.
      createDatumReader(SCHEMA$);

  /**
   * Makes a new decoder on every call, unlike getDecoder, which returns one shared decoder. The
   * parameter type is org.apache.avro.message.SchemaStore, not the imported org.apache.avro.io.DatumWriter.
   */
  public static BinaryMessageDecoder<EventDataExperienceTestRecord> createDecoder(org.apache.avro.message.SchemaStore resolver){
    return new BinaryMessageDecoder<>(specificData,SCHEMA$,resolver);
  }
  /**
   * Returns the shared static reader; no new decoder is made.
   */
  public static BinaryMessageDecoder<EventDataExperienceTestRecord> getDecoder() {
    return byteBufferReader;
  }
  /**
   * Decodes with the shared reader against SCHEMA$. IOException from the reader is passed to the
   * caller.
   */
  public static EventDataExperienceTestRecord fromByteBuffer(
      ByteBuffer b) throws IOException {
    return byteBufferReader.decode(b);
  }
  /**
   * Encodes this record with the shared writer against SCHEMA$.
   */
  public ByteBuffer toByteBuffer() throws IOException {
    return byteBufferWriter.encode(this);
  }

  /**
   * The public fields carry no checks. Any value, including null, can be assigned directly. The
   * Builder is the only path that applies validate() and schema defaults.
   */
  @Deprecated public CharSequence download_url;
  @Deprecated public CharSequence upload_url;
  @Deprecated public CharSequence ping_url;
  /**
   * The three error fields hold enum constants or null. Null is allowed by the schema and is
   * distinct from NO_ERROR.
   */
  @Deprecated public EventSpeedtestErrorCodeEnum download_error;
  @Deprecated public EventSpeedtestErrorCodeEnum upload_error;
  @Deprecated public EventSpeedtestErrorCodeEnum ping_error;
  /**
   * The Integer fields are nullable, and null is the schema default. Nothing in this class checks
   * range or sign, so negative values are stored and encoded as given.
   */
  @Deprecated public Integer connection_setup_time;
  @Deprecated public Integer ping_latency_time;
  @Deprecated public Integer ping_jitter_time;
  @Deprecated public Integer ping_packet_loss;
  /**
   * Download sizes run 50 KB, 100 KB, 250 KB, 500 KB, then 1 to 16 MB, at indexes 10 to 18.
   */
  @Deprecated public Integer download_time_50_kb;
  @Deprecated public Integer download_time_100_kb;
  @Deprecated public Integer download_time_250_kb;
  @Deprecated public Integer download_time_500_kb;
  @Deprecated public Integer download_time_1_mb;
  @Deprecated public Integer download_time_2_mb;
  @Deprecated public Integer download_time_4_mb;
  @Deprecated public Integer download_time_8_mb;
  @Deprecated public Integer download_time_16_mb;
  /**
   * The upload series has no 100 KB step and stops at 4 MB: six fields at indexes 19 to 24.
   * Download and upload times for the same size therefore do not sit at matching offsets. For
   * example, download_time_50_kb is index 10 and upload_time_50_kb is index 19.
   */
  @Deprecated public Integer upload_time_50_kb;
  @Deprecated public Integer upload_time_250_kb;
  @Deprecated public Integer upload_time_500_kb;
  @Deprecated public Integer upload_time_1_mb;
  @Deprecated public Integer upload_time_2_mb;
  @Deprecated public Integer upload_time_4_mb;
  /**
   * The DNS times are the last three fields, indexes 25 to 27.
   */
  @Deprecated public Integer download_dns_time;
  @Deprecated public Integer upload_dns_time;
  @Deprecated public Integer ping_dns_time;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventDataExperienceTestRecord() {}

  /**
   * All-args constructor.
   * @param download_url The new value for download_url
   * @param upload_url The new value for upload_url
   * @param ping_url The new value for ping_url
   * @param download_error The new value for download_error
   * @param upload_error The new value for upload_error
   * @param ping_error The new value for ping_error
   * @param connection_setup_time The new value for connection_setup_time
   * @param ping_latency_time The new value for ping_latency_time
   * @param ping_jitter_time The new value for ping_jitter_time
   * @param ping_packet_loss The new value for ping_packet_loss
   * @param download_time_50_kb The new value for download_time_50_kb
   * @param download_time_100_kb The new value for download_time_100_kb
   * @param download_time_250_kb The new value for download_time_250_kb
   * @param download_time_500_kb The new value for download_time_500_kb
   * @param download_time_1_mb The new value for download_time_1_mb
   * @param download_time_2_mb The new value for download_time_2_mb
   * @param download_time_4_mb The new value for download_time_4_mb
   * @param download_time_8_mb The new value for download_time_8_mb
   * @param download_time_16_mb The new value for download_time_16_mb
   * @param upload_time_50_kb The new value for upload_time_50_kb
   * @param upload_time_250_kb The new value for upload_time_250_kb
   * @param upload_time_500_kb The new value for upload_time_500_kb
   * @param upload_time_1_mb The new value for upload_time_1_mb
   * @param upload_time_2_mb The new value for upload_time_2_mb
   * @param upload_time_4_mb The new value for upload_time_4_mb
   * @param download_dns_time The new value for download_dns_time
   * @param upload_dns_time The new value for upload_dns_time
   * @param ping_dns_time The new value for ping_dns_time
   */
  public EventDataExperienceTestRecord(CharSequence download_url, CharSequence upload_url, CharSequence ping_url, EventSpeedtestErrorCodeEnum download_error, EventSpeedtestErrorCodeEnum upload_error, EventSpeedtestErrorCodeEnum ping_error, Integer connection_setup_time, Integer ping_latency_time, Integer ping_jitter_time, Integer ping_packet_loss, Integer download_time_50_kb, Integer download_time_100_kb, Integer download_time_250_kb, Integer download_time_500_kb, Integer download_time_1_mb, Integer download_time_2_mb, Integer download_time_4_mb, Integer download_time_8_mb, Integer download_time_16_mb, Integer upload_time_50_kb, Integer upload_time_250_kb, Integer upload_time_500_kb, Integer upload_time_1_mb, Integer upload_time_2_mb, Integer upload_time_4_mb, Integer download_dns_time, Integer upload_dns_time, Integer ping_dns_time) {
    // Values are stored by reference with no schema check. Null is accepted for every argument,
    // and a null here is not replaced by a default.
    this.download_url = download_url;
    this.upload_url = upload_url;
    this.ping_url = ping_url;
    this.download_error = download_error;
    this.upload_error = upload_error;
    this.ping_error = ping_error;
    this.connection_setup_time = connection_setup_time;
    this.ping_latency_time = ping_latency_time;
    this.ping_jitter_time = ping_jitter_time;
    this.ping_packet_loss = ping_packet_loss;
    this.download_time_50_kb = download_time_50_kb;
    this.download_time_100_kb = download_time_100_kb;
    this.download_time_250_kb = download_time_250_kb;
    this.download_time_500_kb = download_time_500_kb;
    this.download_time_1_mb = download_time_1_mb;
    this.download_time_2_mb = download_time_2_mb;
    this.download_time_4_mb = download_time_4_mb;
    this.download_time_8_mb = download_time_8_mb;
    this.download_time_16_mb = download_time_16_mb;
    this.upload_time_50_kb = upload_time_50_kb;
    this.upload_time_250_kb = upload_time_250_kb;
    this.upload_time_500_kb = upload_time_500_kb;
    this.upload_time_1_mb = upload_time_1_mb;
    this.upload_time_2_mb = upload_time_2_mb;
    this.upload_time_4_mb = upload_time_4_mb;
    this.download_dns_time = download_dns_time;
    this.upload_dns_time = upload_dns_time;
    this.ping_dns_time = ping_dns_time;
  }

  /**
   * Returns the shared static schema; every instance reports the same one.
   */
  @Override
  public Schema getSchema() { return SCHEMA$; }
  @Override
  public Object get(int field$) {
    switch (field$) {
    case 0: return download_url;
    case 1: return upload_url;
    case 2: return ping_url;
    case 3: return download_error;
    case 4: return upload_error;
    case 5: return ping_error;
    case 6: return connection_setup_time;
    case 7: return ping_latency_time;
    case 8: return ping_jitter_time;
    case 9: return ping_packet_loss;
    case 10: return download_time_50_kb;
    case 11: return download_time_100_kb;
    case 12: return download_time_250_kb;
    case 13: return download_time_500_kb;
    case 14: return download_time_1_mb;
    case 15: return download_time_2_mb;
    case 16: return download_time_4_mb;
    case 17: return download_time_8_mb;
    case 18: return download_time_16_mb;
    case 19: return upload_time_50_kb;
    case 20: return upload_time_250_kb;
    case 21: return upload_time_500_kb;
    case 22: return upload_time_1_mb;
    case 23: return upload_time_2_mb;
    case 24: return upload_time_4_mb;
    case 25: return download_dns_time;
    case 26: return upload_dns_time;
    case 27: return ping_dns_time;
    // Any index outside 0 to 27, negative ones included, ends here.
    default: throw new AvroRuntimeException("Bad index");
    }
  }
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    // Decoded strings may arrive as Avro Utf8 rather than String, and CharSequence accepts both.
    case 0: download_url = (CharSequence)value$; break;
    case 1: upload_url = (CharSequence)value$; break;
    case 2: ping_url = (CharSequence)value$; break;
    case 3: download_error = (EventSpeedtestErrorCodeEnum)value$; break;
    case 4: upload_error = (EventSpeedtestErrorCodeEnum)value$; break;
    case 5: ping_error = (EventSpeedtestErrorCodeEnum)value$; break;
    // Only Integer is accepted here. For example, put(6, 5L) throws ClassCastException because a
    // Long is not an Integer.
    case 6: connection_setup_time = (Integer)value$; break;
    case 7: ping_latency_time = (Integer)value$; break;
    case 8: ping_jitter_time = (Integer)value$; break;
    case 9: ping_packet_loss = (Integer)value$; break;
    case 10: download_time_50_kb = (Integer)value$; break;
    case 11: download_time_100_kb = (Integer)value$; break;
    case 12: download_time_250_kb = (Integer)value$; break;
    case 13: download_time_500_kb = (Integer)value$; break;
    case 14: download_time_1_mb = (Integer)value$; break;
    case 15: download_time_2_mb = (Integer)value$; break;
    case 16: download_time_4_mb = (Integer)value$; break;
    case 17: download_time_8_mb = (Integer)value$; break;
    case 18: download_time_16_mb = (Integer)value$; break;
    case 19: upload_time_50_kb = (Integer)value$; break;
    case 20: upload_time_250_kb = (Integer)value$; break;
    case 21: upload_time_500_kb = (Integer)value$; break;
    case 22: upload_time_1_mb = (Integer)value$; break;
    case 23: upload_time_2_mb = (Integer)value$; break;
    case 24: upload_time_4_mb = (Integer)value$; break;
    case 25: download_dns_time = (Integer)value$; break;
    case 26: upload_dns_time = (Integer)value$; break;
    case 27: ping_dns_time = (Integer)value$; break;
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'download_url' field.
   * @return The value.
   */
  public CharSequence getDownloadUrl() {
    // After decoding, this may be a Utf8 rather than a String. Compare values through toString(),
    // since Utf8.equals(String) is false.
    return download_url;
  }

  /**
   * Sets the value of the 'download_url' field.
   * @param value the value to set.
   */
  public void setDownloadUrl(CharSequence value) {
    // Unlike the Builder's setters, this runs no validate() and keeps no set flag; the value is
    // simply stored.
    this.download_url = value;
  }

  /**
   * Gets the value of the 'upload_url' field.
   * @return The value.
   */
  public CharSequence getUploadUrl() {
    return upload_url;
  }

  /**
   * Sets the value of the 'upload_url' field.
   * @param value the value to set.
   */
  public void setUploadUrl(CharSequence value) {
    this.upload_url = value;
  }

  /**
   * Gets the value of the 'ping_url' field.
   * @return The value.
   */
  public CharSequence getPingUrl() {
    return ping_url;
  }

  /**
   * Sets the value of the 'ping_url' field.
   * @param value the value to set.
   */
  public void setPingUrl(CharSequence value) {
    this.ping_url = value;
  }

  /**
   * Gets the value of the 'download_error' field.
   * @return The value.
   */
  public EventSpeedtestErrorCodeEnum getDownloadError() {
    return download_error;
  }

  /**
   * Sets the value of the 'download_error' field.
   * @param value the value to set.
   */
  public void setDownloadError(EventSpeedtestErrorCodeEnum value) {
    this.download_error = value;
  }

  /**
   * Gets the value of the 'upload_error' field.
   * @return The value.
   */
  public EventSpeedtestErrorCodeEnum getUploadError() {
    return upload_error;
  }

  /**
   * Sets the value of the 'upload_error' field.
   * @param value the value to set.
   */
  public void setUploadError(EventSpeedtestErrorCodeEnum value) {
    this.upload_error = value;
  }

  /**
   * Gets the value of the 'ping_error' field.
   * @return The value.
   */
  public EventSpeedtestErrorCodeEnum getPingError() {
    return ping_error;
  }

  /**
   * Sets the value of the 'ping_error' field.
   * @param value the value to set.
   */
  public void setPingError(EventSpeedtestErrorCodeEnum value) {
    this.ping_error = value;
  }

  /**
   * Gets the value of the 'connection_setup_time' field.
   * @return The value.
   */
  public Integer getConnectionSetupTime() {
    return connection_setup_time;
  }

  /**
   * Sets the value of the 'connection_setup_time' field.
   * @param value the value to set.
   */
  public void setConnectionSetupTime(Integer value) {
    this.connection_setup_time = value;
  }

  /**
   * Gets the value of the 'ping_latency_time' field.
   * @return The value.
   */
  public Integer getPingLatencyTime() {
    return ping_latency_time;
  }

  /**
   * Sets the value of the 'ping_latency_time' field.
   * @param value the value to set.
   */
  public void setPingLatencyTime(Integer value) {
    this.ping_latency_time = value;
  }

  /**
   * Gets the value of the 'ping_jitter_time' field.
   * @return The value.
   */
  public Integer getPingJitterTime() {
    return ping_jitter_time;
  }

  /**
   * Sets the value of the 'ping_jitter_time' field.
   * @param value the value to set.
   */
  public void setPingJitterTime(Integer value) {
    this.ping_jitter_time = value;
  }

  /**
   * Gets the value of the 'ping_packet_loss' field.
   * @return The value.
   */
  public Integer getPingPacketLoss() {
    return ping_packet_loss;
  }

  /**
   * Sets the value of the 'ping_packet_loss' field.
   * @param value the value to set.
   */
  public void setPingPacketLoss(Integer value) {
    this.ping_packet_loss = value;
  }

  /**
   * Gets the value of the 'download_time_50_kb' field.
   * @return The value.
   */
  public Integer getDownloadTime50Kb() {
    return download_time_50_kb;
  }

  /**
   * Sets the value of the 'download_time_50_kb' field.
   * @param value the value to set.
   */
  public void setDownloadTime50Kb(Integer value) {
    this.download_time_50_kb = value;
  }

  /**
   * Gets the value of the 'download_time_100_kb' field.
   * @return The value.
   */
  public Integer getDownloadTime100Kb() {
    return download_time_100_kb;
  }

  /**
   * Sets the value of the 'download_time_100_kb' field.
   * @param value the value to set.
   */
  public void setDownloadTime100Kb(Integer value) {
    this.download_time_100_kb = value;
  }

  /**
   * Gets the value of the 'download_time_250_kb' field.
   * @return The value.
   */
  public Integer getDownloadTime250Kb() {
    return download_time_250_kb;
  }

  /**
   * Sets the value of the 'download_time_250_kb' field.
   * @param value the value to set.
   */
  public void setDownloadTime250Kb(Integer value) {
    this.download_time_250_kb = value;
  }

  /**
   * Gets the value of the 'download_time_500_kb' field.
   * @return The value.
   */
  public Integer getDownloadTime500Kb() {
    return download_time_500_kb;
  }

  /**
   * Sets the value of the 'download_time_500_kb' field.
   * @param value the value to set.
   */
  public void setDownloadTime500Kb(Integer value) {
    this.download_time_500_kb = value;
  }

  /**
   * Gets the value of the 'download_time_1_mb' field.
   * @return The value.
   */
  public Integer getDownloadTime1Mb() {
    return download_time_1_mb;
  }

  /**
   * Sets the value of the 'download_time_1_mb' field.
   * @param value the value to set.
   */
  public void setDownloadTime1Mb(Integer value) {
    this.download_time_1_mb = value;
  }

  /**
   * Gets the value of the 'download_time_2_mb' field.
   * @return The value.
   */
  public Integer getDownloadTime2Mb() {
    return download_time_2_mb;
  }

  /**
   * Sets the value of the 'download_time_2_mb' field.
   * @param value the value to set.
   */
  public void setDownloadTime2Mb(Integer value) {
    this.download_time_2_mb = value;
  }

  /**
   * Gets the value of the 'download_time_4_mb' field.
   * @return The value.
   */
  public Integer getDownloadTime4Mb() {
    return download_time_4_mb;
  }

  /**
   * Sets the value of the 'download_time_4_mb' field.
   * @param value the value to set.
   */
  public void setDownloadTime4Mb(Integer value) {
    this.download_time_4_mb = value;
  }

  /**
   * Gets the value of the 'download_time_8_mb' field.
   * @return The value.
   */
  public Integer getDownloadTime8Mb() {
    return download_time_8_mb;
  }

  /**
   * Sets the value of the 'download_time_8_mb' field.
   * @param value the value to set.
   */
  public void setDownloadTime8Mb(Integer value) {
    this.download_time_8_mb = value;
  }

  /**
   * Gets the value of the 'download_time_16_mb' field.
   * @return The value.
   */
  public Integer getDownloadTime16Mb() {
    return download_time_16_mb;
  }

  /**
   * Sets the value of the 'download_time_16_mb' field.
   * @param value the value to set.
   */
  public void setDownloadTime16Mb(Integer value) {
    this.download_time_16_mb = value;
  }

  /**
   * Gets the value of the 'upload_time_50_kb' field.
   * @return The value.
   */
  public Integer getUploadTime50Kb() {
    return upload_time_50_kb;
  }

  /**
   * Sets the value of the 'upload_time_50_kb' field.
   * @param value the value to set.
   */
  public void setUploadTime50Kb(Integer value) {
    this.upload_time_50_kb = value;
  }

  /**
   * Gets the value of the 'upload_time_250_kb' field.
   * @return The value.
   */
  public Integer getUploadTime250Kb() {
    return upload_time_250_kb;
  }

  /**
   * Sets the value of the 'upload_time_250_kb' field.
   * @param value the value to set.
   */
  public void setUploadTime250Kb(Integer value) {
    this.upload_time_250_kb = value;
  }

  /**
   * Gets the value of the 'upload_time_500_kb' field.
   * @return The value.
   */
  public Integer getUploadTime500Kb() {
    return upload_time_500_kb;
  }

  /**
   * Sets the value of the 'upload_time_500_kb' field.
   * @param value the value to set.
   */
  public void setUploadTime500Kb(Integer value) {
    this.upload_time_500_kb = value;
  }

  /**
   * Gets the value of the 'upload_time_1_mb' field.
   * @return The value.
   */
  public Integer getUploadTime1Mb() {
    return upload_time_1_mb;
  }

  /**
   * Sets the value of the 'upload_time_1_mb' field.
   * @param value the value to set.
   */
  public void setUploadTime1Mb(Integer value) {
    this.upload_time_1_mb = value;
  }

  /**
   * Gets the value of the 'upload_time_2_mb' field.
   * @return The value.
   */
  public Integer getUploadTime2Mb() {
    return upload_time_2_mb;
  }

  /**
   * Sets the value of the 'upload_time_2_mb' field.
   * @param value the value to set.
   */
  public void setUploadTime2Mb(Integer value) {
    this.upload_time_2_mb = value;
  }

  /**
   * Gets the value of the 'upload_time_4_mb' field.
   * @return The value.
   */
  public Integer getUploadTime4Mb() {
    return upload_time_4_mb;
  }

  /**
   * Sets the value of the 'upload_time_4_mb' field.
   * @param value the value to set.
   */
  public void setUploadTime4Mb(Integer value) {
    this.upload_time_4_mb = value;
  }

  /**
   * Gets the value of the 'download_dns_time' field.
   * @return The value.
   */
  public Integer getDownloadDnsTime() {
    return download_dns_time;
  }

  /**
   * Sets the value of the 'download_dns_time' field.
   * @param value the value to set.
   */
  public void setDownloadDnsTime(Integer value) {
    this.download_dns_time = value;
  }

  /**
   * Gets the value of the 'upload_dns_time' field.
   * @return The value.
   */
  public Integer getUploadDnsTime() {
    return upload_dns_time;
  }

  /**
   * Sets the value of the 'upload_dns_time' field.
   * @param value the value to set.
   */
  public void setUploadDnsTime(Integer value) {
    this.upload_dns_time = value;
  }

  /**
   * Gets the value of the 'ping_dns_time' field.
   * @return The value.
   */
  public Integer getPingDnsTime() {
    return ping_dns_time;
  }

  /**
   * Sets the value of the 'ping_dns_time' field.
   * @param value the value to set.
   */
  public void setPingDnsTime(Integer value) {
    this.ping_dns_time = value;
  }

  /**
   * Creates a new EventDataExperienceTestRecord RecordBuilder.
   * @return A new EventDataExperienceTestRecord RecordBuilder
   */
  public static EventDataExperienceTestRecord.Builder newBuilder() {
    // A new builder has every field unset. build() then uses each field's schema default, which is
    // null for all 28 fields here.
    return new EventDataExperienceTestRecord.Builder();
  }

  /**
   * Creates a new EventDataExperienceTestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventDataExperienceTestRecord RecordBuilder
   */
  public static EventDataExperienceTestRecord.Builder newBuilder(EventDataExperienceTestRecord.Builder other) {
    // Copies the values and set flags of other; later changes to either builder do not affect the
    // other.
    return new EventDataExperienceTestRecord.Builder(other);
  }

  /**
   * Creates a new EventDataExperienceTestRecord RecordBuilder by copying an existing EventDataExperienceTestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventDataExperienceTestRecord RecordBuilder
   */
  public static EventDataExperienceTestRecord.Builder newBuilder(EventDataExperienceTestRecord other) {
    // Copies every field of other into the new builder. Because each field counts as set, build()
    // returns those copied values rather than defaults.
    return new EventDataExperienceTestRecord.Builder(other);
  }

  /**
   * RecordBuilder for EventDataExperienceTestRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventDataExperienceTestRecord> {
	
    /**
     * The builder keeps its own copy of each field, plus one set flag per schema index. A field
     * counts as set only after its setter or a copy constructor has run, whatever its value.
     */
    private CharSequence download_url;
    private CharSequence upload_url;
    private CharSequence ping_url;
    private EventSpeedtestErrorCodeEnum download_error;
    private EventSpeedtestErrorCodeEnum upload_error;
    private EventSpeedtestErrorCodeEnum ping_error;
    private Integer connection_setup_time;
    private Integer ping_latency_time;
    private Integer ping_jitter_time;
    private Integer ping_packet_loss;
    private Integer download_time_50_kb;
    private Integer download_time_100_kb;
    private Integer download_time_250_kb;
    private Integer download_time_500_kb;
    private Integer download_time_1_mb;
    private Integer download_time_2_mb;
    private Integer download_time_4_mb;
    private Integer download_time_8_mb;
    private Integer download_time_16_mb;
    private Integer upload_time_50_kb;
    private Integer upload_time_250_kb;
    private Integer upload_time_500_kb;
    private Integer upload_time_1_mb;
    private Integer upload_time_2_mb;
    private Integer upload_time_4_mb;
    private Integer download_dns_time;
    private Integer upload_dns_time;
    private Integer ping_dns_time;

    /** Creates a new Builder */
    private Builder() {
      super(EventDataExperienceTestRecord.SCHEMA$);
    }
    
    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(EventDataExperienceTestRecord.Builder other) {
      // super(other) takes the schema, data model and flags from other. The blocks below then
      // deep-copy each value so that mutable values, such as Utf8 text, are not shared between the
      // two builders.
      super(other);
      // Every field's schema is a union with null, so isValidValue passes for each field whether
      // the value is null or not. The copy therefore ends with all 28 flags set to true, including
      // those that were unset in other.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.download_url)) {
        this.download_url = data().deepCopy(fields()[0].schema(), other.download_url);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.upload_url)) {
        this.upload_url = data().deepCopy(fields()[1].schema(), other.upload_url);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.ping_url)) {
        this.ping_url = data().deepCopy(fields()[2].schema(), other.ping_url);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.download_error)) {
        this.download_error = data().deepCopy(fields()[3].schema(), other.download_error);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.upload_error)) {
        this.upload_error = data().deepCopy(fields()[4].schema(), other.upload_error);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.ping_error)) {
        this.ping_error = data().deepCopy(fields()[5].schema(), other.ping_error);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.connection_setup_time)) {
        this.connection_setup_time = data().deepCopy(fields()[6].schema(), other.connection_setup_time);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.ping_latency_time)) {
        this.ping_latency_time = data().deepCopy(fields()[7].schema(), other.ping_latency_time);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.ping_jitter_time)) {
        this.ping_jitter_time = data().deepCopy(fields()[8].schema(), other.ping_jitter_time);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.ping_packet_loss)) {
        this.ping_packet_loss = data().deepCopy(fields()[9].schema(), other.ping_packet_loss);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.download_time_50_kb)) {
        this.download_time_50_kb = data().deepCopy(fields()[10].schema(), other.download_time_50_kb);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.download_time_100_kb)) {
        this.download_time_100_kb = data().deepCopy(fields()[11].schema(), other.download_time_100_kb);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.download_time_250_kb)) {
        this.download_time_250_kb = data().deepCopy(fields()[12].schema(), other.download_time_250_kb);
        fieldSetFlags()[12] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[13], other.download_time_500_kb)) {
        this.download_time_500_kb = data().deepCopy(fields()[13].schema(), other.download_time_500_kb);
        fieldSetFlags()[13] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[14], other.download_time_1_mb)) {
        this.download_time_1_mb = data().deepCopy(fields()[14].schema(), other.download_time_1_mb);
        fieldSetFlags()[14] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[15], other.download_time_2_mb)) {
        this.download_time_2_mb = data().deepCopy(fields()[15].schema(), other.download_time_2_mb);
        fieldSetFlags()[15] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[16], other.download_time_4_mb)) {
        this.download_time_4_mb = data().deepCopy(fields()[16].schema(), other.download_time_4_mb);
        fieldSetFlags()[16] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[17], other.download_time_8_mb)) {
        this.download_time_8_mb = data().deepCopy(fields()[17].schema(), other.download_time_8_mb);
        fieldSetFlags()[17] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[18], other.download_time_16_mb)) {
        this.download_time_16_mb = data().deepCopy(fields()[18].schema(), other.download_time_16_mb);
        fieldSetFlags()[18] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[19], other.upload_time_50_kb)) {
        this.upload_time_50_kb = data().deepCopy(fields()[19].schema(), other.upload_time_50_kb);
        fieldSetFlags()[19] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[20], other.upload_time_250_kb)) {
        this.upload_time_250_kb = data().deepCopy(fields()[20].schema(), other.upload_time_250_kb);
        fieldSetFlags()[20] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[21], other.upload_time_500_kb)) {
        this.upload_time_500_kb = data().deepCopy(fields()[21].schema(), other.upload_time_500_kb);
        fieldSetFlags()[21] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[22], other.upload_time_1_mb)) {
        this.upload_time_1_mb = data().deepCopy(fields()[22].schema(), other.upload_time_1_mb);
        fieldSetFlags()[22] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[23], other.upload_time_2_mb)) {
        this.upload_time_2_mb = data().deepCopy(fields()[23].schema(), other.upload_time_2_mb);
        fieldSetFlags()[23] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[24], other.upload_time_4_mb)) {
        this.upload_time_4_mb = data().deepCopy(fields()[24].schema(), other.upload_time_4_mb);
        fieldSetFlags()[24] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[25], other.download_dns_time)) {
        this.download_dns_time = data().deepCopy(fields()[25].schema(), other.download_dns_time);
        fieldSetFlags()[25] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[26], other.upload_dns_time)) {
        this.upload_dns_time = data().deepCopy(fields()[26].schema(), other.upload_dns_time);
        fieldSetFlags()[26] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[27], other.ping_dns_time)) {
        this.ping_dns_time = data().deepCopy(fields()[27].schema(), other.ping_dns_time);
        fieldSetFlags()[27] = true;
      }
    }
    
    /**
     * Creates a Builder by copying an existing EventDataExperienceTestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(EventDataExperienceTestRecord other) {
            // Starts from a fresh schema with all flags false, so no set state is taken from
            // elsewhere. The same checks as above then run against the record's fields.
            super(EventDataExperienceTestRecord.SCHEMA$);
      // Each field accepts null, so this check passes for all 28 fields. Every flag ends up true,
      // and a builder made from a record never falls back to defaults in build().
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.download_url)) {
        this.download_url = data().deepCopy(fields()[0].schema(), other.download_url);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.upload_url)) {
        this.upload_url = data().deepCopy(fields()[1].schema(), other.upload_url);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.ping_url)) {
        this.ping_url = data().deepCopy(fields()[2].schema(), other.ping_url);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.download_error)) {
        this.download_error = data().deepCopy(fields()[3].schema(), other.download_error);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.upload_error)) {
        this.upload_error = data().deepCopy(fields()[4].schema(), other.upload_error);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.ping_error)) {
        this.ping_error = data().deepCopy(fields()[5].schema(), other.ping_error);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.connection_setup_time)) {
        this.connection_setup_time = data().deepCopy(fields()[6].schema(), other.connection_setup_time);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.ping_latency_time)) {
        this.ping_latency_time = data().deepCopy(fields()[7].schema(), other.ping_latency_time);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.ping_jitter_time)) {
        this.ping_jitter_time = data().deepCopy(fields()[8].schema(), other.ping_jitter_time);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.ping_packet_loss)) {
        this.ping_packet_loss = data().deepCopy(fields()[9].schema(), other.ping_packet_loss);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.download_time_50_kb)) {
        this.download_time_50_kb = data().deepCopy(fields()[10].schema(), other.download_time_50_kb);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.download_time_100_kb)) {
        this.download_time_100_kb = data().deepCopy(fields()[11].schema(), other.download_time_100_kb);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.download_time_250_kb)) {
        this.download_time_250_kb = data().deepCopy(fields()[12].schema(), other.download_time_250_kb);
        fieldSetFlags()[12] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[13], other.download_time_500_kb)) {
        this.download_time_500_kb = data().deepCopy(fields()[13].schema(), other.download_time_500_kb);
        fieldSetFlags()[13] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[14], other.download_time_1_mb)) {
        this.download_time_1_mb = data().deepCopy(fields()[14].schema(), other.download_time_1_mb);
        fieldSetFlags()[14] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[15], other.download_time_2_mb)) {
        this.download_time_2_mb = data().deepCopy(fields()[15].schema(), other.download_time_2_mb);
        fieldSetFlags()[15] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[16], other.download_time_4_mb)) {
        this.download_time_4_mb = data().deepCopy(fields()[16].schema(), other.download_time_4_mb);
        fieldSetFlags()[16] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[17], other.download_time_8_mb)) {
        this.download_time_8_mb = data().deepCopy(fields()[17].schema(), other.download_time_8_mb);
        fieldSetFlags()[17] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[18], other.download_time_16_mb)) {
        this.download_time_16_mb = data().deepCopy(fields()[18].schema(), other.download_time_16_mb);
        fieldSetFlags()[18] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[19], other.upload_time_50_kb)) {
        this.upload_time_50_kb = data().deepCopy(fields()[19].schema(), other.upload_time_50_kb);
        fieldSetFlags()[19] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[20], other.upload_time_250_kb)) {
        this.upload_time_250_kb = data().deepCopy(fields()[20].schema(), other.upload_time_250_kb);
        fieldSetFlags()[20] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[21], other.upload_time_500_kb)) {
        this.upload_time_500_kb = data().deepCopy(fields()[21].schema(), other.upload_time_500_kb);
        fieldSetFlags()[21] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[22], other.upload_time_1_mb)) {
        this.upload_time_1_mb = data().deepCopy(fields()[22].schema(), other.upload_time_1_mb);
        fieldSetFlags()[22] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[23], other.upload_time_2_mb)) {
        this.upload_time_2_mb = data().deepCopy(fields()[23].schema(), other.upload_time_2_mb);
        fieldSetFlags()[23] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[24], other.upload_time_4_mb)) {
        this.upload_time_4_mb = data().deepCopy(fields()[24].schema(), other.upload_time_4_mb);
        fieldSetFlags()[24] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[25], other.download_dns_time)) {
        this.download_dns_time = data().deepCopy(fields()[25].schema(), other.download_dns_time);
        fieldSetFlags()[25] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[26], other.upload_dns_time)) {
        this.upload_dns_time = data().deepCopy(fields()[26].schema(), other.upload_dns_time);
        fieldSetFlags()[26] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[27], other.ping_dns_time)) {
        this.ping_dns_time = data().deepCopy(fields()[27].schema(), other.ping_dns_time);
        fieldSetFlags()[27] = true;
      }
    }

    /**
      * Gets the value of the 'download_url' field.
      * @return The value.
      */
    public CharSequence getDownloadUrl() {
      // Returns the stored value whether or not the field is set. It is null both for an unset
      // field and for one set to null.
      return download_url;
    }

    /**
      * Sets the value of the 'download_url' field.
      * @param value The value of 'download_url'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadUrl(CharSequence value) {
      // validate() rejects null only for fields whose schema excludes null. Every field here
      // admits null, so setDownloadUrl(null) passes. The flag is set to true even for a null
      // value.
      validate(fields()[0], value);
      this.download_url = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_url' field has been set.
      * @return True if the 'download_url' field has been set, false otherwise.
      */
    public boolean hasDownloadUrl() {
      // Reports the flag, not whether the value is non-null. After setDownloadUrl(null) this
      // returns true; after clearDownloadUrl() it returns false.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'download_url' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadUrl() {
      // Clearing drops the flag so that build() uses the schema default. Here the default is null,
      // so the built field is null either way. For example, set(null) followed by build() gives
      // the same record as clear() followed by build().
      download_url = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_url' field.
      * @return The value.
      */
    public CharSequence getUploadUrl() {
      return upload_url;
    }

    /**
      * Sets the value of the 'upload_url' field.
      * @param value The value of 'upload_url'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadUrl(CharSequence value) {
      validate(fields()[1], value);
      this.upload_url = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_url' field has been set.
      * @return True if the 'upload_url' field has been set, false otherwise.
      */
    public boolean hasUploadUrl() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'upload_url' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadUrl() {
      upload_url = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_url' field.
      * @return The value.
      */
    public CharSequence getPingUrl() {
      return ping_url;
    }

    /**
      * Sets the value of the 'ping_url' field.
      * @param value The value of 'ping_url'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingUrl(CharSequence value) {
      validate(fields()[2], value);
      this.ping_url = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_url' field has been set.
      * @return True if the 'ping_url' field has been set, false otherwise.
      */
    public boolean hasPingUrl() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'ping_url' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingUrl() {
      ping_url = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_error' field.
      * @return The value.
      */
    public EventSpeedtestErrorCodeEnum getDownloadError() {
      return download_error;
    }

    /**
      * Sets the value of the 'download_error' field.
      * @param value The value of 'download_error'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadError(EventSpeedtestErrorCodeEnum value) {
      validate(fields()[3], value);
      this.download_error = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_error' field has been set.
      * @return True if the 'download_error' field has been set, false otherwise.
      */
    public boolean hasDownloadError() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'download_error' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadError() {
      download_error = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_error' field.
      * @return The value.
      */
    public EventSpeedtestErrorCodeEnum getUploadError() {
      return upload_error;
    }

    /**
      * Sets the value of the 'upload_error' field.
      * @param value The value of 'upload_error'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadError(EventSpeedtestErrorCodeEnum value) {
      validate(fields()[4], value);
      this.upload_error = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_error' field has been set.
      * @return True if the 'upload_error' field has been set, false otherwise.
      */
    public boolean hasUploadError() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'upload_error' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadError() {
      upload_error = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_error' field.
      * @return The value.
      */
    public EventSpeedtestErrorCodeEnum getPingError() {
      return ping_error;
    }

    /**
      * Sets the value of the 'ping_error' field.
      * @param value The value of 'ping_error'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingError(EventSpeedtestErrorCodeEnum value) {
      validate(fields()[5], value);
      this.ping_error = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_error' field has been set.
      * @return True if the 'ping_error' field has been set, false otherwise.
      */
    public boolean hasPingError() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'ping_error' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingError() {
      ping_error = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'connection_setup_time' field.
      * @return The value.
      */
    public Integer getConnectionSetupTime() {
      return connection_setup_time;
    }

    /**
      * Sets the value of the 'connection_setup_time' field.
      * @param value The value of 'connection_setup_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setConnectionSetupTime(Integer value) {
      // The index passed to validate and fieldSetFlags must equal this field's position in
      // SCHEMA$: 6 for connection_setup_time. Each setter, has method and clear method follows the
      // same rule with its own index.
      validate(fields()[6], value);
      this.connection_setup_time = value;
      fieldSetFlags()[6] = true;
      return this; 
    }

    /**
      * Checks whether the 'connection_setup_time' field has been set.
      * @return True if the 'connection_setup_time' field has been set, false otherwise.
      */
    public boolean hasConnectionSetupTime() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'connection_setup_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearConnectionSetupTime() {
      connection_setup_time = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_latency_time' field.
      * @return The value.
      */
    public Integer getPingLatencyTime() {
      return ping_latency_time;
    }

    /**
      * Sets the value of the 'ping_latency_time' field.
      * @param value The value of 'ping_latency_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingLatencyTime(Integer value) {
      validate(fields()[7], value);
      this.ping_latency_time = value;
      fieldSetFlags()[7] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_latency_time' field has been set.
      * @return True if the 'ping_latency_time' field has been set, false otherwise.
      */
    public boolean hasPingLatencyTime() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'ping_latency_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingLatencyTime() {
      ping_latency_time = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_jitter_time' field.
      * @return The value.
      */
    public Integer getPingJitterTime() {
      return ping_jitter_time;
    }

    /**
      * Sets the value of the 'ping_jitter_time' field.
      * @param value The value of 'ping_jitter_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingJitterTime(Integer value) {
      validate(fields()[8], value);
      this.ping_jitter_time = value;
      fieldSetFlags()[8] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_jitter_time' field has been set.
      * @return True if the 'ping_jitter_time' field has been set, false otherwise.
      */
    public boolean hasPingJitterTime() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'ping_jitter_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingJitterTime() {
      ping_jitter_time = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_packet_loss' field.
      * @return The value.
      */
    public Integer getPingPacketLoss() {
      return ping_packet_loss;
    }

    /**
      * Sets the value of the 'ping_packet_loss' field.
      * @param value The value of 'ping_packet_loss'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingPacketLoss(Integer value) {
      validate(fields()[9], value);
      this.ping_packet_loss = value;
      fieldSetFlags()[9] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_packet_loss' field has been set.
      * @return True if the 'ping_packet_loss' field has been set, false otherwise.
      */
    public boolean hasPingPacketLoss() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'ping_packet_loss' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingPacketLoss() {
      ping_packet_loss = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_50_kb' field.
      * @return The value.
      */
    public Integer getDownloadTime50Kb() {
      return download_time_50_kb;
    }

    /**
      * Sets the value of the 'download_time_50_kb' field.
      * @param value The value of 'download_time_50_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime50Kb(Integer value) {
      validate(fields()[10], value);
      this.download_time_50_kb = value;
      fieldSetFlags()[10] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_50_kb' field has been set.
      * @return True if the 'download_time_50_kb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime50Kb() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'download_time_50_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime50Kb() {
      download_time_50_kb = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_100_kb' field.
      * @return The value.
      */
    public Integer getDownloadTime100Kb() {
      return download_time_100_kb;
    }

    /**
      * Sets the value of the 'download_time_100_kb' field.
      * @param value The value of 'download_time_100_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime100Kb(Integer value) {
      validate(fields()[11], value);
      this.download_time_100_kb = value;
      fieldSetFlags()[11] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_100_kb' field has been set.
      * @return True if the 'download_time_100_kb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime100Kb() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'download_time_100_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime100Kb() {
      download_time_100_kb = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_250_kb' field.
      * @return The value.
      */
    public Integer getDownloadTime250Kb() {
      return download_time_250_kb;
    }

    /**
      * Sets the value of the 'download_time_250_kb' field.
      * @param value The value of 'download_time_250_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime250Kb(Integer value) {
      validate(fields()[12], value);
      this.download_time_250_kb = value;
      fieldSetFlags()[12] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_250_kb' field has been set.
      * @return True if the 'download_time_250_kb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime250Kb() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'download_time_250_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime250Kb() {
      download_time_250_kb = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_500_kb' field.
      * @return The value.
      */
    public Integer getDownloadTime500Kb() {
      return download_time_500_kb;
    }

    /**
      * Sets the value of the 'download_time_500_kb' field.
      * @param value The value of 'download_time_500_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime500Kb(Integer value) {
      validate(fields()[13], value);
      this.download_time_500_kb = value;
      fieldSetFlags()[13] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_500_kb' field has been set.
      * @return True if the 'download_time_500_kb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime500Kb() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'download_time_500_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime500Kb() {
      download_time_500_kb = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_1_mb' field.
      * @return The value.
      */
    public Integer getDownloadTime1Mb() {
      return download_time_1_mb;
    }

    /**
      * Sets the value of the 'download_time_1_mb' field.
      * @param value The value of 'download_time_1_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime1Mb(Integer value) {
      validate(fields()[14], value);
      this.download_time_1_mb = value;
      fieldSetFlags()[14] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_1_mb' field has been set.
      * @return True if the 'download_time_1_mb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime1Mb() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'download_time_1_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime1Mb() {
      download_time_1_mb = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_2_mb' field.
      * @return The value.
      */
    public Integer getDownloadTime2Mb() {
      return download_time_2_mb;
    }

    /**
      * Sets the value of the 'download_time_2_mb' field.
      * @param value The value of 'download_time_2_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime2Mb(Integer value) {
      validate(fields()[15], value);
      this.download_time_2_mb = value;
      fieldSetFlags()[15] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_2_mb' field has been set.
      * @return True if the 'download_time_2_mb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime2Mb() {
      return fieldSetFlags()[15];
    }


    /**
      * Clears the value of the 'download_time_2_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime2Mb() {
      download_time_2_mb = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_4_mb' field.
      * @return The value.
      */
    public Integer getDownloadTime4Mb() {
      return download_time_4_mb;
    }

    /**
      * Sets the value of the 'download_time_4_mb' field.
      * @param value The value of 'download_time_4_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime4Mb(Integer value) {
      validate(fields()[16], value);
      this.download_time_4_mb = value;
      fieldSetFlags()[16] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_4_mb' field has been set.
      * @return True if the 'download_time_4_mb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime4Mb() {
      return fieldSetFlags()[16];
    }


    /**
      * Clears the value of the 'download_time_4_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime4Mb() {
      download_time_4_mb = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_8_mb' field.
      * @return The value.
      */
    public Integer getDownloadTime8Mb() {
      return download_time_8_mb;
    }

    /**
      * Sets the value of the 'download_time_8_mb' field.
      * @param value The value of 'download_time_8_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime8Mb(Integer value) {
      validate(fields()[17], value);
      this.download_time_8_mb = value;
      fieldSetFlags()[17] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_8_mb' field has been set.
      * @return True if the 'download_time_8_mb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime8Mb() {
      return fieldSetFlags()[17];
    }


    /**
      * Clears the value of the 'download_time_8_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime8Mb() {
      download_time_8_mb = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_time_16_mb' field.
      * @return The value.
      */
    public Integer getDownloadTime16Mb() {
      return download_time_16_mb;
    }

    /**
      * Sets the value of the 'download_time_16_mb' field.
      * @param value The value of 'download_time_16_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadTime16Mb(Integer value) {
      validate(fields()[18], value);
      this.download_time_16_mb = value;
      fieldSetFlags()[18] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_time_16_mb' field has been set.
      * @return True if the 'download_time_16_mb' field has been set, false otherwise.
      */
    public boolean hasDownloadTime16Mb() {
      return fieldSetFlags()[18];
    }


    /**
      * Clears the value of the 'download_time_16_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadTime16Mb() {
      download_time_16_mb = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_50_kb' field.
      * @return The value.
      */
    public Integer getUploadTime50Kb() {
      return upload_time_50_kb;
    }

    /**
      * Sets the value of the 'upload_time_50_kb' field.
      * @param value The value of 'upload_time_50_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime50Kb(Integer value) {
      validate(fields()[19], value);
      this.upload_time_50_kb = value;
      fieldSetFlags()[19] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_50_kb' field has been set.
      * @return True if the 'upload_time_50_kb' field has been set, false otherwise.
      */
    public boolean hasUploadTime50Kb() {
      return fieldSetFlags()[19];
    }


    /**
      * Clears the value of the 'upload_time_50_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime50Kb() {
      upload_time_50_kb = null;
      fieldSetFlags()[19] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_250_kb' field.
      * @return The value.
      */
    public Integer getUploadTime250Kb() {
      return upload_time_250_kb;
    }

    /**
      * Sets the value of the 'upload_time_250_kb' field.
      * @param value The value of 'upload_time_250_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime250Kb(Integer value) {
      validate(fields()[20], value);
      this.upload_time_250_kb = value;
      fieldSetFlags()[20] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_250_kb' field has been set.
      * @return True if the 'upload_time_250_kb' field has been set, false otherwise.
      */
    public boolean hasUploadTime250Kb() {
      return fieldSetFlags()[20];
    }


    /**
      * Clears the value of the 'upload_time_250_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime250Kb() {
      upload_time_250_kb = null;
      fieldSetFlags()[20] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_500_kb' field.
      * @return The value.
      */
    public Integer getUploadTime500Kb() {
      return upload_time_500_kb;
    }

    /**
      * Sets the value of the 'upload_time_500_kb' field.
      * @param value The value of 'upload_time_500_kb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime500Kb(Integer value) {
      validate(fields()[21], value);
      this.upload_time_500_kb = value;
      fieldSetFlags()[21] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_500_kb' field has been set.
      * @return True if the 'upload_time_500_kb' field has been set, false otherwise.
      */
    public boolean hasUploadTime500Kb() {
      return fieldSetFlags()[21];
    }


    /**
      * Clears the value of the 'upload_time_500_kb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime500Kb() {
      upload_time_500_kb = null;
      fieldSetFlags()[21] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_1_mb' field.
      * @return The value.
      */
    public Integer getUploadTime1Mb() {
      return upload_time_1_mb;
    }

    /**
      * Sets the value of the 'upload_time_1_mb' field.
      * @param value The value of 'upload_time_1_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime1Mb(Integer value) {
      validate(fields()[22], value);
      this.upload_time_1_mb = value;
      fieldSetFlags()[22] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_1_mb' field has been set.
      * @return True if the 'upload_time_1_mb' field has been set, false otherwise.
      */
    public boolean hasUploadTime1Mb() {
      return fieldSetFlags()[22];
    }


    /**
      * Clears the value of the 'upload_time_1_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime1Mb() {
      upload_time_1_mb = null;
      fieldSetFlags()[22] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_2_mb' field.
      * @return The value.
      */
    public Integer getUploadTime2Mb() {
      return upload_time_2_mb;
    }

    /**
      * Sets the value of the 'upload_time_2_mb' field.
      * @param value The value of 'upload_time_2_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime2Mb(Integer value) {
      validate(fields()[23], value);
      this.upload_time_2_mb = value;
      fieldSetFlags()[23] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_2_mb' field has been set.
      * @return True if the 'upload_time_2_mb' field has been set, false otherwise.
      */
    public boolean hasUploadTime2Mb() {
      return fieldSetFlags()[23];
    }


    /**
      * Clears the value of the 'upload_time_2_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime2Mb() {
      upload_time_2_mb = null;
      fieldSetFlags()[23] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_time_4_mb' field.
      * @return The value.
      */
    public Integer getUploadTime4Mb() {
      return upload_time_4_mb;
    }

    /**
      * Sets the value of the 'upload_time_4_mb' field.
      * @param value The value of 'upload_time_4_mb'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadTime4Mb(Integer value) {
      validate(fields()[24], value);
      this.upload_time_4_mb = value;
      fieldSetFlags()[24] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_time_4_mb' field has been set.
      * @return True if the 'upload_time_4_mb' field has been set, false otherwise.
      */
    public boolean hasUploadTime4Mb() {
      return fieldSetFlags()[24];
    }


    /**
      * Clears the value of the 'upload_time_4_mb' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadTime4Mb() {
      upload_time_4_mb = null;
      fieldSetFlags()[24] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_dns_time' field.
      * @return The value.
      */
    public Integer getDownloadDnsTime() {
      return download_dns_time;
    }

    /**
      * Sets the value of the 'download_dns_time' field.
      * @param value The value of 'download_dns_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setDownloadDnsTime(Integer value) {
      validate(fields()[25], value);
      this.download_dns_time = value;
      fieldSetFlags()[25] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_dns_time' field has been set.
      * @return True if the 'download_dns_time' field has been set, false otherwise.
      */
    public boolean hasDownloadDnsTime() {
      return fieldSetFlags()[25];
    }


    /**
      * Clears the value of the 'download_dns_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearDownloadDnsTime() {
      download_dns_time = null;
      fieldSetFlags()[25] = false;
      return this;
    }

    /**
      * Gets the value of the 'upload_dns_time' field.
      * @return The value.
      */
    public Integer getUploadDnsTime() {
      return upload_dns_time;
    }

    /**
      * Sets the value of the 'upload_dns_time' field.
      * @param value The value of 'upload_dns_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setUploadDnsTime(Integer value) {
      validate(fields()[26], value);
      this.upload_dns_time = value;
      fieldSetFlags()[26] = true;
      return this; 
    }

    /**
      * Checks whether the 'upload_dns_time' field has been set.
      * @return True if the 'upload_dns_time' field has been set, false otherwise.
      */
    public boolean hasUploadDnsTime() {
      return fieldSetFlags()[26];
    }


    /**
      * Clears the value of the 'upload_dns_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearUploadDnsTime() {
      upload_dns_time = null;
      fieldSetFlags()[26] = false;
      return this;
    }

    /**
      * Gets the value of the 'ping_dns_time' field.
      * @return The value.
      */
    public Integer getPingDnsTime() {
      return ping_dns_time;
    }

    /**
      * Sets the value of the 'ping_dns_time' field.
      * @param value The value of 'ping_dns_time'.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder setPingDnsTime(Integer value) {
      validate(fields()[27], value);
      this.ping_dns_time = value;
      fieldSetFlags()[27] = true;
      return this; 
    }

    /**
      * Checks whether the 'ping_dns_time' field has been set.
      * @return True if the 'ping_dns_time' field has been set, false otherwise.
      */
    public boolean hasPingDnsTime() {
      return fieldSetFlags()[27];
    }


    /**
      * Clears the value of the 'ping_dns_time' field.
      * @return This builder.
      */
    public EventDataExperienceTestRecord.Builder clearPingDnsTime() {
      ping_dns_time = null;
      fieldSetFlags()[27] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventDataExperienceTestRecord build() {
      // Any failure while reading a default, checked or unchecked, comes out as
      // AvroRuntimeException, so build() declares no checked exception.
      try {
        // Starts from the no-arg constructor, which leaves every field null. Each line below then
        // overwrites its field, so no field keeps the constructor's state by accident.
        EventDataExperienceTestRecord record = new EventDataExperienceTestRecord();
        // A set field keeps the builder's value, even null. An unset field takes the schema
        // default, which is null for every field in this record.
        record.download_url = fieldSetFlags()[0] ? this.download_url : (CharSequence) defaultValue(fields()[0]);
        record.upload_url = fieldSetFlags()[1] ? this.upload_url : (CharSequence) defaultValue(fields()[1]);
        record.ping_url = fieldSetFlags()[2] ? this.ping_url : (CharSequence) defaultValue(fields()[2]);
        record.download_error = fieldSetFlags()[3] ? this.download_error : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[3]);
        record.upload_error = fieldSetFlags()[4] ? this.upload_error : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[4]);
        record.ping_error = fieldSetFlags()[5] ? this.ping_error : (EventSpeedtestErrorCodeEnum) defaultValue(fields()[5]);
        record.connection_setup_time = fieldSetFlags()[6] ? this.connection_setup_time : (Integer) defaultValue(fields()[6]);
        record.ping_latency_time = fieldSetFlags()[7] ? this.ping_latency_time : (Integer) defaultValue(fields()[7]);
        record.ping_jitter_time = fieldSetFlags()[8] ? this.ping_jitter_time : (Integer) defaultValue(fields()[8]);
        record.ping_packet_loss = fieldSetFlags()[9] ? this.ping_packet_loss : (Integer) defaultValue(fields()[9]);
        record.download_time_50_kb = fieldSetFlags()[10] ? this.download_time_50_kb : (Integer) defaultValue(fields()[10]);
        record.download_time_100_kb = fieldSetFlags()[11] ? this.download_time_100_kb : (Integer) defaultValue(fields()[11]);
        record.download_time_250_kb = fieldSetFlags()[12] ? this.download_time_250_kb : (Integer) defaultValue(fields()[12]);
        record.download_time_500_kb = fieldSetFlags()[13] ? this.download_time_500_kb : (Integer) defaultValue(fields()[13]);
        record.download_time_1_mb = fieldSetFlags()[14] ? this.download_time_1_mb : (Integer) defaultValue(fields()[14]);
        record.download_time_2_mb = fieldSetFlags()[15] ? this.download_time_2_mb : (Integer) defaultValue(fields()[15]);
        record.download_time_4_mb = fieldSetFlags()[16] ? this.download_time_4_mb : (Integer) defaultValue(fields()[16]);
        record.download_time_8_mb = fieldSetFlags()[17] ? this.download_time_8_mb : (Integer) defaultValue(fields()[17]);
        record.download_time_16_mb = fieldSetFlags()[18] ? this.download_time_16_mb : (Integer) defaultValue(fields()[18]);
        record.upload_time_50_kb = fieldSetFlags()[19] ? this.upload_time_50_kb : (Integer) defaultValue(fields()[19]);
        record.upload_time_250_kb = fieldSetFlags()[20] ? this.upload_time_250_kb : (Integer) defaultValue(fields()[20]);
        record.upload_time_500_kb = fieldSetFlags()[21] ? this.upload_time_500_kb : (Integer) defaultValue(fields()[21]);
        record.upload_time_1_mb = fieldSetFlags()[22] ? this.upload_time_1_mb : (Integer) defaultValue(fields()[22]);
        record.upload_time_2_mb = fieldSetFlags()[23] ? this.upload_time_2_mb : (Integer) defaultValue(fields()[23]);
        record.upload_time_4_mb = fieldSetFlags()[24] ? this.upload_time_4_mb : (Integer) defaultValue(fields()[24]);
        record.download_dns_time = fieldSetFlags()[25] ? this.download_dns_time : (Integer) defaultValue(fields()[25]);
        record.upload_dns_time = fieldSetFlags()[26] ? this.upload_dns_time : (Integer) defaultValue(fields()[26]);
        record.ping_dns_time = fieldSetFlags()[27] ? this.ping_dns_time : (Integer) defaultValue(fields()[27]);
        return record;
      } catch (Exception e) {
        // The cause is kept inside the wrapper, so callers can reach it through getCause().
        throw new AvroRuntimeException(e);
      }
    }
  }

  /**
   * Java serialization writes the Avro binary encoding of this record against SCHEMA$. No schema
   * travels with the data, so the reading side must use this same field list.
   */
  @Override public void writeExternal(ObjectOutput out)
    throws IOException {
    externalWriter.write(this, SpecificData
                                        .getEncoder(out));
  }

  /**
   * Reads the Avro encoding and fills this instance in place, field by field through put. A stream
   * written under a different field order or set of fields decodes into the wrong fields or fails.
   */
  @Override public void readExternal(ObjectInput in)
    throws IOException {
    externalReader.read(this, SpecificData
                                       .getDecoder(in));
  }

}
