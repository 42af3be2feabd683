package com.bt17.gamebox.domain;

/**
 * Mall tasks: the answer's status; nothing reads its data.
 */
public class MallTaskResult extends ABBaseResult {
}
