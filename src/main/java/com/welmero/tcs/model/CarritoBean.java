/*
 * Loads the tickets stored locally for the cart, totals them and builds a dialog that lists them,
 * each with its own delete button. Every constructor and every Resumen call reads the full ticket
 * list from DatabaseHelper into Pasajes, and getTotal, getCantidad and getcompra all work on that
 * list. Resumen sorts the list, lays out one block per ticket plus a total row, and keeps the
 * shown dialog in dialogCompra. Delete closes the dialog and runs DescartarAsiento, which releases
 * the seat on the server and removes the local row. When the cart is then empty it moves to
 * another screen; otherwise it refreshes the optional counters and rebuilds the dialog with the
 * saved text sizes.
 */
package com.welmero.tcs.model;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welmero.tcs.BusquedaActivity;
import com.welmero.tcs.ItinerariosResultadoActivity;
import com.welmero.tcs.R;
import com.welmero.tcs.ResumenCompra;
import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogCarrito;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.peticiones.ConsultaDatos;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarritoBean {
	//CarritoBean TODOS LOS DEMAS PASAJES ESTAN AQUI
	private List<PasajeBean>Pasajes;
	/**
	 * Text sizes from the last Resumen call, kept so that a finished discard can rebuild the
	 * dialog at the same sizes.
	 */
	private int TamTitulo;
	private int TamSubtitulo;
	
	/**
	 * Optional count and cost views passed to the longer constructors. They stay null otherwise,
	 * and they are only updated after a discard that leaves tickets in the cart.
	 */
	private TextView TextViewCantpasajes=null;
	private TextView TextViewCosto=null;
	
	private Context context;
	/**
	 * The dialog currently shown by Resumen. The button listeners and the delete action close it
	 * through this field, which is assigned before show, so no listener can run while it is still
	 * unset.
	 */
	private Dialog dialogCompra;
	/**
	 * Each constructor reads the whole ticket list through a fresh DatabaseHelper and closes it
	 * straight away. They differ only in which summary views get attached.
	 */
	public CarritoBean(Context context) {
		this.context=context;
		DatabaseHelper database=new DatabaseHelper(this.context);
		Pasajes= database.getAllPasaje();
		database.close();
		
	}
	public CarritoBean(Context context,TextView textViewCantidad){
		this.context=context;
		this.TextViewCantpasajes=textViewCantidad;
		
		DatabaseHelper database=new DatabaseHelper(this.context);
		Pasajes= database.getAllPasaje();
		database.close();
		this.context.getClass().getName();
	}
	
	public CarritoBean(Context context,TextView textViewCantidad,TextView textViewPrecio){
		this.context=context;
		this.TextViewCantpasajes=textViewCantidad;
		this.TextViewCosto=textViewPrecio;
		
		DatabaseHelper database=new DatabaseHelper(this.context);
		Pasajes= database.getAllPasaje();
		database.close();
	}
	//recarga los pasajes desde la base de datos local
	private void ActualizarLista() {
		
		DatabaseHelper database=new DatabaseHelper(this.context);
		Pasajes= database.getAllPasaje();
		database.close();
	}
	/**
	 * Adds up each ticket's importe parsed as an int, so the values must be whole-number strings.
	 * For importes "30" and "45" the result is 75, and an empty cart gives 0. A value such as
	 * "12.50" makes Integer.parseInt throw NumberFormatException.
	 */
	public int getTotal(){
		int total=0;
		for (int i=0;i<this.Pasajes.size();i++){
			total=total+Integer.parseInt(this.Pasajes.get(i).getImporteVal());
		}

		return total;
	}
	
	
	public int getCantidad(){
		int cantidad;
		cantidad=Pasajes.size();
		return cantidad;
	}
	
	/**
	 * Reads by position in the current list, so once Resumen has sorted it the index follows the
	 * sorted order. An index outside 0..getCantidad()-1 throws IndexOutOfBoundsException.
	 */
	public PasajeBean getcompra(int posicion){
		return this.Pasajes.get(posicion);
		
	}
	//CREACION DEL RESUMEN DE PASAJES 
	public void Resumen(int TamTit,int TamSub){//TamTit el tamaño de texto para el titulo, TamSub el tamaño de texto para el sub titulo
		//padding y paddignicon son medidas para los margenes y el tamaño de los iconos del dialog
			int padding;
			int paddignicon;
			// Stored so that DescartarAsiento can call Resumen again with the same title and
			// subtitle sizes.
			this.TamTitulo=TamTit;
			this.TamSubtitulo=TamSub;
			// A small title (17 sp or less) gets 5 px padding and an 18 px delete icon. A larger
			// one, say 20, gets 10 px padding and a 40 px icon. Both values feed setPadding and
			// LayoutParams, which take pixels.
			if(TamTitulo <= 17){
				paddignicon=18;
				padding=5;
			}else{
				paddignicon=40;
				padding=10;
			}
		// Reloads from the database first, so a rebuild after a discard shows the current rows.
		// With no tickets left nothing is built and no dialog appears.
		this.ActualizarLista();
		if(this.getCantidad()>0){
		//creacion del linearlayout principal para agregar la información
		final LinearLayout CuerpoCompra=new LinearLayout(context);
		CuerpoCompra.setOrientation(LinearLayout.VERTICAL);
		CuerpoCompra.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		//CREANDO EL LINEARLAYOUT PARA EL TITULO.
		final LinearLayout TituloLayout=new LinearLayout(context);
		TituloLayout.setOrientation(LinearLayout.HORIZONTAL);
		TituloLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TituloLayout.setPadding(padding, padding, padding, 5);
		CuerpoCompra.addView(TituloLayout);
		
		// The title row is built once per dialog. The divider under it is a 2 px celeste bar,
		// thicker than the 1 px lines between tickets.
		final TextView Titulo=new TextView(context);
		Titulo.setText("Carrito de Compras");
		Titulo.setTextColor(context.getResources().getColor(R.color.celeste));
		Titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamTit);
		Titulo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		TituloLayout.addView(Titulo);
		//agregamos toda la cabera.. el titulo
		
		//linea divisora
				LinearLayout linea=new LinearLayout(context);
				linea.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
				linea.setOrientation(LinearLayout.VERTICAL);
				linea.setBackgroundColor(context.getResources().getColor(R.color.celeste));
				CuerpoCompra.addView(linea);
			// Sorts by boarding description with the case-sensitive String.compareTo, so tickets
			// with the same origin sit together for the header logic below.
			Collections.sort(Pasajes, new Comparator<PasajeBean>(){
	                public int compare(PasajeBean p1, PasajeBean p2) {
	                        return p1.getDesc_embarque().compareTo(p2.getDesc_embarque()); // Ascending
	                }
	        	});
			
			// Writes each ticket's getEmbarque value to the log under the tag Ordenado, in sorted
			// order.
			for (PasajeBean d: Pasajes){
				Log.d("Ordenado",d.getEmbarque());
			}
			
			for(int i=0;i<this.getCantidad();i++){
			
			//CREANDO LinearLayout para meter el embarque,desembarque y hora de salida...
			LinearLayout EmbarqueDesembarque=new LinearLayout(context);
			EmbarqueDesembarque.setOrientation(LinearLayout.HORIZONTAL);
			EmbarqueDesembarque.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			EmbarqueDesembarque.setPadding(padding, padding, padding, padding);
			CuerpoCompra.addView(EmbarqueDesembarque);
			
			// A header with the departure time appears for the first ticket, or when the origin
			// matches the previous ticket but the destination differs. A new origin gets a header
			// without the time (next branch). A ticket with the same origin and destination as the
			// one before gets an empty header row. Example: sorted A-B, A-B, A-C, B-D gives a
			// timed header, an empty row, a timed header, then an untimed header.
			if( i == 0 || (Pasajes.get(i).getDesc_embarque().equals(Pasajes.get(i-1).getDesc_embarque()) && !Pasajes.get(i).getDesc_desembarque().equals(Pasajes.get(i-1).getDesc_desembarque())) ){
				Log.d("Entra","al 0");
				TextView textoembarquedesembarque=new TextView(context);
				String origendestino="";
				origendestino += "("+Pasajes.get(i).getDesc_embarque() + " - "+Pasajes.get(i).getDesc_desembarque()+")" + " " +Pasajes.get(i).getHorSalida();
				textoembarquedesembarque.setText(origendestino);
				textoembarquedesembarque.setTextColor(context.getResources().getColor(R.color.letra));
				textoembarquedesembarque.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
				
				textoembarquedesembarque.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				textoembarquedesembarque.setPadding(padding, 0, padding, 0);
				EmbarqueDesembarque.addView(textoembarquedesembarque);
			}
			else if( !Pasajes.get(i).getDesc_embarque().equals(Pasajes.get(i-1).getDesc_embarque()))
			{
				Log.d("Entra","al otro");

				TextView textoembarquedesembarque=new TextView(context);
				String origendestino="";
				origendestino += "("+Pasajes.get(i).getDesc_embarque() + " - "+Pasajes.get(i).getDesc_desembarque()+")";
				textoembarquedesembarque.setText(origendestino);
				textoembarquedesembarque.setTextColor(context.getResources().getColor(R.color.letra));
				textoembarquedesembarque.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
				
				textoembarquedesembarque.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				textoembarquedesembarque.setPadding(padding, 0, padding, 0);
				EmbarqueDesembarque.addView(textoembarquedesembarque);
			} 
			
			//creamos un linaerlayout,fechaemabrque, fechallegada
			LinearLayout fechaemb_fechallegada=new LinearLayout(context);
			fechaemb_fechallegada.setOrientation(LinearLayout.HORIZONTAL);
			fechaemb_fechallegada.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			fechaemb_fechallegada.setPadding(padding, padding, padding, padding);
			CuerpoCompra.addView(fechaemb_fechallegada);
			
			TextView textofechaemb_fechallegada=new TextView(context);
			String FechasEmb="";
			FechasEmb += "("+Pasajes.get(i).getFechEmb() + " - "+Pasajes.get(i).getFchLleg()+")";
			textofechaemb_fechallegada.setText(FechasEmb);
			textofechaemb_fechallegada.setTextColor(context.getResources().getColor(R.color.letra));
			textofechaemb_fechallegada.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			textofechaemb_fechallegada.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			textofechaemb_fechallegada.setPadding(padding, 0, padding, 0);
			fechaemb_fechallegada.addView(textofechaemb_fechallegada);
			
			
			//creando un new linearlayout Nombre,asiento,importe/eliminar
			LinearLayout Nom_asi_imp_eli=new LinearLayout(context);
			Nom_asi_imp_eli.setOrientation(LinearLayout.HORIZONTAL);
			Nom_asi_imp_eli.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Nom_asi_imp_eli.setPadding(padding, padding, padding, padding);
			Nom_asi_imp_eli.setGravity(Gravity.CENTER);
			CuerpoCompra.addView(Nom_asi_imp_eli);
			
			TextView TextNombre=new TextView(context);
			TextNombre.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.10f));
			TextNombre.setText(this.getcompra(i).getApePat()+" "+this.getcompra(i).getApeMat());
			TextNombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			TextNombre.setTextColor(context.getResources().getColor(R.color.letra));
			Nom_asi_imp_eli.addView(TextNombre);
			
			TextView TextAsiento=new TextView(context);
			TextAsiento.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.13f));
			TextAsiento.setText("Asiento "+this.getcompra(i).getAsiento());
			TextAsiento.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			TextAsiento.setTextColor(context.getResources().getColor(R.color.letra));
			Nom_asi_imp_eli.addView(TextAsiento);
			
			TextView TextImporte=new TextView(context);
			TextImporte.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.14f));
			// The importe is shown with a literal ".00" appended, in line with the whole-number
			// values that getTotal parses.
			TextImporte.setText("S/. "+this.getcompra(i).getImporteVal()+".00");
			TextImporte.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			TextImporte.setTextColor(context.getResources().getColor(R.color.celeste));
			Nom_asi_imp_eli.addView(TextImporte);
			
			LinearLayout IconoEliminar=new LinearLayout(context);
			IconoEliminar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.16f));
			IconoEliminar.setPadding(1, 1, 1, 1);
			Nom_asi_imp_eli.addView(IconoEliminar);
			
			Button EliminarCompra=new Button(context);
			EliminarCompra.setLayoutParams(new LinearLayout.LayoutParams(paddignicon, paddignicon));
			EliminarCompra.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.diseno_eliminar));
			this.getcompra(i).getAsiento();
			// Copied into a final local so the listener captures this ticket's index in the sorted
			// list.
			final int pos=i;
			EliminarCompra.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The button sits inside IconoEliminar, whose parent is the name, seat and
					// amount row. Two getParent calls therefore reach that row so it can be
					// removed from the body.
					View parentRow = (View) v.getParent().getParent();
					CuerpoCompra.removeView(parentRow);
					Log.d("aqui ","llega");
					PasajeBean carrito=CarritoBean.this.getcompra(pos);
					// The overloaded execute records the hour, date and seat before the task
					// starts. Because the dialog closes here, the refreshed list comes from a new
					// Resumen call once the task ends.
					new DescartarAsiento().execute(carrito,carrito.getCodBus());	
					dialogCompra.dismiss();
				}
			});	
			IconoEliminar.addView(EliminarCompra);
			

			//linea divisora
			LinearLayout linea2=new LinearLayout(context);
			linea2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			linea2.setOrientation(LinearLayout.VERTICAL);
			linea2.setBackgroundColor(context.getResources().getColor(R.color.letra));
			CuerpoCompra.addView(linea2);

		}//FIN DEL FOR PARA RECORRER EL CARRITO
			
			//CREANDO LINEA DE TOTAL
			final LinearLayout Total=new LinearLayout(context);
			Total.setOrientation(LinearLayout.HORIZONTAL);
			Total.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Total.setPadding(padding, padding, padding, padding);
			Total.setGravity(Gravity.CENTER);
			CuerpoCompra.addView(Total);
			
			final TextView textTotal=new TextView(context);
			textTotal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.10f));
			textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			textTotal.setTextColor(context.getResources().getColor(R.color.letra));
			Total.addView(textTotal);
			
			
			final TextView etiquetaTotal=new TextView(context);
			etiquetaTotal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.14f));
			etiquetaTotal.setText("TOTAL");
			etiquetaTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			etiquetaTotal.setTextColor(context.getResources().getColor(R.color.celeste));
			Total.addView(etiquetaTotal);				
			
			final TextView costoTotal=new TextView(context);
			costoTotal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.14f));
			costoTotal.setText("S/. "+this.getTotal()+".00");
			costoTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, TamSub);
			costoTotal.setTextColor(context.getResources().getColor(R.color.celeste));
			Total.addView(costoTotal);

			//espacio vacio al final de la linea de total
			LinearLayout espacioTotal=new LinearLayout(context);
			espacioTotal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0.17f));
			Total.addView(espacioTotal);
			
			LinearLayout lineafin=new LinearLayout(context);
			lineafin.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			lineafin.setOrientation(LinearLayout.VERTICAL);
			lineafin.setBackgroundColor(context.getResources().getColor(R.color.letra));
			CuerpoCompra.addView(lineafin);
			
			//CREANDO EL DIALOG
			DialogCarrito.Builder dialogo=new DialogCarrito.Builder(context);
			// The body built above becomes the dialog content. Cerrar only dismisses the dialog,
			// while Ver asientos dismisses it and then opens ResumenCompra.
			dialogo.setContentView(CuerpoCompra);
			dialogo.setNegativeButton("Cerrar", 
                    new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialogCompra.dismiss();
						}
                        	});
			
			dialogo.setPositiveButton("Ver asientos",
                    new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialogCompra.dismiss();
							Intent resumen = new Intent(context, ResumenCompra.class);
		        			context.startActivity(resumen);
						}
                         	});
			
			dialogCompra=dialogo.create();
			// Not cancelable, so back presses and outside taps leave it open. Only the two buttons
			// or a delete close it.
			dialogCompra.setCancelable(false);
			dialogCompra.show();
		}
	}
	
	/**
	 * Returns the list object the cart itself holds, so changes made through it show up in
	 * getTotal, getCantidad and getcompra.
	 */
	public List<PasajeBean> getBoletos(){
		return this.Pasajes;
	}
	
	/**
	 * Replaces the list the getters use until the next Resumen call or finished discard reloads it
	 * from the database.
	 */
	public void setBoletos(List<PasajeBean> Boletos){
		this.Pasajes=Boletos;
	}
	
	//ELIMINA EL ALGUN ASIENTO YA SEA VALIDO PARA COMPRAR O NO
	
	class DescartarAsiento extends AsyncTask<PasajeBean, String, String>{
		/**
		 * Loading dialog shown from onPreExecute until onPostExecute. It is made non-cancelable so
		 * the user waits for the discard to finish.
		 */
		private Dialog dialogCarga;
		private boolean bandera=false;
		/**
		 * Copied from the ticket in execute because DeleteCompra matches the local row by
		 * departure hour, programmed date and seat.
		 */
		private String HorSalida;
		private String FechProg;
		private String Asiento;
		private List<ItinerarioBean>Itinerarios;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder dialogo=new DialogAvisosCarga.Builder(context);
			dialogo.setMessage("Descartando Asiento")
			.setTitle("Cruz del Sur");
			dialogCarga=dialogo.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);
		}
		/**
		 * Use this overload instead of the plain execute, so the three fields are set before
		 * onPreExecute and the background work run.
		 */
		public void execute(PasajeBean pasaje,String IdCompra){
			this.HorSalida=pasaje.getHorSalida();
			this.FechProg=pasaje.getFechProg();
			this.Asiento=pasaje.getAsiento();
			super.execute(pasaje);
		}
		@Override
		protected String doInBackground(PasajeBean... pasaje) {
			ConsultaDatos consultaDatos=new ConsultaDatos(context);
			//bandera var que si se elimina el boleto en el server el return un true
			bandera=consultaDatos.DescartarAsiento(pasaje[0]);
			if (bandera){
				DatabaseHelper database=new DatabaseHelper(context);
				bandera=database.DeleteCompra(HorSalida,FechProg,Asiento);
				database.close();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String resultado) {
			// Runs on the UI thread and reloads the list first, so the empty check and the totals
			// below reflect the deletion.
			ActualizarLista();//ACTUALIZAMOS LA LISTA
			dialogCarga.dismiss();
			
			// With the cart empty, the user goes to BusquedaActivity if no itineraries are stored.
			// Otherwise they go back to the itinerary results with a Fecha extra taken from
			// getItinerario, or from the first stored itinerary when that returns null.
			if (getCantidad() < 1){ //validamos si aun hay pasajes
				DatabaseHelper database= new DatabaseHelper(context);
				Itinerarios=database.getAllItinerarios();
				
				if (Itinerarios.size() < 1){//Significa que no ha buscado el Itinerario 
					Intent Principal=new Intent(context,BusquedaActivity.class);
			        context.startActivity(Principal);
				}else{//volvemos a los resultados del itinerario
					Intent ItinerarioActivity;
					ItinerarioActivity = new Intent(context, ItinerariosResultadoActivity.class);
					ItinerarioBean itinerario=database.getItinerario();
					if (itinerario==null){
						ItinerarioActivity.putExtra("Fecha",Itinerarios.get(0).getDscFechaEmbarque());
					}else{
						ItinerarioActivity.putExtra("Fecha",itinerario.getDscFechaEmbarque());	
					}
					context.startActivity(ItinerarioActivity);
				}
				
			}else{
				// With tickets left, each attached counter is refreshed if present and the dialog
				// is rebuilt at the saved sizes.
				if(TextViewCantpasajes!=null){
					TextViewCantpasajes.setText(""+getCantidad());
				}
				if(TextViewCosto!=null){
					TextViewCosto.setText("S/. "+getTotal()+".00");
				} 
				Resumen(TamTitulo,TamSubtitulo);
			}
		}
		
	}
}
