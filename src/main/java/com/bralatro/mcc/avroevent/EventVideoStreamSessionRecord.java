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

/**
 * Avro record for one video stream session event. Each field sits at a fixed schema position from
 * 0 to 27, and get, put, fields()[i] and fieldSetFlags()[i] all index by that position. The field
 * order in SCHEMA$, the switch cases and the builder indices must always change together.
 */
public class EventVideoStreamSessionRecord extends SpecificRecordBase {
  /**
   * Fixes the Java serialization identity of the class. Changing it makes streams written through
   * writeExternal under the old value fail to load.
   */
  private static final long serialVersionUID = -5740664225772287868L;
  /**
   * Binary data carries no field names, only values in this order. Reordering, inserting or
   * removing fields changes how existing bytes decode. Every field is a union with "null" as the
   * first branch, so null is always accepted, and a default of null is legal only because null
   * comes first. session_uid is the only field with no default, so a builder cannot fill it in on
   * its own. Enum symbols are written by their position in the list, so reordering or inserting
   * symbols changes the meaning of stored values. For example, END in sequence_position is index
   * 2. The int fields are 32-bit signed, so they hold values up to 2147483647.
   */
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"record\",\"name\":\"EventVideoStreamSessionRecord\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"fields\":[{\"name\":\"session_uid\",\"type\":[\"null\",\"string\"]},{\"name\":\"sequence_number\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"sequence_position\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionSequencePositionEnum\",\"symbols\":[\"START\",\"PROGRESS\",\"END\"]}],\"default\":null},{\"name\":\"media_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaTypeEnum\",\"symbols\":[\"AUDIO\",\"VIDEO\",\"AUDIO_VIDEO\"]}],\"default\":null},{\"name\":\"media_stream_type\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaStreamTypeEnum\",\"symbols\":[\"ON_DEMAND\",\"LIVE\"]}],\"default\":null},{\"name\":\"media_duration\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_width\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_height\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_framerate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"video_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_sampling_rate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_num_of_channels\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"audio_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"init_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"playback_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_buffer_size\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"pause_time\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"seek_count\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"close_reason\",\"type\":[\"null\",{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionCloseReasonEnum\",\"symbols\":[\"QUIT\",\"END_OF_CONTENT\",\"NETWORK_ERROR\",\"OTHER\"]}],\"default\":null},{\"name\":\"playback_position\",\"type\":[\"null\",\"int\"],\"default\":null},{\"name\":\"average_bitrate\",\"type\":[\"null\",\"int\"],\"default\":null}]}");
  /**
   * Returns the same Schema instance as getSchema(), without needing a record instance.
   */
  public static Schema getClassSchema() { return SCHEMA$; }

  /**
   * One data model is shared by the byte buffer encoder, the shared decoder, decoders from
   * createDecoder, and the Externalizable reader and writer. All of them resolve classes and
   * defaults the same way.
   */
  private static SpecificData dataModel;
  static {
    // Java runs static initialisers in textual order. This block must stay above every static
    // field that reads dataModel. If it moved below them, those fields would be built while
    // dataModel is still null.
    dataModel = new SpecificData();
  }

  /**
   * Shared by every call to toByteBuffer. Bound to SCHEMA$, so it always writes this record's own
   * layout.
   */
  private static final BinaryMessageEncoder<EventVideoStreamSessionRecord>
    byteBufferWriter = new BinaryMessageEncoder<>(dataModel, SCHEMA$);

  /**
   * Shared decoder bound only to SCHEMA$. getDecoder and fromByteBuffer hand out this same
   * instance on every call.
   */
  private static final BinaryMessageDecoder<EventVideoStreamSessionRecord> decoder =
      new BinaryMessageDecoder<>(dataModel, SCHEMA$);

  /**
   * Returns the decoder shared by this class.
   *
   * @return the shared decoder for this class
   */
  public static BinaryMessageDecoder<EventVideoStreamSessionRecord> getDecoder() {
    // Each call returns the one static instance. No new decoder is created per call.
    return decoder;
  }

  /**
   * Create a new decoder for this specific data model.
   *
   * @param resolver the {@link SchemaStore} given to the new decoder
   * @return a BinaryMessageDecoder for this class, using this class's
   * data model and schema together with the given SchemaStore.
   */
  public static BinaryMessageDecoder<EventVideoStreamSessionRecord>
      createDecoder(SchemaStore resolver) {
    // Creates a new decoder on every call, unlike getDecoder. The given store is passed through
    // together with the shared data model and SCHEMA$, so callers should keep the result rather
    // than build one per message.
    return new BinaryMessageDecoder<>(dataModel, SCHEMA$, resolver);
  }

  /** Serializes this EventVideoStreamSessionRecord to a ByteBuffer. */
  public ByteBuffer toByteBuffer() throws java.io.IOException {
    // Goes through the single shared encoder. Null fields are written as the null branch of their
    // union, not skipped. A record with only some fields set still encodes all 28 positions.
    return byteBufferWriter
        .encode(this);
  }

  /** Deserializes a EventVideoStreamSessionRecord from a ByteBuffer. */
  public static EventVideoStreamSessionRecord fromByteBuffer(
      ByteBuffer bytes) throws java.io.IOException {
    // Always uses the shared decoder from getDecoder, never one made with createDecoder. Any
    // SchemaStore given elsewhere plays no part here. Strings in the result can come back as Avro
    // Utf8 rather than String.
    return decoder.decode(bytes);
  }

  /**
   * Writing these public fields directly skips every check. session_uid may hold any CharSequence,
   * including a String or an Avro Utf8, so compare it through toString() rather than equals
   * against a String.
   */
  @Deprecated public CharSequence session_uid;
  /**
   * Boxed so that null can stand for "absent", matching the null union branch. Unboxing a null
   * value into an int throws NullPointerException.
   */
  @Deprecated public Integer sequence_number;
  @Deprecated public Integer sequence_duration;
  /**
   * Enum fields hold one of the symbol constants or null. They are encoded by symbol index, not by
   * name.
   */
  @Deprecated public EventVideoStreamSessionSequencePositionEnum sequence_position;
  @Deprecated public EventVideoStreamSessionMediaTypeEnum media_type;
  @Deprecated public EventVideoStreamSessionMediaStreamTypeEnum media_stream_type;
  @Deprecated public Integer media_duration;
  @Deprecated public Integer video_width;
  @Deprecated public Integer video_height;
  @Deprecated public Integer video_framerate;
  @Deprecated public Integer video_bitrate;
  @Deprecated public Integer audio_sampling_rate;
  @Deprecated public Integer audio_num_of_channels;
  @Deprecated public Integer audio_bitrate;
  @Deprecated public Integer init_buffer_time;
  @Deprecated public Integer init_buffer_size;
  @Deprecated public Integer playback_buffer_count;
  @Deprecated public Integer playback_buffer_time;
  @Deprecated public Integer playback_buffer_size;
  @Deprecated public Integer seek_buffer_count;
  @Deprecated public Integer seek_buffer_time;
  @Deprecated public Integer seek_buffer_size;
  @Deprecated public Integer pause_count;
  @Deprecated public Integer pause_time;
  @Deprecated public Integer seek_count;
  /**
   * One of QUIT, END_OF_CONTENT, NETWORK_ERROR or OTHER, or null when no reason was recorded.
   */
  @Deprecated public EventVideoStreamSessionCloseReasonEnum close_reason;
  @Deprecated public Integer playback_position;
  @Deprecated public Integer average_bitrate;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public EventVideoStreamSessionRecord() {}

  /**
   * All-args constructor.
   * @param session_uid The new value for session_uid
   * @param sequence_number The new value for sequence_number
   * @param sequence_duration The new value for sequence_duration
   * @param sequence_position The new value for sequence_position
   * @param media_type The new value for media_type
   * @param media_stream_type The new value for media_stream_type
   * @param media_duration The new value for media_duration
   * @param video_width The new value for video_width
   * @param video_height The new value for video_height
   * @param video_framerate The new value for video_framerate
   * @param video_bitrate The new value for video_bitrate
   * @param audio_sampling_rate The new value for audio_sampling_rate
   * @param audio_num_of_channels The new value for audio_num_of_channels
   * @param audio_bitrate The new value for audio_bitrate
   * @param init_buffer_time The new value for init_buffer_time
   * @param init_buffer_size The new value for init_buffer_size
   * @param playback_buffer_count The new value for playback_buffer_count
   * @param playback_buffer_time The new value for playback_buffer_time
   * @param playback_buffer_size The new value for playback_buffer_size
   * @param seek_buffer_count The new value for seek_buffer_count
   * @param seek_buffer_time The new value for seek_buffer_time
   * @param seek_buffer_size The new value for seek_buffer_size
   * @param pause_count The new value for pause_count
   * @param pause_time The new value for pause_time
   * @param seek_count The new value for seek_count
   * @param close_reason The new value for close_reason
   * @param playback_position The new value for playback_position
   * @param average_bitrate The new value for average_bitrate
   */
  public EventVideoStreamSessionRecord(CharSequence session_uid, Integer sequence_number, Integer sequence_duration, EventVideoStreamSessionSequencePositionEnum sequence_position, EventVideoStreamSessionMediaTypeEnum media_type, EventVideoStreamSessionMediaStreamTypeEnum media_stream_type, Integer media_duration, Integer video_width, Integer video_height, Integer video_framerate, Integer video_bitrate, Integer audio_sampling_rate, Integer audio_num_of_channels, Integer audio_bitrate, Integer init_buffer_time, Integer init_buffer_size, Integer playback_buffer_count, Integer playback_buffer_time, Integer playback_buffer_size, Integer seek_buffer_count, Integer seek_buffer_time, Integer seek_buffer_size, Integer pause_count, Integer pause_time, Integer seek_count, EventVideoStreamSessionCloseReasonEnum close_reason, Integer playback_position, Integer average_bitrate) {
    // Values are stored exactly as given, with no validation and no schema defaults. Any argument
    // may be null, including session_uid. Arguments follow schema position order, so swapping two
    // Integer arguments compiles but stores values in the wrong fields.
    this.session_uid = session_uid;
    this.sequence_number = sequence_number;
    this.sequence_duration = sequence_duration;
    this.sequence_position = sequence_position;
    this.media_type = media_type;
    this.media_stream_type = media_stream_type;
    this.media_duration = media_duration;
    this.video_width = video_width;
    this.video_height = video_height;
    this.video_framerate = video_framerate;
    this.video_bitrate = video_bitrate;
    this.audio_sampling_rate = audio_sampling_rate;
    this.audio_num_of_channels = audio_num_of_channels;
    this.audio_bitrate = audio_bitrate;
    this.init_buffer_time = init_buffer_time;
    this.init_buffer_size = init_buffer_size;
    this.playback_buffer_count = playback_buffer_count;
    this.playback_buffer_time = playback_buffer_time;
    this.playback_buffer_size = playback_buffer_size;
    this.seek_buffer_count = seek_buffer_count;
    this.seek_buffer_time = seek_buffer_time;
    this.seek_buffer_size = seek_buffer_size;
    this.pause_count = pause_count;
    this.pause_time = pause_time;
    this.seek_count = seek_count;
    this.close_reason = close_reason;
    this.playback_position = playback_position;
    this.average_bitrate = average_bitrate;
  }

  /**
   * Always SCHEMA$, whatever values the instance holds. Encoders and decoders use it to pick field
   * order.
   */
  @Override
  public Schema getSchema() { return SCHEMA$; }
  // Returns the value of the field at the given schema position.
  @Override
  public Object get(int field$) {
    // Case numbers must match the field's index in SCHEMA$. Writers walk positions 0 to 27 and
    // call this for each one, so a mismatched case writes one field's value under another's slot.
    switch (field$) {
    case 0: return session_uid;
    case 1: return sequence_number;
    case 2: return sequence_duration;
    case 3: return sequence_position;
    case 4: return media_type;
    case 5: return media_stream_type;
    case 6: return media_duration;
    case 7: return video_width;
    case 8: return video_height;
    case 9: return video_framerate;
    case 10: return video_bitrate;
    case 11: return audio_sampling_rate;
    case 12: return audio_num_of_channels;
    case 13: return audio_bitrate;
    case 14: return init_buffer_time;
    case 15: return init_buffer_size;
    case 16: return playback_buffer_count;
    case 17: return playback_buffer_time;
    case 18: return playback_buffer_size;
    case 19: return seek_buffer_count;
    case 20: return seek_buffer_time;
    case 21: return seek_buffer_size;
    case 22: return pause_count;
    case 23: return pause_time;
    case 24: return seek_count;
    case 25: return close_reason;
    case 26: return playback_position;
    case 27: return average_bitrate;
    // Any index outside 0 to 27, including a negative one, ends here.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  // Sets the value of the field at the given schema position.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, Object value$) {
    // Readers call this once per position in schema order while filling a record. A value of the
    // wrong type fails with ClassCastException at the cast, before anything is stored. Null passes
    // every cast and is stored as absent.
    switch (field$) {
    // Readers built on dataModel can pass an Avro Utf8 here rather than a String. Both are
    // CharSequence, so either is kept as given.
    case 0: session_uid = (CharSequence)value$; break;
    case 1: sequence_number = (Integer)value$; break;
    case 2: sequence_duration = (Integer)value$; break;
    // The value must already be the enum constant. A symbol name passed as a String fails the
    // cast.
    case 3: sequence_position = (EventVideoStreamSessionSequencePositionEnum)value$; break;
    case 4: media_type = (EventVideoStreamSessionMediaTypeEnum)value$; break;
    case 5: media_stream_type = (EventVideoStreamSessionMediaStreamTypeEnum)value$; break;
    case 6: media_duration = (Integer)value$; break;
    case 7: video_width = (Integer)value$; break;
    case 8: video_height = (Integer)value$; break;
    case 9: video_framerate = (Integer)value$; break;
    case 10: video_bitrate = (Integer)value$; break;
    case 11: audio_sampling_rate = (Integer)value$; break;
    case 12: audio_num_of_channels = (Integer)value$; break;
    case 13: audio_bitrate = (Integer)value$; break;
    case 14: init_buffer_time = (Integer)value$; break;
    case 15: init_buffer_size = (Integer)value$; break;
    case 16: playback_buffer_count = (Integer)value$; break;
    case 17: playback_buffer_time = (Integer)value$; break;
    case 18: playback_buffer_size = (Integer)value$; break;
    case 19: seek_buffer_count = (Integer)value$; break;
    case 20: seek_buffer_time = (Integer)value$; break;
    case 21: seek_buffer_size = (Integer)value$; break;
    case 22: pause_count = (Integer)value$; break;
    case 23: pause_time = (Integer)value$; break;
    case 24: seek_count = (Integer)value$; break;
    case 25: close_reason = (EventVideoStreamSessionCloseReasonEnum)value$; break;
    case 26: playback_position = (Integer)value$; break;
    case 27: average_bitrate = (Integer)value$; break;
    // Same rule as get: only positions 0 to 27 are accepted. Nothing is changed when the index is
    // rejected.
    default: throw new AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'session_uid' field.
   * @return The value of the 'session_uid' field.
   */
  public CharSequence getSessionUid() {
    // Returns the stored reference itself. After decoding it may be a Utf8, so call toString()
    // before comparing with a String or using it as a map key.
    return session_uid;
  }


  /**
   * Sets the value of the 'session_uid' field.
   * @param value the value to set.
   */
  public void setSessionUid(CharSequence value) {
    // Stores the value with no validation. Null is allowed and means the session id is absent.
    this.session_uid = value;
  }

  /**
   * Gets the value of the 'sequence_number' field.
   * @return The value of the 'sequence_number' field.
   */
  public Integer getSequenceNumber() {
    // Null when the value is absent. Read it as Integer before unboxing.
    return sequence_number;
  }


  /**
   * Sets the value of the 'sequence_number' field.
   * @param value the value to set.
   */
  public void setSequenceNumber(Integer value) {
    this.sequence_number = value;
  }

  /**
   * Gets the value of the 'sequence_duration' field.
   * @return The value of the 'sequence_duration' field.
   */
  public Integer getSequenceDuration() {
    return sequence_duration;
  }


  /**
   * Sets the value of the 'sequence_duration' field.
   * @param value the value to set.
   */
  public void setSequenceDuration(Integer value) {
    this.sequence_duration = value;
  }

  /**
   * Gets the value of the 'sequence_position' field.
   * @return The value of the 'sequence_position' field.
   */
  public EventVideoStreamSessionSequencePositionEnum getSequencePosition() {
    return sequence_position;
  }


  /**
   * Sets the value of the 'sequence_position' field.
   * @param value the value to set.
   */
  public void setSequencePosition(EventVideoStreamSessionSequencePositionEnum value) {
    this.sequence_position = value;
  }

  /**
   * Gets the value of the 'media_type' field.
   * @return The value of the 'media_type' field.
   */
  public EventVideoStreamSessionMediaTypeEnum getMediaType() {
    return media_type;
  }


  /**
   * Sets the value of the 'media_type' field.
   * @param value the value to set.
   */
  public void setMediaType(EventVideoStreamSessionMediaTypeEnum value) {
    this.media_type = value;
  }

  /**
   * Gets the value of the 'media_stream_type' field.
   * @return The value of the 'media_stream_type' field.
   */
  public EventVideoStreamSessionMediaStreamTypeEnum getMediaStreamType() {
    return media_stream_type;
  }


  /**
   * Sets the value of the 'media_stream_type' field.
   * @param value the value to set.
   */
  public void setMediaStreamType(EventVideoStreamSessionMediaStreamTypeEnum value) {
    this.media_stream_type = value;
  }

  /**
   * Gets the value of the 'media_duration' field.
   * @return The value of the 'media_duration' field.
   */
  public Integer getMediaDuration() {
    return media_duration;
  }


  /**
   * Sets the value of the 'media_duration' field.
   * @param value the value to set.
   */
  public void setMediaDuration(Integer value) {
    this.media_duration = value;
  }

  /**
   * Gets the value of the 'video_width' field.
   * @return The value of the 'video_width' field.
   */
  public Integer getVideoWidth() {
    return video_width;
  }


  /**
   * Sets the value of the 'video_width' field.
   * @param value the value to set.
   */
  public void setVideoWidth(Integer value) {
    this.video_width = value;
  }

  /**
   * Gets the value of the 'video_height' field.
   * @return The value of the 'video_height' field.
   */
  public Integer getVideoHeight() {
    return video_height;
  }


  /**
   * Sets the value of the 'video_height' field.
   * @param value the value to set.
   */
  public void setVideoHeight(Integer value) {
    this.video_height = value;
  }

  /**
   * Gets the value of the 'video_framerate' field.
   * @return The value of the 'video_framerate' field.
   */
  public Integer getVideoFramerate() {
    return video_framerate;
  }


  /**
   * Sets the value of the 'video_framerate' field.
   * @param value the value to set.
   */
  public void setVideoFramerate(Integer value) {
    this.video_framerate = value;
  }

  /**
   * Gets the value of the 'video_bitrate' field.
   * @return The value of the 'video_bitrate' field.
   */
  public Integer getVideoBitrate() {
    return video_bitrate;
  }


  /**
   * Sets the value of the 'video_bitrate' field.
   * @param value the value to set.
   */
  public void setVideoBitrate(Integer value) {
    this.video_bitrate = value;
  }

  /**
   * Gets the value of the 'audio_sampling_rate' field.
   * @return The value of the 'audio_sampling_rate' field.
   */
  public Integer getAudioSamplingRate() {
    return audio_sampling_rate;
  }


  /**
   * Sets the value of the 'audio_sampling_rate' field.
   * @param value the value to set.
   */
  public void setAudioSamplingRate(Integer value) {
    this.audio_sampling_rate = value;
  }

  /**
   * Gets the value of the 'audio_num_of_channels' field.
   * @return The value of the 'audio_num_of_channels' field.
   */
  public Integer getAudioNumOfChannels() {
    return audio_num_of_channels;
  }


  /**
   * Sets the value of the 'audio_num_of_channels' field.
   * @param value the value to set.
   */
  public void setAudioNumOfChannels(Integer value) {
    this.audio_num_of_channels = value;
  }

  /**
   * Gets the value of the 'audio_bitrate' field.
   * @return The value of the 'audio_bitrate' field.
   */
  public Integer getAudioBitrate() {
    return audio_bitrate;
  }


  /**
   * Sets the value of the 'audio_bitrate' field.
   * @param value the value to set.
   */
  public void setAudioBitrate(Integer value) {
    this.audio_bitrate = value;
  }

  /**
   * Gets the value of the 'init_buffer_time' field.
   * @return The value of the 'init_buffer_time' field.
   */
  public Integer getInitBufferTime() {
    return init_buffer_time;
  }


  /**
   * Sets the value of the 'init_buffer_time' field.
   * @param value the value to set.
   */
  public void setInitBufferTime(Integer value) {
    this.init_buffer_time = value;
  }

  /**
   * Gets the value of the 'init_buffer_size' field.
   * @return The value of the 'init_buffer_size' field.
   */
  public Integer getInitBufferSize() {
    return init_buffer_size;
  }


  /**
   * Sets the value of the 'init_buffer_size' field.
   * @param value the value to set.
   */
  public void setInitBufferSize(Integer value) {
    this.init_buffer_size = value;
  }

  /**
   * Gets the value of the 'playback_buffer_count' field.
   * @return The value of the 'playback_buffer_count' field.
   */
  public Integer getPlaybackBufferCount() {
    return playback_buffer_count;
  }


  /**
   * Sets the value of the 'playback_buffer_count' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferCount(Integer value) {
    this.playback_buffer_count = value;
  }

  /**
   * Gets the value of the 'playback_buffer_time' field.
   * @return The value of the 'playback_buffer_time' field.
   */
  public Integer getPlaybackBufferTime() {
    return playback_buffer_time;
  }


  /**
   * Sets the value of the 'playback_buffer_time' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferTime(Integer value) {
    this.playback_buffer_time = value;
  }

  /**
   * Gets the value of the 'playback_buffer_size' field.
   * @return The value of the 'playback_buffer_size' field.
   */
  public Integer getPlaybackBufferSize() {
    return playback_buffer_size;
  }


  /**
   * Sets the value of the 'playback_buffer_size' field.
   * @param value the value to set.
   */
  public void setPlaybackBufferSize(Integer value) {
    this.playback_buffer_size = value;
  }

  /**
   * Gets the value of the 'seek_buffer_count' field.
   * @return The value of the 'seek_buffer_count' field.
   */
  public Integer getSeekBufferCount() {
    return seek_buffer_count;
  }


  /**
   * Sets the value of the 'seek_buffer_count' field.
   * @param value the value to set.
   */
  public void setSeekBufferCount(Integer value) {
    this.seek_buffer_count = value;
  }

  /**
   * Gets the value of the 'seek_buffer_time' field.
   * @return The value of the 'seek_buffer_time' field.
   */
  public Integer getSeekBufferTime() {
    return seek_buffer_time;
  }


  /**
   * Sets the value of the 'seek_buffer_time' field.
   * @param value the value to set.
   */
  public void setSeekBufferTime(Integer value) {
    this.seek_buffer_time = value;
  }

  /**
   * Gets the value of the 'seek_buffer_size' field.
   * @return The value of the 'seek_buffer_size' field.
   */
  public Integer getSeekBufferSize() {
    return seek_buffer_size;
  }


  /**
   * Sets the value of the 'seek_buffer_size' field.
   * @param value the value to set.
   */
  public void setSeekBufferSize(Integer value) {
    this.seek_buffer_size = value;
  }

  /**
   * Gets the value of the 'pause_count' field.
   * @return The value of the 'pause_count' field.
   */
  public Integer getPauseCount() {
    return pause_count;
  }


  /**
   * Sets the value of the 'pause_count' field.
   * @param value the value to set.
   */
  public void setPauseCount(Integer value) {
    this.pause_count = value;
  }

  /**
   * Gets the value of the 'pause_time' field.
   * @return The value of the 'pause_time' field.
   */
  public Integer getPauseTime() {
    return pause_time;
  }


  /**
   * Sets the value of the 'pause_time' field.
   * @param value the value to set.
   */
  public void setPauseTime(Integer value) {
    this.pause_time = value;
  }

  /**
   * Gets the value of the 'seek_count' field.
   * @return The value of the 'seek_count' field.
   */
  public Integer getSeekCount() {
    return seek_count;
  }


  /**
   * Sets the value of the 'seek_count' field.
   * @param value the value to set.
   */
  public void setSeekCount(Integer value) {
    this.seek_count = value;
  }

  /**
   * Gets the value of the 'close_reason' field.
   * @return The value of the 'close_reason' field.
   */
  public EventVideoStreamSessionCloseReasonEnum getCloseReason() {
    return close_reason;
  }


  /**
   * Sets the value of the 'close_reason' field.
   * @param value the value to set.
   */
  public void setCloseReason(EventVideoStreamSessionCloseReasonEnum value) {
    this.close_reason = value;
  }

  /**
   * Gets the value of the 'playback_position' field.
   * @return The value of the 'playback_position' field.
   */
  public Integer getPlaybackPosition() {
    return playback_position;
  }


  /**
   * Sets the value of the 'playback_position' field.
   * @param value the value to set.
   */
  public void setPlaybackPosition(Integer value) {
    this.playback_position = value;
  }

  /**
   * Gets the value of the 'average_bitrate' field.
   * @return The value of the 'average_bitrate' field.
   */
  public Integer getAverageBitrate() {
    return average_bitrate;
  }


  /**
   * Sets the value of the 'average_bitrate' field.
   * @param value the value to set.
   */
  public void setAverageBitrate(Integer value) {
    this.average_bitrate = value;
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static Builder newBuilder() {
    // Every field starts unset. Calling build() without setSessionUid fails, because session_uid
    // has no schema default. Every other field falls back to null.
    return new Builder();
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static Builder newBuilder(Builder other) {
    // Takes over the other builder's values, but see the constructor below on how set flags end
    // up.
    return new Builder(other);
  }

  /**
   * Creates a new EventVideoStreamSessionRecord RecordBuilder by copying an existing EventVideoStreamSessionRecord instance.
   * @param other The existing instance to copy.
   * @return A new EventVideoStreamSessionRecord RecordBuilder
   */
  public static Builder newBuilder(EventVideoStreamSessionRecord other) {
    // Starts from a record's current values. Every field comes out marked as set, so build() then
    // returns those values even where they are null.
    return new Builder(other);
  }

  /**
   * RecordBuilder for EventVideoStreamSessionRecord instances.
   */
  public static class Builder extends SpecificRecordBuilderBase<EventVideoStreamSessionRecord> {

    /**
     * The builder keeps its own copies of the values and tracks, by schema position, whether each
     * one was set. The record is only created in build().
     */
    private CharSequence session_uid;
    private Integer sequence_number;
    private Integer sequence_duration;
    private EventVideoStreamSessionSequencePositionEnum sequence_position;
    private EventVideoStreamSessionMediaTypeEnum media_type;
    private EventVideoStreamSessionMediaStreamTypeEnum media_stream_type;
    private Integer media_duration;
    private Integer video_width;
    private Integer video_height;
    private Integer video_framerate;
    private Integer video_bitrate;
    private Integer audio_sampling_rate;
    private Integer audio_num_of_channels;
    private Integer audio_bitrate;
    private Integer init_buffer_time;
    private Integer init_buffer_size;
    private Integer playback_buffer_count;
    private Integer playback_buffer_time;
    private Integer playback_buffer_size;
    private Integer seek_buffer_count;
    private Integer seek_buffer_time;
    private Integer seek_buffer_size;
    private Integer pause_count;
    private Integer pause_time;
    private Integer seek_count;
    private EventVideoStreamSessionCloseReasonEnum close_reason;
    private Integer playback_position;
    private Integer average_bitrate;

    /** Creates a new Builder */
    private Builder() {
      // Sizes the set-flag array to the 28 schema fields, all false, so unset fields take schema
      // defaults in build().
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(Builder other) {
      // Starts from the other builder's state. The checks below then overwrite each field and its
      // flag.
      super(other);
      // isValidValue rejects only null for fields that do not admit null. Every field here admits
      // null, so this test passes for every field. Each flag below therefore ends up true, even
      // for fields the source builder left unset or cleared, and build() on the copy uses the
      // copied null instead of failing for session_uid.
      if (RecordBuilderBase.isValidValue(fields()[0], other.session_uid)) {
        // Copies the value according to its field schema. Integer and enum values cannot change,
        // so sharing them would also be harmless.
        this.session_uid = data().deepCopy(fields()[0].schema(), other.session_uid);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.sequence_number)) {
        this.sequence_number = data().deepCopy(fields()[1].schema(), other.sequence_number);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.sequence_duration)) {
        this.sequence_duration = data().deepCopy(fields()[2].schema(), other.sequence_duration);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.sequence_position)) {
        this.sequence_position = data().deepCopy(fields()[3].schema(), other.sequence_position);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.media_type)) {
        this.media_type = data().deepCopy(fields()[4].schema(), other.media_type);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.media_stream_type)) {
        this.media_stream_type = data().deepCopy(fields()[5].schema(), other.media_stream_type);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.media_duration)) {
        this.media_duration = data().deepCopy(fields()[6].schema(), other.media_duration);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.video_width)) {
        this.video_width = data().deepCopy(fields()[7].schema(), other.video_width);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.video_height)) {
        this.video_height = data().deepCopy(fields()[8].schema(), other.video_height);
        fieldSetFlags()[8] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[9], other.video_framerate)) {
        this.video_framerate = data().deepCopy(fields()[9].schema(), other.video_framerate);
        fieldSetFlags()[9] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[10], other.video_bitrate)) {
        this.video_bitrate = data().deepCopy(fields()[10].schema(), other.video_bitrate);
        fieldSetFlags()[10] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[11], other.audio_sampling_rate)) {
        this.audio_sampling_rate = data().deepCopy(fields()[11].schema(), other.audio_sampling_rate);
        fieldSetFlags()[11] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[12], other.audio_num_of_channels)) {
        this.audio_num_of_channels = data().deepCopy(fields()[12].schema(), other.audio_num_of_channels);
        fieldSetFlags()[12] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[13], other.audio_bitrate)) {
        this.audio_bitrate = data().deepCopy(fields()[13].schema(), other.audio_bitrate);
        fieldSetFlags()[13] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[14], other.init_buffer_time)) {
        this.init_buffer_time = data().deepCopy(fields()[14].schema(), other.init_buffer_time);
        fieldSetFlags()[14] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[15], other.init_buffer_size)) {
        this.init_buffer_size = data().deepCopy(fields()[15].schema(), other.init_buffer_size);
        fieldSetFlags()[15] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[16], other.playback_buffer_count)) {
        this.playback_buffer_count = data().deepCopy(fields()[16].schema(), other.playback_buffer_count);
        fieldSetFlags()[16] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[17], other.playback_buffer_time)) {
        this.playback_buffer_time = data().deepCopy(fields()[17].schema(), other.playback_buffer_time);
        fieldSetFlags()[17] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[18], other.playback_buffer_size)) {
        this.playback_buffer_size = data().deepCopy(fields()[18].schema(), other.playback_buffer_size);
        fieldSetFlags()[18] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[19], other.seek_buffer_count)) {
        this.seek_buffer_count = data().deepCopy(fields()[19].schema(), other.seek_buffer_count);
        fieldSetFlags()[19] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[20], other.seek_buffer_time)) {
        this.seek_buffer_time = data().deepCopy(fields()[20].schema(), other.seek_buffer_time);
        fieldSetFlags()[20] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[21], other.seek_buffer_size)) {
        this.seek_buffer_size = data().deepCopy(fields()[21].schema(), other.seek_buffer_size);
        fieldSetFlags()[21] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[22], other.pause_count)) {
        this.pause_count = data().deepCopy(fields()[22].schema(), other.pause_count);
        fieldSetFlags()[22] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[23], other.pause_time)) {
        this.pause_time = data().deepCopy(fields()[23].schema(), other.pause_time);
        fieldSetFlags()[23] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[24], other.seek_count)) {
        this.seek_count = data().deepCopy(fields()[24].schema(), other.seek_count);
        fieldSetFlags()[24] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[25], other.close_reason)) {
        this.close_reason = data().deepCopy(fields()[25].schema(), other.close_reason);
        fieldSetFlags()[25] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[26], other.playback_position)) {
        this.playback_position = data().deepCopy(fields()[26].schema(), other.playback_position);
        fieldSetFlags()[26] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[27], other.average_bitrate)) {
        this.average_bitrate = data().deepCopy(fields()[27].schema(), other.average_bitrate);
        fieldSetFlags()[27] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing EventVideoStreamSessionRecord instance
     * @param other The existing instance to copy.
     */
    private Builder(EventVideoStreamSessionRecord other) {
            // Fresh flag array from SCHEMA$. Nothing is taken from the record's schema, because
            // the record always uses SCHEMA$ anyway.
            super(SCHEMA$);
      // As in the builder copy, this passes for every field, even when the record's value is null.
      // A copied null session_uid then builds as null.
      if (RecordBuilderBase.isValidValue(fields()[0], other.session_uid)) {
        this.session_uid = data().deepCopy(fields()[0].schema(), other.session_uid);
        fieldSetFlags()[0] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[1], other.sequence_number)) {
        this.sequence_number = data().deepCopy(fields()[1].schema(), other.sequence_number);
        fieldSetFlags()[1] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[2], other.sequence_duration)) {
        this.sequence_duration = data().deepCopy(fields()[2].schema(), other.sequence_duration);
        fieldSetFlags()[2] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[3], other.sequence_position)) {
        this.sequence_position = data().deepCopy(fields()[3].schema(), other.sequence_position);
        fieldSetFlags()[3] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[4], other.media_type)) {
        this.media_type = data().deepCopy(fields()[4].schema(), other.media_type);
        fieldSetFlags()[4] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[5], other.media_stream_type)) {
        this.media_stream_type = data().deepCopy(fields()[5].schema(), other.media_stream_type);
        fieldSetFlags()[5] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[6], other.media_duration)) {
        this.media_duration = data().deepCopy(fields()[6].schema(), other.media_duration);
        fieldSetFlags()[6] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[7], other.video_width)) {
        this.video_width = data().deepCopy(fields()[7].schema(), other.video_width);
        fieldSetFlags()[7] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[8], other.video_height)) {
        this.video_height = data().deepCopy(fields()[8].schema(), other.video_height);
        fieldSetFlags()[8] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[9], other.video_framerate)) {
        this.video_framerate = data().deepCopy(fields()[9].schema(), other.video_framerate);
        fieldSetFlags()[9] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[10], other.video_bitrate)) {
        this.video_bitrate = data().deepCopy(fields()[10].schema(), other.video_bitrate);
        fieldSetFlags()[10] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[11], other.audio_sampling_rate)) {
        this.audio_sampling_rate = data().deepCopy(fields()[11].schema(), other.audio_sampling_rate);
        fieldSetFlags()[11] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[12], other.audio_num_of_channels)) {
        this.audio_num_of_channels = data().deepCopy(fields()[12].schema(), other.audio_num_of_channels);
        fieldSetFlags()[12] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[13], other.audio_bitrate)) {
        this.audio_bitrate = data().deepCopy(fields()[13].schema(), other.audio_bitrate);
        fieldSetFlags()[13] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[14], other.init_buffer_time)) {
        this.init_buffer_time = data().deepCopy(fields()[14].schema(), other.init_buffer_time);
        fieldSetFlags()[14] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[15], other.init_buffer_size)) {
        this.init_buffer_size = data().deepCopy(fields()[15].schema(), other.init_buffer_size);
        fieldSetFlags()[15] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[16], other.playback_buffer_count)) {
        this.playback_buffer_count = data().deepCopy(fields()[16].schema(), other.playback_buffer_count);
        fieldSetFlags()[16] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[17], other.playback_buffer_time)) {
        this.playback_buffer_time = data().deepCopy(fields()[17].schema(), other.playback_buffer_time);
        fieldSetFlags()[17] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[18], other.playback_buffer_size)) {
        this.playback_buffer_size = data().deepCopy(fields()[18].schema(), other.playback_buffer_size);
        fieldSetFlags()[18] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[19], other.seek_buffer_count)) {
        this.seek_buffer_count = data().deepCopy(fields()[19].schema(), other.seek_buffer_count);
        fieldSetFlags()[19] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[20], other.seek_buffer_time)) {
        this.seek_buffer_time = data().deepCopy(fields()[20].schema(), other.seek_buffer_time);
        fieldSetFlags()[20] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[21], other.seek_buffer_size)) {
        this.seek_buffer_size = data().deepCopy(fields()[21].schema(), other.seek_buffer_size);
        fieldSetFlags()[21] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[22], other.pause_count)) {
        this.pause_count = data().deepCopy(fields()[22].schema(), other.pause_count);
        fieldSetFlags()[22] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[23], other.pause_time)) {
        this.pause_time = data().deepCopy(fields()[23].schema(), other.pause_time);
        fieldSetFlags()[23] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[24], other.seek_count)) {
        this.seek_count = data().deepCopy(fields()[24].schema(), other.seek_count);
        fieldSetFlags()[24] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[25], other.close_reason)) {
        this.close_reason = data().deepCopy(fields()[25].schema(), other.close_reason);
        fieldSetFlags()[25] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[26], other.playback_position)) {
        this.playback_position = data().deepCopy(fields()[26].schema(), other.playback_position);
        fieldSetFlags()[26] = true;
      }
      if (RecordBuilderBase.isValidValue(fields()[27], other.average_bitrate)) {
        this.average_bitrate = data().deepCopy(fields()[27].schema(), other.average_bitrate);
        fieldSetFlags()[27] = true;
      }
    }

    /**
      * Gets the value of the 'session_uid' field.
      * @return The value.
      */
    public CharSequence getSessionUid() {
      // Returns the builder's value even when the flag is unset, so null here cannot tell
      // "cleared" apart from "set to null". Use hasSessionUid for that.
      return session_uid;
    }


    /**
      * Sets the value of the 'session_uid' field.
      * @param value The value of 'session_uid'.
      * @return This builder.
      */
    public Builder setSessionUid(CharSequence value) {
      // Runs before assignment, so a rejected value leaves both the field and its flag unchanged.
      // Because the field admits null, null is accepted here.
      validate(fields()[0], value);
      this.session_uid = value;
      // The flag is set even for null. build() then uses the null rather than the schema default,
      // which for session_uid is the difference between building and failing.
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'session_uid' field has been set.
      * @return True if the 'session_uid' field has been set, false otherwise.
      */
    public boolean hasSessionUid() {
      // Reports the set flag, not whether the value is non-null. It is true after
      // setSessionUid(null).
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'session_uid' field.
      * @return This builder.
      */
    public Builder clearSessionUid() {
      // Differs from setSessionUid(null): this resets the flag, so build() falls back to the
      // schema, and session_uid has no default there.
      session_uid = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_number' field.
      * @return The value.
      */
    public Integer getSequenceNumber() {
      return sequence_number;
    }


    /**
      * Sets the value of the 'sequence_number' field.
      * @param value The value of 'sequence_number'.
      * @return This builder.
      */
    public Builder setSequenceNumber(Integer value) {
      // Null passes for all these union fields. Unlike the record setters, this path also records
      // the field as set.
      validate(fields()[1], value);
      this.sequence_number = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_number' field has been set.
      * @return True if the 'sequence_number' field has been set, false otherwise.
      */
    public boolean hasSequenceNumber() {
      return fieldSetFlags()[1];
    }


    /**
      * Clears the value of the 'sequence_number' field.
      * @return This builder.
      */
    public Builder clearSequenceNumber() {
      // Clearing lets build() use the schema default. For this field that default is null, so the
      // built value matches setSequenceNumber(null), but hasSequenceNumber differs.
      sequence_number = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_duration' field.
      * @return The value.
      */
    public Integer getSequenceDuration() {
      return sequence_duration;
    }


    /**
      * Sets the value of the 'sequence_duration' field.
      * @param value The value of 'sequence_duration'.
      * @return This builder.
      */
    public Builder setSequenceDuration(Integer value) {
      validate(fields()[2], value);
      this.sequence_duration = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_duration' field has been set.
      * @return True if the 'sequence_duration' field has been set, false otherwise.
      */
    public boolean hasSequenceDuration() {
      return fieldSetFlags()[2];
    }


    /**
      * Clears the value of the 'sequence_duration' field.
      * @return This builder.
      */
    public Builder clearSequenceDuration() {
      sequence_duration = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'sequence_position' field.
      * @return The value.
      */
    public EventVideoStreamSessionSequencePositionEnum getSequencePosition() {
      return sequence_position;
    }


    /**
      * Sets the value of the 'sequence_position' field.
      * @param value The value of 'sequence_position'.
      * @return This builder.
      */
    public Builder setSequencePosition(EventVideoStreamSessionSequencePositionEnum value) {
      // Null passes. Any non-null value is already an enum constant by its parameter type.
      validate(fields()[3], value);
      this.sequence_position = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'sequence_position' field has been set.
      * @return True if the 'sequence_position' field has been set, false otherwise.
      */
    public boolean hasSequencePosition() {
      return fieldSetFlags()[3];
    }


    /**
      * Clears the value of the 'sequence_position' field.
      * @return This builder.
      */
    public Builder clearSequencePosition() {
      sequence_position = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_type' field.
      * @return The value.
      */
    public EventVideoStreamSessionMediaTypeEnum getMediaType() {
      return media_type;
    }


    /**
      * Sets the value of the 'media_type' field.
      * @param value The value of 'media_type'.
      * @return This builder.
      */
    public Builder setMediaType(EventVideoStreamSessionMediaTypeEnum value) {
      validate(fields()[4], value);
      this.media_type = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'media_type' field has been set.
      * @return True if the 'media_type' field has been set, false otherwise.
      */
    public boolean hasMediaType() {
      return fieldSetFlags()[4];
    }


    /**
      * Clears the value of the 'media_type' field.
      * @return This builder.
      */
    public Builder clearMediaType() {
      media_type = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_stream_type' field.
      * @return The value.
      */
    public EventVideoStreamSessionMediaStreamTypeEnum getMediaStreamType() {
      return media_stream_type;
    }


    /**
      * Sets the value of the 'media_stream_type' field.
      * @param value The value of 'media_stream_type'.
      * @return This builder.
      */
    public Builder setMediaStreamType(EventVideoStreamSessionMediaStreamTypeEnum value) {
      validate(fields()[5], value);
      this.media_stream_type = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'media_stream_type' field has been set.
      * @return True if the 'media_stream_type' field has been set, false otherwise.
      */
    public boolean hasMediaStreamType() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'media_stream_type' field.
      * @return This builder.
      */
    public Builder clearMediaStreamType() {
      media_stream_type = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'media_duration' field.
      * @return The value.
      */
    public Integer getMediaDuration() {
      return media_duration;
    }


    /**
      * Sets the value of the 'media_duration' field.
      * @param value The value of 'media_duration'.
      * @return This builder.
      */
    public Builder setMediaDuration(Integer value) {
      validate(fields()[6], value);
      this.media_duration = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'media_duration' field has been set.
      * @return True if the 'media_duration' field has been set, false otherwise.
      */
    public boolean hasMediaDuration() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'media_duration' field.
      * @return This builder.
      */
    public Builder clearMediaDuration() {
      media_duration = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_width' field.
      * @return The value.
      */
    public Integer getVideoWidth() {
      return video_width;
    }


    /**
      * Sets the value of the 'video_width' field.
      * @param value The value of 'video_width'.
      * @return This builder.
      */
    public Builder setVideoWidth(Integer value) {
      validate(fields()[7], value);
      this.video_width = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'video_width' field has been set.
      * @return True if the 'video_width' field has been set, false otherwise.
      */
    public boolean hasVideoWidth() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'video_width' field.
      * @return This builder.
      */
    public Builder clearVideoWidth() {
      video_width = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_height' field.
      * @return The value.
      */
    public Integer getVideoHeight() {
      return video_height;
    }


    /**
      * Sets the value of the 'video_height' field.
      * @param value The value of 'video_height'.
      * @return This builder.
      */
    public Builder setVideoHeight(Integer value) {
      validate(fields()[8], value);
      this.video_height = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'video_height' field has been set.
      * @return True if the 'video_height' field has been set, false otherwise.
      */
    public boolean hasVideoHeight() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'video_height' field.
      * @return This builder.
      */
    public Builder clearVideoHeight() {
      video_height = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_framerate' field.
      * @return The value.
      */
    public Integer getVideoFramerate() {
      return video_framerate;
    }


    /**
      * Sets the value of the 'video_framerate' field.
      * @param value The value of 'video_framerate'.
      * @return This builder.
      */
    public Builder setVideoFramerate(Integer value) {
      validate(fields()[9], value);
      this.video_framerate = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'video_framerate' field has been set.
      * @return True if the 'video_framerate' field has been set, false otherwise.
      */
    public boolean hasVideoFramerate() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'video_framerate' field.
      * @return This builder.
      */
    public Builder clearVideoFramerate() {
      video_framerate = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'video_bitrate' field.
      * @return The value.
      */
    public Integer getVideoBitrate() {
      return video_bitrate;
    }


    /**
      * Sets the value of the 'video_bitrate' field.
      * @param value The value of 'video_bitrate'.
      * @return This builder.
      */
    public Builder setVideoBitrate(Integer value) {
      validate(fields()[10], value);
      this.video_bitrate = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'video_bitrate' field has been set.
      * @return True if the 'video_bitrate' field has been set, false otherwise.
      */
    public boolean hasVideoBitrate() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'video_bitrate' field.
      * @return This builder.
      */
    public Builder clearVideoBitrate() {
      video_bitrate = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_sampling_rate' field.
      * @return The value.
      */
    public Integer getAudioSamplingRate() {
      return audio_sampling_rate;
    }


    /**
      * Sets the value of the 'audio_sampling_rate' field.
      * @param value The value of 'audio_sampling_rate'.
      * @return This builder.
      */
    public Builder setAudioSamplingRate(Integer value) {
      validate(fields()[11], value);
      this.audio_sampling_rate = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_sampling_rate' field has been set.
      * @return True if the 'audio_sampling_rate' field has been set, false otherwise.
      */
    public boolean hasAudioSamplingRate() {
      return fieldSetFlags()[11];
    }


    /**
      * Clears the value of the 'audio_sampling_rate' field.
      * @return This builder.
      */
    public Builder clearAudioSamplingRate() {
      audio_sampling_rate = null;
      fieldSetFlags()[11] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_num_of_channels' field.
      * @return The value.
      */
    public Integer getAudioNumOfChannels() {
      return audio_num_of_channels;
    }


    /**
      * Sets the value of the 'audio_num_of_channels' field.
      * @param value The value of 'audio_num_of_channels'.
      * @return This builder.
      */
    public Builder setAudioNumOfChannels(Integer value) {
      validate(fields()[12], value);
      this.audio_num_of_channels = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_num_of_channels' field has been set.
      * @return True if the 'audio_num_of_channels' field has been set, false otherwise.
      */
    public boolean hasAudioNumOfChannels() {
      return fieldSetFlags()[12];
    }


    /**
      * Clears the value of the 'audio_num_of_channels' field.
      * @return This builder.
      */
    public Builder clearAudioNumOfChannels() {
      audio_num_of_channels = null;
      fieldSetFlags()[12] = false;
      return this;
    }

    /**
      * Gets the value of the 'audio_bitrate' field.
      * @return The value.
      */
    public Integer getAudioBitrate() {
      return audio_bitrate;
    }


    /**
      * Sets the value of the 'audio_bitrate' field.
      * @param value The value of 'audio_bitrate'.
      * @return This builder.
      */
    public Builder setAudioBitrate(Integer value) {
      validate(fields()[13], value);
      this.audio_bitrate = value;
      fieldSetFlags()[13] = true;
      return this;
    }

    /**
      * Checks whether the 'audio_bitrate' field has been set.
      * @return True if the 'audio_bitrate' field has been set, false otherwise.
      */
    public boolean hasAudioBitrate() {
      return fieldSetFlags()[13];
    }


    /**
      * Clears the value of the 'audio_bitrate' field.
      * @return This builder.
      */
    public Builder clearAudioBitrate() {
      audio_bitrate = null;
      fieldSetFlags()[13] = false;
      return this;
    }

    /**
      * Gets the value of the 'init_buffer_time' field.
      * @return The value.
      */
    public Integer getInitBufferTime() {
      return init_buffer_time;
    }


    /**
      * Sets the value of the 'init_buffer_time' field.
      * @param value The value of 'init_buffer_time'.
      * @return This builder.
      */
    public Builder setInitBufferTime(Integer value) {
      validate(fields()[14], value);
      this.init_buffer_time = value;
      fieldSetFlags()[14] = true;
      return this;
    }

    /**
      * Checks whether the 'init_buffer_time' field has been set.
      * @return True if the 'init_buffer_time' field has been set, false otherwise.
      */
    public boolean hasInitBufferTime() {
      return fieldSetFlags()[14];
    }


    /**
      * Clears the value of the 'init_buffer_time' field.
      * @return This builder.
      */
    public Builder clearInitBufferTime() {
      init_buffer_time = null;
      fieldSetFlags()[14] = false;
      return this;
    }

    /**
      * Gets the value of the 'init_buffer_size' field.
      * @return The value.
      */
    public Integer getInitBufferSize() {
      return init_buffer_size;
    }


    /**
      * Sets the value of the 'init_buffer_size' field.
      * @param value The value of 'init_buffer_size'.
      * @return This builder.
      */
    public Builder setInitBufferSize(Integer value) {
      validate(fields()[15], value);
      this.init_buffer_size = value;
      fieldSetFlags()[15] = true;
      return this;
    }

    /**
      * Checks whether the 'init_buffer_size' field has been set.
      * @return True if the 'init_buffer_size' field has been set, false otherwise.
      */
    public boolean hasInitBufferSize() {
      return fieldSetFlags()[15];
    }


    /**
      * Clears the value of the 'init_buffer_size' field.
      * @return This builder.
      */
    public Builder clearInitBufferSize() {
      init_buffer_size = null;
      fieldSetFlags()[15] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_count' field.
      * @return The value.
      */
    public Integer getPlaybackBufferCount() {
      return playback_buffer_count;
    }


    /**
      * Sets the value of the 'playback_buffer_count' field.
      * @param value The value of 'playback_buffer_count'.
      * @return This builder.
      */
    public Builder setPlaybackBufferCount(Integer value) {
      validate(fields()[16], value);
      this.playback_buffer_count = value;
      fieldSetFlags()[16] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_count' field has been set.
      * @return True if the 'playback_buffer_count' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferCount() {
      return fieldSetFlags()[16];
    }


    /**
      * Clears the value of the 'playback_buffer_count' field.
      * @return This builder.
      */
    public Builder clearPlaybackBufferCount() {
      playback_buffer_count = null;
      fieldSetFlags()[16] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_time' field.
      * @return The value.
      */
    public Integer getPlaybackBufferTime() {
      return playback_buffer_time;
    }


    /**
      * Sets the value of the 'playback_buffer_time' field.
      * @param value The value of 'playback_buffer_time'.
      * @return This builder.
      */
    public Builder setPlaybackBufferTime(Integer value) {
      validate(fields()[17], value);
      this.playback_buffer_time = value;
      fieldSetFlags()[17] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_time' field has been set.
      * @return True if the 'playback_buffer_time' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferTime() {
      return fieldSetFlags()[17];
    }


    /**
      * Clears the value of the 'playback_buffer_time' field.
      * @return This builder.
      */
    public Builder clearPlaybackBufferTime() {
      playback_buffer_time = null;
      fieldSetFlags()[17] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_buffer_size' field.
      * @return The value.
      */
    public Integer getPlaybackBufferSize() {
      return playback_buffer_size;
    }


    /**
      * Sets the value of the 'playback_buffer_size' field.
      * @param value The value of 'playback_buffer_size'.
      * @return This builder.
      */
    public Builder setPlaybackBufferSize(Integer value) {
      validate(fields()[18], value);
      this.playback_buffer_size = value;
      fieldSetFlags()[18] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_buffer_size' field has been set.
      * @return True if the 'playback_buffer_size' field has been set, false otherwise.
      */
    public boolean hasPlaybackBufferSize() {
      return fieldSetFlags()[18];
    }


    /**
      * Clears the value of the 'playback_buffer_size' field.
      * @return This builder.
      */
    public Builder clearPlaybackBufferSize() {
      playback_buffer_size = null;
      fieldSetFlags()[18] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_count' field.
      * @return The value.
      */
    public Integer getSeekBufferCount() {
      return seek_buffer_count;
    }


    /**
      * Sets the value of the 'seek_buffer_count' field.
      * @param value The value of 'seek_buffer_count'.
      * @return This builder.
      */
    public Builder setSeekBufferCount(Integer value) {
      validate(fields()[19], value);
      this.seek_buffer_count = value;
      fieldSetFlags()[19] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_count' field has been set.
      * @return True if the 'seek_buffer_count' field has been set, false otherwise.
      */
    public boolean hasSeekBufferCount() {
      return fieldSetFlags()[19];
    }


    /**
      * Clears the value of the 'seek_buffer_count' field.
      * @return This builder.
      */
    public Builder clearSeekBufferCount() {
      seek_buffer_count = null;
      fieldSetFlags()[19] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_time' field.
      * @return The value.
      */
    public Integer getSeekBufferTime() {
      return seek_buffer_time;
    }


    /**
      * Sets the value of the 'seek_buffer_time' field.
      * @param value The value of 'seek_buffer_time'.
      * @return This builder.
      */
    public Builder setSeekBufferTime(Integer value) {
      validate(fields()[20], value);
      this.seek_buffer_time = value;
      fieldSetFlags()[20] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_time' field has been set.
      * @return True if the 'seek_buffer_time' field has been set, false otherwise.
      */
    public boolean hasSeekBufferTime() {
      return fieldSetFlags()[20];
    }


    /**
      * Clears the value of the 'seek_buffer_time' field.
      * @return This builder.
      */
    public Builder clearSeekBufferTime() {
      seek_buffer_time = null;
      fieldSetFlags()[20] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_buffer_size' field.
      * @return The value.
      */
    public Integer getSeekBufferSize() {
      return seek_buffer_size;
    }


    /**
      * Sets the value of the 'seek_buffer_size' field.
      * @param value The value of 'seek_buffer_size'.
      * @return This builder.
      */
    public Builder setSeekBufferSize(Integer value) {
      validate(fields()[21], value);
      this.seek_buffer_size = value;
      fieldSetFlags()[21] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_buffer_size' field has been set.
      * @return True if the 'seek_buffer_size' field has been set, false otherwise.
      */
    public boolean hasSeekBufferSize() {
      return fieldSetFlags()[21];
    }


    /**
      * Clears the value of the 'seek_buffer_size' field.
      * @return This builder.
      */
    public Builder clearSeekBufferSize() {
      seek_buffer_size = null;
      fieldSetFlags()[21] = false;
      return this;
    }

    /**
      * Gets the value of the 'pause_count' field.
      * @return The value.
      */
    public Integer getPauseCount() {
      return pause_count;
    }


    /**
      * Sets the value of the 'pause_count' field.
      * @param value The value of 'pause_count'.
      * @return This builder.
      */
    public Builder setPauseCount(Integer value) {
      validate(fields()[22], value);
      this.pause_count = value;
      fieldSetFlags()[22] = true;
      return this;
    }

    /**
      * Checks whether the 'pause_count' field has been set.
      * @return True if the 'pause_count' field has been set, false otherwise.
      */
    public boolean hasPauseCount() {
      return fieldSetFlags()[22];
    }


    /**
      * Clears the value of the 'pause_count' field.
      * @return This builder.
      */
    public Builder clearPauseCount() {
      pause_count = null;
      fieldSetFlags()[22] = false;
      return this;
    }

    /**
      * Gets the value of the 'pause_time' field.
      * @return The value.
      */
    public Integer getPauseTime() {
      return pause_time;
    }


    /**
      * Sets the value of the 'pause_time' field.
      * @param value The value of 'pause_time'.
      * @return This builder.
      */
    public Builder setPauseTime(Integer value) {
      validate(fields()[23], value);
      this.pause_time = value;
      fieldSetFlags()[23] = true;
      return this;
    }

    /**
      * Checks whether the 'pause_time' field has been set.
      * @return True if the 'pause_time' field has been set, false otherwise.
      */
    public boolean hasPauseTime() {
      return fieldSetFlags()[23];
    }


    /**
      * Clears the value of the 'pause_time' field.
      * @return This builder.
      */
    public Builder clearPauseTime() {
      pause_time = null;
      fieldSetFlags()[23] = false;
      return this;
    }

    /**
      * Gets the value of the 'seek_count' field.
      * @return The value.
      */
    public Integer getSeekCount() {
      return seek_count;
    }


    /**
      * Sets the value of the 'seek_count' field.
      * @param value The value of 'seek_count'.
      * @return This builder.
      */
    public Builder setSeekCount(Integer value) {
      validate(fields()[24], value);
      this.seek_count = value;
      fieldSetFlags()[24] = true;
      return this;
    }

    /**
      * Checks whether the 'seek_count' field has been set.
      * @return True if the 'seek_count' field has been set, false otherwise.
      */
    public boolean hasSeekCount() {
      return fieldSetFlags()[24];
    }


    /**
      * Clears the value of the 'seek_count' field.
      * @return This builder.
      */
    public Builder clearSeekCount() {
      seek_count = null;
      fieldSetFlags()[24] = false;
      return this;
    }

    /**
      * Gets the value of the 'close_reason' field.
      * @return The value.
      */
    public EventVideoStreamSessionCloseReasonEnum getCloseReason() {
      return close_reason;
    }


    /**
      * Sets the value of the 'close_reason' field.
      * @param value The value of 'close_reason'.
      * @return This builder.
      */
    public Builder setCloseReason(EventVideoStreamSessionCloseReasonEnum value) {
      // Null passes and means no close reason. It still counts as set.
      validate(fields()[25], value);
      this.close_reason = value;
      fieldSetFlags()[25] = true;
      return this;
    }

    /**
      * Checks whether the 'close_reason' field has been set.
      * @return True if the 'close_reason' field has been set, false otherwise.
      */
    public boolean hasCloseReason() {
      return fieldSetFlags()[25];
    }


    /**
      * Clears the value of the 'close_reason' field.
      * @return This builder.
      */
    public Builder clearCloseReason() {
      close_reason = null;
      fieldSetFlags()[25] = false;
      return this;
    }

    /**
      * Gets the value of the 'playback_position' field.
      * @return The value.
      */
    public Integer getPlaybackPosition() {
      return playback_position;
    }


    /**
      * Sets the value of the 'playback_position' field.
      * @param value The value of 'playback_position'.
      * @return This builder.
      */
    public Builder setPlaybackPosition(Integer value) {
      validate(fields()[26], value);
      this.playback_position = value;
      fieldSetFlags()[26] = true;
      return this;
    }

    /**
      * Checks whether the 'playback_position' field has been set.
      * @return True if the 'playback_position' field has been set, false otherwise.
      */
    public boolean hasPlaybackPosition() {
      return fieldSetFlags()[26];
    }


    /**
      * Clears the value of the 'playback_position' field.
      * @return This builder.
      */
    public Builder clearPlaybackPosition() {
      playback_position = null;
      fieldSetFlags()[26] = false;
      return this;
    }

    /**
      * Gets the value of the 'average_bitrate' field.
      * @return The value.
      */
    public Integer getAverageBitrate() {
      return average_bitrate;
    }


    /**
      * Sets the value of the 'average_bitrate' field.
      * @param value The value of 'average_bitrate'.
      * @return This builder.
      */
    public Builder setAverageBitrate(Integer value) {
      validate(fields()[27], value);
      this.average_bitrate = value;
      fieldSetFlags()[27] = true;
      return this;
    }

    /**
      * Checks whether the 'average_bitrate' field has been set.
      * @return True if the 'average_bitrate' field has been set, false otherwise.
      */
    public boolean hasAverageBitrate() {
      return fieldSetFlags()[27];
    }


    /**
      * Clears the value of the 'average_bitrate' field.
      * @return This builder.
      */
    public Builder clearAverageBitrate() {
      average_bitrate = null;
      fieldSetFlags()[27] = false;
      return this;
    }

    /**
     * Set fields take the builder's value. Unset fields take the schema default from defaultValue,
     * which is null for positions 1 to 27.
     */
    @Override
    @SuppressWarnings("unchecked")
    public EventVideoStreamSessionRecord build() {
      // Any failure while filling the record, including a missing default, reaches the catch
      // below.
      try {
        // Starts from a record whose fields are all null. Every line below assigns its field
        // explicitly, so none keeps that initial value by accident.
        EventVideoStreamSessionRecord record = new EventVideoStreamSessionRecord();
        // When the flag is unset there is no schema default for session_uid, so defaultValue fails
        // here and build() throws instead of returning a record.
        record.session_uid = fieldSetFlags()[0] ? this.session_uid : (CharSequence) defaultValue(fields()[0]);
        // Unset fields from here on read their schema default of null, so the record holds null
        // for them.
        record.sequence_number = fieldSetFlags()[1] ? this.sequence_number : (Integer) defaultValue(fields()[1]);
        record.sequence_duration = fieldSetFlags()[2] ? this.sequence_duration : (Integer) defaultValue(fields()[2]);
        record.sequence_position = fieldSetFlags()[3] ? this.sequence_position : (EventVideoStreamSessionSequencePositionEnum) defaultValue(fields()[3]);
        record.media_type = fieldSetFlags()[4] ? this.media_type : (EventVideoStreamSessionMediaTypeEnum) defaultValue(fields()[4]);
        record.media_stream_type = fieldSetFlags()[5] ? this.media_stream_type : (EventVideoStreamSessionMediaStreamTypeEnum) defaultValue(fields()[5]);
        record.media_duration = fieldSetFlags()[6] ? this.media_duration : (Integer) defaultValue(fields()[6]);
        record.video_width = fieldSetFlags()[7] ? this.video_width : (Integer) defaultValue(fields()[7]);
        record.video_height = fieldSetFlags()[8] ? this.video_height : (Integer) defaultValue(fields()[8]);
        record.video_framerate = fieldSetFlags()[9] ? this.video_framerate : (Integer) defaultValue(fields()[9]);
        record.video_bitrate = fieldSetFlags()[10] ? this.video_bitrate : (Integer) defaultValue(fields()[10]);
        record.audio_sampling_rate = fieldSetFlags()[11] ? this.audio_sampling_rate : (Integer) defaultValue(fields()[11]);
        record.audio_num_of_channels = fieldSetFlags()[12] ? this.audio_num_of_channels : (Integer) defaultValue(fields()[12]);
        record.audio_bitrate = fieldSetFlags()[13] ? this.audio_bitrate : (Integer) defaultValue(fields()[13]);
        record.init_buffer_time = fieldSetFlags()[14] ? this.init_buffer_time : (Integer) defaultValue(fields()[14]);
        record.init_buffer_size = fieldSetFlags()[15] ? this.init_buffer_size : (Integer) defaultValue(fields()[15]);
        record.playback_buffer_count = fieldSetFlags()[16] ? this.playback_buffer_count : (Integer) defaultValue(fields()[16]);
        record.playback_buffer_time = fieldSetFlags()[17] ? this.playback_buffer_time : (Integer) defaultValue(fields()[17]);
        record.playback_buffer_size = fieldSetFlags()[18] ? this.playback_buffer_size : (Integer) defaultValue(fields()[18]);
        record.seek_buffer_count = fieldSetFlags()[19] ? this.seek_buffer_count : (Integer) defaultValue(fields()[19]);
        record.seek_buffer_time = fieldSetFlags()[20] ? this.seek_buffer_time : (Integer) defaultValue(fields()[20]);
        record.seek_buffer_size = fieldSetFlags()[21] ? this.seek_buffer_size : (Integer) defaultValue(fields()[21]);
        record.pause_count = fieldSetFlags()[22] ? this.pause_count : (Integer) defaultValue(fields()[22]);
        record.pause_time = fieldSetFlags()[23] ? this.pause_time : (Integer) defaultValue(fields()[23]);
        record.seek_count = fieldSetFlags()[24] ? this.seek_count : (Integer) defaultValue(fields()[24]);
        // Unset means null here. No enum symbol acts as a default.
        record.close_reason = fieldSetFlags()[25] ? this.close_reason : (EventVideoStreamSessionCloseReasonEnum) defaultValue(fields()[25]);
        record.playback_position = fieldSetFlags()[26] ? this.playback_position : (Integer) defaultValue(fields()[26]);
        record.average_bitrate = fieldSetFlags()[27] ? this.average_bitrate : (Integer) defaultValue(fields()[27]);
        // The record holds the same references as the builder. Values are not copied at this
        // point, so reusing the builder afterwards does not alter an already built record's
        // fields.
        return record;
      } catch (Exception e) {
        // Every failure comes out as AvroRuntimeException, with the original exception as its
        // cause.
        throw new AvroRuntimeException(e);
      }
    }
  }

  /**
   * Declared after the static block, so dataModel is already assigned. Used only by writeExternal.
   */
  private static final DatumWriter<EventVideoStreamSessionRecord>
    externalWriter = dataModel.createDatumWriter(SCHEMA$);

  /**
   * Used only by readExternal. Reads with SCHEMA$ as both writer and reader schema, so the stream
   * must hold data written in this exact field order.
   */
  private static final DatumReader<EventVideoStreamSessionRecord>
    externalReader = dataModel.createDatumReader(SCHEMA$);

  /**
   * Java serialization path: writes the fields as Avro binary in schema order, with no schema
   * header. For example, a null field costs one byte, 0x00, and video_width 1920 costs three: the
   * union branch 0x02 followed by the zig-zag varint 0x80 0x1E.
   */
  @Override public void writeExternal(ObjectOutput out)
    throws IOException {
    externalWriter.write(this, SpecificData.getEncoder(out));
  }

  /**
   * Fills this existing instance in place, field by field through put. Externalizable needs the
   * public no-argument constructor to create the instance first. Text fields read here can arrive
   * as Avro Utf8 rather than String.
   */
  @Override public void readExternal(ObjectInput in)
    throws IOException {
    externalReader.read(this, SpecificData.getDecoder(in));
  }

}
