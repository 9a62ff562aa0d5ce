package com.intellij.a.a;

/**
 * Stand-in for the obfuscator's runtime flag store that a_2 reads: no flags are set.
 */
public class g {

    public static int[] b() {
        return null;
    }
}
