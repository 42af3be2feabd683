package com.bt17.gamebox.domain;

/**
 * Topic: the answer's status; nothing reads its data.
 */
public class TopicResult extends ABBaseResult {
}
