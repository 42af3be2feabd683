package com.bt17.gamebox.domain;

/**
 * Mall index: the answer's status; nothing reads its data.
 */
public class MallResult extends ABBaseResult {
}
