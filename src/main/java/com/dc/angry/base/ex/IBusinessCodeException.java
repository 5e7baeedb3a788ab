package com.dc.angry.base.ex;

public interface IBusinessCodeException {
    Integer getCode();

    String getUserMessage();

    /** The server's data behind the code (JSON), if it sent any. */
    default String getExtra() {
        return null;
    }
}
