package com.dc.angry.api.bean.service.crash;

/** Answer of the error-log service ({@code sdkerr}, act 1403) to an uploaded log. */
public class CrashRespondData {
}
