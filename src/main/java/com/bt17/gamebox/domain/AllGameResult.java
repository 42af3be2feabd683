package com.bt17.gamebox.domain;

import java.util.List;

/**
 * A page of games: {lists: [GameBaseBean]}.
 */
public class AllGameResult {
    private List<GameBaseBean> lists;

    public List<GameBaseBean> getLists() {
        return lists;
    }

    public void setLists(List<GameBaseBean> lists) {
        this.lists = lists;
    }

    /**
     * One entry of lists.
     */
    public static class ListsBean extends GameBaseBean {
    }
}
