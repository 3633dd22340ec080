/*
 * Returns true when a collection is null or has zero elements.
 */
package com.pelbelor.lib_network.util;

import java.util.Collection;

public class ValidateUtil {
    public static boolean isBlack(Collection collection){
        return collection == null || collection.size() == 0;
    }
}
