/*
 * Groups rooms under one area name. Each room carries an id, a name, int use-status, price and
 * size codes, two person names, and a selection mark kept with the row.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class RoomListBean {

    private String areaName;
    private List<RoomsBean> rooms;

    public String getAreaName() {
        return areaName;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public static class RoomsBean {

        /**
         * The only public field here and the only one without an accessor; other code reads and
         * writes it directly, and it starts false on each new row.
         */
        public boolean isSeleced;
        private int id;
        private String name;
        private int useStatus;
        private int price;
        private int sizeType;
        private String reserveUserName;
        private String managerUserName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public int getPrice() {
            return price;
        }

        public int getSizeType() {
            return sizeType;
        }

        public String getReserveUserName() {
            return reserveUserName;
        }

        public String getManagerUserName() {
            return managerUserName;
        }
    }
}
