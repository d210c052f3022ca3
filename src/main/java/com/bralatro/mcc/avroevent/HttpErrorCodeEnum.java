/*
 * Avro enum of HTTP request outcomes, NO_ERROR among them; the symbols in SCHEMA$ follow the Java
 * declaration order, and getClassSchema returns the parsed schema.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum HttpErrorCodeEnum {
  NO_ERROR, FILE_NOT_FOUND, NETWORK_ERROR, NETWORK_TIMEOUT, INTERNAL_ERROR;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"HttpErrorCodeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"NO_ERROR\",\"FILE_NOT_FOUND\",\"NETWORK_ERROR\",\"NETWORK_TIMEOUT\",\"INTERNAL_ERROR\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
