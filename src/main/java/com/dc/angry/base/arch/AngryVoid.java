/*
 * One shared value standing for no result; the private constructor stops other code from creating
 * more.
 */
package com.dc.angry.base.arch;

public final class AngryVoid {
    public static final AngryVoid instance = new AngryVoid();

    private AngryVoid() {
    }
}
