package com.bt17.gamebox.domain;

/**
 * Pay order reply: {code ("1" = order made), msg, data (the pay parameters)}.
 */
public class ResultCode {
    public String code;
    public String msg;
    public String data;
}
