/*
 * An empty preset object, an instance of the preset marker type.
 */
package com.dc.angry.facade;

public class PresetObject implements INativePreset {
}
