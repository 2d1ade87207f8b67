/*
 * Tracks the positions of one pointer, fed in through setEvent, and reports when it has moved down
 * past a threshold. The first point is stored as the start, each later point as the end, and only
 * the vertical gap decides. Crossing the threshold resets the points and raises the threshold to
 * MIN_LENGTH until reset is called again, which restores defaultLength. isThreeFingerSuccess is
 * set only from outside, and while it is true no points are recorded.
 */
package com.fr.android.app.utils;

//监听是否三指向下滑动
public class IFFingerGesture {
  private float startPointX;

  private float startPointY;

  private float endPointX;

  private float endPointY;

  private static final int MIN_LENGTH = 30000;

  private int MIN_MOVE_LENGTH = 10;

  private static final String DEBUG_TAG = "IFFingerGesture";

  private int defaultLength = 10;

  private boolean isThreeFingerSuccess;

  private boolean isProbablyThreeFinger;

  public IFFingerGesture() {
    reset();
  }

  public IFFingerGesture(int len) {
    defaultLength = len;
    reset();
  }

  public boolean setEvent(float posX, float posY) {

    if (isThreeFingerSuccess) {//设置三指成功后,结束监听
      return true;
    }

    // (0,0) means "no start yet", so an event exactly at the origin is taken as a new start point.
    if (startPointX == 0 && startPointY == 0) {
      startPointX = posX;
      startPointY = posY;
      toString();
      return true;
    }
    endPointX = posX;
    endPointY = posY;
    toString();

    return checkMove();

  }

  public void reset() {
    startPointX = 0;
    startPointY = 0;
    endPointX = 0;
    endPointY = 0;
    MIN_MOVE_LENGTH = defaultLength;
    isThreeFingerSuccess = false;
    isProbablyThreeFinger = false;
  }

  private boolean checkMove() {

    //向下滑动三个手指
    if ((endPointY - startPointY > MIN_MOVE_LENGTH)) {
      reset();

      // This is set after reset, which had just restored defaultLength, and the next event becomes
      // a fresh start point.
      MIN_MOVE_LENGTH = MIN_LENGTH;
      return false;
    }
    return true;
  }

  @Override
  public String toString() {

    return "startPointX:" + startPointX + ";startPointY:" + startPointY + ";endPointX:"
        + endPointX + ";endPointY:" + endPointY + ";";

  }

  public float getStartPointX() {
    return startPointX;
  }

  public void setStartPointX(float startPointX) {
    this.startPointX = startPointX;
  }

  public float getStartPointY() {
    return startPointY;
  }

  public void setStartPointY(float startPointY) {
    this.startPointY = startPointY;
  }

  public float getEndPointX() {
    return endPointX;
  }

  public void setEndPointX(float endPointX) {
    this.endPointX = endPointX;
  }

  public float getEndPointY() {
    return endPointY;
  }

  public void setEndPointY(float endPointY) {
    this.endPointY = endPointY;
  }

  public boolean isThreeFingerSuccess() {
    return isThreeFingerSuccess;
  }

  public void setThreeFingerSuccess(boolean threeFingerSuccess) {
    isThreeFingerSuccess = threeFingerSuccess;
  }

  public boolean isProbablyThreeFinger() {
    return isProbablyThreeFinger;
  }

  public void setProbablyThreeFinger(boolean probablyThreeFinger) {
    isProbablyThreeFinger = probablyThreeFinger;
  }
}
