/*
 * Avro enum of serving-cell generations from T2G to T5G; the T prefix makes them valid
 * identifiers, which cannot begin with a digit. getClassSchema returns SCHEMA$.
 */
package com.bralatro.mcc.avroevent;

import org.apache.avro.Schema;

public enum ServingCellTechnologyEnum {
  T2G, T3G, T4G, T5G;
  public static final Schema SCHEMA$ = new Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"ServingCellTechnologyEnum\",\"namespace\":\"com.bralatro.mcc.avroevent\",\"symbols\":[\"T2G\",\"T3G\",\"T4G\",\"T5G\"]}");
  public static Schema getClassSchema() { return SCHEMA$; }
}
