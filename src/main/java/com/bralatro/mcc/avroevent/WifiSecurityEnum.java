/*
 * An Avro enum of three WiFi security types, used by WifiHotspotRecord's wifi_security field, with
 * its schema parsed once from JSON.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

/**
 * Supported WiFi security types
 */
public enum  WifiSecurityEnum {
  /**
   * Avro writes an enum as its position in the schema's symbol list, so constant order here must
   * match that list.
   */
  OPEN, WEP, WPA  ;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"WifiSecurityEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"OPEN\",\"WEP\",\"WPA\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
