package com.bt17.gamebox.domain;

/**
 * Event slides: the answer's status; nothing reads its data.
 */
public class MainEvent extends ABBaseResult {
}
