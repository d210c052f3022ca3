/*
 * Avro enum marking a video session record as start, progress or end; SCHEMA$ parses its enum
 * schema once, and getClassSchema returns it.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum EventVideoStreamSessionSequencePositionEnum {
  START, PROGRESS, END;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionSequencePositionEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"START\",\"PROGRESS\",\"END\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
