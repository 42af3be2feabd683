package com.bt17.gamebox.domain;

/**
 * Gifts: the answer's status; nothing reads its data.
 */
public class NoviceResult extends ABBaseResult {
}
