/*
 * Wraps a public info list of WLRecordItem rows, each a flat record of ids, names, quantities and
 * int flags with getters and setters. Most getters return the stored value unchanged. Three work
 * differently: getZ_forage_cm and getZ_forage_unit substitute a default for null or empty text,
 * and getSameDateCount rounds to two decimals. Setters always store raw values, so these rules
 * apply each time a value is read, not when it is written. Items are non-static inner objects, so
 * each keeps a hidden reference to the entity that created it.
 */
package com.alrerel.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：原料记录bean
 */
public class WLRecordEntity extends BaseEntity implements Serializable
{
    /**
     * Has no initializer, so it stays null until assigned; callers should expect null as well as
     * an empty list.
     */
    public List<WLRecordItem> info;

    /**
     * As a non-static inner class, an item can only be built with an enclosing WLRecordEntity.
     * Java serialization writes that enclosing entity along with the item, so both types must stay
     * Serializable.
     */
    public class WLRecordItem implements Serializable
    {
        /**
         * Until set, the int fields hold 0 and the String fields hold null, and the plain getters
         * return those defaults as they are.
         */
        private String m_org_id;
        private String z_org_id;
        private String z_org_nm;
        private String z_record_num;
        private String z_feed_date;
        private int z_dorm;
        private String z_dorm_nm;
        private int z_batch_id;
        private String z_batch_no;
        private String z_forage_type;
        private String z_forage_type_nm;
        private String z_forage_number;
        private String z_forage_unit;
        private String z_forage_avg;
        private String z_forage_cm;
        private String z_forage_ts;
        private String z_forage_cts;
        private String vou_id;
        private int z_zxr;
        private String z_zxr_nm;
        private String z_rems;
        private String id_key;
        private String z_pig_type;
        private String z_pig_type_nm;
        /**
         * flag, audit_mark, z_jz and z_if_batch are plain ints whose setters do no range check, so
         * any int is stored and returned as given.
         */
        private int flag;
        private int audit_mark;
        private int z_jz;
        private String audit_mark_nm;
        private String z_entering_date;
        private int z_if_batch;
        private int sameDateFalg;
        /**
         * Kept at full precision; rounding happens only in getSameDateCount, so the stored value
         * is never changed by reading it.
         */
        private double sameDateCount;

        public String getZ_entering_date()
        {
            return z_entering_date;
        }

        public void setZ_entering_date(String z_entering_date)
        {
            this.z_entering_date = z_entering_date;
        }

        public int getZ_batch_id()
        {
            return z_batch_id;
        }

        public void setZ_batch_id(int z_batch_id)
        {
            this.z_batch_id = z_batch_id;
        }

        public String getZ_batch_no()
        {
            return z_batch_no;
        }

        public void setZ_batch_no(String z_batch_no)
        {
            this.z_batch_no = z_batch_no;
        }

        public int getFlag()
        {
            return flag;
        }

        public void setFlag(int flag)
        {
            this.flag = flag;
        }

        public String getId_key()
        {
            return id_key;
        }

        public void setId_key(String id_key)
        {
            this.id_key = id_key;
        }

        public String getZ_org_id()
        {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id)
        {
            this.z_org_id = z_org_id;
        }

