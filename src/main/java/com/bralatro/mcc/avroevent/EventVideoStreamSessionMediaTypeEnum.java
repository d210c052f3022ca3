/*
 * Avro enum of whether a session's media is audio, video or both; getClassSchema returns the
 * schema that SCHEMA$ parses once.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum EventVideoStreamSessionMediaTypeEnum {
  AUDIO, VIDEO, AUDIO_VIDEO;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"AUDIO\",\"VIDEO\",\"AUDIO_VIDEO\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
