package com.bralatro.mcc.avroevent;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.MessageDecoder;
import org.apache.avro.message.MessageEncoder;
import org.apache.avro.message.SchemaStore;

import org.apache.avro.specific.SpecificData;

/**
 * Every field is a nullable int whose schema default is null, so a record can carry any subset of
 * the 15 values. Null means the value is absent, not zero. A field's position in SCHEMA$ is the
 * index used by get, put, the builder's fields() and fieldSetFlags(), so all of these have to
 * change together.
 */
@SuppressWarnings("all")
/** Neighbour cells */
public class CellNeighbourRecord extends org.apache.avro.specific.SpecificRecordBase {
  /**
   * Java serialization goes through writeExternal and readExternal below, but the stream still
   * records this id. Changing it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 71798984086583356L;
  /**
   * The field order here fixes both the binary layout and the indices 0 to 14 used throughout this
   * class. Each union lists "null" first, which is what permits the null default; putting "int"
   * first would require an int default instead.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"CellNeighbourRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"arfcn\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"signal\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ecno\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"ecio\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"snr\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rsrq\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"psc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rxqual\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rnc\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"tac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"bsic\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pci\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"lac\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"cid\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Static fields initialise in textual order, so this must stay above the encoder, decoder and
   * external reader and writer built from it. If it were moved below them, they would be built
   * from null.
   */
  private static SpecificData specificData = new SpecificData();

  /**
   * Built once and shared by every toByteBuffer call on every instance.
   */
  private static final MessageEncoder<CellNeighbourRecord> binaryEncoder = new org.apache.avro.message.BinaryMessageEncoder<>(specificData, SCHEMA$);

  /**
   * Shared by getDecoder and fromByteBuffer; createDecoder does not reuse it.
   */
  private static final MessageDecoder<CellNeighbourRecord> binaryDecoder = new org.apache.avro.message.BinaryMessageDecoder<>(specificData, SCHEMA$);

  /**
   * Return the BLOB codec used to serialize data in this class.
   * @return the BLOB codec used to serialize data in this class.
   */
  public static MessageDecoder<CellNeighbourRecord> getDecoder() {
    // Returns the same static instance on every call, which is also the one fromByteBuffer uses.
    return binaryDecoder;
  }

  /** Creates a new CellNeighbourRecord decoder that looks up write schemas in the given store. */
  public static MessageDecoder<CellNeighbourRecord> createDecoder(SchemaStore schemaStore) {
    // Makes a new decoder on each call rather than returning the shared one. It still uses the
    // shared specificData and SCHEMA$ as the read schema.
    return new org.apache.avro.message.BinaryMessageDecoder<>(specificData, SCHEMA$, schemaStore);
  }

