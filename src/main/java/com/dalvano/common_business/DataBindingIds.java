/*
 * Id 0, the key the mapper's InnerBrLookup maps to "_all".
 */
package com.dalvano.common_business;

public class DataBindingIds {
    public static final int ALL = 0;
}
