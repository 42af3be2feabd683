package com.bt17.gamebox.domain;

/**
 * Mall gifts: the answer's status; nothing reads its data.
 */
public class MallExchangeResult extends ABBaseResult {
}
