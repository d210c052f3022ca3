/*
 * Lists the outcomes an SMS test can report, used as the nullable status field of
 * EventSmsTestRecord, with the matching Avro enum schema parsed once at class load.
 */
package com.bralatro.mcc.avroevent;

public enum EventSmsTestTypeEnum {
  SUCCESS_SENT, FAILED_SENT, FAILED_SENT_NO_SERVICE, FAILED_SENT_RADIO_OFF, FAILED_TEST_TIMED_OUT  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventSmsTestTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"SUCCESS_SENT\",\"FAILED_SENT\",\"FAILED_SENT_NO_SERVICE\",\"FAILED_SENT_RADIO_OFF\",\"FAILED_TEST_TIMED_OUT\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
