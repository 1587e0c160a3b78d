/*
 * Plain holder for an app update notice: an outer object wrapping one detail record with the
 * package name, version, download path, file checksum and description text. It only stores values;
 * nothing here checks or compares them.
 */
package fit.hplus.hplusfit.bean;

/**
 * app版本升级信息
 */

public class AppVersionBean {
    /**
     * The field is named hplusfit while its accessors and toString use the word detail, so a
     * field-based mapping keys on hplusfit.
     */
    private AppVersionDetail hplusfit;

    public AppVersionDetail getDetail() {
        return hplusfit;
    }

    public void setDetail(AppVersionDetail detail) {
        this.hplusfit = detail;
    }

    @Override
    public String toString() {
        return "AppVersionBean{" +
                "detail=" + hplusfit +
                '}';
    }


    /**
     * Static nested class, so it can be built without an outer instance. Every field is a string
     * and stays null until set, and toString then prints null.
     */
    public static class AppVersionDetail {
        private String apk;//app地址
        private String ver;//app版本
        private String downloadpath;//app下载地址
        private String md5;//app文件md5
        private String discription;//app版本描述，提示升级内容

        public String getApk() {
            return apk;
        }

        public void setApk(String apk) {
            this.apk = apk;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getDownloadpath() {
            return downloadpath;
        }

        public void setDownloadpath(String downloadpath) {
            this.downloadpath = downloadpath;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getDiscription() {
            return discription;
        }

        public void setDiscription(String discription) {
            this.discription = discription;
        }

        @Override
        public String toString() {
            return "AppVersionDetail{" +
                    "apk='" + apk + '\'' +
                    ", ver='" + ver + '\'' +
                    ", downloadpath='" + downloadpath + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", discription='" + discription + '\'' +
                    '}';
        }
    }
}
