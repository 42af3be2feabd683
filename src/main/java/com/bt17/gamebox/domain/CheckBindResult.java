package com.bt17.gamebox.domain;

/**
 * Phone binding state, parsed with Gson: {a, b}.
 */
public class CheckBindResult extends ABBaseResult {
}
