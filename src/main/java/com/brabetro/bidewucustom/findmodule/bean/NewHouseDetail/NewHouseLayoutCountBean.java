/*
 * Holds a layout tally for each room count, plus an overall count. Nothing here checks that the
 * tallies add up to totalCount.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import java.util.List;

/**
 * Layout counts of a new house by rooms (getLayoutCountByNewHouseId).
 */
public class NewHouseLayoutCountBean {
    private List<RoomsBean> rooms;
    private int totalCount;

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * room is a number of rooms held as an int, unlike PlotDetailHouseResponse, where the room
     * label is a String.
     */
    public static class RoomsBean {
        private int room;
        private int count;

        public int getRoom() {
            return room;
        }

        public int getCount() {
            return count;
        }
    }
}
