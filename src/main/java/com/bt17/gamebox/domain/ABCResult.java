package com.bt17.gamebox.domain;

/**
 * Reply that carries only a (status) and b (message).
 */
public class ABCResult extends ABBaseResult {
}
