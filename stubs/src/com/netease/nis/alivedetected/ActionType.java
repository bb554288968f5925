// Stand-in for the NetEase Yidun liveness SDK (com.netease.nis.alivedetected), written for this project.
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_ERROR,
    ACTION_STRAIGHT_AHEAD,
    ACTION_PASSED,
    ACTION_TURN_HEAD_TO_LEFT,
    ACTION_TURN_HEAD_TO_RIGHT,
    ACTION_OPEN_MOUTH,
    ACTION_BLINK_EYES
}
