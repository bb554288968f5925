/*
 * Holds one room payment record as id/name pairs for the booked room, the reservation owner and
 * the room. It also holds a consume-history id, a credit-pay status and an add time; accessors
 * store and return values with no checks.
 */
package com.dortezo.xinyu.core.bean;

public class RoomPayBean {

    /**
     * addTime is a long while every id here is an int; this class does not fix its unit.
     */
    private long addTime;
    private int creditPayStatus;
    private int id;
    /**
     * Each id is paired with a name field, such as bookRoomId with bookRoomName. Nothing here
     * keeps a pair consistent, so set both together.
     */
    private int bookRoomId;
    private String bookRoomName;
    private int consumeHistoryId;
    private int reservationOwnerId;
    private String reservationOwnerName;
    private int roomId;
    private String roomName;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getCreditPayStatus() {
        return creditPayStatus;
    }

    public void setCreditPayStatus(int creditPayStatus) {
        this.creditPayStatus = creditPayStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookRoomId() {
        return bookRoomId;
    }

    public void setBookRoomId(int bookRoomId) {
        this.bookRoomId = bookRoomId;
    }

    public String getBookRoomName() {
        return bookRoomName;
    }

    public void setBookRoomName(String bookRoomName) {
        this.bookRoomName = bookRoomName;
    }

    public int getConsumeHistoryId() {
        return consumeHistoryId;
    }

    public void setConsumeHistoryId(int consumeHistoryId) {
        this.consumeHistoryId = consumeHistoryId;
    }

    public int getReservationOwnerId() {
        return reservationOwnerId;
    }

    public void setReservationOwnerId(int reservationOwnerId) {
        this.reservationOwnerId = reservationOwnerId;
    }

    public String getReservationOwnerName() {
        return reservationOwnerName;
    }

    public void setReservationOwnerName(String reservationOwnerName) {
        this.reservationOwnerName = reservationOwnerName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
