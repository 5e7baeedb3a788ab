/*
 * Annotation holding a package name plus string arrays of names and tips.
 */
package com.dc.angry.base.apt.ano;

public @interface PrivenixTest {
    String packageName();

    String[] names();

    String[] tips();
}
