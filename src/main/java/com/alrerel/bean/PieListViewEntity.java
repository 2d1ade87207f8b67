/*
 * Holds per-organization totals and a list of item rows for a pie chart list. The seven-argument
 * constructor files the count under elimination or death according to kind. It then adds one item
 * whose other count is "0" and whose percents are 0. Items from the three-argument constructor use
 * type, number and f, which getNumber and getPercent read. Items from the five-argument
 * constructor leave number null and f at 0, so those two getters return "" for them.
 */
package com.alrerel.bean;

import com.alrerel.method.func;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图的ListView Info
 */
public class PieListViewEntity implements Serializable {
    public String z_org_nm;
    public String z_org_id;
    public int total;
    public int dieTotal;
    public int eliminationTotal;
    /**
     * Starts as an empty list, so info is never null unless a caller assigns null to this public
     * field.
     */
    public List<PieListViewItem> info = new ArrayList<>();

    public PieListViewEntity() {
    }

    // kind "1" records an elimination count, "2" a death count
    public PieListViewEntity(String org_id, String org_nm, String type, String number, String kind, String die_number,int total) {
        this.z_org_nm = org_nm;
        this.z_org_id = org_id;
        this.total=total;
        // For any kind other than "1" or "2", only the ID, name and total are set. Both type
        // totals stay 0 and info stays empty.
        if("1".equals(kind)){
            eliminationTotal=total;
            info.add(new PieListViewItem(type, "0", number, 0f, 0f));
        }else if("2".equals(kind)){
            dieTotal=total;
            info.add(new PieListViewItem(type, number, "0", 0f, 0f));
        }
    }

    @Override
    public String toString() {
        return "PieListViewEntity{" +
                "z_org_nm='" + z_org_nm + '\'' +
                ", z_org_id='" + z_org_id + '\'' +
                ", total=" + total +
                ", dieTotal=" + dieTotal +
                ", eliminationTotal=" + eliminationTotal +
                ", info=" + info +
                '}';
    }

    public class PieListViewItem implements Serializable {

        private String type;//哺乳断奶阶段名称
        private String number;//头数
        private String die_number;//死亡和淘汰单用于区分记录显示
        private String elimination_number;//死亡和淘汰单用于区分记录显示
        private float f;//百分比
        private float dieF;//百分比
        private float eliminationF;//百分比

        @Override
        public String toString() {
            return "PieListViewItem{" +
                    "type='" + type + '\'' +
                    ", number='" + number + '\'' +
                    ", die_number='" + die_number + '\'' +
                    ", elimination_number='" + elimination_number + '\'' +
                    ", f=" + f +
                    ", dieF=" + dieF +
                    ", eliminationF=" + eliminationF +
                    '}';
        }
        public PieListViewItem( String type,String number, float f) {
            this.type = type;
            this.number = number;
            this.f = f;
        }
        public PieListViewItem(String type, String die_number, String elimination_number, float dieF, float eliminationF) {
            this.type = type;
            this.die_number = die_number;
            this.elimination_number = elimination_number;
            this.dieF = dieF;
            this.eliminationF = eliminationF;
        }
        public float getF() {
            return f;
        }

        public void setF(float f) {
            this.f = f;
        }

        public String getType() {
            // Replaces a null type with "" in the field itself, so the first call changes state.
            // Later calls and toString then see "" instead of null.
            if(type==null){
                type="";
            }
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNumber() {
            // Strips one trailing "#", so "12#" returns "12" and "12##" returns "12#". A null
            // number returns "".
            if(number!=null&&!number.endsWith("#")){
                return number;
            }else if(number!=null&&number.endsWith("#")){
                return number.substring(0,number.length()-1);
            }
            return "";
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDie_number() {
            return die_number;
        }

        public void setDie_number(String die_number) {
            this.die_number = die_number;
        }

        public String getElimination_number() {
            return elimination_number;
        }

        public void setElimination_number(String elimination_number) {
            this.elimination_number = elimination_number;
        }

        public String getPercent() {
            // The cast truncates, so any f from 100 up to (but not including) 101 returns "100%".
            // Any other positive f is multiplied by 100 and formatted by func.get2Float; for
            // example, 0.25 passes 25.0. Zero or negative f, including the default 0 from the
            // five-argument constructor, returns "".
            if((int)f==100){
                return "100%";
            }else if(f>0f){
                return func.get2Float(f*100)+"%";
            }else{
                return "";
            }
        }
    }
}
