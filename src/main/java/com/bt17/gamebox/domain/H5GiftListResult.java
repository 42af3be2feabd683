package com.bt17.gamebox.domain;

/**
 * H5 game gifts: the answer's status; nothing reads its data.
 */
public class H5GiftListResult extends ABBaseResult {
}
