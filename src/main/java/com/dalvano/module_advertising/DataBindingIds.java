/*
 * Id 0, matching the "_all" entry in this package's mapper.
 */
package com.dalvano.module_advertising;

public class DataBindingIds {
    public static final int ALL = 0;
}
