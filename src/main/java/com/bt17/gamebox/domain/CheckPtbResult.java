/*
 * Carries three balances under c in a nested CBean. Every value is a String, so callers parse
 * money, gold or integral themselves before any arithmetic.
 */
package com.bt17.gamebox.domain;

/**
 * Balances: {a, b, c: {money, gold, integral}}.
 */
public class CheckPtbResult extends ABBaseResult {
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {
        /**
         * Kept as text: a value such as "12.50" keeps its exact form, and an absent key leaves
         * null rather than 0.
         */
        private String money;
        private String gold;
        private String integral;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
