/*
 * Plain value holder whose three int counts are set by the constructor and stay public and
 * writable afterwards.
 */
package com.alrerel.bean;

/**
 * 母猪档案按胎次分组：胎次、返配次数、活仔数
 */
public class ArchivesGroup {

    public int birthNum;
    public int backLove;
    public int lifeNum;

    public ArchivesGroup(int birthNum, int backLove, int lifeNum) {
        this.birthNum = birthNum;
        this.backLove = backLove;
        this.lifeNum = lifeNum;
    }
}
