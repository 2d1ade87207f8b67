/*
 * Carries a list of InfoBean rows plus a message text, and exposes the flag field it inherits from
 * BaseEntity through its own getter and setter. Each row is itself a BaseEntity, so besides its
 * own String fields it carries whatever state BaseEntity holds. The list is held by reference:
 * setInfo keeps the exact list given and getInfo returns it. Every field starts as null until its
 * setter runs, and no accessor checks its input.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * Differs from TestRecordEntity in adding accessors for setMessage and the inherited flag, and in
 * making its rows BaseEntity subclasses rather than plain Serializable beans.
 */
public class TourRecordEntity extends BaseEntity {


    /**
     * Its accessors are getSetMessage and setSetMessage, formed by putting get and set before the
     * field name, so the doubled prefix is expected. Under JavaBeans naming, the property is
     * setMessage.
     */
    private String setMessage;

    // flag is inherited from BaseEntity
    public String getFlag() {
        // Reads the inherited field directly, which compiles only because BaseEntity does not
        // declare it private. It is returned as a String with no conversion.
        return flag;
    }

    /**
     * Writes the field held in the BaseEntity part of this object, so any BaseEntity code that
     * reads flag on this instance sees the new value.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSetMessage() {
        return setMessage;
    }

    public void setSetMessage(String setMessage) {
        this.setMessage = setMessage;
    }

    /**
     * Declared after the accessors, which changes nothing. It is null until setInfo runs.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * No copy is made and null is accepted, so a later change to the caller's list also changes
     * what getInfo returns.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested and extending BaseEntity, so each row can be built alone. It carries its own
     * BaseEntity state, including a flag separate from the outer object's.
     */
    public static class InfoBean extends BaseEntity {

        /**
         * All fields are Strings without validation. Values are kept as the text they were given,
         * and any parsing is left to the code that reads them.
         */
        private String fcontractcode;
        private String fbreedingstock;
        private String fcreator;
        private String fcolonysanitation;
        private String fcontractid;
        private String fcooperatedegree;
        private String fcreatetime;
        private String fcreatorid;
        private String fdegassingsituation;
        private String ffarmercode;
        private String ffarmerid;
        private String ffarmername;
        private String ffeedingsituation;
        private String fiqqty;
        /**
         * flatitude and flongitude are separate Strings. Nothing checks that both are set together
         * or that either holds a number.
         */
        private String flatitude;
        private String flongitude;
        private String fpharmacymanagement;
        private String fambitussanitation;
        private String fpighealthsituation;
        private String fpigreceiveqty;
        private String fpigreceivetime;
        /**
         * frealitydosage, freferencedosage and favgdosage are stored independently. favgdosage is
         * not computed from the other two here, so the filler must supply it.
         */
        private String frealitydosage;
        private String freferencedosage;
        private String fremark;
        private String fstoreroomsituation;
        private String ftype;
        private String ftypecode;
        /**
         * id_key and rn share their names with fields of TestRecordEntity.InfoBean, but the two
         * row types are unrelated classes, so values must be copied field by field between them.
         */
        private String id_key;
        private String rn;
        private String favgdosage;

        /**
         * The accessors follow no declaration order. Each pair touches only its own field.
         */
        public String getFcontractcode() {
            return fcontractcode;
        }

        public void setFcontractcode(String fcontractcode) {
            this.fcontractcode = fcontractcode;
        }

        public String getFcreator() {
            return fcreator;
        }

        public void setFcreator(String fcreator) {
            this.fcreator = fcreator;
        }

        public String getFcontractid() {
            return fcontractid;
        }

        public void setFcontractid(String fcontractid) {
            this.fcontractid = fcontractid;
        }

        public String getFcolonysanitation() {
            return fcolonysanitation;
        }

        public void setFcolonysanitation(String fcolonysanitation) {
            this.fcolonysanitation = fcolonysanitation;
        }

        public String getFpigreceiveqty() {
            return fpigreceiveqty;
        }

        public void setFpigreceiveqty(String fpigreceiveqty) {
            this.fpigreceiveqty = fpigreceiveqty;
        }

