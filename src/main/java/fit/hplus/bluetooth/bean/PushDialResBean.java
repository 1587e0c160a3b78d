package fit.hplus.bluetooth.bean;

/**
 * One resource entry of a dial as the server lists it (DialIndexInfo), pushed to the band as it is.
 * The app reads none of its fields.
 */
public class PushDialResBean {
}
