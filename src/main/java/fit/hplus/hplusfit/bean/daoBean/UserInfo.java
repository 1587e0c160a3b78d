/*
 * Holds the whole profile of one account: login fields, body measures, activity and sleep goals,
 * alarm and sedentary reminder times, on/off switches and the unit choice. Objects come from the
 * full constructor, from the no-argument constructor followed by init for a new profile, or from
 * Gson parsing, and covert copies one instance's state into another so a held instance can take on
 * a fetched profile. Times are 12-hour "HH:mm" text with a separate morning flag, and age is
 * stored rather than computed, so each such pair must be updated together.
 */
package fit.hplus.hplusfit.bean.daoBean;

import java.util.Calendar;

/**
 * The signed-in user's profile, goals and device settings; one row per account. Also parsed by
 * Gson from the server's user info.
 */
public class UserInfo {
    /**
     * Null for a profile not yet stored; init sets it back to null.
     */
    private Long id;
    /**
     * Account name; the JSON and column name is "username".
     */
    private String username;
    private String nickname;
    /**
     * MD5 of the password.
     */
    private String password;
    private String email;
    /**
     * Cleared to empty text by init; in this class it changes only through the constructor, its
     * setter and covert.
     */
    private String token;
    /**
     * Avatar picture as text, from ImageUtil.convertIconToString.
     */
    private String userIcon;
    /**
     * Changing birthyear does not touch age; only init derives age from it.
     */
    private int birthyear;
    /**
     * Whole numbers, so fractional measures are rounded or cut before they arrive; isMetric
     * records the unit choice but no conversion happens in this class.
     */
    private int height;
    private int weight;
    /**
     * true for male.
     */
    private boolean gender;
    /**
     * Stored rather than computed on read, so it goes stale as years pass unless something writes
     * it again; init sets it from the current year.
     */
    private int age;
    /**
     * Screen-on time in seconds.
     */
    private int keepScreenTime;
    /**
     * init starts it at 10000, the same figure as walkGoal; the two are separate fields.
     */
    private int stepGoal;
    /**
     * Sleep goal, hours and minutes.
     */
    private int sleepGoalHour;
    /**
     * Paired with sleepGoalHour; combined as hour * 60 + minute, init's 8 and 0 give 480 minutes.
     */
    private int sleepGoalMinute;
    /**
     * Per-sport goals are plain ints whose units this class does not state; init's values are
     * 10000, 5, 5000, 5, 1 and 5000 in field order.
     */
    private int walkGoal;
    private int runGoal;
    private int climbGoal;
    private int rideGoal;
    private int swimGoal;
    private int indoorRunGoal;
    /**
     * Whether alarmClockData ("HH:mm", 12-hour) is before noon.
     */
    private boolean isAlarmClockDataMorning;
    /**
     * Read together with isAlarmClockDataMorning: init's "07:00" with the flag true is 7 in the
     * morning, while the same text with the flag false is 7 in the evening, 19:00 on a 24-hour
     * clock.
     */
    private String alarmClockData;
    /**
     * Device feature switches; all six start false in init and are plain flags with no link to
     * each other here.
     */
    private boolean raiseHandSwitch;
    private boolean notificationSwitch;
    private boolean allDayHeartSwitch;
    private boolean disturbModeSwitch;
    private boolean alarmClockSwitch;
    private boolean sedentaryReminderSwitch;
    /**
     * "HH:mm", 12-hour; the morning flag after it tells the half of the day.
     */
    private String sedentaryReminderStartTime;
    private boolean isSedentaryReminderStartTimeMorning;
    /**
     * Read with the flag after it: init's "06:00" with the flag false is 6 in the evening, 18:00
     * on a 24-hour clock, so the default window runs from 09:00 to 18:00.
     */
    private String sedentaryReminderEndTime;
    private boolean isSedentaryReminderEndTimeMorning;
    /**
     * Minutes.
     */
    private int sedentaryReminderInterval;
    /**
     * Only a stored choice; no field here is converted when it changes.
     */
    private boolean isMetric;

