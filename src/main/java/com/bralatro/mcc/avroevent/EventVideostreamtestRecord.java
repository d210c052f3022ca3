package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;

import org.apache.avro.specific.SpecificData;

/** A video stream test event. */
public class EventVideostreamtestRecord extends org.apache.avro.specific.SpecificRecordBase {
  /**
   * Java serialization of this Externalizable record checks this value. Changing it makes
   * previously serialized instances fail to read back with InvalidClassException.
   */
  private static final long serialVersionUID = -3037348408060102261L;


  /**
   * Field order in this schema fixes the positions 0 to 9 used by get, put, fields() and
   * fieldSetFlags(), so reordering fields here shifts every index in this file. Avro binary writes
   * an enum as its symbol's position, so reordering HttpErrorCodeEnum or the other enum symbols
   * changes what earlier encoded data reads back as.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventVideostreamtestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"total_downloaded\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"total_download_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"setup_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_min\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_max\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"download_rate_avg\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"url\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"error_code\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}],\"default\":null},{\"name\":\"tests\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestTestRecord\",\"fields\":[{\"name\":\"buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"play_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"resolution\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_count\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null},{\"name\":\"download_points\",\"type\":[\"null\",{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"EventVideostreamtestPointRecord\",\"fields\":[{\"name\":\"elapsed\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"service_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}],\"default\":null},{\"name\":\"technology\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}],\"default\":null},{\"name\":\"mobile_data_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"MobileDataStateEnum\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"DISABLED_AVAILABLE\",\"DISCONNECTED_AVAILABLE\",\"UNAVAILABLE\"]}],\"default\":null},{\"name\":\"call_state\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"CallStateEnum\",\"symbols\":[\"IDLE\",\"RINGING\",\"OFF_HOOK\"]}],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"mcc\",\"type\":[\"null\",\"int\"],\"default\":null}]}}],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * Static fields initialise in textual order. This must stay above encoder, decoder,
   * externalWriter and externalReader, or they would be built from a null specificData.
   */
  private static SpecificData specificData = new SpecificData();

  /**
   * One encoder is shared by every call to toByteBuffer.
   */
  private static final BinaryMessageEncoder<EventVideostreamtestRecord> encoder = new BinaryMessageEncoder<EventVideostreamtestRecord>(specificData, SCHEMA$);

  /**
   * One decoder is shared by getDecoder() and fromByteBuffer.
   */
  private static final BinaryMessageDecoder<EventVideostreamtestRecord> decoder = new BinaryMessageDecoder<EventVideostreamtestRecord>(specificData, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<EventVideostreamtestRecord> getDecoder() {
    return decoder;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<EventVideostreamtestRecord> createDecoder(SchemaStore resolver) {
    // Each call builds a new decoder. The resolver lets it look up the schema that data was
    // written with by fingerprint, instead of knowing only SCHEMA$.
    return new BinaryMessageDecoder<EventVideostreamtestRecord>(specificData, SCHEMA$, resolver);
  }

  /** Serializes this EventVideostreamtestRecord to a ByteBuffer. */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The bytes come from the shared encoder and are meant to be read back with fromByteBuffer or
    // a decoder from createDecoder.
    return encoder.encode(this);
  }

  /** Deserializes a EventVideostreamtestRecord from a ByteBuffer. */
  public static EventVideostreamtestRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Reads with the shared decoder, which was built only with SCHEMA$ and no SchemaStore.
    return decoder.decode(b);
  }

  /**
   * The public fields are kept beside the accessors. Writing them directly skips all checks, and
   * the builder's set flags never see them.
   */
  @Deprecated public Integer total_downloaded;
  @Deprecated public Integer total_download_duration;
  @Deprecated public Integer setup_time;
  @Deprecated public Integer download_rate_min;
  @Deprecated public Integer download_rate_max;
  @Deprecated public Integer download_rate_avg;
  @Deprecated public CharSequence url;
  @Deprecated public HttpErrorCodeEnum error_code;
  @Deprecated public java.util.List<EventVideostreamtestTestRecord> tests;
  @Deprecated public java.util.List<EventVideostreamtestPointRecord> download_points;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideostreamtestRecord() {}

