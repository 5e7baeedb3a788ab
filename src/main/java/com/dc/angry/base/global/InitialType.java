/*
 * Initialisation modes; JUST is the only constant and ServiceProviderMetadata's default.
 */
package com.dc.angry.base.global;

public enum InitialType {
    JUST
}
