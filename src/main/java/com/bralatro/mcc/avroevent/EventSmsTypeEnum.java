/*
 * Lists SMS event outcomes with their Avro enum schema, parsed at class load; unlike
 * EventSmsTestTypeEnum it adds SUCCESS_RECEIVED, lacks FAILED_TEST_TIMED_OUT and puts FAILED_SENT
 * first.
 */
package com.bralatro.mcc.avroevent;

public enum EventSmsTypeEnum {
  FAILED_SENT, SUCCESS_SENT, SUCCESS_RECEIVED, FAILED_SENT_NO_SERVICE, FAILED_SENT_RADIO_OFF  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventSmsTypeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"FAILED_SENT\",\"SUCCESS_SENT\",\"SUCCESS_RECEIVED\",\"FAILED_SENT_NO_SERVICE\",\"FAILED_SENT_RADIO_OFF\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
