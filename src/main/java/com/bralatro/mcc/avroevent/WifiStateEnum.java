/*
 * An Avro enum of four WiFi states whose constant order matches the symbol list in its schema,
 * parsed once from JSON.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum  WifiStateEnum {
  DISCONNECTED, CONNECTED, DISABLED, UNAVAILABLE  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"WifiStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"DISCONNECTED\",\"CONNECTED\",\"DISABLED\",\"UNAVAILABLE\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
