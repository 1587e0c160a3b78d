/*
 * Holds the band's description of itself and serialises it with toJson, one key per field under
 * the field's own name. The product and function numbers are kept as ints sized for two bytes and
 * one byte, and each has flag reports one feature. The version, the two numbers and the dial flag
 * have setters, while the health flags have only getters here.
 */
package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the band says about itself (type 8): firmware version, product and function numbers and
 * the features it has.
 */
public class DeviceInfoData implements JsonLizable {
    private String version; // firmware version digits, e.g. "110" for 1.10
    private int productNumber; // two bytes
    private int functionNumber; // one byte
    private boolean hasDial; // takes pushed dials
    private boolean hasHeartRate;
    private boolean hasBlood; // blood pressure
    private boolean hasOxygen; // blood oxygen
    private boolean hasHRV;
    private boolean hasECG;
    private boolean hasThermometer;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null version is dropped, because org.json removes the key when the value is null.
            // The object then has no version entry at all rather than a JSON null.
            json.put("version", version);
            json.put("productNumber", productNumber);
            json.put("functionNumber", functionNumber);
            // The seven flags go out as JSON booleans. Any flag that was never set stays false,
            // since that is the field default.
            json.put("hasDial", hasDial);
            json.put("hasHeartRate", hasHeartRate);
            json.put("hasBlood", hasBlood);
            json.put("hasOxygen", hasOxygen);
            json.put("hasHRV", hasHRV);
            json.put("hasECG", hasECG);
            json.put("hasThermometer", hasThermometer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public int getFunctionNumber() {
        return functionNumber;
    }

    public void setFunctionNumber(int functionNumber) {
        this.functionNumber = functionNumber;
    }

    public boolean isHasDial() {
        return hasDial;
    }

    public void setHasDial(boolean hasDial) {
        this.hasDial = hasDial;
    }

    public boolean isHasHeartRate() {
        return hasHeartRate;
    }

    public boolean isHasBlood() {
        return hasBlood;
    }

    public boolean isHasOxygen() {
        return hasOxygen;
    }

    public boolean isHasHRV() {
        return hasHRV;
    }

    public boolean isHasECG() {
        return hasECG;
    }

    public boolean isHasThermometer() {
        return hasThermometer;
    }

}
