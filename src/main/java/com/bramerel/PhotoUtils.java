package com.bramerel;

public class PhotoUtils {
    // True when the array is non-empty and contains no -1 entry
    public static boolean allIndicesValid(int[] indices) {
        boolean hasIndices = indices.length > 0;
        if (hasIndices) {
            for (int index : indices) {
                if (index == -1) {
                    return false;
                }
            }
        }
        // An empty array yields false here, not a vacuous true.
        return hasIndices;
    }
}
