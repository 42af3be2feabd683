package com.bt17.gamebox.domain;

/**
 * Verification code sent: {a, b}.
 */
public class YzmResult extends ABBaseResult {
}
