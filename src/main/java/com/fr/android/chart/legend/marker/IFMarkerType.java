/*
 * Lists the 21 marker kinds, each carrying the name under which IFMarkerFactory registers its
 * class.
 */
package com.fr.android.chart.legend.marker;

public enum  IFMarkerType {
	ROUND("RoundMarker"),
    ROUNDFILL("RoundFilledMarker"),
    SQUAREFILL("SquareFilledMarker"),
    TRIANGLEFILL("TriangleFilledMarker"),
    DIAMONDFILL("DiamondFilledMarker"),
    CROSS("CrossMarker"),
    PLUSSIGN("PlusSignMarker"),
    CIRCLEFILL("CircleFilledMarker"),
    MINUSSIGN("MinusSignMarker"),
    DIAMOND("DiamondMarker"),
    SQUARE("SquareMarker"),
    TRIANGLE("TriangleMarker"),
    CIRCLE("CircleMarker"),
    ALLEQUAL("AllEqualMarker"),
    CLOCKLINE("ClockLineMarker"),
    ANTICLOCKLINE("AntiClockLineMarker"),
    START("StarMarker"),
    X("XMarker"),
    NULL("NullMarker"),
    POINT("PointMarker"),
    DOWJONES("DowJonesMarker");

    private String description;
    
    private IFMarkerType(String des) {
        this.description = des;
    }
    
    /**
     * Matches the constant name such as "CROSS", not the description; an unknown name makes
     * Enum.valueOf throw IllegalArgumentException.
     */
    public static IFMarkerType parse(String name_) {
    	return Enum.valueOf(IFMarkerType.class,name_);
    }
    
    /**
     * Returns the registry name, e.g. START gives "StarMarker".
     */
    public String toName() {
    	return this.description;
    }
}
