package com.bt17.gamebox.domain;

/**
 * Mall exchange records: the answer's status; nothing reads its data.
 */
public class ExchageRecordResult extends ABBaseResult {
}
