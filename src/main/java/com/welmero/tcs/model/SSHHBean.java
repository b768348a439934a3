package com.welmero.tcs.model;

/**
 * Position of the restroom in the seat layout, held like the stairs' position.
 */
public class SSHHBean extends EscaleraBean {
}
