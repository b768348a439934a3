package com.welmero.tcs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.PasajeBean;

import java.util.List;

/**
 * Factura con RUC: el usuario marca los boletos del carrito que van en la factura de una empresa
 * e ingresa el RUC y la razon social, que se guardan en esos boletos.
 */
public class RegistrarRucActivity extends Activity {

	/**
	 * Loaded once in onCreate. Index i must stay paired with the i-th child of listaPasajes.
	 */
	private List<PasajeBean> ListaPasaje;
	private LinearLayout listaPasajes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registrar_ruc);

		DatabaseHelper db = new DatabaseHelper(this);
		ListaPasaje = db.getAllPasaje();
		db.close();

		listaPasajes = (LinearLayout) findViewById(R.id.listaPasajes);
		// Each checkbox is added in list order, and registrarRuc relies on that.
		for (PasajeBean pasaje : ListaPasaje) {
			CheckBox marca = new CheckBox(this);
			marca.setText(pasaje.getDescRuta() + " - Asiento " + pasaje.getAsiento() + " - "
					+ pasaje.getNombres() + " " + pasaje.getApePat());
			// An estadoRuc of 1 starts the box checked; any other value leaves it clear.
			marca.setChecked(pasaje.getEstadoRuc() == 1);
			listaPasajes.addView(marca);
		}
	}

	public void registrarRuc(View v) {
		String ruc = ((EditText) findViewById(R.id.editRuc)).getText().toString().trim();
		String razSoc = ((EditText) findViewById(R.id.editRazonSocial)).getText().toString().trim();
		boolean marcado = false;
		// True when at least one box is checked.
		for (int i = 0; i < ListaPasaje.size(); i++) {
			marcado |= ((CheckBox) listaPasajes.getChildAt(i)).isChecked();
		}
		// With no box checked, an empty RUC and razon social are accepted.
		if (marcado && (ruc.length() == 0 || razSoc.length() == 0)) {
			Toast.makeText(this, "Ingrese el RUC y la razón social", Toast.LENGTH_SHORT).show();
			return;
		}
		// Los boletos marcados reciben el RUC; los demas quedan sin datos de factura.
		DatabaseHelper db = new DatabaseHelper(this);
		// Every ticket is written, so clearing a box takes that ticket out of the invoice.
		for (int i = 0; i < ListaPasaje.size(); i++) {
			if (((CheckBox) listaPasajes.getChildAt(i)).isChecked()) {
				db.setRUC(ListaPasaje.get(i).getID());
			} else {
				db.unset_RUC(ListaPasaje.get(i).getID());
			}
		}
		// Runs only after every ticket has been marked or unmarked.
		db.registrarRuc(ruc, razSoc);
		db.limpiarRUC();
		db.close();
		Toast.makeText(this, "Datos de factura registrados", Toast.LENGTH_SHORT).show();
		// Closed only on this path; the early return for missing fields keeps the screen open.
		finish();
	}
}
