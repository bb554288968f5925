// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

/** Installs every job's handlers, one class per group of jobs. */
final class Jobs {
    static void install() {
        AccountHandlers.install();
        HomeHandlers.install();
        VenueHandlers.install();
        AttendanceHandlers.install();
        ApplyHandlers.install();
        TicketHandlers.install();
        RoomHandlers.install();
        PayHandlers.install();
        ManageHandlers.install();
        MeetingHandlers.install();
        SettingHandlers.install();
    }
}