  /**
   * All-args constructor.
   * @param total_downloaded the value of 'total_downloaded'
   * @param total_download_duration the value of 'total_download_duration'
   * @param setup_time the value of 'setup_time'
   * @param download_rate_min the value of 'download_rate_min'
   * @param download_rate_max the value of 'download_rate_max'
   * @param download_rate_avg the value of 'download_rate_avg'
   * @param url the value of 'url'
   * @param error_code the value of 'error_code'
   * @param tests the value of 'tests'
   * @param download_points the value of 'download_points'
   */
  public EventVideostreamtestRecord(Integer total_downloaded, Integer total_download_duration, Integer setup_time, Integer download_rate_min, Integer download_rate_max, Integer download_rate_avg, CharSequence url, HttpErrorCodeEnum error_code, java.util.List<EventVideostreamtestTestRecord> tests, java.util.List<EventVideostreamtestPointRecord> download_points) {
    this.total_downloaded = total_downloaded;
    this.total_download_duration = total_download_duration;
    this.setup_time = setup_time;
    this.download_rate_min = download_rate_min;
    this.download_rate_max = download_rate_max;
    this.download_rate_avg = download_rate_avg;
    this.url = url;
    this.error_code = error_code;
    this.tests = tests;
    this.download_points = download_points;
  }

