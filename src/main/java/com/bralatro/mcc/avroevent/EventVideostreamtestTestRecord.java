package com.bralatro.mcc.avroevent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;

import org.apache.avro.AvroRuntimeException;
import org.apache.avro.Schema;
import org.apache.avro.specific.SpecificData;
import org.apache.avro.specific.SpecificRecordBuilderBase;

/**
 * Avro record with six nullable int fields. Field positions 0 to 5 follow the order of the
 * "fields" array in SCHEMA$, and get, put, fields() and fieldSetFlags() all index by that order.
 * Reordering or inserting a field in the schema string means updating every index in this class
 * together.
 */
public class EventVideostreamtestTestRecord extends org.apache.avro.specific.SpecificRecordBase {
    /**
     * Keep this value fixed so the class stays compatible with instances serialized earlier
     * through writeExternal/readExternal.
     */
    private static final long serialVersionUID = -5030939804949032739L;
    /**
     * Parsed once when the class loads. A malformed schema string makes class initialization fail,
     * and every later use of the class then fails with it.
     */
    public static final Schema SCHEMA$ = new Schema.Parser()
            .parse("{\"type\":\"record\",\"name\":\"EventVideostreamtestTestRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"play_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"resolution\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"rebuffer_count\",\"type\":[\"null\",\"int\"],\"default\":null}]}");

    /**
     * Static fields initialize in the order they are written. This must stay above encoder,
     * decoder, writer and reader, which read it while they are built; declared after them, they
     * would receive null.
     */
    private static SpecificData model = new SpecificData();
    private static final BinaryMessageEncoder<EventVideostreamtestTestRecord> encoder = new BinaryMessageEncoder<>(model, SCHEMA$);
    private static final BinaryMessageDecoder<EventVideostreamtestTestRecord> decoder = new BinaryMessageDecoder<>(model, SCHEMA$);

    /**
     * Return the BLOB codec used to deserialize this record.
     *
     * @return the BLOB codec used to deserialize this record.
     */
    public static BinaryMessageDecoder<EventVideostreamtestTestRecord> getDecoder() {
        // Returns the single shared static instance, not a new one per call.
        return decoder;
    }

    /**
     * Creates a new decoder for this record type that uses the given resolver.
     *
     * @param resolver the resolver passed to the decoder
     * @return a new decoder for this record type
     */
    public static BinaryMessageDecoder<EventVideostreamtestTestRecord> createDecoder(
            org.apache.avro.message.SchemaStore resolver) {
        // Unlike getDecoder, this builds a new instance on every call. The instance keeps the
        // given resolver.
        return new BinaryMessageDecoder<>(model, SCHEMA$, resolver);
    }

