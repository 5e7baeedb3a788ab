package com.dc.angry.base.ex;

public interface IBusinessCodeException {
    Integer getCode();

    String getUserMessage();
}
