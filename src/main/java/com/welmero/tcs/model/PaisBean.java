package com.welmero.tcs.model;

/**
 * A country code and description; like CiudadBean and DistritoBean it uses the nationality
 * accessor names.
 */
public class PaisBean extends NacionalidadBean {
}
