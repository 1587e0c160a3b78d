/*
 * Wraps the device version record under the key DirectoryListing, together with a file path, as in
 * the sample above.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.bluetooth.bean.DeviceVersionBean;

/**
 * 设备返回的版本信息
 */
public class DeviceVersionServiceBean {

    /**
     * DirectoryListing : {"id":"","sn":"mac?","fw_ver":"1.0.0","model":"型号","modelName":"ECG","model_size":100,"boot":"boot版本","boot_size":200,"patch":"patch版本","patch_size":300,"IMSI":"","wifi":"","ble_mac":"蓝牙mac","ble_address":"设备ip地址","device_id":"device ID","cpu_id":"CPUID"}
     * filePath : firmware
     */

    private DeviceVersionBean DirectoryListing;

    /**
     * In the sample the value is the bare word firmware; nothing here checks it or joins it with
     * another path.
     */
    private String filePath;

    public DeviceVersionBean getDirectoryListing() {
        return DirectoryListing;
    }

    public void setDirectoryListing(DeviceVersionBean DirectoryListing) {
        this.DirectoryListing = DirectoryListing;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }



}
