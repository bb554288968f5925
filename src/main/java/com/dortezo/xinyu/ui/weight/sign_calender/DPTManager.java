package com.dortezo.xinyu.ui.weight.sign_calender;

/**
 * Colours of the attendance calendar.
 */
public class DPTManager {
    private static final DPTManager INSTANCE = new DPTManager();

    public static DPTManager getInstance() {
        return INSTANCE;
    }

    public int colorText() {
        return 0xFF333333;
    }

    /** Days of other months and days still to come. */
    public int colorDisable() {
        return 0xFFBBBBBB;
    }

    public int colorHoliday() {
        return 0xFFF5222D;
    }

    public int colorSelected() {
        return 0xFF2F80ED;
    }

    public int colorToday() {
        return 0xFF2F80ED;
    }

    public int colorFestival() {
        return 0xFFFA8C16;
    }

    /** Dot of a day with an attendance exception. */
    public int colorAbnormal() {
        return 0xFFF5222D;
    }

    /** Dot of a normal attendance day. */
    public int colorNormal() {
        return 0xFF52C41A;
    }

    /** Dot of a day on leave. */
    public int colorLeave() {
        return 0xFFFA8C16;
    }

    /** Bar under a day with a safety report. */
    public int colorSafe() {
        return 0xFF1890FF;
    }
}
