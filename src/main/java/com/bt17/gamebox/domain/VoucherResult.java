package com.bt17.gamebox.domain;

/**
 * Vouchers: the answer's status; nothing reads its data.
 */
public class VoucherResult extends ABBaseResult {
}
