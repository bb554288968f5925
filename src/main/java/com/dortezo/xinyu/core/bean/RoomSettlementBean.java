/*
 * Holds an area name and a list of per-room settlement rows, each with a room id, a detail id, a
 * room name and an int totalAmount.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class RoomSettlementBean {

    private String areaName;
    private List<RoomPayDetailedRespListBean> roomPayDetailedRespList;

    public String getAreaName() {
        return areaName;
    }

    public List<RoomPayDetailedRespListBean> getRoomPayDetailedRespList() {
        return roomPayDetailedRespList;
    }

    /**
     * Serializable though the outer class is not; as a static nested class it keeps no outer
     * reference, so one row can be serialized alone.
     */
    public static class RoomPayDetailedRespListBean implements Serializable {

        private int roomId;
        private int roomPayDetailedId;
        private String roomName;
        private int totalAmount;

        public int getRoomId() {
            return roomId;
        }

        public int getRoomPayDetailedId() {
            return roomPayDetailedId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getTotalAmount() {
            return totalAmount;
        }
    }
}
