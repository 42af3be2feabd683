package com.bt17.gamebox.domain;

/**
 * H5 gifts taken: the answer's status; nothing reads its data.
 */
public class MyH5GiftResult extends ABBaseResult {
}
