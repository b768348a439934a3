package com.welmero.tcs.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, taken once at construction; 0, 0 when there is none or the
 * location permission is missing.
 */
public class GPS {
	private double latitude;
	private double longitude;

	public GPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are tried. The first with a non-null last fix wins, so the
			// result depends on the order getProviders returns.
			for (String proveedor : lm.getProviders(true)) {
				Location ubicacion = lm.getLastKnownLocation(proveedor);
				if (ubicacion != null) {
					latitude = ubicacion.getLatitude();
					longitude = ubicacion.getLongitude();
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
