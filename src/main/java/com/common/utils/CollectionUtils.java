/*
 * Returns a collection's size, treating a null collection as zero.
 */
package com.common.utils;

import java.util.Collection;

public class CollectionUtils {

    public static <E> int size(Collection<E> collection){
        return collection==null? 0 : collection.size();
    }

}
