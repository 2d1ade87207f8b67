/*
 * Wraps a public info list of YFZTGKItem rows made of String fields. Six getters return display
 * text: getP_count, getZ_farm_temperature, getZ_farm_rh, getZ_age, getZ_farm_nh3 and
 * getZ_farm_windspeed. Each gives "" for null and otherwise appends a fixed unit suffix, while the
 * other getters return values as stored. Setters keep raw values, so pass them plain text; passing
 * a getter's result back in would add the unit a second time, as in "25℃℃".
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：运粉猪状态概况bean
 */
public class YFZTGKEntity extends BaseEntity implements Serializable
{
    public List<YFZTGKItem> info;
    /**
     * As a non-static inner class, each item keeps a reference to its enclosing entity, which Java
     * serialization writes along with it.
     */
    public class YFZTGKItem implements Serializable
    {
        private String z_pigfarm;
        private String p_count;
        private String z_pigfarm_nm;
        private String z_pihao;
        private String z_farm_temperature;
        private String z_farm_rh;
        private String z_age;
        private String z_farm_nh3;
        private String z_farm_windspeed;

        /**
         * Null returns "", so no bare unit is shown. An empty string is not caught, though, and
         * returns just the suffix "头"; "12" returns "12头".
         */
        public String getP_count()
        {
            if(p_count == null) {
                return "";
            }
            return p_count + "头";
        }

        public void setP_count(String p_count)
        {
            this.p_count = p_count;
        }

        public String getZ_pigfarm_nm()
        {
            return z_pigfarm_nm;
        }

        public void setZ_pigfarm_nm(String z_pigfarm_nm)
        {
            this.z_pigfarm_nm = z_pigfarm_nm;
        }

        public String getZ_pihao()
        {
            return z_pihao;
        }

        public void setZ_pihao(String z_pihao)
        {
            this.z_pihao = z_pihao;
        }

        /**
         * Follows the same null rule; "25" becomes "25℃". The value is appended as text and never
         * parsed, so non-numeric text passes through with the suffix too.
         */
        public String getZ_farm_temperature()
        {
            if(z_farm_temperature == null) {
                return "";
            }
            return z_farm_temperature + "℃";
        }

        public void setZ_farm_temperature(String z_farm_temperature)
        {
            this.z_farm_temperature = z_farm_temperature;
        }

        public String getZ_farm_rh()
        {
            if(z_farm_rh == null) {
                return "";
            }
            return z_farm_rh + "%rh";
        }

        public void setZ_farm_rh(String z_farm_rh)
        {
            this.z_farm_rh = z_farm_rh;
        }

        public String getZ_age()
        {
            if(z_age == null) {
                return "";
            }
            return z_age + "天";
        }

        public void setZ_age(String z_age)
        {
            this.z_age = z_age;
        }

        public String getZ_farm_nh3()
        {
            if(z_farm_nh3 == null) {
                return "";
            }
            return z_farm_nh3 + "ppm";
        }

        public void setZ_farm_nh3(String z_farm_nh3)
        {
            this.z_farm_nh3 = z_farm_nh3;
        }

        public String getZ_farm_windspeed()
        {
            if(z_farm_windspeed == null) {
                return "";
            }
            return z_farm_windspeed + "km/h";
        }

        public void setZ_farm_windspeed(String z_farm_windspeed)
        {
            this.z_farm_windspeed = z_farm_windspeed;
        }

        public String getZ_pigfarm()
        {
            return z_pigfarm;
        }

        public void setZ_pigfarm(String z_pigfarm)
        {
            this.z_pigfarm = z_pigfarm;
        }
    }
}
