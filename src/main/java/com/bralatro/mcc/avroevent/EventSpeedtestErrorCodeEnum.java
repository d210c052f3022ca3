/*
 * Lists speedtest error codes, NO_ERROR first, with an Avro enum schema parsed at class load whose
 * symbols match the constants by name; Avro binary encoding writes each value as its position in
 * that list, so reordering symbols changes the bytes.
 */
package com.bralatro.mcc.avroevent;

public enum EventSpeedtestErrorCodeEnum {
  NO_ERROR, FILE_NOT_FOUND, NETWORK_ERROR, NETWORK_TIMEOUT, INTERNAL_ERROR, NOT_EXECUTED, NO_CONNECTION, UNKNOWN_URL, DNS_IP_ERROR, DNS_TIMEOUT, DNS_QUERY_ERROR, DNS_ERROR  ;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"EventSpeedtestErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\",\"NOT_EXECUTED\",\"NO_CONNECTION\",\"UNKNOWN_URL\",\"DNS_IP_ERROR\",\"DNS_TIMEOUT\",\"DNS_QUERY_ERROR\",\"DNS_ERROR\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
