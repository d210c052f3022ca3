/*
 * Turns integer status codes for call state, data connection state, network type and service state
 * into readable labels. Each code is used directly as an index into a fixed name table, and each
 * lookup method falls back to "Unknown (n)" when the code lies outside its table. The tables are
 * static and never changed, so the methods hold no state and can be called in any order.
 */
package com.bralatro.mcc.api;

public class DataCollectorStrings {

    /**
     * An entry's position in the array is the code it names, so entries must stay in code order;
     * inserting one in the middle would shift every later label.
     */
    private static final String[] callStateNames = { 
        "idle", // 0
        "ringing", // 1
        "off_hook" // 2
    }; 

    private static final String[] dataConnectionStateNames = { 
        "disconnected", // 0 - TelephonyManager.DATA_DISCONNECTED
        "connecting",// 1 - TelephonyManager.DATA_CONNECTING 
        "connected", // 2 - TelephonyManager.DATA_CONNECTED 
        "suspended" // 3 - TelephonyManager.DATA_SUSPENDED 
    };

    /**
     * Holds 21 labels for codes 0 through 20; support for a new code is added by appending its
     * label at the end.
     */
    private static final String[] networkTypeNames = { 
        "Unknown", // 0, TelephonyManager.NETWORK_TYPE_UNKNOWN 
        "GPRS", // 1, TelephonyManager.NETWORK_TYPE_GPRS 
        "EDGE", // 2, TelephonyManager.NETWORK_TYPE_EDGE 
        "UMTS", // 3, TelephonyManager.NETWORK_TYPE_UMTS 
        "CDMA", // 4, TelephonyManager.NETWORK_TYPE_CDMA 
        "EVDO rev. 0", // 5, TelephonyManager.NETWORK_TYPE_EVDO_0 
        "EVDO rev. A", // 6, TelephonyManager.NETWORK_TYPE_EVDO_A 
        "1xRTT", // 7, TelephonyManager.NETWORK_TYPE_1xRTT 
        "HSDPA", // 8, TelephonyManager.NETWORK_TYPE_HSDPA 
        "HSUPA", // 9, TelephonyManager.NETWORK_TYPE_HSUPA 
        "HSPA", // 10, TelephonyManager.NETWORK_TYPE_HSPA 
        "iDen", // 11, TelephonyManager.NETWORK_TYPE_IDEN 
        "EVDO rev. B", // 12, TelephonyManager.NETWORK_TYPE_EVDO_B 
        "LTE", // 13, TelephonyManager.NETWORK_TYPE_LTE 
        "eHRPD", // 14, TelephonyManager.NETWORK_TYPE_EHRPD 
        "HSPAP", // 15, TelephonyManager.NETWORK_TYPE_HSPAP
        "GSM", //16, TelephonyManager.NETWORK_TYPE_GSM
        "TD_SCDMA", // 17, TelephonyManager.NETWORK_TYPE_TD_SCDMA
        "IWLAN", // 18, TelephonyManager.NETWORK_TYPE_IWLAN
        "LTE_CA", // 19
        "NR" // 20
    };

    private static final String[] serviceStateNames = {
        "in_service", // 0 - ServiceState.STATE_IN_SERVICE 
        "out_of_service", // 1 - ServiceState.STATE_OUT_OF_SERVICE 
        "emergency_only", // 2 - ServiceState.STATE_EMERGENCY_ONLY 
        "telephony_off" // 3 - ServiceState.STATE_POWER_OFF 
    }; 

    /**
     * Builds the fallback first and replaces it only when the code is a valid index, so -1 gives
     * "Unknown (-1)", 2 gives "off_hook" and 3 gives "Unknown (3)".
     */
    public static String getCallStateString(int callState) { 
        String name = "Unknown ("+callState+")";
        if (callState >= 0 && callState < callStateNames.length) {
            name = callStateNames[callState];
        }
        return name; 
    } 

    public static String getDataConnectionStateString(int dataConnectionState) { 
        String name = "Unknown ("+dataConnectionState+")";
        if (dataConnectionState >= 0 && dataConnectionState < dataConnectionStateNames.length) {
            name = dataConnectionStateNames[dataConnectionState];
        }
        return name; 
    } 

    /**
     * Same lookup over the network table: 13 gives "LTE", while 21 is past the last index and
     * gives "Unknown (21)".
     */
    public static String getNetworkTypeString(int networkType) { 
        String name = "Unknown ("+networkType+")";
        if (networkType >= 0 && networkType < networkTypeNames.length) {
            name = networkTypeNames[networkType];
        }
        return name;
    } 

    public static String getServiceStateString(int serviceState) { 
        String name = "Unknown ("+serviceState+")";
        if (serviceState >= 0 && serviceState < serviceStateNames.length) {
            name = serviceStateNames[serviceState];
        }
        return name; 
    } 

}
