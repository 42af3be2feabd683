package com.bt17.gamebox.domain;

/**
 * News: the answer's status; nothing reads its data.
 */
public class MessageNewsResult extends ABBaseResult {
}
