/*
 * Publishes the library's version name and code as string constants kept from shrinking.
 */
package com.bralatro.mcc.api;

import androidx.annotation.Keep;

@Keep
public class AptusInfo {

    @Keep public final static String APTUS_VERSION_NAME = "3.7.1";
    @Keep public final static String APTUS_VERSION_CODE = "2022034";

}
