/*
 * Avro enum that tells on-demand streams from live ones; SCHEMA$ holds the parsed enum schema, and
 * getClassSchema returns it.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum EventVideoStreamSessionMediaStreamTypeEnum {
  ON_DEMAND, LIVE;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventVideoStreamSessionMediaStreamTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"ON_DEMAND\",\"LIVE\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
