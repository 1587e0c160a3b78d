/*
 * Holds one alarm as plain fields with getters and setters: the time of day, a master on/off
 * switch and seven separate weekday flags. Nothing here checks ranges or ties the flags to each
 * other, so callers read and write each field on its own.
 */
package fit.hplus.bluetooth.bean;

/**
 * One alarm sent to the band: time, on/off and the weekdays it repeats on.
 */
public class AlarmClockBean {
    private int hour; // 0 to 23
    private int minute;
    /**
     * Kept apart from the weekday flags, so switching it off does not clear the chosen days, and
     * setting it back on brings back the same repeat pattern.
     */
    private boolean open;
    /**
     * One flag per weekday, Sunday first. An alarm for working days sets Monday through Friday to
     * true and leaves Sunday and Saturday false.
     */
    private boolean openSunday;
    private boolean openMonday;
    private boolean openTuesday;
    private boolean openWednesday;
    private boolean openThursday;
    private boolean openFriday;
    private boolean openSaturday;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpenSunday() {
        return openSunday;
    }

    public void setOpenSunday(boolean openSunday) {
        this.openSunday = openSunday;
    }

    public boolean isOpenMonday() {
        return openMonday;
    }

    public void setOpenMonday(boolean openMonday) {
        this.openMonday = openMonday;
    }

    public boolean isOpenTuesday() {
        return openTuesday;
    }

    public void setOpenTuesday(boolean openTuesday) {
        this.openTuesday = openTuesday;
    }

    public boolean isOpenWednesday() {
        return openWednesday;
    }

    public void setOpenWednesday(boolean openWednesday) {
        this.openWednesday = openWednesday;
    }

    public boolean isOpenThursday() {
        return openThursday;
    }

    public void setOpenThursday(boolean openThursday) {
        this.openThursday = openThursday;
    }

    public boolean isOpenFriday() {
        return openFriday;
    }

    public void setOpenFriday(boolean openFriday) {
        this.openFriday = openFriday;
    }

    public boolean isOpenSaturday() {
        return openSaturday;
    }

    public void setOpenSaturday(boolean openSaturday) {
        this.openSaturday = openSaturday;
    }
}
