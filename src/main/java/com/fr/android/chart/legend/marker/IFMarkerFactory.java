/*
 * Creates markers by type name through reflection. The maps registry ties each name to a class;
 * the JSON overload calls the class's (JSONObject) constructor and the String overload calls its
 * no-argument constructor. Unknown names and reflection failures are logged and give null.
 * markerIndex2String turns an integer into a type name by cycling through a list that
 * createTypeArray fills on first use. The names it returns are the same strings that key maps, so
 * its result can be passed to createMarker(String).
 */
package com.fr.android.chart.legend.marker;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IFMarkerFactory {
    /**
     * Keys match IFMarkerType.toName for all 21 enum constants.
     */
    private static Map<String, Class<? extends IFMarker>> maps = new HashMap<String, Class<? extends IFMarker>>();
    /**
     * Maps each IFMarkerType to a sample instance; filled together with index by createTypeArray.
     */
    private static HashMap type = new HashMap();
    /**
     * Types in the order createTypeArray adds them; this order fixes what each index means.
     */
    private static List<IFMarkerType> index = new ArrayList<IFMarkerType>();

    static {
        maps.put("RoundMarker", IFRoundMarker.class);
        maps.put("RoundFilledMarker", IFRoundFilledMarker.class);
        maps.put("SquareFilledMarker", IFSquareFilledMarker.class);
        maps.put("TriangleFilledMarker", IFTriangleFilledMarker.class);
        maps.put("CrossMarker", IFCrossMarker.class);
        maps.put("PlusSignMarker", IFPlusSignMarker.class);
        maps.put("CircleFilledMarker", IFCircleFilledMarker.class);
        maps.put("MinusSignMarker", IFMinusSignMarker.class);
        maps.put("DiamondFilledMarker", IFDiamondFilledMarker.class);
        maps.put("DiamondMarker", IFDiamondMarker.class);
        maps.put("SquareMarker", IFSquareMarker.class);

        maps.put("TriangleMarker", IFTriangleMarker.class);
        maps.put("CircleMarker", IFCircleMarker.class);
        maps.put("AllEqualMarker", IFAllEqualMarker.class);
        maps.put("ClockLineMarker", IFClockLineMarker.class);
        maps.put("AntiClockLineMarker", IFAntiClockLineMarker.class);
        maps.put("StarMarker", IFStarMarker.class);
        maps.put("XMarker", IFXMarker.class);
        maps.put("NullMarker", IFNullMarker.class);
        maps.put("PointMarker", IFPointMarker.class);
        maps.put("DowJonesMarker", IFDowJonesMarker.class);
    }

    /**
     * 根据JSON创建标记
     *
     * @param obj 含markerType的JSON
     * @return 标记，未注册或创建失败时为null
     */

    public static IFMarker createMarker(JSONObject obj) {
        // The object must carry markerType; otherwise null is returned without logging.
        if (obj == null || !obj.has("markerType")) {
            return null;
        }

        String markerType = obj.optString("markerType");
        Class<? extends IFMarker> clazz = maps.get(markerType);
        if (clazz == null) {
            IFLogger.error("IFMarker with type:" + markerType
                    + " is not registered!");
            return null;
        }
        try {
            // getConstructor finds only public constructors, so each registered class needs a
            // public (JSONObject) one.
            Constructor<? extends IFMarker> exec = clazz.getConstructor(new Class[]{JSONObject.class});
            // The constructor receives the nested "marker" object, not obj; if that key is
            // missing, it gets null and keeps its defaults.
            return exec.newInstance(obj.optJSONObject("marker"));
        } catch (NoSuchMethodException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InstantiationException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            IFLogger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 根据类型名创建标记
     *
     * @param type type类型
     * @return 标记，未注册或创建失败时为null
     */

    public static IFMarker createMarker(String type) {
        // A name rejected by IFStringUtils.isNotEmpty returns null without logging.
        if (!IFStringUtils.isNotEmpty(type)) {
            return null;
        }

        Class<? extends IFMarker> clazz = maps.get(type);
        if (clazz == null) {
            IFLogger.error("IFMarker with type:" + type
                    + " is not registered!");
            return null;
        }
        try {
            // The no-argument constructor gives a marker with the default size and no background,
            // so it draws nothing until setBackground is called.
            Constructor<? extends IFMarker> exec = clazz.getConstructor(new Class[0]);
            return exec.newInstance();
        } catch (NoSuchMethodException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InstantiationException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            IFLogger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Runs its body only while either collection is empty, and clears both so they stay in step.
     */
    private static void createTypeArray() {
        if (!type.isEmpty() && !index.isEmpty()) {
            return;
        }

        type.clear();
        index.clear();

        // Index 0 is RoundMarker and index 20 is DowJonesMarker, matching the enum's declaration
        // order.
        addNewMarker(type, index, IFMarkerType.ROUND, new IFRoundMarker());
        addNewMarker(type, index, IFMarkerType.ROUNDFILL, new IFRoundFilledMarker());
        addNewMarker(type, index, IFMarkerType.SQUAREFILL, new IFSquareFilledMarker());
        addNewMarker(type, index, IFMarkerType.TRIANGLEFILL, new IFTriangleFilledMarker());
        addNewMarker(type, index, IFMarkerType.DIAMONDFILL, new IFDiamondFilledMarker());
        addNewMarker(type, index, IFMarkerType.CROSS, new IFCrossMarker());
        addNewMarker(type, index, IFMarkerType.PLUSSIGN, new IFPlusSignMarker());
        addNewMarker(type, index, IFMarkerType.CIRCLEFILL, new IFCircleFilledMarker());
        addNewMarker(type, index, IFMarkerType.MINUSSIGN, new IFMinusSignMarker());
        addNewMarker(type, index, IFMarkerType.DIAMOND,  new IFDiamondMarker());
        addNewMarker(type, index, IFMarkerType.SQUARE, new IFSquareMarker());
        addNewMarker(type, index, IFMarkerType.TRIANGLE, new IFTriangleMarker());
        addNewMarker(type, index, IFMarkerType.CIRCLE,  new IFCircleMarker());
        addNewMarker(type, index, IFMarkerType.ALLEQUAL, new IFAllEqualMarker());
        addNewMarker(type, index, IFMarkerType.CLOCKLINE, new IFClockLineMarker());
        addNewMarker(type, index, IFMarkerType.ANTICLOCKLINE, new IFAntiClockLineMarker());
        addNewMarker(type, index, IFMarkerType.START, new IFStarMarker());
        addNewMarker(type, index, IFMarkerType.X, new IFXMarker());
        addNewMarker(type, index, IFMarkerType.NULL, new IFNullMarker());
        addNewMarker(type, index, IFMarkerType.POINT, new IFPointMarker());
        addNewMarker(type, index, IFMarkerType.DOWJONES, new IFDowJonesMarker());
    }

    /**
     * Adds the type to both collections so that list positions and map keys match.
     */
    private static void addNewMarker( HashMap map, List list, IFMarkerType type, IFMarker marker) {
        map.put(type, marker);
        list.add(type);
    }

    /**
     * 根据索引取标记类型
     * @param index_ 索引
     * @return 标记
     */
    
    public static String markerIndex2String(int index_) {
        // With 21 types, index_ 22 gives 22 % 21 = 1, which is RoundFilledMarker; a negative
        // index_ gives a negative remainder, which List.get rejects.
        createTypeArray();
        return index.get(index_ % index.size()).toName();
    }
}
