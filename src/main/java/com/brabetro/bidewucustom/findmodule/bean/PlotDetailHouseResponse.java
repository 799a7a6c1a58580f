/*
 * Has the same shape as the new-house layout counts, but each room label is a String. It can't be
 * compared or summed as a number without parsing.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

/**
 * Layouts of a community's second-hand houses (getPlotsEsfList).
 */
public class PlotDetailHouseResponse {
    private List<RoomsBean> rooms;
    private int totalCount;

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * count reads 0 when absent, and room stays null.
     */
    public static class RoomsBean {
        private String room;
        private int count;

        public String getRoom() {
            return room;
        }

        public int getCount() {
            return count;
        }
    }
}
