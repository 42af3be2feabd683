/*
 * Plain holder for two lists of the same Card type, list and inuselist. Its getters and setters do
 * no checking, so either list stays null until set.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Welfare cards: {list: [Card], inuselist: [Card]}.
 */
public class CBeanCardFuli {
    private List<Card> list;
    private List<Card> inuselist;

    public List<Card> getList() {
        return list;
    }

    public void setList(List<Card> list) {
        this.list = list;
    }

    public List<Card> getInuselist() {
        return inuselist;
    }

    public void setInuselist(List<Card> inuselist) {
        this.inuselist = inuselist;
    }

    /**
     * {type, count, canUse}
     */
    public static class Card {
        /**
         * type and count default to 0 and canUse to false until set.
         */
        private int type;
        private int count;
        private boolean canUse;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isCanUse() {
            return canUse;
        }

        public void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }
    }
}
