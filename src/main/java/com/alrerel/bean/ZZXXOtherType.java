/*
 * Holds two type-and-number pairs as four Strings. The constructor sets all four together, and
 * each can then be changed on its own through its setter.
 */
package com.alrerel.bean;

public class ZZXXOtherType {
    private String firstType;
    private String firstNumber;
    private String secondType;
    /**
     * Spelled secongNumber, matched by getSecongNumber and setSecongNumber.
     */
    private String secongNumber;

    /**
     * The only constructor. Declaring it removes the default no-argument one, so every instance
     * needs all four values, any of which may be null.
     */
    public ZZXXOtherType(String firstType, String firstNumber, String secondType, String secongNumber) {
        this.firstType = firstType;
        this.firstNumber = firstNumber;
        this.secondType = secondType;
        this.secongNumber = secongNumber;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(String firstNumber) {
        this.firstNumber = firstNumber;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public String getSecongNumber() {
        return secongNumber;
    }

    public void setSecongNumber(String secongNumber) {
        this.secongNumber = secongNumber;
    }
}
