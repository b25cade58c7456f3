/*
 * Holds one shared string constant, the key "score_value".
 */
package com.nordetix.livewp;

public class Constant {
    public static final String SCOREVALUE = "score_value";
}
