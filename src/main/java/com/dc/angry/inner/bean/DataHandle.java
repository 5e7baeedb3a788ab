package com.dc.angry.inner.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * How gateway messages are packed: the numbers of {@code MessageProtos.CompressType} and
 * {@code MessageProtos.DataHandleType}. The defaults (0) are the first value of each enum.
 */
public class DataHandle {
    @JSONField(name = "compress_type")
    private int compressType;
    @JSONField(name = "encrypt_type")
    private int encryptType;

    public int getCompressType() {
        return compressType;
    }

    public void setCompressType(int compressType) {
        this.compressType = compressType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }
}
