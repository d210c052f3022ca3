/*
 * Defines a three-symbol enum and the Avro enum schema that describes it.
 */
package com.bralatro.mcc.avroevent;

@SuppressWarnings("all")
/** Frequency Division Duplex / Time Division Duplex */
public enum DuplexModeEnum {
  UNKNOWN, FDD, TDD  ;
  /**
   * Avro encodes an enum by its symbol index, so this symbol list must keep the order of the
   * constants above.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"DuplexModeEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"UNKNOWN\",\"FDD\",\"TDD\"]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}
