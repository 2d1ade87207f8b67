/*
 * Plain holder for seven values of one detail row, filled at once by its constructor and
 * changeable through setters; z_sex is the only int, and the rest are strings.
 */
package com.alrerel.bean;

public class yjxx_xx_item {
	 private String z_zzda_id;
   private String z_column_no;
	 private String z_item_nm;
	 private int		   z_sex;
	 private String one_no;
	 private String value;
	 private String rem;

   /**
    * Parameter order differs from field order: z_item_nm comes before one_no, z_sex is sixth and
    * z_column_no is last. Six arguments are Strings, so passing them in field order would still
    * compile but store values in the wrong fields.
    */
   public yjxx_xx_item(String z_zzda_id,String z_item_nm, String one_no, String value,
       String rem,int z_sex,String z_column_no) {
     this.z_zzda_id =z_zzda_id;
     this.z_item_nm = z_item_nm;
		  this.one_no = one_no;
		  this.value = value;
		  this.rem = rem;
		  this.z_sex = z_sex;
      this.z_column_no = z_column_no;
   }

   public String getZ_column_no() {
     return z_column_no;
   }

   public void setZ_column_no(String z_column_no) {
     this.z_column_no = z_column_no;
   }

   public String getZ_item_nm() {
     return z_item_nm;
   }

   public void setZ_item_nm(String z_item_nm) {
     this.z_item_nm = z_item_nm;
   }

   public int getZ_sex() {
     return z_sex;
   }

   public void setZ_sex(int z_sex) {
     this.z_sex = z_sex;
   }

   public String getOne_no() {
   	return one_no;
   }

   public void setOne_no(String one_no) {
   	this.one_no = one_no;
   }

   public String getValue() {
   	return value;
   }

   public void setValue(String value) {
   	this.value = value;
   }

   public String getRem() {
   	return rem;
   }

   public void setRem(String rem) {
   	this.rem = rem;
   }

   public String getZ_zzda_id() {
     return z_zzda_id;
   }

   public void setZ_zzda_id(String z_zzda_id) {
     this.z_zzda_id = z_zzda_id;
   }


}
