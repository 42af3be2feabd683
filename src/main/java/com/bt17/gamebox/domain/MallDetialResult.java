package com.bt17.gamebox.domain;

/**
 * Mall gift: the answer's status; nothing reads its data.
 */
public class MallDetialResult extends ABBaseResult {
}
