/*
 * Contract for beans that can render their own state as JSONObject.
 */
package fit.hplus.bluetooth.bean;

import org.json.JSONObject;

public interface JsonLizable {
    JSONObject toJson();
}
