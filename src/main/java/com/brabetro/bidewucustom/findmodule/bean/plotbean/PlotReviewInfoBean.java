/*
 * Wraps a plot review as a single DataBean under data, whose eight text fields cover coordinate,
 * crowd, merits and demerits, parking, property, a summary and traffic. Both classes are plain
 * getter and setter holders with no null handling, so any field that is absent reads as null.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

public class PlotReviewInfoBean {

    /**
     * Null until setData is called, so callers must check it before reading the nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so instances need no enclosing PlotReviewInfoBean and hold no reference to one.
     */
    public static class DataBean {

        /**
         * All eight fields are private Strings reached only through the accessors below, and none
         * of those accessors replaces null.
         */
        private String coordinate;
        private String crowd;
        private String demerits;
        private String merits;
        private String parking;
        private String property;
        private String summarize;
        private String traffic;

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public String getCrowd() {
            return crowd;
        }

        public void setCrowd(String crowd) {
            this.crowd = crowd;
        }

        public String getDemerits() {
            return demerits;
        }

        public void setDemerits(String demerits) {
            this.demerits = demerits;
        }

        public String getMerits() {
            return merits;
        }

        public void setMerits(String merits) {
            this.merits = merits;
        }

        public String getParking() {
            return parking;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getSummarize() {
            return summarize;
        }

        public void setSummarize(String summarize) {
            this.summarize = summarize;
        }

        public String getTraffic() {
            return traffic;
        }

        public void setTraffic(String traffic) {
            this.traffic = traffic;
        }
    }
}
