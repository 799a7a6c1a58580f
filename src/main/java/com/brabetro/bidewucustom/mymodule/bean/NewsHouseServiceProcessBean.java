/*
 * Wraps a single CrmCustomerDoBean describing one customer service record. That bean mixes scalar
 * identity fields for the customer and consultant, an int status, time strings, and several
 * NewsHouseServiceInfoBean members. Each member field is read and written only through its own
 * getter and setter. Only getOrderCloseTime replaces null, so every other object or string getter
 * can return null when the source lacked that field.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class NewsHouseServiceProcessBean {

    /**
     * Null until set, so callers must check getCrmCustomerDo before reading the nested fields.
     */
    private CrmCustomerDoBean crmCustomerDo;

    public CrmCustomerDoBean getCrmCustomerDo() {
        return crmCustomerDo;
    }

    public void setCrmCustomerDo(CrmCustomerDoBean crmCustomerDo) {
        this.crmCustomerDo = crmCustomerDo;
    }

    /**
     * Static nested, so it can be created without a NewsHouseServiceProcessBean instance.
     */
    public static class CrmCustomerDoBean {

        /**
         * Ten fields (assess, consultants, contact, offlineService, reservationHouse, returnVisit,
         * sendPlan, serviceEnd, sign, subscribe) reuse the same NewsHouseServiceInfoBean type, and
         * each may be null independently.
         */
        private NewsHouseServiceInfoBean assess;
        private NewsHouseServiceInfoBean consultants;
        /**
         * Int ids and status default to 0 when absent, so 0 cannot be told apart from a missing
         * value.
         */
        private int consultantsId;
        private String consultantsName;
        private String consultantsPhone;
        private NewsHouseServiceInfoBean contact;
        private String createTime;
        /**
         * cstId is a String while cstUserId below is an int, so the two are not interchangeable.
         */
        private String cstId;
        private String cstPhone;
        private int cstUserId;
        private String cstUserName;

        private int id;
        private NewsHouseServiceInfoBean offlineService;
        /**
         * Held as a raw string; no date parsing or format check happens in this class.
         */
        private String orderCloseTime;

        private NewsHouseServiceInfoBean reservationHouse;
        private NewsHouseServiceInfoBean returnVisit;
        private NewsHouseServiceInfoBean sendPlan;
        private NewsHouseServiceInfoBean serviceEnd;
        private NewsHouseServiceInfoBean sign;
        /**
         * Plain int with no range check; the class assigns no meaning to its values.
         */
        private int status;
        private NewsHouseServiceInfoBean subscribe;

        public NewsHouseServiceInfoBean getAssess() {
            return assess;
        }

        public void setAssess(NewsHouseServiceInfoBean assess) {
            this.assess = assess;
        }

        public NewsHouseServiceInfoBean getConsultants() {
            return consultants;
        }

        public void setConsultants(NewsHouseServiceInfoBean consultants) {
            this.consultants = consultants;
        }

        /**
         * Unlike createTime, this getter turns null into "", so string calls on its result need no
         * null check.
         */
        public String getOrderCloseTime() {
            return orderCloseTime==null?"":orderCloseTime;
        }

        public void setOrderCloseTime(String orderCloseTime) {
            this.orderCloseTime = orderCloseTime;
        }

        public int getConsultantsId() {
            return consultantsId;
        }

        public void setConsultantsId(int consultantsId) {
            this.consultantsId = consultantsId;
        }

        public String getConsultantsName() {
            return consultantsName;
        }

        public void setConsultantsName(String consultantsName) {
            this.consultantsName = consultantsName;
        }

        public String getConsultantsPhone() {
            return consultantsPhone;
        }

        public void setConsultantsPhone(String consultantsPhone) {
            this.consultantsPhone = consultantsPhone;
        }

        public NewsHouseServiceInfoBean getContact() {
            return contact;
        }

        public void setContact(NewsHouseServiceInfoBean contact) {
            this.contact = contact;
        }

        public String getCreateTime() {
            // Returns null as is when unset, unlike getOrderCloseTime.
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getCstPhone() {
            return cstPhone;
        }

        public void setCstPhone(String cstPhone) {
            this.cstPhone = cstPhone;
        }

        public int getCstUserId() {
            return cstUserId;
        }

        public void setCstUserId(int cstUserId) {
            this.cstUserId = cstUserId;
        }

        public String getCstUserName() {
            return cstUserName;
        }

        public void setCstUserName(String cstUserName) {
            this.cstUserName = cstUserName;
        }

        public int getId() {
            // Defaults to 0 when never set.
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public NewsHouseServiceInfoBean getOfflineService() {
            return offlineService;
        }

        public void setOfflineService(NewsHouseServiceInfoBean offlineService) {
            this.offlineService = offlineService;
        }

        public NewsHouseServiceInfoBean getReservationHouse() {
            return reservationHouse;
        }

        public void setReservationHouse(NewsHouseServiceInfoBean reservationHouse) {
            this.reservationHouse = reservationHouse;
        }

        public NewsHouseServiceInfoBean getReturnVisit() {
            return returnVisit;
        }

        public void setReturnVisit(NewsHouseServiceInfoBean returnVisit) {
            this.returnVisit = returnVisit;
        }

        public NewsHouseServiceInfoBean getSendPlan() {
            return sendPlan;
        }

        public void setSendPlan(NewsHouseServiceInfoBean sendPlan) {
            this.sendPlan = sendPlan;
        }

        public NewsHouseServiceInfoBean getServiceEnd() {
            return serviceEnd;
        }

        public void setServiceEnd(NewsHouseServiceInfoBean serviceEnd) {
            this.serviceEnd = serviceEnd;
        }

        public NewsHouseServiceInfoBean getSign() {
            return sign;
        }

        public void setSign(NewsHouseServiceInfoBean sign) {
            this.sign = sign;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public NewsHouseServiceInfoBean getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(NewsHouseServiceInfoBean subscribe) {
            this.subscribe = subscribe;
        }


    }
}
