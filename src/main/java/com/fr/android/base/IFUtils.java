/*
 * Static helpers that turn edited cell nodes into worksheet XML or a JSON array, read key/value
 * pairs out of JSON, and compute and check expiry times in epoch seconds. getReportXML keeps only
 * the nodes of one report and passes each value through writeCellValue to writeObject. writeObject
 * picks a type tag and wraps the URL-encoded value in a CDATA section. The number conversion
 * methods delegate to other utility classes.
 */
package com.fr.android.base;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.write.IFWriteDataNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFUtils {

    public static String objectToString(Object object) {
        return IFGeneralUtils.objectToString(object);
    }

    public static Number objectToNumber(Object object, boolean request) {
        return IFGeneralUtils.objectToNumber(object, request);
    }

    public static Number string2Number(String content) {
        return IFStableUtils.string2Number(content);
    }


    /**
     * Every node whose report index equals reportIndex becomes a C element carrying its column and
     * row, in list order. Null nodes and nodes of other reports are dropped, and values itself
     * must not be null or the loop throws.
     */
    public static String getReportXML(List<IFWriteDataNode> values, int reportIndex) {
        String xmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        String workbookStart = "<WorkBook>";
        String version = "<Version>6.5</Version>";
        String reportStart = "<Report class=\"com.fr.report.WorkSheet\" name=\"" + reportIndex + "\">";
        String cellElementListStart = "<CellElementList>";

        StringBuilder sb = new StringBuilder();
        sb.append(xmlHead).append(workbookStart).append(version)
                .append(reportStart).append(cellElementListStart);

        for (IFWriteDataNode value : values) {
            if (value != null && value.getReportIndex() == reportIndex) {
                sb.append("<C c=\"" + value.getCol() + "\" r=\"" + value.getRow() + "\">");
                sb.append(IFUtils.writeCellValue(value.getValue(), value.getType()));
                sb.append("</C>");
            }
        }

        String xmlCellElementListEnd = "</CellElementList>";
        String xmlReportEnd = "</Report>";
        String xmlWorkbookEnd = "</WorkBook>";
        sb.append(xmlCellElementListEnd).append(xmlReportEnd).append(xmlWorkbookEnd);
        return sb.toString();
    }

    /**
     * 写空的报表xml
     */
    public static String getEmptyReportXml(int reportIndex) {
        // Same envelope as getReportXML, but without the Version element and with an empty cell
        // list.
        String xmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        String workbookStart = "<WorkBook>";
        String reportStart = "<Report class=\"com.fr.report.WorkSheet\" name=\"" + reportIndex + "\">";
        String cellElementListStart = "<CellElementList>";
        String xmlCellElementListEnd = "</CellElementList>";
        String xmlReportEnd = "</Report>";
        String xmlWorkbookEnd = "</WorkBook>";

        StringBuilder sb = new StringBuilder();
        sb.append(xmlHead).append(workbookStart).append(reportStart)
                .append(cellElementListStart).append(xmlCellElementListEnd)
                .append(xmlReportEnd).append(xmlWorkbookEnd);
        return sb.toString();
    }

    private static String writeCellValue(String value, String fieldType) {
        StringBuilder valueString = new StringBuilder();
        if (!"".equals("")) {
            valueString.append("<O t=\"RFormula\">")
                    .append("<Attributes><![CDATA[" + "" + "]]></Attributes>")
                    .append(writeObject(value, fieldType))
                    .append("</O>");
            return valueString.toString();
        } else {
            return writeObject(value, fieldType);
        }
    }

    private static String writeObject(String value, String fieldType) {
        // Values that IFStringUtils.isEmpty accepts yield an empty string, leaving the enclosing C
        // element empty.
        if( IFStringUtils.isEmpty(value)){
            return "";
        }
        // The tag defaults to S and the first matching branch wins, so a value that looks numeric
        // is typed as a number even when fieldType says datetime.
        String type = "S";
        if (IFComparatorUtils.equals(fieldType, "number") || IFStringUtils.isNumber(value)) {
            // A dot gives D. Longer than ten characters, or exactly ten and sorting above
            // "2147483647" as text, gives BigDecimal: "3000000000" becomes BigDecimal while
            // "1234567890" stays I.
            if (value.contains(".")) {
                type = "D";
            } else if (value.length() > 10
                    || (value.length() == 10 && value.compareTo(String.valueOf(Integer.MAX_VALUE)) > 0)) {
                type = "BigDecimal";
            } else {
                type = "I";
            }
        } else if ((IFComparatorUtils.equals("datetime", fieldType) && value.contains("date_milliseconds"))
                || IFStringUtils.isDate(value)) {
            type = "Date";
        } else if (IFComparatorUtils.equals("Attachment", fieldType)) {
            // "a.png,b.png" splits into two parts and gives Attachments, while a single name gives
            // Attachment.
            final String[] attList = value.split(",");
            type = attList.length > 1 ? "Attachments" : "Attachment";
        } else if (IFStringUtils.isJSONArray(value)) {
            type = "A";
        } else if (IFStringUtils.isBoolean(value)) {
            type = "B";
        }
        try {
            // Encoding comes after typing, so the type checks see the raw text. If UTF-8 were
            // unsupported, the error is logged and the raw value is kept.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            IFLogger.error(e.getMessage());
        }
        StringBuilder contentString = new StringBuilder();
        contentString.append("<O t=\"" + type + "\"><![CDATA[" + value + "]]>" + "</O>");
        return contentString.toString();
    }

    public static JSONArray list2JSONArray(List<IFWriteDataNode> values) {
        JSONArray array = new JSONArray();

        // Null or empty input returns an empty array, not null, and null nodes are skipped.
        if (values == null || values.isEmpty()) {
            return array;
        }

        for (IFWriteDataNode value : values) {
            if (value != null) {
                array.put(value.toJSONObject());
            }
        }
        return array;
    }

    public static Map<String, String> JSONArray2Map(JSONArray values) {
        Map<String, String> map = new HashMap<String, String>();
        if (values == null || values.length() == 0) {
            return map;
        }
        for (int i = 0; i < values.length(); i++) {
            JSONObject object = values.optJSONObject(i);
            // Entries that aren't objects or lack a non-empty key are skipped. A missing value
            // becomes an empty string via optString, and a repeated key keeps its last value.
            if (object == null || IFStringUtils.isEmpty(object.optString("key"))) {
                continue;
            }
            map.put(object.optString("key"), object.optString("value"));
        }

        return map;
    }

    private static final int TEN = 10;
    private static final int THOUSAND = 1000;
    private static final int WEEK = 604800;//一周的秒数

    /**
     * 获取过期时间
     */
    public static int getExpireTime() {
        // WEEK is 7 × 24 × 3600 seconds, so a current time of 1,000,000 seconds gives 1,604,800.
        int now = (int) (System.currentTimeMillis() / THOUSAND);
        return now + WEEK;
    }

    /**
     * 验证过期时间
     *
     * @return true: 过期了，false 没过期
     */
    public static boolean isExpired(int expireTime) {
        // Zero or negative times always count as expired.
        if (expireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis() / THOUSAND;
        // A time equal to the current second still counts as valid; only times strictly before now
        // are expired.
        return !(expireTime >= now);
    }

}