        public String getFpigreceivetime() {
            return fpigreceivetime;
        }

        public void setFpigreceivetime(String fpigreceivetime) {
            this.fpigreceivetime = fpigreceivetime;
        }

        public String getFcreatorid() {
            return fcreatorid;
        }

        public void setFcreatorid(String fcreatorid) {
            this.fcreatorid = fcreatorid;
        }

        public String getFfarmerid() {
            return ffarmerid;
        }

        public void setFfarmerid(String ffarmerid) {
            this.ffarmerid = ffarmerid;
        }

        public String getFpharmacymanagement() {
            return fpharmacymanagement;
        }

        public void setFpharmacymanagement(String fpharmacymanagement) {
            this.fpharmacymanagement = fpharmacymanagement;
        }

        public String getFambitussanitation() {
            return fambitussanitation;
        }

        public void setFambitussanitation(String fambitussanitation) {
            this.fambitussanitation = fambitussanitation;
        }

        public String getFfarmercode() {
            return ffarmercode;
        }

        public void setFfarmercode(String ffarmercode) {
            this.ffarmercode = ffarmercode;
        }

        public String getFpighealthsituation() {
            return fpighealthsituation;
        }

        public void setFpighealthsituation(String fpighealthsituation) {
            this.fpighealthsituation = fpighealthsituation;
        }

        public String getFremark() {
            return fremark;
        }

        public void setFremark(String fremark) {
            this.fremark = fremark;
        }

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getFiqqty() {
            return fiqqty;
        }

        public void setFiqqty(String fiqqty) {
            this.fiqqty = fiqqty;
        }

        public String getFfarmername() {
            return ffarmername;
        }

        public void setFfarmername(String ffarmername) {
            this.ffarmername = ffarmername;
        }

        public String getFreferencedosage() {
            return freferencedosage;
        }

        public void setFreferencedosage(String freferencedosage) {
            this.freferencedosage = freferencedosage;
        }

        public String getFcreatetime() {
            return fcreatetime;
        }

        public void setFcreatetime(String fcreatetime) {
            this.fcreatetime = fcreatetime;
        }

        public String getFbreedingstock() {
            return fbreedingstock;
        }

        public void setFbreedingstock(String fbreedingstock) {
            this.fbreedingstock = fbreedingstock;
        }

        public String getFstoreroomsituation() {
            return fstoreroomsituation;
        }

        public void setFstoreroomsituation(String fstoreroomsituation) {
            this.fstoreroomsituation = fstoreroomsituation;
        }

        public String getFrealitydosage() {
            return frealitydosage;
        }

        public void setFrealitydosage(String frealitydosage) {
            this.frealitydosage = frealitydosage;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getFcooperatedegree() {
            return fcooperatedegree;
        }

        public void setFcooperatedegree(String fcooperatedegree) {
            this.fcooperatedegree = fcooperatedegree;
        }

        public String getFtypecode() {
            return ftypecode;
        }

        public void setFtypecode(String ftypecode) {
            this.ftypecode = ftypecode;
        }

        /**
         * Returns only the stored text; no averaging or calculation happens here.
         */
        public String getFavgdosage() {
            return favgdosage;
        }

        public void setFavgdosage(String favgdosage) {
            this.favgdosage = favgdosage;
        }


        public String getFlongitude() {
            return flongitude;
        }

        public void setFlongitude(String flongitude) {
            this.flongitude = flongitude;
        }


        public String getFfeedingsituation() {
            return ffeedingsituation;
        }

        public void setFfeedingsituation(String ffeedingsituation) {
            this.ffeedingsituation = ffeedingsituation;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getFlatitude() {
            return flatitude;
        }

        public void setFlatitude(String flatitude) {
            this.flatitude = flatitude;
        }


        public String getFdegassingsituation() {
            return fdegassingsituation;
        }

        /**
         * This is the last setter. It overwrites the field with no check and leaves every other
         * field unchanged.
         */
        public void setFdegassingsituation(String fdegassingsituation) {
            this.fdegassingsituation = fdegassingsituation;
        }
    }
}
