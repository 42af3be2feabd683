package com.bt17.gamebox.domain;

/**
 * Invited users: the answer's status; nothing reads its data.
 */
public class InvateResult extends ABBaseResult {
}
