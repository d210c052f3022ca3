/*
 * Declares a Java enum of call event kinds together with its parsed Avro enum schema.
 */
package com.bralatro.mcc.avroevent;

public enum EventCallTypeEnum {
  /**
   * Keep these constants in step with the schema symbols below, because Avro binary encoding
   * writes each value as its position in that list.
   */
  CALL_START, CALL_END_SUCCESS, CALL_END_DROPPED, CALL_SETUP_FAIL, CALL_END_PROBLEM  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventCallTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"CALL_START\",\"CALL_END_SUCCESS\",\"CALL_END_DROPPED\",\"CALL_SETUP_FAIL\",\"CALL_END_PROBLEM\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
