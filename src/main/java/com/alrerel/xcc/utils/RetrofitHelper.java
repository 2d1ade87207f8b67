/*
 * Turns daily farm-statistics beans into ordered label and value rows (ZrscLvBean) for display. It
 * also offers small helpers for toasts, date formatting and adding session_key. getFmListBean and
 * getDnListBean either sum over every entry when b is true, or read only the entry at index i when
 * b is false. getPzListBean always reads a single bean.
 */
package com.alrerel.xcc.utils;

import android.content.Context;
import android.widget.Toast;

import com.alrerel.method.func;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBirth;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayBreedNew;
import com.alrerel.xcc.pigfarminfo.bean.QueryYesterdayDn;
import com.alrerel.xcc.pigfarminfo.bean.ZrscLvBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RetrofitHelper {

    public static void toast(String str, Context context) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 首页分娩列表
     *
     * @param infoBeanList
     * @param b
     * @param i
     * @return
     */
    public static List<ZrscLvBean> getFmListBean(List<QueryYesterdayBirth.InfoBean> infoBeanList, boolean b, int i) {
        // The totals start at 0, so an empty list with b true produces rows of zeros.
        int z_birth_count_sum = 0, z_live_zz_sum = 0,
                z_qualified_sum = 0, z_deformity_sum = 0,
                z_die_sum = 0, z_mummy_sum = 0, z_weak_zz_sum = 0,
                z_sum_zz_sum = 0, z_yc_count_sum = 0;
        if (b) {//分娩信息 今日统计
            for (int j = 0; j < infoBeanList.size(); j++) {
                QueryYesterdayBirth.InfoBean info = infoBeanList.get(j);
                z_birth_count_sum += info.getZ_birth_count();
                z_live_zz_sum += info.getZ_live_zz();
                z_qualified_sum += info.getZ_qualified();
                // Several fields are strings parsed with Integer.parseInt, so a non-numeric or
                // empty value throws. Only z_mummy is first normalized from "" to "0", and that
                // change is written back into the bean.
                z_deformity_sum += Integer.parseInt(info.getZ_deformity());
                z_die_sum += Integer.parseInt(info.getZ_die());
                if (info.getZ_mummy().equals("")) {
                    info.setZ_mummy("0");
                }
                z_mummy_sum += Integer.parseInt(info.getZ_mummy());
                z_weak_zz_sum += Integer.parseInt(info.getZ_weak_zz());
                z_sum_zz_sum += info.getZ_sum_zz();
                z_yc_count_sum += info.getZ_yc_count();
            }
        } else {//某天信息
            // i must be a valid index into infoBeanList; the list is not summed in this branch.
            QueryYesterdayBirth.InfoBean info = infoBeanList.get(i);
            z_birth_count_sum = info.getZ_birth_count();
            z_live_zz_sum = info.getZ_live_zz();
            z_qualified_sum = info.getZ_qualified();
            z_deformity_sum = Integer.parseInt(info.getZ_deformity());
            z_die_sum = Integer.parseInt(info.getZ_die());
            if (info.getZ_mummy().equals("")) {
                info.setZ_mummy("0");
            }
            z_mummy_sum = Integer.parseInt(info.getZ_mummy());
            z_weak_zz_sum = Integer.parseInt(info.getZ_weak_zz());
            z_sum_zz_sum = info.getZ_sum_zz();
            z_yc_count_sum = info.getZ_yc_count();
        }
        // There are nine rows in a fixed order, and litter counts carry the 窝 suffix; for example,
        // 3 litters shows "3窝".
        List<ZrscLvBean> listResult = new ArrayList<>();
        ZrscLvBean zrscLvBean0 = new ZrscLvBean("分娩窝数", z_birth_count_sum + "窝");
        ZrscLvBean zrscLvBean1 = new ZrscLvBean("活仔", "" + z_live_zz_sum + "");
        ZrscLvBean zrscLvBean2 = new ZrscLvBean("健仔", "" + z_qualified_sum + "");
        ZrscLvBean zrscLvBean22 = new ZrscLvBean("弱仔", "" + z_weak_zz_sum + "");
        ZrscLvBean zrscLvBean3 = new ZrscLvBean("畸形数", "" + z_deformity_sum + "");
        ZrscLvBean zrscLvBean4 = new ZrscLvBean("死胎", "" + z_die_sum + "");
        ZrscLvBean zrscLvBean_5 = new ZrscLvBean("木乃伊", "" + z_mummy_sum + "");
        ZrscLvBean zrscLvBean_6 = new ZrscLvBean("总仔数", "" + z_sum_zz_sum + "");
        ZrscLvBean zrscLvBean5 = new ZrscLvBean("今日预产窝数", z_yc_count_sum + "窝");
        listResult.add(zrscLvBean0);
        listResult.add(zrscLvBean1);
        listResult.add(zrscLvBean2);
        listResult.add(zrscLvBean22);
        listResult.add(zrscLvBean3);
        listResult.add(zrscLvBean4);
        listResult.add(zrscLvBean_5);
        listResult.add(zrscLvBean_6);
        listResult.add(zrscLvBean5);
        return listResult;
    }

    /**
     * Returns "0" for an empty string, "" for null, and any other value unchanged.
     */
    private String changeNull(String str) {
        if (str != null) {
            if (str.equals("")) {
                return "0";
            } else {
                return str;
            }
        }
        return "";
    }

    /**
     * 今日配种列表
     *
     * @param infoBean
     * @return
     */
    public static List<ZrscLvBean> getPzListBean(QueryYesterdayBreedNew.InfoBean infoBean) {
        List<ZrscLvBean> listResult = new ArrayList<>();
        int z_hb_breed = infoBean.getZ_hb_breed();
        int z_fj_breed = infoBean.getZ_fj_breed();
        int z_a_breed = infoBean.getZ_a_breed();
        int z_b_breed = infoBean.getZ_b_breed();
        int z_c_breed = infoBean.getZ_c_breed();

        // The subtotal adds all five breeding groups; for example, 2+1+3+0+4 gives "10".
        int sum_px = z_a_breed + z_b_breed + z_c_breed + z_hb_breed + z_fj_breed;
        ZrscLvBean zrscLvBean0 = new ZrscLvBean("后备", z_hb_breed + "");
        ZrscLvBean zrscLvBean1 = new ZrscLvBean("返情", z_fj_breed + "");
        ZrscLvBean zrscLvBean2 = new ZrscLvBean("7天", z_a_breed + "");
        ZrscLvBean zrscLvBean3 = new ZrscLvBean("7-15天", z_b_breed + "");
        ZrscLvBean zrscLvBean4 = new ZrscLvBean("15天以上", z_c_breed + "");
        ZrscLvBean zrscLvBean5 = new ZrscLvBean("小计", sum_px + "");
        listResult.add(zrscLvBean0);
        listResult.add(zrscLvBean1);
        listResult.add(zrscLvBean2);
        listResult.add(zrscLvBean3);
        listResult.add(zrscLvBean4);
        listResult.add(zrscLvBean5);
        return listResult;
    }

    /**
     * 今日断奶
     */
    public static List<ZrscLvBean> getDnListBean(List<QueryYesterdayDn.InfoBean> infoBeanList, boolean b, int i) {
        List<ZrscLvBean> list = new ArrayList<>();
        // Nest weight is totalled as an int, like the two counts.
        int z_dn_count_sum = 0, z_dn_nest_kg_sum = 0, z_dn_sum_sum = 0;
        if (b) {
            for (int j = 0; j < infoBeanList.size(); j++) {
                QueryYesterdayDn.InfoBean infoBean = infoBeanList.get(j);
                z_dn_count_sum += infoBean.getZ_dn_count();
                z_dn_nest_kg_sum += infoBean.getZ_dn_nest_kg();
                z_dn_sum_sum += infoBean.getZ_dn_sum();
            }
        } else {
            QueryYesterdayDn.InfoBean info = infoBeanList.get(i);
            z_dn_count_sum = info.getZ_dn_count();
            z_dn_nest_kg_sum = info.getZ_dn_nest_kg();
            z_dn_sum_sum = info.getZ_dn_sum();
        }
        ZrscLvBean listResult_5 = new ZrscLvBean("断奶窝数", z_dn_count_sum + "窝");
        ZrscLvBean listResult_6 = new ZrscLvBean("断奶仔数", "" + z_dn_sum_sum);
        // The weight row gets a "KG" suffix; for example, 120 shows "120KG".
        ZrscLvBean listResult_7 = new ZrscLvBean("断奶窝重", +z_dn_nest_kg_sum + "KG");
        list.add(listResult_5);
        list.add(listResult_6);
        list.add(listResult_7);
        return list;
    }

    public static String getDateStr(Calendar calendar) {
        // A new formatter is built on each call, and its pattern ends with a space, so the result
        // carries a trailing space after the day.
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd ");
        //格式化传入的日期
        return dateFm.format(calendar.getTime());
    }

    public static Map<String, String> putSessionParm(Map<String, String> map) {
        // A null map returns null; otherwise the same map is changed in place and returned with
        // session_key added.
        if (map==null)return null;
        map.put("session_key", func.getToken());
        return map;
    }


}
