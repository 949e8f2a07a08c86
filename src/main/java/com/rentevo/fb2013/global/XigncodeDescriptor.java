package com.rentevo.fb2013.global;

/**
 * Both values are fixed strings; nothing is read at run time.
 */
public class XigncodeDescriptor {

    public static String getLicense() {
        return "YOUR_XIGNCODE_LICENSE";
    }

    public static String getParam() {
        return "YOUR_XIGNCODE_PARAM";
    }
}
