package com.bt17.gamebox.domain;

/**
 * Gifts of a game: the answer's status; nothing reads its data.
 */
public class GameDetialGiftBag extends ABBaseResult {
}