    /**
     * Thirty-six arguments stored in field order; many booleans and ints sit side by side, so a
     * shifted argument still compiles and lands in the wrong field.
     */
    public UserInfo(Long id, String username, String nickname, String password, String email, String token, String userIcon, int birthyear, int height, int weight, boolean gender, int age, int keepScreenTime, int stepGoal, int sleepGoalHour, int sleepGoalMinute, int walkGoal, int runGoal, int climbGoal, int rideGoal, int swimGoal, int indoorRunGoal, boolean isAlarmClockDataMorning, String alarmClockData, boolean raiseHandSwitch, boolean notificationSwitch, boolean allDayHeartSwitch, boolean disturbModeSwitch, boolean alarmClockSwitch, boolean sedentaryReminderSwitch, String sedentaryReminderStartTime, boolean isSedentaryReminderStartTimeMorning, String sedentaryReminderEndTime, boolean isSedentaryReminderEndTimeMorning, int sedentaryReminderInterval, boolean isMetric) {
        this.id = id;
        this.username = username;
        this.nickname = nickname;
        this.password = password;
        this.email = email;
        this.token = token;
        this.userIcon = userIcon;
        this.birthyear = birthyear;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.age = age;
        this.keepScreenTime = keepScreenTime;
        this.stepGoal = stepGoal;
        this.sleepGoalHour = sleepGoalHour;
        this.sleepGoalMinute = sleepGoalMinute;
        this.walkGoal = walkGoal;
        this.runGoal = runGoal;
        this.climbGoal = climbGoal;
        this.rideGoal = rideGoal;
        this.swimGoal = swimGoal;
        this.indoorRunGoal = indoorRunGoal;
        this.isAlarmClockDataMorning = isAlarmClockDataMorning;
        this.alarmClockData = alarmClockData;
        this.raiseHandSwitch = raiseHandSwitch;
        this.notificationSwitch = notificationSwitch;
        this.allDayHeartSwitch = allDayHeartSwitch;
        this.disturbModeSwitch = disturbModeSwitch;
        this.alarmClockSwitch = alarmClockSwitch;
        this.sedentaryReminderSwitch = sedentaryReminderSwitch;
        this.sedentaryReminderStartTime = sedentaryReminderStartTime;
        this.isSedentaryReminderStartTimeMorning = isSedentaryReminderStartTimeMorning;
        this.sedentaryReminderEndTime = sedentaryReminderEndTime;
        this.isSedentaryReminderEndTimeMorning = isSedentaryReminderEndTimeMorning;
        this.sedentaryReminderInterval = sedentaryReminderInterval;
        this.isMetric = isMetric;
    }

    /**
     * Gson uses this constructor when parsing, so fields absent from the JSON keep Java defaults
     * (null, 0, false) rather than init's values; an object made here without init has null
     * strings and zero goals until set.
     */
    public UserInfo() {
    }

    /**
     * Resets every field to a new profile's defaults, id and account fields included.
     */
    public void init() {
        // Clearing id here means the reset object no longer carries the id of any stored row.
        id = null;
        username = "";
        nickname = "";
        password = "";
        email = "";
        token = "";
        userIcon = "";
        // birthyear must be set before the age line below, which reads it.
        birthyear = 1990;
        height = 170;
        weight = 60;
        gender = true;
        // Age is the current calendar year minus 1990 at the time init runs, e.g. 30 when run
        // thirty years after 1990; it is not refreshed later.
        age = Calendar.getInstance().get(Calendar.YEAR) - birthyear;
        // Five seconds of screen-on time, by the unit on the field.
        keepScreenTime = 5;
        stepGoal = 10000;
        sleepGoalHour = 8;
        sleepGoalMinute = 0;
        walkGoal = 10000;
        runGoal = 5;
        climbGoal = 5000;
        rideGoal = 5;
        swimGoal = 1;
        indoorRunGoal = 5000;
        isAlarmClockDataMorning = true;
        alarmClockData = "07:00";
        raiseHandSwitch = false;
        notificationSwitch = false;
        allDayHeartSwitch = false;
        disturbModeSwitch = false;
        alarmClockSwitch = false;
        sedentaryReminderSwitch = false;
        // With the 60-minute interval set below, the 09:00 to 18:00 default window spans 540
        // minutes, nine intervals.
        sedentaryReminderStartTime = "09:00";
        isSedentaryReminderStartTimeMorning = true;
        sedentaryReminderEndTime = "06:00";
        isSedentaryReminderEndTimeMorning = false;
        sedentaryReminderInterval = 60;
        isMetric = true;
    }

