package com.dc.angry.facade;

/**
 * 交给引擎的预置对象类型（CoronaCrossAdapter.bind 的键）。
 */
public interface INativePreset {
}