  /**
   * Returns the same static instance as getClassSchema().
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  /**
   * Indexes must match the field order in SCHEMA$. Avro's generic code reads and writes the record
   * by position through get and put.
   */
  public Object get(int field$) {
    switch (field$) {
    case 0: return total_downloaded;
    case 1: return total_download_duration;
    case 2: return setup_time;
    case 3: return download_rate_min;
    case 4: return download_rate_max;
    case 5: return download_rate_avg;
    case 6: return url;
    case 7: return error_code;
    case 8: return tests;
    case 9: return download_points;
    // Only 0 to 9 are valid; any other index means the caller is using a different schema.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * The casts are unchecked. A value of the wrong type fails with ClassCastException here, or for
   * the lists only when an element is read later.
   */
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    switch (field$) {
    case 0: total_downloaded = (Integer)value$; break;
    case 1: total_download_duration = (Integer)value$; break;
    case 2: setup_time = (Integer)value$; break;
    case 3: download_rate_min = (Integer)value$; break;
    case 4: download_rate_max = (Integer)value$; break;
    case 5: download_rate_avg = (Integer)value$; break;
    case 6: url = (CharSequence)value$; break;
    case 7: error_code = (HttpErrorCodeEnum)value$; break;
    case 8: tests = (java.util.List<EventVideostreamtestTestRecord>)value$; break;
    case 9: download_points = (java.util.List<EventVideostreamtestPointRecord>)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'total_downloaded' field.
   * @return the value of the 'total_downloaded' field
   */
  public Integer getTotalDownloaded() {
    return total_downloaded;
  }

  /**
   * Sets the value of the 'total_downloaded' field.
   * @param value the value to set.
   */
  public void setTotalDownloaded(Integer value) {
    this.total_downloaded = value;
  }

  /**
   * Gets the value of the 'total_download_duration' field.
   * @return the value of the 'total_download_duration' field
   */
  public Integer getTotalDownloadDuration() {
    return total_download_duration;
  }

  /**
   * Sets the value of the 'total_download_duration' field.
   * @param value the value to set.
   */
  public void setTotalDownloadDuration(Integer value) {
    this.total_download_duration = value;
  }

  /**
   * Gets the value of the 'setup_time' field.
   * @return the value of the 'setup_time' field
   */
  public Integer getSetupTime() {
    return setup_time;
  }

  /**
   * Sets the value of the 'setup_time' field.
   * @param value the value to set.
   */
  public void setSetupTime(Integer value) {
    this.setup_time = value;
  }

  /**
   * Gets the value of the 'download_rate_min' field.
   * @return the value of the 'download_rate_min' field
   */
  public Integer getDownloadRateMin() {
    return download_rate_min;
  }

  /**
   * Sets the value of the 'download_rate_min' field.
   * @param value the value to set.
   */
  public void setDownloadRateMin(Integer value) {
    this.download_rate_min = value;
  }

  /**
   * Gets the value of the 'download_rate_max' field.
   * @return the value of the 'download_rate_max' field
   */
  public Integer getDownloadRateMax() {
    return download_rate_max;
  }

  /**
   * Sets the value of the 'download_rate_max' field.
   * @param value the value to set.
   */
  public void setDownloadRateMax(Integer value) {
    this.download_rate_max = value;
  }

  /**
   * Gets the value of the 'download_rate_avg' field.
   * @return the value of the 'download_rate_avg' field
   */
  public Integer getDownloadRateAvg() {
    return download_rate_avg;
  }

  /**
   * Sets the value of the 'download_rate_avg' field.
   * @param value the value to set.
   */
  public void setDownloadRateAvg(Integer value) {
    this.download_rate_avg = value;
  }

  /**
   * Gets the value of the 'url' field.
   * @return the value of the 'url' field
   */
  public CharSequence getUrl() {
    // Strings that Avro decodes may arrive as a CharSequence other than String, so compare url
    // through toString() and not with equals against a String.
    return url;
  }

  /**
   * Sets the value of the 'url' field.
   * @param value the value to set.
   */
  public void setUrl(CharSequence value) {
    // Unlike the builder, this setter does no validation and keeps no set flag; null is stored as
    // is.
    this.url = value;
  }

  /**
   * Gets the value of the 'error_code' field.
   * @return the value of the 'error_code' field
   */
  public HttpErrorCodeEnum getErrorCode() {
    return error_code;
  }

  /**
   * Sets the value of the 'error_code' field.
   * @param value the value to set.
   */
  public void setErrorCode(HttpErrorCodeEnum value) {
    this.error_code = value;
  }

  /**
   * Gets the value of the 'tests' field.
   * @return the value of the 'tests' field
   */
  public java.util.List<EventVideostreamtestTestRecord> getTests() {
    // Returns the stored list itself. Changing it changes this record, and it may be null when the
    // field was never given a value.
    return tests;
  }

  /**
   * Sets the value of the 'tests' field.
   * @param value the value to set.
   */
  public void setTests(java.util.List<EventVideostreamtestTestRecord> value) {
    this.tests = value;
  }

  /**
   * Gets the value of the 'download_points' field.
   * @return the value of the 'download_points' field
   */
  public java.util.List<EventVideostreamtestPointRecord> getDownloadPoints() {
    return download_points;
  }

  /**
   * Sets the value of the 'download_points' field.
   * @param value the value to set.
   */
  public void setDownloadPoints(java.util.List<EventVideostreamtestPointRecord> value) {
    this.download_points = value;
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }

  /**
   * Creates a new EventVideostreamtestRecord RecordBuilder by copying an existing EventVideostreamtestRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideostreamtestRecord RecordBuilder
   */
  public static Builder newBuilder(EventVideostreamtestRecord other) {
    return new Builder(other);
  }

  /**
   * RecordBuilder for EventVideostreamtestRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<EventVideostreamtestRecord> {

    private Integer totalDownloaded;
    private Integer totalDownloadDuration;
    private Integer setupTime;
    private Integer downloadRateMin;
    private Integer downloadRateMax;
    private Integer downloadRateAvg;
    private CharSequence url;
    private HttpErrorCodeEnum errorCode;
    private java.util.List<EventVideostreamtestTestRecord> tests;
    private java.util.List<EventVideostreamtestPointRecord> downloadPoints;

    /** Creates a new Builder */
    private Builder() {
      // Starts with no field marked as set, so build() fills every field from its schema default
      // unless a setter is called.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(Builder other) {
      // The flags are then set again field by field below, so the new builder does not rely on
      // what the superclass copies.
      super(other);
      // Every field in SCHEMA$ is a union with null, so isValidValue also accepts a null value
      // here. The copy therefore marks all ten fields as set, even those the source builder held
      // as null or never set.
      if (isValidValue(fields()[0], other.totalDownloaded)) {
        this.totalDownloaded = data().deepCopy(fields()[0].schema(), other.totalDownloaded);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.totalDownloadDuration)) {
        this.totalDownloadDuration = data().deepCopy(fields()[1].schema(), other.totalDownloadDuration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.setupTime)) {
        this.setupTime = data().deepCopy(fields()[2].schema(), other.setupTime);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.downloadRateMin)) {
        this.downloadRateMin = data().deepCopy(fields()[3].schema(), other.downloadRateMin);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.downloadRateMax)) {
        this.downloadRateMax = data().deepCopy(fields()[4].schema(), other.downloadRateMax);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.downloadRateAvg)) {
        this.downloadRateAvg = data().deepCopy(fields()[5].schema(), other.downloadRateAvg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.url)) {
        this.url = data().deepCopy(fields()[6].schema(), other.url);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.errorCode)) {
        this.errorCode = data().deepCopy(fields()[7].schema(), other.errorCode);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.tests)) {
        this.tests = data().deepCopy(fields()[8].schema(), other.tests);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.downloadPoints)) {
        this.downloadPoints = data().deepCopy(fields()[9].schema(), other.downloadPoints);
        fieldSetFlags()[9] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideostreamtestRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(EventVideostreamtestRecord other) {
            // Unlike the builder copy, this starts from fresh flags; each field that passes
            // isValidValue, null included for these union fields, is copied and marked set.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.total_downloaded)) {
        this.totalDownloaded = data().deepCopy(fields()[0].schema(), other.total_downloaded);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.total_download_duration)) {
        this.totalDownloadDuration = data().deepCopy(fields()[1].schema(), other.total_download_duration);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.setup_time)) {
        this.setupTime = data().deepCopy(fields()[2].schema(), other.setup_time);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.download_rate_min)) {
        this.downloadRateMin = data().deepCopy(fields()[3].schema(), other.download_rate_min);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.download_rate_max)) {
        this.downloadRateMax = data().deepCopy(fields()[4].schema(), other.download_rate_max);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.download_rate_avg)) {
        this.downloadRateAvg = data().deepCopy(fields()[5].schema(), other.download_rate_avg);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.url)) {
        this.url = data().deepCopy(fields()[6].schema(), other.url);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.error_code)) {
        this.errorCode = data().deepCopy(fields()[7].schema(), other.error_code);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.tests)) {
        this.tests = data().deepCopy(fields()[8].schema(), other.tests);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.download_points)) {
        this.downloadPoints = data().deepCopy(fields()[9].schema(), other.download_points);
        fieldSetFlags()[9] = true;
      }
    }

    /**
      * Gets the value of the 'total_downloaded' field.
      * @return The value.
      */
    public Integer getTotalDownloaded() {
      return totalDownloaded;
    }

    /**
      * Sets the value of the 'total_downloaded' field.
      * @param value The value of 'total_downloaded'.
      * @return This builder.
      */
    public Builder setTotalDownloaded(Integer value) {
      // validate rejects null only for non-nullable fields. Every field here accepts null, so null
      // is stored and still marks the field as set.
      validate(fields()[0], value);
      this.totalDownloaded = value;
      fieldSetFlags()[0] = true;
      return this; 
    }

    /**
      * Checks whether the 'total_downloaded' field has been set.
      * @return True if the 'total_downloaded' field has been set, false otherwise.
      */
    public boolean hasTotalDownloaded() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'total_downloaded' field.
      * @return This builder.
      */
    public Builder clearTotalDownloaded() {
      // Clearing differs from setting null: hasTotalDownloaded() returns false afterwards and
      // build() uses the schema default, which for this field is also null.
      totalDownloaded = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'total_download_duration' field.
      * @return The value.
      */
    public Integer getTotalDownloadDuration() {
      return totalDownloadDuration;
    }

    /**
      * Sets the value of the 'total_download_duration' field.
      * @param value The value of 'total_download_duration'.
      * @return This builder.
      */
    public Builder setTotalDownloadDuration(Integer value) {
      validate(fields()[1], value);
      this.totalDownloadDuration = value;
      fieldSetFlags()[1] = true;
      return this; 
    }

    /**
      * Checks whether the 'total_download_duration' field has been set.
      * @return True if the 'total_download_duration' field has been set, false otherwise.
      */
    public boolean hasTotalDownloadDuration() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'total_download_duration' field.
      * @return This builder.
      */
    public Builder clearTotalDownloadDuration() {
      totalDownloadDuration = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'setup_time' field.
      * @return The value.
      */
    public Integer getSetupTime() {
      return setupTime;
    }

    /**
      * Sets the value of the 'setup_time' field.
      * @param value The value of 'setup_time'.
      * @return This builder.
      */
    public Builder setSetupTime(Integer value) {
      validate(fields()[2], value);
      this.setupTime = value;
      fieldSetFlags()[2] = true;
      return this; 
    }

    /**
      * Checks whether the 'setup_time' field has been set.
      * @return True if the 'setup_time' field has been set, false otherwise.
      */
    public boolean hasSetupTime() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'setup_time' field.
      * @return This builder.
      */
    public Builder clearSetupTime() {
      setupTime = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_min' field.
      * @return The value.
      */
    public Integer getDownloadRateMin() {
      return downloadRateMin;
    }

    /**
      * Sets the value of the 'download_rate_min' field.
      * @param value The value of 'download_rate_min'.
      * @return This builder.
      */
    public Builder setDownloadRateMin(Integer value) {
      validate(fields()[3], value);
      this.downloadRateMin = value;
      fieldSetFlags()[3] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_rate_min' field has been set.
      * @return True if the 'download_rate_min' field has been set, false otherwise.
      */
    public boolean hasDownloadRateMin() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'download_rate_min' field.
      * @return This builder.
      */
    public Builder clearDownloadRateMin() {
      downloadRateMin = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_max' field.
      * @return The value.
      */
    public Integer getDownloadRateMax() {
      return downloadRateMax;
    }

    /**
      * Sets the value of the 'download_rate_max' field.
      * @param value The value of 'download_rate_max'.
      * @return This builder.
      */
    public Builder setDownloadRateMax(Integer value) {
      validate(fields()[4], value);
      this.downloadRateMax = value;
      fieldSetFlags()[4] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_rate_max' field has been set.
      * @return True if the 'download_rate_max' field has been set, false otherwise.
      */
    public boolean hasDownloadRateMax() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'download_rate_max' field.
      * @return This builder.
      */
    public Builder clearDownloadRateMax() {
      downloadRateMax = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_rate_avg' field.
      * @return The value.
      */
    public Integer getDownloadRateAvg() {
      return downloadRateAvg;
    }

    /**
      * Sets the value of the 'download_rate_avg' field.
      * @param value The value of 'download_rate_avg'.
      * @return This builder.
      */
    public Builder setDownloadRateAvg(Integer value) {
      validate(fields()[5], value);
      this.downloadRateAvg = value;
      fieldSetFlags()[5] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_rate_avg' field has been set.
      * @return True if the 'download_rate_avg' field has been set, false otherwise.
      */
    public boolean hasDownloadRateAvg() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'download_rate_avg' field.
      * @return This builder.
      */
    public Builder clearDownloadRateAvg() {
      downloadRateAvg = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'url' field.
      * @return The value.
      */
    public CharSequence getUrl() {
      return url;
    }

    /**
      * Sets the value of the 'url' field.
      * @param value The value of 'url'.
      * @return This builder.
      */
    public Builder setUrl(CharSequence value) {
      validate(fields()[6], value);
      this.url = value;
      fieldSetFlags()[6] = true;
      return this; 
    }

    /**
      * Checks whether the 'url' field has been set.
      * @return True if the 'url' field has been set, false otherwise.
      */
    public boolean hasUrl() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'url' field.
      * @return This builder.
      */
    public Builder clearUrl() {
      url = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'error_code' field.
      * @return The value.
      */
    public HttpErrorCodeEnum getErrorCode() {
      return errorCode;
    }

    /**
      * Sets the value of the 'error_code' field.
      * @param value The value of 'error_code'.
      * @return This builder.
      */
    public Builder setErrorCode(HttpErrorCodeEnum value) {
      validate(fields()[7], value);
      this.errorCode = value;
      fieldSetFlags()[7] = true;
      return this; 
    }

    /**
      * Checks whether the 'error_code' field has been set.
      * @return True if the 'error_code' field has been set, false otherwise.
      */
    public boolean hasErrorCode() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'error_code' field.
      * @return This builder.
      */
    public Builder clearErrorCode() {
      errorCode = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'tests' field.
      * @return The value.
      */
    public java.util.List<EventVideostreamtestTestRecord> getTests() {
      return tests;
    }

    /**
      * Sets the value of the 'tests' field.
      * @param value The value of 'tests'.
      * @return This builder.
      */
    public Builder setTests(java.util.List<EventVideostreamtestTestRecord> value) {
      // The caller's list is stored as is, not copied, so changes the caller makes afterwards are
      // seen by this builder and by records it builds.
      validate(fields()[8], value);
      this.tests = value;
      fieldSetFlags()[8] = true;
      return this; 
    }

    /**
      * Checks whether the 'tests' field has been set.
      * @return True if the 'tests' field has been set, false otherwise.
      */
    public boolean hasTests() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'tests' field.
      * @return This builder.
      */
    public Builder clearTests() {
      tests = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'download_points' field.
      * @return The value.
      */
    public java.util.List<EventVideostreamtestPointRecord> getDownloadPoints() {
      return downloadPoints;
    }

    /**
      * Sets the value of the 'download_points' field.
      * @param value The value of 'download_points'.
      * @return This builder.
      */
    public Builder setDownloadPoints(java.util.List<EventVideostreamtestPointRecord> value) {
      validate(fields()[9], value);
      this.downloadPoints = value;
      fieldSetFlags()[9] = true;
      return this; 
    }

    /**
      * Checks whether the 'download_points' field has been set.
      * @return True if the 'download_points' field has been set, false otherwise.
      */
    public boolean hasDownloadPoints() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'download_points' field.
      * @return This builder.
      */
    public Builder clearDownloadPoints() {
      downloadPoints = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EventVideostreamtestRecord build() {
      try {
        // The no-arg constructor leaves every field null; each one is assigned just below.
        EventVideostreamtestRecord record = new EventVideostreamtestRecord();
        // Every field's schema default is null, so a field that was never set, or was cleared,
        // comes out null in the built record.
        record.total_downloaded = fieldSetFlags()[0] ? this.totalDownloaded : (Integer) defaultValue(fields()[0]);
        record.total_download_duration = fieldSetFlags()[1] ? this.totalDownloadDuration : (Integer) defaultValue(fields()[1]);
        record.setup_time = fieldSetFlags()[2] ? this.setupTime : (Integer) defaultValue(fields()[2]);
        record.download_rate_min = fieldSetFlags()[3] ? this.downloadRateMin : (Integer) defaultValue(fields()[3]);
        record.download_rate_max = fieldSetFlags()[4] ? this.downloadRateMax : (Integer) defaultValue(fields()[4]);
        record.download_rate_avg = fieldSetFlags()[5] ? this.downloadRateAvg : (Integer) defaultValue(fields()[5]);
        record.url = fieldSetFlags()[6] ? this.url : (CharSequence) defaultValue(fields()[6]);
        record.error_code = fieldSetFlags()[7] ? this.errorCode : (HttpErrorCodeEnum) defaultValue(fields()[7]);
        // The record gets the builder's own list reference, so later changes to that list through
        // the builder also show in this record.
        record.tests = fieldSetFlags()[8] ? this.tests : (java.util.List<EventVideostreamtestTestRecord>) defaultValue(fields()[8]);
        record.download_points = fieldSetFlags()[9] ? this.downloadPoints : (java.util.List<EventVideostreamtestPointRecord>) defaultValue(fields()[9]);
        return record;
      } catch (Exception e) {
        // Any failure while building, for example in resolving a default, reaches the caller as an
        // unchecked AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static final DatumWriter<EventVideostreamtestRecord>
    externalWriter = specificData.createDatumWriter(SCHEMA$);

  @SuppressWarnings("unchecked")
  private static final DatumReader<EventVideostreamtestRecord>
    externalReader = specificData.createDatumReader(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Writes only the field values, with no schema header. readExternal must use the same SCHEMA$,
    // with the same field and enum order, to read them back.
    externalWriter.write(this, SpecificData.getEncoder(out));
  }

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Fills this instance in place instead of returning a new one, as Externalizable requires.
    externalReader.read(this, SpecificData.getDecoder(in));
  }

}