  /**
   * Serializes this CellNeighbourRecord to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Encodes against SCHEMA$ through the shared encoder; null fields are written as the null
    // branch of their union, not skipped.
    return binaryEncoder.encode(this);
  }

  /**
   * Decode a CellNeighbourRecord from the given serialized bytes.
   * @param b a byte buffer containing blob data.
   * @return a CellNeighbourRecord instance decoded from the given buffer
   * @throws java.io.IOException if there is serialization error decoding the bytes.
   */
  public static CellNeighbourRecord fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Uses the shared decoder, so the result has SCHEMA$'s 15 fields regardless of the caller.
    return binaryDecoder.decode(b);
  }

  /**
   * These fields are public and mutable. Direct writes and the plain setters below do no
   * validation. The Builder setters call validate first, though null is valid for every field
   * here. Each field stays null until assigned, which matches its schema default.
   */
  @Deprecated public Integer arfcn;
  @Deprecated public Integer signal;
  @Deprecated public Integer ecno;
  @Deprecated public Integer ecio;
  @Deprecated public Integer snr;
  @Deprecated public Integer rsrq;
  @Deprecated public Integer psc;
  @Deprecated public Integer rxqual;
  @Deprecated public Integer rac;
  @Deprecated public Integer rnc;
  @Deprecated public Integer tac;
  @Deprecated public Integer bsic;
  @Deprecated public Integer pci;
  @Deprecated public Integer lac;
  @Deprecated public Integer cid;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public CellNeighbourRecord() {}

  /**
   * All-args constructor.
   * @param arfcn The new value for arfcn
   * @param signal The new value for signal
   * @param ecno The new value for ecno
   * @param ecio The new value for ecio
   * @param snr The new value for snr
   * @param rsrq The new value for rsrq
   * @param psc The new value for psc
   * @param rxqual The new value for rxqual
   * @param rac The new value for rac
   * @param rnc The new value for rnc
   * @param tac The new value for tac
   * @param bsic The new value for bsic
   * @param pci The new value for pci
   * @param lac The new value for lac
   * @param cid The new value for cid
   */
  public CellNeighbourRecord(Integer arfcn, Integer signal, Integer ecno, Integer ecio, Integer snr, Integer rsrq, Integer psc, Integer rxqual, Integer rac, Integer rnc, Integer tac, Integer bsic, Integer pci, Integer lac, Integer cid) {
    // Arguments are stored as given, with no validation; null for any of them matches the schema
    // default.
    this.arfcn = arfcn;
    this.signal = signal;
    this.ecno = ecno;
    this.ecio = ecio;
    this.snr = snr;
    this.rsrq = rsrq;
    this.psc = psc;
    this.rxqual = rxqual;
    this.rac = rac;
    this.rnc = rnc;
    this.tac = tac;
    this.bsic = bsic;
    this.pci = pci;
    this.lac = lac;
    this.cid = cid;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public Object get(int field$) {
    // The index is the field's position in SCHEMA$, and any index outside 0..14 throws
    // AvroRuntimeException.
    switch (field$) {
    case 0: return arfcn;
    case 1: return signal;
    case 2: return ecno;
    case 3: return ecio;
    case 4: return snr;
    case 5: return rsrq;
    case 6: return psc;
    case 7: return rxqual;
    case 8: return rac;
    case 9: return rnc;
    case 10: return tac;
    case 11: return bsic;
    case 12: return pci;
    case 13: return lac;
    case 14: return cid;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  public void put(int field$, Object value$) {
    // Values are cast, not converted. A non-Integer throws ClassCastException, while null is
    // stored as is. The index mapping must stay identical to get.
    switch (field$) {
    case 0: arfcn = (Integer)value$; break;
    case 1: signal = (Integer)value$; break;
    case 2: ecno = (Integer)value$; break;
    case 3: ecio = (Integer)value$; break;
    case 4: snr = (Integer)value$; break;
    case 5: rsrq = (Integer)value$; break;
    case 6: psc = (Integer)value$; break;
    case 7: rxqual = (Integer)value$; break;
    case 8: rac = (Integer)value$; break;
    case 9: rnc = (Integer)value$; break;
    case 10: tac = (Integer)value$; break;
    case 11: bsic = (Integer)value$; break;
    case 12: pci = (Integer)value$; break;
    case 13: lac = (Integer)value$; break;
    case 14: cid = (Integer)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'arfcn' field.
   * @return The value of the 'arfcn' field.
   */
  public Integer getArfcn() {
    return arfcn;
  }

  /**
   * Sets the value of the 'arfcn' field.
   * @param value the value to set.
   */
  public void setArfcn(Integer value) {
    this.arfcn = value;
  }

  /**
   * Gets the value of the 'signal' field.
   * @return The value of the 'signal' field.
   */
  public Integer getSignal() {
    return signal;
  }

  /**
   * Sets the value of the 'signal' field.
   * @param value the value to set.
   */
  public void setSignal(Integer value) {
    this.signal = value;
  }

  /**
   * Gets the value of the 'ecno' field.
   * @return The value of the 'ecno' field.
   */
  public Integer getEcno() {
    return ecno;
  }

  /**
   * Sets the value of the 'ecno' field.
   * @param value the value to set.
   */
  public void setEcno(Integer value) {
    this.ecno = value;
  }

  /**
   * Gets the value of the 'ecio' field.
   * @return The value of the 'ecio' field.
   */
  public Integer getEcio() {
    return ecio;
  }

  /**
   * Sets the value of the 'ecio' field.
   * @param value the value to set.
   */
  public void setEcio(Integer value) {
    this.ecio = value;
  }

  /**
   * Gets the value of the 'snr' field.
   * @return The value of the 'snr' field.
   */
  public Integer getSnr() {
    return snr;
  }

  /**
   * Sets the value of the 'snr' field.
   * @param value the value to set.
   */
  public void setSnr(Integer value) {
    this.snr = value;
  }

  /**
   * Gets the value of the 'rsrq' field.
   * @return The value of the 'rsrq' field.
   */
  public Integer getRsrq() {
    return rsrq;
  }

  /**
   * Sets the value of the 'rsrq' field.
   * @param value the value to set.
   */
  public void setRsrq(Integer value) {
    this.rsrq = value;
  }

  /**
   * Gets the value of the 'psc' field.
   * @return The value of the 'psc' field.
   */
  public Integer getPsc() {
    return psc;
  }

  /**
   * Sets the value of the 'psc' field.
   * @param value the value to set.
   */
  public void setPsc(Integer value) {
    this.psc = value;
  }

  /**
   * Gets the value of the 'rxqual' field.
   * @return The value of the 'rxqual' field.
   */
  public Integer getRxqual() {
    return rxqual;
  }

  /**
   * Sets the value of the 'rxqual' field.
   * @param value the value to set.
   */
  public void setRxqual(Integer value) {
    this.rxqual = value;
  }

  /**
   * Gets the value of the 'rac' field.
   * @return The value of the 'rac' field.
   */
  public Integer getRac() {
    return rac;
  }

  /**
   * Sets the value of the 'rac' field.
   * @param value the value to set.
   */
  public void setRac(Integer value) {
    this.rac = value;
  }

  /**
   * Gets the value of the 'rnc' field.
   * @return The value of the 'rnc' field.
   */
  public Integer getRnc() {
    return rnc;
  }

  /**
   * Sets the value of the 'rnc' field.
   * @param value the value to set.
   */
  public void setRnc(Integer value) {
    this.rnc = value;
  }

  /**
   * Gets the value of the 'tac' field.
   * @return The value of the 'tac' field.
   */
  public Integer getTac() {
    return tac;
  }

  /**
   * Sets the value of the 'tac' field.
   * @param value the value to set.
   */
  public void setTac(Integer value) {
    this.tac = value;
  }

  /**
   * Gets the value of the 'bsic' field.
   * @return The value of the 'bsic' field.
   */
  public Integer getBsic() {
    return bsic;
  }

  /**
   * Sets the value of the 'bsic' field.
   * @param value the value to set.
   */
  public void setBsic(Integer value) {
    this.bsic = value;
  }

  /**
   * Gets the value of the 'pci' field.
   * @return The value of the 'pci' field.
   */
  public Integer getPci() {
    return pci;
  }

  /**
   * Sets the value of the 'pci' field.
   * @param value the value to set.
   */
  public void setPci(Integer value) {
    this.pci = value;
  }

  /**
   * Gets the value of the 'lac' field.
   * @return The value of the 'lac' field.
   */
  public Integer getLac() {
    return lac;
  }

  /**
   * Sets the value of the 'lac' field.
   * @param value the value to set.
   */
  public void setLac(Integer value) {
    this.lac = value;
  }

  /**
   * Gets the value of the 'cid' field.
   * @return The value of the 'cid' field.
   */
  public Integer getCid() {
    return cid;
  }

  /**
   * Sets the value of the 'cid' field.
   * @param value the value to set.
   */
  public void setCid(Integer value) {
    this.cid = value;
  }

  /**
   * Creates a new CellNeighbourRecord RecordBuilder.
   * @return A new CellNeighbourRecord RecordBuilder
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each call returns a separate Builder; the argument is only read.
   */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }

  /**
   * Passing null throws NullPointerException as soon as the copy constructor reads other's fields.
   */
  public static Builder newBuilder(CellNeighbourRecord other) {
    return new Builder(other);
  }

  /**
   * RecordBuilder for CellNeighbourRecord instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CellNeighbourRecord> {

    private Integer arfcn;
    private Integer signal;
    private Integer ecno;
    private Integer ecio;
    private Integer snr;
    private Integer rsrq;
    private Integer psc;
    private Integer rxqual;
    private Integer rac;
    private Integer rnc;
    private Integer tac;
    private Integer bsic;
    private Integer pci;
    private Integer lac;
    private Integer cid;

    /** Creates a new Builder */
    private Builder() {
      // Starts with every field flag false, so build() fills each field from its schema default
      // until a setter runs.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(Builder other) {
      // The base copy takes over the schema and field state of other; the checks below then copy
      // each value.
      super(other);
      // isValidValue accepts null for a field whose union includes null, which holds for all 15
      // fields here. So every field is copied and flagged set, even ones other never set. For
      // example, copying a builder where only arfcn was set yields hasSignal() true with signal
      // null.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.arfcn)) {
        this.arfcn = data().deepCopy(fields()[0].schema(), other.arfcn);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.signal)) {
        this.signal = data().deepCopy(fields()[1].schema(), other.signal);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.ecno)) {
        this.ecno = data().deepCopy(fields()[2].schema(), other.ecno);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.ecio)) {
        this.ecio = data().deepCopy(fields()[3].schema(), other.ecio);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.snr)) {
        this.snr = data().deepCopy(fields()[4].schema(), other.snr);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.rsrq)) {
        this.rsrq = data().deepCopy(fields()[5].schema(), other.rsrq);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.psc)) {
        this.psc = data().deepCopy(fields()[6].schema(), other.psc);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.rxqual)) {
        this.rxqual = data().deepCopy(fields()[7].schema(), other.rxqual);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.rac)) {
        this.rac = data().deepCopy(fields()[8].schema(), other.rac);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.rnc)) {
        this.rnc = data().deepCopy(fields()[9].schema(), other.rnc);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.tac)) {
        this.tac = data().deepCopy(fields()[10].schema(), other.tac);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.bsic)) {
        this.bsic = data().deepCopy(fields()[11].schema(), other.bsic);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.pci)) {
        this.pci = data().deepCopy(fields()[12].schema(), other.pci);
        fieldSetFlags()[12] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[13], other.lac)) {
        this.lac = data().deepCopy(fields()[13].schema(), other.lac);
        fieldSetFlags()[13] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[14], other.cid)) {
        this.cid = data().deepCopy(fields()[14].schema(), other.cid);
        fieldSetFlags()[14] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing CellNeighbourRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(CellNeighbourRecord other) {
            // Starts from the class schema with no flags set, then copies from the record.
            super(SCHEMA$);
      // As in the builder copy, null passes isValidValue for these nullable fields, so all 15
      // flags end up true. hasX() on the result cannot tell which values the record actually held.
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[0], other.arfcn)) {
        this.arfcn = data().deepCopy(fields()[0].schema(), other.arfcn);
        fieldSetFlags()[0] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[1], other.signal)) {
        this.signal = data().deepCopy(fields()[1].schema(), other.signal);
        fieldSetFlags()[1] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[2], other.ecno)) {
        this.ecno = data().deepCopy(fields()[2].schema(), other.ecno);
        fieldSetFlags()[2] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[3], other.ecio)) {
        this.ecio = data().deepCopy(fields()[3].schema(), other.ecio);
        fieldSetFlags()[3] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[4], other.snr)) {
        this.snr = data().deepCopy(fields()[4].schema(), other.snr);
        fieldSetFlags()[4] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[5], other.rsrq)) {
        this.rsrq = data().deepCopy(fields()[5].schema(), other.rsrq);
        fieldSetFlags()[5] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[6], other.psc)) {
        this.psc = data().deepCopy(fields()[6].schema(), other.psc);
        fieldSetFlags()[6] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[7], other.rxqual)) {
        this.rxqual = data().deepCopy(fields()[7].schema(), other.rxqual);
        fieldSetFlags()[7] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[8], other.rac)) {
        this.rac = data().deepCopy(fields()[8].schema(), other.rac);
        fieldSetFlags()[8] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[9], other.rnc)) {
        this.rnc = data().deepCopy(fields()[9].schema(), other.rnc);
        fieldSetFlags()[9] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[10], other.tac)) {
        this.tac = data().deepCopy(fields()[10].schema(), other.tac);
        fieldSetFlags()[10] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[11], other.bsic)) {
        this.bsic = data().deepCopy(fields()[11].schema(), other.bsic);
        fieldSetFlags()[11] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[12], other.pci)) {
        this.pci = data().deepCopy(fields()[12].schema(), other.pci);
        fieldSetFlags()[12] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[13], other.lac)) {
        this.lac = data().deepCopy(fields()[13].schema(), other.lac);
        fieldSetFlags()[13] = true;
      }
      if (org.apache.avro.data.RecordBuilderBase.isValidValue(fields()[14], other.cid)) {
        this.cid = data().deepCopy(fields()[14].schema(), other.cid);
        fieldSetFlags()[14] = true;
      }
    }

    /**
      * Gets the value of the 'arfcn' field.
      * @return The value.
      */
    public Integer getArfcn() {
      return arfcn;
    }

    /**
      * Sets the value of the 'arfcn' field.
      * @param value The value of 'arfcn'.
      * @return This builder.
      */
    public Builder setArfcn(Integer value) {
      // Null is a valid value for every field here, so this check passes for any Integer,
      // including null.
      validate(fields()[0], value);
      this.arfcn = value;
      // The flag, not the value, decides whether build() uses this value or the default, so
      // setArfcn(null) still counts as set.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'arfcn' field has been set.
      * @return True if the 'arfcn' field has been set, false otherwise.
      */
    public boolean hasArfcn() {
      // Reports the flag only. It is true after setArfcn(null), and false after clearArfcn() even
      // though the stored value is then null as well.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'arfcn' field.
      * @return This builder.
      */
    public Builder clearArfcn() {
      // Clearing drops the flag so build() falls back to the schema default, which is null for
      // this field. The built record is the same as after setArfcn(null), but hasArfcn() returns
      // false.
      arfcn = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'signal' field.
      * @return The value.
      */
    public Integer getSignal() {
      return signal;
    }

    /**
      * Sets the value of the 'signal' field.
      * @param value The value of 'signal'.
      * @return This builder.
      */
    public Builder setSignal(Integer value) {
      // Same rules as setArfcn: null passes validate, and the flag set here makes build() keep the
      // value.
      validate(fields()[1], value);
      this.signal = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'signal' field has been set.
      * @return True if the 'signal' field has been set, false otherwise.
      */
    public boolean hasSignal() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'signal' field.
      * @return This builder.
      */
    public Builder clearSignal() {
      // Same as clearArfcn: the record ends up null either way, and only hasSignal() shows the
      // difference.
      signal = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'ecno' field.
      * @return The value.
      */
    public Integer getEcno() {
      return ecno;
    }

    /**
      * Sets the value of the 'ecno' field.
      * @param value The value of 'ecno'.
      * @return This builder.
      */
    public Builder setEcno(Integer value) {
      validate(fields()[2], value);
      this.ecno = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'ecno' field has been set.
      * @return True if the 'ecno' field has been set, false otherwise.
      */
    public boolean hasEcno() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'ecno' field.
      * @return This builder.
      */
    public Builder clearEcno() {
      ecno = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'ecio' field.
      * @return The value.
      */
    public Integer getEcio() {
      return ecio;
    }

    /**
      * Sets the value of the 'ecio' field.
      * @param value The value of 'ecio'.
      * @return This builder.
      */
    public Builder setEcio(Integer value) {
      validate(fields()[3], value);
      this.ecio = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'ecio' field has been set.
      * @return True if the 'ecio' field has been set, false otherwise.
      */
    public boolean hasEcio() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'ecio' field.
      * @return This builder.
      */
    public Builder clearEcio() {
      ecio = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'snr' field.
      * @return The value.
      */
    public Integer getSnr() {
      return snr;
    }

    /**
      * Sets the value of the 'snr' field.
      * @param value The value of 'snr'.
      * @return This builder.
      */
    public Builder setSnr(Integer value) {
      validate(fields()[4], value);
      this.snr = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'snr' field has been set.
      * @return True if the 'snr' field has been set, false otherwise.
      */
    public boolean hasSnr() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'snr' field.
      * @return This builder.
      */
    public Builder clearSnr() {
      snr = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'rsrq' field.
      * @return The value.
      */
    public Integer getRsrq() {
      return rsrq;
    }

    /**
      * Sets the value of the 'rsrq' field.
      * @param value The value of 'rsrq'.
      * @return This builder.
      */
    public Builder setRsrq(Integer value) {
      validate(fields()[5], value);
      this.rsrq = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'rsrq' field has been set.
      * @return True if the 'rsrq' field has been set, false otherwise.
      */
    public boolean hasRsrq() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'rsrq' field.
      * @return This builder.
      */
    public Builder clearRsrq() {
      rsrq = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'psc' field.
      * @return The value.
      */
    public Integer getPsc() {
      return psc;
    }

    /**
      * Sets the value of the 'psc' field.
      * @param value The value of 'psc'.
      * @return This builder.
      */
    public Builder setPsc(Integer value) {
      validate(fields()[6], value);
      this.psc = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'psc' field has been set.
      * @return True if the 'psc' field has been set, false otherwise.
      */
    public boolean hasPsc() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'psc' field.
      * @return This builder.
      */
    public Builder clearPsc() {
      psc = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'rxqual' field.
      * @return The value.
      */
    public Integer getRxqual() {
      return rxqual;
    }

    /**
      * Sets the value of the 'rxqual' field.
      * @param value The value of 'rxqual'.
      * @return This builder.
      */
    public Builder setRxqual(Integer value) {
      validate(fields()[7], value);
      this.rxqual = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'rxqual' field has been set.
      * @return True if the 'rxqual' field has been set, false otherwise.
      */
    public boolean hasRxqual() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'rxqual' field.
      * @return This builder.
      */
    public Builder clearRxqual() {
      rxqual = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'rac' field.
      * @return The value.
      */
    public Integer getRac() {
      return rac;
    }

    /**
      * Sets the value of the 'rac' field.
      * @param value The value of 'rac'.
      * @return This builder.
      */
    public Builder setRac(Integer value) {
      validate(fields()[8], value);
      this.rac = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'rac' field has been set.
      * @return True if the 'rac' field has been set, false otherwise.
      */
    public boolean hasRac() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'rac' field.
      * @return This builder.
      */
    public Builder clearRac() {
      rac = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'rnc' field.
      * @return The value.
      */
    public Integer getRnc() {
      return rnc;
    }

    /**
      * Sets the value of the 'rnc' field.
      * @param value The value of 'rnc'.
      * @return This builder.
      */
    public Builder setRnc(Integer value) {
      validate(fields()[9], value);
      this.rnc = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'rnc' field has been set.
      * @return True if the 'rnc' field has been set, false otherwise.
      */
    public boolean hasRnc() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'rnc' field.
      * @return This builder.
      */
    public Builder clearRnc() {
      rnc = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'tac' field.
      * @return The value.
      */
    public Integer getTac() {
      return tac;
    }

    /**
      * Sets the value of the 'tac' field.
      * @param value The value of 'tac'.
      * @return This builder.
      */
    public Builder setTac(Integer value) {
      validate(fields()[10], value);
      this.tac = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'tac' field has been set.
      * @return True if the 'tac' field has been set, false otherwise.
      */
    public boolean hasTac() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'tac' field.
      * @return This builder.
      */
    public Builder clearTac() {
      tac = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'bsic' field.
      * @return The value.
      */
    public Integer getBsic() {
      return bsic;
    }

    /**
      * Sets the value of the 'bsic' field.
      * @param value The value of 'bsic'.
      * @return This builder.
      */
    public Builder setBsic(Integer value) {
      validate(fields()[11], value);
      this.bsic = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'bsic' field has been set.
      * @return True if the 'bsic' field has been set, false otherwise.
      */
    public boolean hasBsic() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'bsic' field.
      * @return This builder.
      */
    public Builder clearBsic() {
      bsic = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'pci' field.
      * @return The value.
      */
    public Integer getPci() {
      return pci;
    }

    /**
      * Sets the value of the 'pci' field.
      * @param value The value of 'pci'.
      * @return This builder.
      */
    public Builder setPci(Integer value) {
      validate(fields()[12], value);
      this.pci = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'pci' field has been set.
      * @return True if the 'pci' field has been set, false otherwise.
      */
    public boolean hasPci() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'pci' field.
      * @return This builder.
      */
    public Builder clearPci() {
      pci = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'lac' field.
      * @return The value.
      */
    public Integer getLac() {
      return lac;
    }

    /**
      * Sets the value of the 'lac' field.
      * @param value The value of 'lac'.
      * @return This builder.
      */
    public Builder setLac(Integer value) {
      validate(fields()[13], value);
      this.lac = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    /**
      * Checks whether the 'lac' field has been set.
      * @return True if the 'lac' field has been set, false otherwise.
      */
    public boolean hasLac() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'lac' field.
      * @return This builder.
      */
    public Builder clearLac() {
      lac = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'cid' field.
      * @return The value.
      */
    public Integer getCid() {
      return cid;
    }

    /**
      * Sets the value of the 'cid' field.
      * @param value The value of 'cid'.
      * @return This builder.
      */
    public Builder setCid(Integer value) {
      // The flag index 14 must match cid's position in SCHEMA$ and in get and put.
      validate(fields()[14], value);
      this.cid = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    /**
      * Checks whether the 'cid' field has been set.
      * @return True if the 'cid' field has been set, false otherwise.
      */
    public boolean hasCid() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'cid' field.
      * @return This builder.
      */
    public Builder clearCid() {
      cid = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    @Override
    public CellNeighbourRecord build() {
      // Any exception raised while building, including from defaultValue, is rethrown wrapped in
      // the unchecked AvroRuntimeException, so build() declares no checked exception.
      try {
        // No-arg construction leaves every field null; each line below then overwrites it.
        CellNeighbourRecord record = new CellNeighbourRecord();
        // Unset fields take the schema default, which is null for all 15. For example,
        // newBuilder().setArfcn(5).setPci(100).build() gives arfcn 5, pci 100 and null in the
        // other 13 fields.
        record.arfcn = fieldSetFlags()[0] ? this.arfcn : (Integer) defaultValue(fields()[0]);
        record.signal = fieldSetFlags()[1] ? this.signal : (Integer) defaultValue(fields()[1]);
        record.ecno = fieldSetFlags()[2] ? this.ecno : (Integer) defaultValue(fields()[2]);
        record.ecio = fieldSetFlags()[3] ? this.ecio : (Integer) defaultValue(fields()[3]);
        record.snr = fieldSetFlags()[4] ? this.snr : (Integer) defaultValue(fields()[4]);
        record.rsrq = fieldSetFlags()[5] ? this.rsrq : (Integer) defaultValue(fields()[5]);
        record.psc = fieldSetFlags()[6] ? this.psc : (Integer) defaultValue(fields()[6]);
        record.rxqual = fieldSetFlags()[7] ? this.rxqual : (Integer) defaultValue(fields()[7]);
        record.rac = fieldSetFlags()[8] ? this.rac : (Integer) defaultValue(fields()[8]);
        record.rnc = fieldSetFlags()[9] ? this.rnc : (Integer) defaultValue(fields()[9]);
        record.tac = fieldSetFlags()[10] ? this.tac : (Integer) defaultValue(fields()[10]);
        record.bsic = fieldSetFlags()[11] ? this.bsic : (Integer) defaultValue(fields()[11]);
        record.pci = fieldSetFlags()[12] ? this.pci : (Integer) defaultValue(fields()[12]);
        record.lac = fieldSetFlags()[13] ? this.lac : (Integer) defaultValue(fields()[13]);
        record.cid = fieldSetFlags()[14] ? this.cid : (Integer) defaultValue(fields()[14]);
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * Declared after specificData and SCHEMA$ so both are initialised before this runs; placed above
   * them, it would be created from null.
   */
  private static final DatumWriter<CellNeighbourRecord>
    externalWriter = specificData.createDatumWriter(SCHEMA$);

  /**
   * SpecificRecordBase is Externalizable, so Java serialization of a record lands here and writes
   * the Avro binary form of SCHEMA$ instead of Java's field-by-field format.
   */
  @Override
  public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // The schema itself is not written, only the field values in SCHEMA$ order.
    externalWriter.write(this, SpecificData.getEncoder(out));
  }

  /**
   * Same initialisation-order rule as externalWriter.
   */
  private static final DatumReader<CellNeighbourRecord>
    externalReader = specificData.createDatumReader(SCHEMA$);


  /**
   * Java serialization first creates the object through the public no-arg constructor, then calls
   * this to fill it. Reader and writer both use SCHEMA$, because the stream carries no schema to
   * resolve against.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // read is given this instance as its target, so every field is overwritten from the stream.
    externalReader.read(this, SpecificData.getDecoder(in));
  }

}