    /**
     * Serializes this EventVideostreamtestTestRecord to a ByteBuffer.
     *
     * @return a buffer holding the serialized data for this record
     * @throws IOException if this record could not be serialized
     */
    public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
        return encoder.encode(this);
    }

    /**
     * Deserializes a EventVideostreamtestTestRecord from a ByteBuffer.
     *
     * @param b a byte buffer holding serialized data for an instance of this record type
     * @return a EventVideostreamtestTestRecord instance decoded from the given buffer
     * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this record type
     */
    public static EventVideostreamtestTestRecord fromByteBuffer(
            java.nio.ByteBuffer b) throws java.io.IOException {
        return decoder.decode(b);
    }

    /**
     * Every field is a boxed Integer because each schema type is a union of null and int. Null
     * means the value is absent, not zero. Code that unboxes a getter result into an int throws
     * NullPointerException when the field is null.
     */
    @Deprecated
    public java.lang.Integer buffer_time;
    @Deprecated
    public java.lang.Integer play_time;
    @Deprecated
    public java.lang.Integer buffer_size;
    @Deprecated
    public java.lang.Integer resolution;
    @Deprecated
    public java.lang.Integer rebuffer_time;
    @Deprecated
    public java.lang.Integer rebuffer_count;

    /**
     * Default constructor.  Note that this does not initialize fields
     * to their default values from the schema.  If that is desired then
     * one should use <code>newBuilder()</code>.
     */
    public EventVideostreamtestTestRecord() {
    }

    /**
     * All-args constructor.
     *
     * @param buffer_time    The new value for buffer_time
     * @param play_time      The new value for play_time
     * @param buffer_size    The new value for buffer_size
     * @param resolution     The new value for resolution
     * @param rebuffer_time  The new value for rebuffer_time
     * @param rebuffer_count The new value for rebuffer_count
     */
    public EventVideostreamtestTestRecord(java.lang.Integer buffer_time, java.lang.Integer play_time, java.lang.Integer buffer_size, java.lang.Integer resolution, java.lang.Integer rebuffer_time, java.lang.Integer rebuffer_count) {
        // Stores the arguments as given, with no schema validation. Any of them may be null.
        this.buffer_time = buffer_time;
        this.play_time = play_time;
        this.buffer_size = buffer_size;
        this.resolution = resolution;
        this.rebuffer_time = rebuffer_time;
        this.rebuffer_count = rebuffer_count;
    }

    @Override
    public org.apache.avro.Schema getSchema() {
        return SCHEMA$;
    }

    @Override
    public java.lang.Object get(int field$) {
        // Positional access used by Avro readers and writers. Case numbers must match the schema
        // field order, for example index 3 is resolution. Any index outside 0 to 5 throws.
        switch (field$) {
            case 0:
                return buffer_time;
            case 1:
                return play_time;
            case 2:
                return buffer_size;
            case 3:
                return resolution;
            case 4:
                return rebuffer_time;
            case 5:
                return rebuffer_count;
            default:
                throw new AvroRuntimeException("Bad index");
        }
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public void put(int field$, java.lang.Object value$) {
        // The cast throws ClassCastException for a non-Integer value, before anything is assigned.
        // A null value$ passes the cast and clears the field.
        switch (field$) {
            case 0:
                buffer_time = (java.lang.Integer) value$;
                break;
            case 1:
                play_time = (java.lang.Integer) value$;
                break;
            case 2:
                buffer_size = (java.lang.Integer) value$;
                break;
            case 3:
                resolution = (java.lang.Integer) value$;
                break;
            case 4:
                rebuffer_time = (java.lang.Integer) value$;
                break;
            case 5:
                rebuffer_count = (java.lang.Integer) value$;
                break;
            default:
                throw new AvroRuntimeException("Bad index");
        }
    }

    /**
     * Gets the value of the 'buffer_time' field.
     *
     * @return The value of the 'buffer_time' field.
     */
    public java.lang.Integer getBufferTime() {
        return buffer_time;
    }

    /**
     * Sets the value of the 'buffer_time' field.
     *
     * @param value the value to set.
     */
    public void setBufferTime(java.lang.Integer value) {
        this.buffer_time = value;
    }

    /**
     * Gets the value of the 'play_time' field.
     *
     * @return The value of the 'play_time' field.
     */
    public java.lang.Integer getPlayTime() {
        return play_time;
    }

    /**
     * Sets the value of the 'play_time' field.
     *
     * @param value the value to set.
     */
    public void setPlayTime(java.lang.Integer value) {
        this.play_time = value;
    }

    /**
     * Gets the value of the 'buffer_size' field.
     *
     * @return The value of the 'buffer_size' field.
     */
    public java.lang.Integer getBufferSize() {
        return buffer_size;
    }

    /**
     * Sets the value of the 'buffer_size' field.
     *
     * @param value the value to set.
     */
    public void setBufferSize(java.lang.Integer value) {
        this.buffer_size = value;
    }

    /**
     * Gets the value of the 'resolution' field.
     *
     * @return The value of the 'resolution' field.
     */
    public java.lang.Integer getResolution() {
        return resolution;
    }

    /**
     * Sets the value of the 'resolution' field.
     *
     * @param value the value to set.
     */
    public void setResolution(java.lang.Integer value) {
        this.resolution = value;
    }

    /**
     * Gets the value of the 'rebuffer_time' field.
     *
     * @return The value of the 'rebuffer_time' field.
     */
    public java.lang.Integer getRebufferTime() {
        return rebuffer_time;
    }

    /**
     * Sets the value of the 'rebuffer_time' field.
     *
     * @param value the value to set.
     */
    public void setRebufferTime(java.lang.Integer value) {
        this.rebuffer_time = value;
    }

    /**
     * Gets the value of the 'rebuffer_count' field.
     *
     * @return The value of the 'rebuffer_count' field.
     */
    public java.lang.Integer getRebufferCount() {
        return rebuffer_count;
    }

    /**
     * Sets the value of the 'rebuffer_count' field.
     *
     * @param value the value to set.
     */
    public void setRebufferCount(java.lang.Integer value) {
        this.rebuffer_count = value;
    }

    /**
     * Creates a new EventVideostreamtestTestRecord RecordBuilder.
     *
     * @return A new EventVideostreamtestTestRecord RecordBuilder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Creates a new EventVideostreamtestTestRecord RecordBuilder by copying an existing Builder.
     *
     * @param other The existing builder to copy.
     * @return A new EventVideostreamtestTestRecord RecordBuilder
     */
    public static Builder newBuilder(Builder other) {
        return new Builder(other);
    }

    /**
     * Creates a new EventVideostreamtestTestRecord RecordBuilder by copying an existing EventVideostreamtestTestRecord instance.
     *
     * @param other The existing instance to copy.
     * @return A new EventVideostreamtestTestRecord RecordBuilder
     */
    public static Builder newBuilder(EventVideostreamtestTestRecord other) {
        return new Builder(other);
    }

    /**
     * RecordBuilder for EventVideostreamtestTestRecord instances.
     */
    public static class Builder extends SpecificRecordBuilderBase<EventVideostreamtestTestRecord> {

        /**
         * These builder fields mirror the record's fields. They count as set only when the
         * matching fieldSetFlags() entry is true. build() reads the flag, not whether the value is
         * null.
         */
        private java.lang.Integer buffer_time;
        private java.lang.Integer play_time;
        private java.lang.Integer buffer_size;
        private java.lang.Integer resolution;
        private java.lang.Integer rebuffer_time;
        private java.lang.Integer rebuffer_count;

        /**
         * Creates a new Builder
         */
        private Builder() {
            super(SCHEMA$);
        }

        /**
         * Creates a Builder by copying an existing Builder.
         *
         * @param other The existing Builder to copy.
         */
        private Builder(Builder other) {
            super(other);
            // Each field is copied and flagged only when isValidValue accepts it. A field left
            // unflagged here gets the schema default at build time.
            if (isValidValue(fields()[0], other.buffer_time)) {
                this.buffer_time = data().deepCopy(fields()[0].schema(), other.buffer_time);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.play_time)) {
                this.play_time = data().deepCopy(fields()[1].schema(), other.play_time);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.buffer_size)) {
                this.buffer_size = data().deepCopy(fields()[2].schema(), other.buffer_size);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.resolution)) {
                this.resolution = data().deepCopy(fields()[3].schema(), other.resolution);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.rebuffer_time)) {
                this.rebuffer_time = data().deepCopy(fields()[4].schema(), other.rebuffer_time);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.rebuffer_count)) {
                this.rebuffer_count = data().deepCopy(fields()[5].schema(), other.rebuffer_count);
                fieldSetFlags()[5] = true;
            }
        }

        /**
         * Creates a Builder by copying an existing EventVideostreamtestTestRecord instance
         *
         * @param other The existing instance to copy.
         */
        private Builder(EventVideostreamtestTestRecord other) {
            super(SCHEMA$);
            // Same copy rule as the Builder-to-Builder constructor, but the source is a record,
            // which keeps no set flags. Only isValidValue decides which fields are flagged.
            if (isValidValue(fields()[0], other.buffer_time)) {
                this.buffer_time = data().deepCopy(fields()[0].schema(), other.buffer_time);
                fieldSetFlags()[0] = true;
            }
            if (isValidValue(fields()[1], other.play_time)) {
                this.play_time = data().deepCopy(fields()[1].schema(), other.play_time);
                fieldSetFlags()[1] = true;
            }
            if (isValidValue(fields()[2], other.buffer_size)) {
                this.buffer_size = data().deepCopy(fields()[2].schema(), other.buffer_size);
                fieldSetFlags()[2] = true;
            }
            if (isValidValue(fields()[3], other.resolution)) {
                this.resolution = data().deepCopy(fields()[3].schema(), other.resolution);
                fieldSetFlags()[3] = true;
            }
            if (isValidValue(fields()[4], other.rebuffer_time)) {
                this.rebuffer_time = data().deepCopy(fields()[4].schema(), other.rebuffer_time);
                fieldSetFlags()[4] = true;
            }
            if (isValidValue(fields()[5], other.rebuffer_count)) {
                this.rebuffer_count = data().deepCopy(fields()[5].schema(), other.rebuffer_count);
                fieldSetFlags()[5] = true;
            }
        }

        /**
         * Gets the value of the 'buffer_time' field.
         *
         * @return The value.
         */
        public java.lang.Integer getBufferTime() {
            return buffer_time;
        }

        /**
         * Sets the value of the 'buffer_time' field.
         *
         * @param value The value of 'buffer_time'.
         * @return This builder.
         */
        public Builder setBufferTime(java.lang.Integer value) {
            // Validation runs before the assignment, so a rejected value leaves both the field and
            // its flag as they were. Null passes here because the schema allows it.
            validate(fields()[0], value);
            this.buffer_time = value;
            // The flag makes build() use this value even when it is null, instead of the schema
            // default.
            fieldSetFlags()[0] = true;
            return this;
        }

        /**
         * Checks whether the 'buffer_time' field has been set.
         *
         * @return True if the 'buffer_time' field has been set, false otherwise.
         */
        public boolean hasBufferTime() {
            return fieldSetFlags()[0];
        }


        /**
         * Clears the value of the 'buffer_time' field.
         *
         * @return This builder.
         */
        public Builder clearBufferTime() {
            // Clearing resets the flag as well as the value, so build() falls back to the schema
            // default. Calling setBufferTime(5) and then clearBufferTime() builds the same record
            // as never setting it.
            buffer_time = null;
            fieldSetFlags()[0] = false;
            return this;
        }

        /**
         * Gets the value of the 'play_time' field.
         *
         * @return The value.
         */
        public java.lang.Integer getPlayTime() {
            return play_time;
        }

        /**
         * Sets the value of the 'play_time' field.
         *
         * @param value The value of 'play_time'.
         * @return This builder.
         */
        public Builder setPlayTime(java.lang.Integer value) {
            validate(fields()[1], value);
            this.play_time = value;
            fieldSetFlags()[1] = true;
            return this;
        }

        /**
         * Checks whether the 'play_time' field has been set.
         *
         * @return True if the 'play_time' field has been set, false otherwise.
         */
        public boolean hasPlayTime() {
            return fieldSetFlags()[1];
        }


        /**
         * Clears the value of the 'play_time' field.
         *
         * @return This builder.
         */
        public Builder clearPlayTime() {
            play_time = null;
            fieldSetFlags()[1] = false;
            return this;
        }

        /**
         * Gets the value of the 'buffer_size' field.
         *
         * @return The value.
         */
        public java.lang.Integer getBufferSize() {
            return buffer_size;
        }

        /**
         * Sets the value of the 'buffer_size' field.
         *
         * @param value The value of 'buffer_size'.
         * @return This builder.
         */
        public Builder setBufferSize(java.lang.Integer value) {
            validate(fields()[2], value);
            this.buffer_size = value;
            fieldSetFlags()[2] = true;
            return this;
        }

        /**
         * Checks whether the 'buffer_size' field has been set.
         *
         * @return True if the 'buffer_size' field has been set, false otherwise.
         */
        public boolean hasBufferSize() {
            return fieldSetFlags()[2];
        }


        /**
         * Clears the value of the 'buffer_size' field.
         *
         * @return This builder.
         */
        public Builder clearBufferSize() {
            buffer_size = null;
            fieldSetFlags()[2] = false;
            return this;
        }

        /**
         * Gets the value of the 'resolution' field.
         *
         * @return The value.
         */
        public java.lang.Integer getResolution() {
            return resolution;
        }

        /**
         * Sets the value of the 'resolution' field.
         *
         * @param value The value of 'resolution'.
         * @return This builder.
         */
        public Builder setResolution(java.lang.Integer value) {
            validate(fields()[3], value);
            this.resolution = value;
            fieldSetFlags()[3] = true;
            return this;
        }

        /**
         * Checks whether the 'resolution' field has been set.
         *
         * @return True if the 'resolution' field has been set, false otherwise.
         */
        public boolean hasResolution() {
            return fieldSetFlags()[3];
        }


        /**
         * Clears the value of the 'resolution' field.
         *
         * @return This builder.
         */
        public Builder clearResolution() {
            resolution = null;
            fieldSetFlags()[3] = false;
            return this;
        }

        /**
         * Gets the value of the 'rebuffer_time' field.
         *
         * @return The value.
         */
        public java.lang.Integer getRebufferTime() {
            return rebuffer_time;
        }

        /**
         * Sets the value of the 'rebuffer_time' field.
         *
         * @param value The value of 'rebuffer_time'.
         * @return This builder.
         */
        public Builder setRebufferTime(java.lang.Integer value) {
            validate(fields()[4], value);
            this.rebuffer_time = value;
            fieldSetFlags()[4] = true;
            return this;
        }

        /**
         * Checks whether the 'rebuffer_time' field has been set.
         *
         * @return True if the 'rebuffer_time' field has been set, false otherwise.
         */
        public boolean hasRebufferTime() {
            return fieldSetFlags()[4];
        }


        /**
         * Clears the value of the 'rebuffer_time' field.
         *
         * @return This builder.
         */
        public Builder clearRebufferTime() {
            rebuffer_time = null;
            fieldSetFlags()[4] = false;
            return this;
        }

        /**
         * Gets the value of the 'rebuffer_count' field.
         *
         * @return The value.
         */
        public java.lang.Integer getRebufferCount() {
            return rebuffer_count;
        }

        /**
         * Sets the value of the 'rebuffer_count' field.
         *
         * @param value The value of 'rebuffer_count'.
         * @return This builder.
         */
        public Builder setRebufferCount(java.lang.Integer value) {
            validate(fields()[5], value);
            this.rebuffer_count = value;
            fieldSetFlags()[5] = true;
            return this;
        }

        /**
         * Checks whether the 'rebuffer_count' field has been set.
         *
         * @return True if the 'rebuffer_count' field has been set, false otherwise.
         */
        public boolean hasRebufferCount() {
            return fieldSetFlags()[5];
        }


        /**
         * Clears the value of the 'rebuffer_count' field.
         *
         * @return This builder.
         */
        public Builder clearRebufferCount() {
            rebuffer_count = null;
            fieldSetFlags()[5] = false;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EventVideostreamtestTestRecord build() {
            // Any failure while building, including a default that cannot be cast to Integer,
            // comes out as AvroRuntimeException with the cause attached.
            try {
                EventVideostreamtestTestRecord record = new EventVideostreamtestTestRecord();
                // An unset field takes its default from the schema. Every default in SCHEMA$ is
                // null, so a fresh newBuilder().build() gives a record with all six fields null.
                record.buffer_time = fieldSetFlags()[0] ? this.buffer_time : (java.lang.Integer) defaultValue(fields()[0]);
                record.play_time = fieldSetFlags()[1] ? this.play_time : (java.lang.Integer) defaultValue(fields()[1]);
                record.buffer_size = fieldSetFlags()[2] ? this.buffer_size : (java.lang.Integer) defaultValue(fields()[2]);
                record.resolution = fieldSetFlags()[3] ? this.resolution : (java.lang.Integer) defaultValue(fields()[3]);
                record.rebuffer_time = fieldSetFlags()[4] ? this.rebuffer_time : (java.lang.Integer) defaultValue(fields()[4]);
                record.rebuffer_count = fieldSetFlags()[5] ? this.rebuffer_count : (java.lang.Integer) defaultValue(fields()[5]);
                return record;
            } catch (Exception e) {
                throw new AvroRuntimeException(e);
            }
        }
    }

    /**
     * Built once from the shared model and schema, and used by every writeExternal call.
     */
    @SuppressWarnings("unchecked")
    private static final DatumWriter<EventVideostreamtestTestRecord>
            writer = model.createDatumWriter(SCHEMA$);

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes the fields in schema order through an encoder over the given stream.
        writer.write(this, SpecificData.getEncoder(out));
    }

    @SuppressWarnings("unchecked")
    private static final DatumReader<EventVideostreamtestTestRecord>
            reader = model.createDatumReader(SCHEMA$);

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Fills this existing instance in place instead of creating a new record, and overwrites
        // its current field values.
        reader.read(this, SpecificData.getDecoder(in));
    }

}
