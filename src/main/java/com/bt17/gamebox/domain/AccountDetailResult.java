package com.bt17.gamebox.domain;

/**
 * Recycling account detail: the answer's status; nothing reads its data.
 */
public class AccountDetailResult extends ABBaseResult {
}
