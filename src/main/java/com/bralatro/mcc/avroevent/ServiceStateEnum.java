/*
 * Avro enum of telephony service states, TELEPHONY_OFF and DENIED among them; SCHEMA$ is parsed
 * once when the class loads, and getClassSchema returns it.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum ServiceStateEnum {
  IN_SERVICE, OUT_OF_SERVICE, EMERGENCY_ONLY, TELEPHONY_OFF, SEARCHING, DENIED;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ServiceStateEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"IN_SERVICE\",\"OUT_OF_SERVICE\",\"EMERGENCY_ONLY\",\"TELEPHONY_OFF\",\"SEARCHING\",\"DENIED\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
