package com.intellij.ide.b;

/**
 * Stand-in for the obfuscator's descriptor type that EncryptedUuids keeps an array of; it holds nothing.
 */
public class u {
}
