// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

/** Handlers of the jobs of one issue; registered by Jobs. */
final class MeetingHandlers {
    static void install() {
    }
}
