package com.welmero.tcs.model;

/**
 * Position of one stair element in the seat layout: Top as an int, Left as a string.
 */
public class EscaleraBean {
private int Top;
private String Left;
//esta clase sirve para ubicar todos los diseños escaleras
public int getTop() {
	return Top;
}
public void setTop(int top) {
	Top = top;
}
public String getLeft() {
	return Left;
}
public void setLeft(String left) {
	Left = left;
}


}
