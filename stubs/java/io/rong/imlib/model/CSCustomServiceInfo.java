// Stand-in for RongCloud IM 2.x (io.rong.imlib.model): the visitor's details handed to a customer-service chat.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String name;
    private String referrer;
    private String mobileNo;
    private String portraitUrl;
    private String province;
    private String city;

    public String getName() {
        return name;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder referrer(String referrer) {
            info.referrer = referrer;
            return this;
        }

        public Builder mobileNo(String mobileNo) {
            info.mobileNo = mobileNo;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            info.portraitUrl = portraitUrl;
            return this;
        }

        public Builder province(String province) {
            info.province = province;
            return this;
        }

        public Builder city(String city) {
            info.city = city;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
