/*
 * Holds one day's or one record's step summary per username and macAddress: totals for steps,
 * calories, still calories, distance and active time, heart extremes, an upload flag and step
 * details as text. It is a mutable holder filled either through the thirteen-argument constructor
 * or field by field after the empty one. Neither getters nor setters validate, and toString prints
 * every field for logging.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * 计步数据库 bean
 */
public class StepData {
    /**
     * 主键
     */
    private Long id;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * Owner and device fields sit after timestamp, so the constructor takes timestamp as its
     * second argument, before username.
     */
    private String username;

    private String macAddress;

    /***
     * 总的步数
     */
    private int totalStep;

    /**
     * 总的卡路里
     */
    private int totalCalorie;
    /**
     * 总的静止卡路里
     */
    private int totalStillCalorie;

    /**
     * 总的距离
     */
    private int totalDistance;

    /**
     * 数据是否上传
     */
    private boolean upload;

    /**
     * 计步数据明细
     */
    private String stepDetails;
    /**
     * 总的活动时长
     */
    private int activetime;

    /**
     * 最大心率
     */
    private int maxHeart;
    /**
     * 最小心率
     */
    private int minHeart;

    /**
     * Arguments map positionally, with id, timestamp, username and macAddress first and the three
     * trailing ints as activetime, maxHeart, minHeart; reordering int arguments compiles but mixes
     * totals.
     */
    public StepData(Long id, long timestamp, String username, String macAddress, int totalStep, int totalCalorie, int totalStillCalorie, int totalDistance, boolean upload, String stepDetails,int activetime,int maxHeart,int minHeart) {
        this.id = id;
        this.timestamp = timestamp;
        this.username = username;
        this.macAddress = macAddress;
        this.totalStep = totalStep;
        this.totalCalorie = totalCalorie;
        this.totalStillCalorie = totalStillCalorie;
        this.totalDistance = totalDistance;
        this.upload = upload;
        this.stepDetails = stepDetails;
        this.activetime=activetime;
        this.maxHeart=maxHeart;
        this.minHeart=minHeart;
    }

    /**
     * Leaves id, username, macAddress and stepDetails null, upload false, and all counts and the
     * timestamp 0.
     */
    public StepData() {

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * isUpload and getUpload both return the same upload flag, so either accessor name works.
     */
    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean getUpload() {
        return this.upload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTotalStep() {
        return totalStep;
    }

    /**
     * Parameter name totalSteps writes the totalStep field.
     */
    public void setTotalStep(int totalSteps) {
        this.totalStep = totalSteps;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalStillCalorie() {
        return totalStillCalorie;
    }

    public void setTotalStillCalorie(int totalStillCalorie) {
        this.totalStillCalorie = totalStillCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getStepDetails() {
        return stepDetails;
    }

    public void setStepDetails(String stepDetails) {
        this.stepDetails = stepDetails;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getActivetime() {
        return activetime;
    }

    public void setActivetime(int activetime) {
        this.activetime = activetime;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }



    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not; a null username prints as
        // username='null', and an unset record shows id=null, upload=false, totalStep=0.
        return "StepData{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", username='" + username + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", totalStep=" + totalStep +
                ", totalCalorie=" + totalCalorie +
                ", totalStillCalorie=" + totalStillCalorie +
                ", totalDistance=" + totalDistance +
                ", upload=" + upload +
                ", stepDetails='" + stepDetails + '\'' +
                ", activetime=" + activetime +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                '}';
    }
}