        public String getZ_org_nm()
        {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm)
        {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_record_num()
        {
            return z_record_num;
        }

        public void setZ_record_num(String z_record_num)
        {
            this.z_record_num = z_record_num;
        }

        public String getZ_feed_date()
        {
            return z_feed_date;
        }

        public void setZ_feed_date(String z_feed_date)
        {
            this.z_feed_date = z_feed_date;
        }

        public int getZ_dorm()
        {
            return z_dorm;
        }

        public void setZ_dorm(int z_dorm)
        {
            this.z_dorm = z_dorm;
        }

        public String getZ_dorm_nm()
        {
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm)
        {
            this.z_dorm_nm = z_dorm_nm;
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so either gives "0".
         * Any other text, including blanks, is returned unchanged, so callers never get null here.
         */
        public String getZ_forage_cm()
        {
            if(TextUtils.isEmpty(z_forage_cm)) {
                return "0";
            } else {
                return z_forage_cm;
            }
        }

        public void setZ_forage_cm(String z_forage_cm)
        {
            this.z_forage_cm = z_forage_cm;
        }

        public String getZ_forage_cts()
        {
            return z_forage_cts;
        }

        public void setZ_forage_cts(String z_forage_cts)
        {
            this.z_forage_cts = z_forage_cts;
        }

        public int getZ_zxr()
        {
            return z_zxr;
        }

        public void setZ_zxr(int z_zxr)
        {
            this.z_zxr = z_zxr;
        }

        public int getAudit_mark()
        {
            return audit_mark;
        }

        public void setAudit_mark(int audit_mark)
        {
            this.audit_mark = audit_mark;
        }

        public int getZ_jz()
        {
            return z_jz;
        }

        public void setZ_jz(int z_jz)
        {
            this.z_jz = z_jz;
        }

        public String getAudit_mark_nm()
        {
            return audit_mark_nm;
        }

        public void setAudit_mark_nm(String audit_mark_nm)
        {
            this.audit_mark_nm = audit_mark_nm;
        }

        public String getZ_zxr_nm()
        {
            return z_zxr_nm;
        }

        public void setZ_zxr_nm(String z_zxr_nm)
        {
            this.z_zxr_nm = z_zxr_nm;
        }

        public String getZ_rems()
        {
            return z_rems;
        }

        public void setZ_rems(String z_rems)
        {
            this.z_rems = z_rems;
        }

        public String getZ_pig_type()
        {
            return z_pig_type;
        }

        public void setZ_pig_type(String z_pig_type)
        {
            this.z_pig_type = z_pig_type;
        }

        public String getZ_pig_type_nm()
        {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm)
        {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getM_org_id()
        {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id)
        {
            this.m_org_id = m_org_id;
        }

        public String getZ_forage_avg()
        {
            return z_forage_avg;
        }

        public void setZ_forage_avg(String z_forage_avg)
        {
            this.z_forage_avg = z_forage_avg;
        }

        public String getZ_forage_number()
        {
            return z_forage_number;
        }

        public void setZ_forage_number(String z_forage_number)
        {
            this.z_forage_number = z_forage_number;
        }

        public String getZ_forage_ts()
        {
            return z_forage_ts;
        }

        public void setZ_forage_ts(String z_forage_ts)
        {
            this.z_forage_ts = z_forage_ts;
        }

        public String getZ_forage_type()
        {
            return z_forage_type;
        }

        public void setZ_forage_type(String z_forage_type)
        {
            this.z_forage_type = z_forage_type;
        }

        /**
         * Follows the same pattern as getZ_forage_cm but falls back to "1", so a missing or empty
         * unit never reaches callers as null or "".
         */
        public String getZ_forage_unit()
        {
            if(TextUtils.isEmpty(z_forage_unit)) {
                return "1";
            } else {
                return z_forage_unit;
            }
        }

        public void setZ_forage_unit(String z_forage_unit)
        {
            this.z_forage_unit = z_forage_unit;
        }

        public String getZ_forage_type_nm()
        {
            return z_forage_type_nm;
        }

        public void setZ_forage_type_nm(String z_forage_type_nm)
        {
            this.z_forage_type_nm = z_forage_type_nm;
        }

        public String getVou_id()
        {
            return vou_id;
        }

        public void setVou_id(String vou_id)
        {
            this.vou_id = vou_id;
        }

        public int getZ_if_batch()
        {
            return z_if_batch;
        }

        public void setZ_if_batch(int z_if_batch)
        {
            this.z_if_batch = z_if_batch;
        }

        public int getSameDateFalg() {
            return sameDateFalg;
        }

        public void setSameDateFalg(int sameDateFalg) {
            this.sameDateFalg = sameDateFalg;
        }

        /**
         * Rounds the stored value to two decimals on every read by formatting it and parsing it
         * back. DecimalFormat rounds half-even by default, so 1.125, which is exact in binary,
         * becomes "1.12" and then 1.12, while 3.14159 becomes 3.14. The pattern has no grouping
         * separator, so 12345.678 formats as "12345.68" with no comma to break the parse.
         */
        public double getSameDateCount() {
            // The pattern ".00" leaves out the leading zero, so 0.5 formats as ".50";
            // Double.parseDouble still accepts that form.
            // The symbols are fixed to a dot, so the text parses back in every locale.
            DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
            // For a finite value, the formatted text holds only digits, a dot and possibly a
            // leading minus, all of which parseDouble accepts.
            return Double.parseDouble(df.format(sameDateCount));
        }

        public void setSameDateCount(double sameDateCount) {
            this.sameDateCount = sameDateCount;
        }
    }
}