    /**
     * Copies every field of info, id included, into this object.
     */
    public void covert(UserInfo info) {
        // Throws NullPointerException here if info is null, before any field changes; every field
        // is a primitive or a reference to an immutable Long or String, so after the copy a setter
        // call on either object does not change the other.
        this.id = info.id;
        this.username = info.username;
        this.nickname = info.nickname;
        this.password = info.password;
        this.email = info.email;
        this.token = info.token;
        this.userIcon = info.userIcon;
        this.birthyear = info.birthyear;
        this.height = info.height;
        this.weight = info.weight;
        this.gender = info.gender;
        this.age = info.age;
        this.keepScreenTime = info.keepScreenTime;
        this.stepGoal = info.stepGoal;
        this.sleepGoalHour = info.sleepGoalHour;
        this.sleepGoalMinute = info.sleepGoalMinute;
        this.walkGoal = info.walkGoal;
        this.runGoal = info.runGoal;
        this.climbGoal = info.climbGoal;
        this.rideGoal = info.rideGoal;
        this.swimGoal = info.swimGoal;
        this.indoorRunGoal = info.indoorRunGoal;
        this.isAlarmClockDataMorning = info.isAlarmClockDataMorning;
        this.alarmClockData = info.alarmClockData;
        this.raiseHandSwitch = info.raiseHandSwitch;
        this.notificationSwitch = info.notificationSwitch;
        this.allDayHeartSwitch = info.allDayHeartSwitch;
        this.disturbModeSwitch = info.disturbModeSwitch;
        this.alarmClockSwitch = info.alarmClockSwitch;
        this.sedentaryReminderSwitch = info.sedentaryReminderSwitch;
        this.sedentaryReminderStartTime = info.sedentaryReminderStartTime;
        this.isSedentaryReminderStartTimeMorning = info.isSedentaryReminderStartTimeMorning;
        this.sedentaryReminderEndTime = info.sedentaryReminderEndTime;
        this.isSedentaryReminderEndTimeMorning = info.isSedentaryReminderEndTimeMorning;
        this.sedentaryReminderInterval = info.sedentaryReminderInterval;
        this.isMetric = info.isMetric;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Spelled UserName, unlike the field username, so a search for getUsername finds nothing here.
     */
    public String getUserName() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getBirthyear() {
        return birthyear;
    }

    /**
     * Does not update age; set it as well to keep the two in step.
     */
    public void setBirthyear(int birthyear) {
        this.birthyear = birthyear;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getKeepScreenTime() {
        return keepScreenTime;
    }

    public void setKeepScreenTime(int keepScreenTime) {
        this.keepScreenTime = keepScreenTime;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public int getSleepGoalHour() {
        return sleepGoalHour;
    }

    public void setSleepGoalHour(int sleepGoalHour) {
        this.sleepGoalHour = sleepGoalHour;
    }

    public int getSleepGoalMinute() {
        return sleepGoalMinute;
    }

    public void setSleepGoalMinute(int sleepGoalMinute) {
        this.sleepGoalMinute = sleepGoalMinute;
    }

    public int getWalkGoal() {
        return walkGoal;
    }

    public void setWalkGoal(int walkGoal) {
        this.walkGoal = walkGoal;
    }

    public int getRunGoal() {
        return runGoal;
    }

    public void setRunGoal(int runGoal) {
        this.runGoal = runGoal;
    }

    public int getClimbGoal() {
        return climbGoal;
    }

    public void setClimbGoal(int climbGoal) {
        this.climbGoal = climbGoal;
    }

    public int getRideGoal() {
        return rideGoal;
    }

    public void setRideGoal(int rideGoal) {
        this.rideGoal = rideGoal;
    }

    public int getSwimGoal() {
        return swimGoal;
    }

    public void setSwimGoal(int swimGoal) {
        this.swimGoal = swimGoal;
    }

    public int getIndoorRunGoal() {
        return indoorRunGoal;
    }

    public void setIndoorRunGoal(int indoorRunGoal) {
        this.indoorRunGoal = indoorRunGoal;
    }

    public boolean getIsAlarmClockDataMorning() {
        return isAlarmClockDataMorning;
    }

    public void setIsAlarmClockDataMorning(boolean isAlarmClockDataMorning) {
        this.isAlarmClockDataMorning = isAlarmClockDataMorning;
    }

    public String getAlarmClockData() {
        return alarmClockData;
    }

    /**
     * Stores the text as given; neither the "HH:mm" form nor the morning flag is checked, so set
     * both together.
     */
    public void setAlarmClockData(String alarmClockData) {
        this.alarmClockData = alarmClockData;
    }

    public boolean getRaiseHandSwitch() {
        return raiseHandSwitch;
    }

    public void setRaiseHandSwitch(boolean raiseHandSwitch) {
        this.raiseHandSwitch = raiseHandSwitch;
    }

    public boolean getNotificationSwitch() {
        return notificationSwitch;
    }

    public void setNotificationSwitch(boolean notificationSwitch) {
        this.notificationSwitch = notificationSwitch;
    }

    public boolean getAllDayHeartSwitch() {
        return allDayHeartSwitch;
    }

    public void setAllDayHeartSwitch(boolean allDayHeartSwitch) {
        this.allDayHeartSwitch = allDayHeartSwitch;
    }

    public boolean getDisturbModeSwitch() {
        return disturbModeSwitch;
    }

    public void setDisturbModeSwitch(boolean disturbModeSwitch) {
        this.disturbModeSwitch = disturbModeSwitch;
    }

    public boolean getAlarmClockSwitch() {
        return alarmClockSwitch;
    }

    public void setAlarmClockSwitch(boolean alarmClockSwitch) {
        this.alarmClockSwitch = alarmClockSwitch;
    }

    public boolean getSedentaryReminderSwitch() {
        return sedentaryReminderSwitch;
    }

    public void setSedentaryReminderSwitch(boolean sedentaryReminderSwitch) {
        this.sedentaryReminderSwitch = sedentaryReminderSwitch;
    }

    public String getSedentaryReminderStartTime() {
        return sedentaryReminderStartTime;
    }

    /**
     * As with the alarm, the text and its morning flag have separate setters and must change
     * together.
     */
    public void setSedentaryReminderStartTime(String sedentaryReminderStartTime) {
        this.sedentaryReminderStartTime = sedentaryReminderStartTime;
    }

    public boolean getIsSedentaryReminderStartTimeMorning() {
        return isSedentaryReminderStartTimeMorning;
    }

    public void setIsSedentaryReminderStartTimeMorning(boolean isSedentaryReminderStartTimeMorning) {
        this.isSedentaryReminderStartTimeMorning = isSedentaryReminderStartTimeMorning;
    }

    public String getSedentaryReminderEndTime() {
        return sedentaryReminderEndTime;
    }

    public void setSedentaryReminderEndTime(String sedentaryReminderEndTime) {
        this.sedentaryReminderEndTime = sedentaryReminderEndTime;
    }

    public boolean getIsSedentaryReminderEndTimeMorning() {
        return isSedentaryReminderEndTimeMorning;
    }

    public void setIsSedentaryReminderEndTimeMorning(boolean isSedentaryReminderEndTimeMorning) {
        this.isSedentaryReminderEndTimeMorning = isSedentaryReminderEndTimeMorning;
    }

    public int getSedentaryReminderInterval() {
        return sedentaryReminderInterval;
    }

    /**
     * Minutes between reminders; no range is checked here, so zero or negative values are stored
     * as given.
     */
    public void setSedentaryReminderInterval(int sedentaryReminderInterval) {
        this.sedentaryReminderInterval = sedentaryReminderInterval;
    }

    public boolean getIsMetric() {
        return isMetric;
    }

    public void setIsMetric(boolean isMetric) {
        this.isMetric = isMetric;
    }

    /**
     * Leaves out the password, token and avatar.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and null ones print as the word null, so an
        // unsaved profile shows id=null.
        return "UserInfo{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", birthyear=" + birthyear +
                ", height=" + height +
                ", weight=" + weight +
                ", gender=" + gender +
                ", age=" + age +
                ", keepScreenTime=" + keepScreenTime +
                ", stepGoal=" + stepGoal +
                ", sleepGoalHour=" + sleepGoalHour +
                ", sleepGoalMinute=" + sleepGoalMinute +
                ", walkGoal=" + walkGoal +
                ", runGoal=" + runGoal +
                ", climbGoal=" + climbGoal +
                ", rideGoal=" + rideGoal +
                ", swimGoal=" + swimGoal +
                ", indoorRunGoal=" + indoorRunGoal +
                ", isAlarmClockDataMorning=" + isAlarmClockDataMorning +
                ", alarmClockData='" + alarmClockData + '\'' +
                ", raiseHandSwitch=" + raiseHandSwitch +
                ", notificationSwitch=" + notificationSwitch +
                ", allDayHeartSwitch=" + allDayHeartSwitch +
                ", disturbModeSwitch=" + disturbModeSwitch +
                ", alarmClockSwitch=" + alarmClockSwitch +
                ", sedentaryReminderSwitch=" + sedentaryReminderSwitch +
                ", sedentaryReminderStartTime='" + sedentaryReminderStartTime + '\'' +
                ", isSedentaryReminderStartTimeMorning=" + isSedentaryReminderStartTimeMorning +
                ", sedentaryReminderEndTime='" + sedentaryReminderEndTime + '\'' +
                ", isSedentaryReminderEndTimeMorning=" + isSedentaryReminderEndTimeMorning +
                ", sedentaryReminderInterval=" + sedentaryReminderInterval +
                ", isMetric=" + isMetric +
                '}';
    }
}
