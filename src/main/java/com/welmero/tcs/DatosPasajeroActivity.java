/*
 * Collects one passenger's data for a seat picked earlier and adds that seat to a remote cart.
 * onCreate reads the seat extras and the locally stored itinerary, lookup lists and tickets, then
 * builds the form: picker dialogs for fixed choices, autocomplete fields checked against the
 * loaded lists, and background drawables that mark each field as filled or not. Leaving the
 * document-number field runs a remote lookup that pre-fills the form. The submit button runs
 * VerificarFormulario, which starts LlenarCarrito; on success the activity returns to
 * AsientosActivity. A Runnable on mHandlerTiempo re-posts itself every 10 seconds to run two
 * purchase timers, which warn the user and, at 19 minutes, discard seats.
 */
package com.welmero.tcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.dialog.DialogCorto;
import com.welmero.tcs.dialog.DialogDatePicker;
import com.welmero.tcs.dialog.DialogDecision;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CiudadBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.DistritoBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.MaestrosBean;
import com.welmero.tcs.model.NacionalidadBean;
import com.welmero.tcs.model.PaisBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.model.PersonaBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.DistritoAdapter;
import com.welmero.tcs.util.GestorMaestros;
import com.welmero.tcs.util.JSONParser;
import com.welmero.tcs.util.ListMaestrosAdapter;
import com.welmero.tcs.util.LocalidadesAdapter;
import com.welmero.tcs.util.NacionalidadesAdapter;
import com.welmero.tcs.util.PaisAdapter;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Throughout the form, R.drawable.background_inputn marks a field as filled or matched and
 * R.drawable.background_input_n marks it as empty or unmatched. Fields with a fixed set of choices
 * start with a #FECF07 label that turns white once an option is picked.
 */
public class DatosPasajeroActivity extends Activity{
	static final int ID_DATEPICKER = 0;
	private Context context;
	/**
	 * Loaded once from the local database in onCreate. Each autocomplete field compares the
	 * trimmed typed text with these descriptions by exact, case-sensitive compareTo, and only a
	 * full match supplies a code. DistritoList is replaced after cargarListaDistritos succeeds.
	 */
	private ArrayList<NacionalidadBean> NacionalidadesList;
	private ArrayList<CiudadBean> LocalidadesList;
	private ArrayList<DistritoBean> DistritoList;
	private ArrayList<PaisBean> PaisList;
	/**
	 * Text sizes picked in onCreate from the screen size class. resumenAsientos hands them to
	 * CarritoBean.Resumen.
	 */
	private int TamTitulo;
	private int TamSubtitulo;
	/**
	 * The single itinerary read from the database in onCreate. It supplies the route codes used to
	 * preselect boarding and alighting points, the boarding date shown in the header, and most of
	 * the values posted by LlenarCarrito and by the seat discard.
	 */
	private ItinerarioBean Itinerario;
	/**
	 * An empty meal list removes that meal's row from the form and leaves its dialog unbuilt. A
	 * non-empty breakfast, snack or dinner list makes a choice required in VerificarFormulario.
	 */
	private List<MaestrosBean> listaDesayuno;
	private Dialog dialog;
	/**
	 * Seat values taken from the intent extras. They are sent unchanged to the cart and to the
	 * discard request.
	 */
	private String asiento;
	private String zona;
	private String piso;
	private String nivel;
	
	private TextView txtEmbarque;
	private TextView txtDesEmbarque;
	private TextView txtTipoDocumento;
	private EditText txtNDocumento;
	private EditText txtAPaterno;
	private EditText txtAMaterno;
	private EditText txtNombres;
	private TextView txtFecha;
	private AutoCompleteTextView txtNacionalidad;
	private AutoCompleteTextView TxtLocalidad;
	private AutoCompleteTextView TxtDistrito;
	private AutoCompleteTextView TxtPais;
	private EditText txtTelefono;
	private EditText txtEmail;
	private EditText txtSexo;
	private EditText txtCena;
	private EditText txtRefrigerio;
	private TextView txtDesayuno;
	private TextView txtAlmuerzo;
	/**
	 * Code of the selected alighting option. LlenarCarrito posts its first three characters as
	 * "desemb" and characters 3 to 6 as "age_desemb".
	 */
	protected String CodDesEmbarque="";
	JSONParser jsonParser = new JSONParser();

	private LinearLayout LinearEditDesayuno;
	private LinearLayout LinearEditRefrigerio;
	private LinearLayout LinearEditCena;
	private LinearLayout LinearEditAlmuerzo;
	private LinearLayout LinearCena;
	private LinearLayout LinearDesayuno;
	private LinearLayout LinearRefrigerio;
	private LinearLayout LinearAlmuerzo;
	private LinearLayout LinearDesEmbarque;
	private LinearLayout LineartxtEmbarque;
	private LinearLayout LinearTipoDocumento;
	private LinearLayout Formulario;
	private LinearLayout LinearEditSexo;
	private LinearLayout LinearSexo;
	private LinearLayout LinearLocalidad;
	private LinearLayout LinearDistrito;
	private LinearLayout LinearPais;
	private LinearLayout LinearProfesion;

	
	private Date horaInicioDatos;
	
	/**
	 * Stays null until the "DNI" preselection or a pick from the documents dialog sets it.
	 * VerificarFormulario tests it for null before comparing it.
	 */
	protected String codTipoDocumento;
	public EditText txtprofesion;
	/**
	 * Code of the selected boarding option, split by LlenarCarrito into "emb" (chars 0-3) and
	 * "age_emb" (chars 3-6). An empty string means nothing is selected and blocks submission.
	 */
	private String codEmbarque="";
	private String codCena="";
	private String codDesayuno="";
	protected String codRefrigerio="";
	/**
	 * Read from the intent extras and posted unchanged under the same names as the last two cart
	 * parameters.
	 */
	private String DOL;
	private String SOL;
	/**
	 * Number of tickets stored locally when the form opened. It is shown in the cantPasajes view.
	 */
	private int cant;
	protected int myDay;
	protected int myMonth;
	protected int myYear;
	/**
	 * Each picker dialog is created once in onCreate and reused. Every click or focus on its row
	 * or label calls show() again, and the list's item handler dismisses it.
	 */
	private Dialog dialogEmarque;
	protected Dialog dialogDesEmarque;
	protected Dialog dialogTipoDocumento;
	private DialogCorto dialogDesayuno;
	protected Dialog dialogAlmuerzo;
	protected Dialog dialogRefrigerio;
	private Dialog dialogCena;
	protected Dialog dialogCompra;
	/**
	 * True while the locality and district rows are detached from Formulario. The nationality
	 * watcher re-adds them only when this is set, so the same rows are never inserted twice.
	 */
	private boolean banderaAgregacion=false;
	/**
	 * One PasajeBean reused by asientoDescarte. Its fields are overwritten on each discard before
	 * it is passed to the DescartarAsiento task.
	 */
	protected PasajeBean compraEliminar= new PasajeBean();
	/**
	 * Set by the email watcher. It is false only when the text is non-empty and matches neither
	 * accepted pattern, and VerificarFormulario then refuses to submit.
	 */
	protected boolean estadotxtemail=true;
	/**
	 * Started in onResume and finished in onPause, so each visible period of this screen is logged
	 * separately.
	 */
	private LogBean logApp= new LogBean();
	/**
	 * Sum of the importe values of the stored tickets, computed once in onCreate.
	 */
	private int suma;
	/**
	 * Refreshed from the database on every timer tick and in onRestart. A non-empty list enables
	 * the session timer, which reads its first element.
	 */
	private List<PasajeBean> ListaPasaje=null;
	/**
	 * Created on the thread that builds the activity, so the posted Runnable and the AsyncTask
	 * launches it makes run on the UI thread.
	 */
	private Handler  mHandlerTiempo = new Handler();
	// Revisa cada 10 segundos el tiempo de compra del formulario y de la sesion
	private Runnable tiempo = new Runnable() {
		@Override
		public void run() {
			// The Runnable re-posts itself only as the last step inside the try. An exception in
			// any earlier step is caught and ends the chain, and no later tick runs until
			// onRestart posts it again.
			try {
				DatabaseHelper db=new DatabaseHelper(context);
				ListaPasaje = db.getAllPasaje();
				db.close();
				// The session check runs only when at least one ticket is stored, because
				// verificarTiempoSession reads element 0 of ListaPasaje when it is constructed.
				if(ListaPasaje!=null && ListaPasaje.size()>0){
					new verificarTiempoSession().execute();
				}
				// The form timer runs on every tick whatever the ticket count. At 19 minutes both
				// checks can fire on the same tick.
				new verificarTiempo().execute();
				mHandlerTiempo.postDelayed(this, 10000);
			} catch (Exception e) {
			}
		}
	};
	private List<MaestrosBean> listaRefrigerio;
	private List<MaestrosBean> listaCena;
	private List<MaestrosBean> listaAlmuerzo;
	private String CodOrigen="";
	private DialogCorto dialogSexo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datos_pasajero);
		context=this;
		horaInicioDatos = Calendar.getInstance().getTime();
		// The extras must contain ASIENTO, NIVEL, ZONA, PISO, SOL, DOL and CodOrigen. Any that is
		// missing is read as null and passed on as null.
		Bundle bundle=getIntent().getExtras();
		asiento = bundle.getString("ASIENTO");
		nivel = bundle.getString("NIVEL");
		zona = bundle.getString("ZONA");
		piso = bundle.getString("PISO");
		SOL=bundle.getString("SOL");
		DOL=bundle.getString("DOL");
		CodOrigen=bundle.getString("CodOrigen");
		// All lookup lists, the itinerary and the stored tickets are read in one pass and the
		// helper is closed. Later refreshes open their own DatabaseHelper.
		DatabaseHelper db=new DatabaseHelper(context);
		Itinerario = db.getItinerario();
		NacionalidadesList = db.getAllnacionalidads();
		LocalidadesList = db.getAllciudades();
		DistritoList = db.getAlldistritos();
		PaisList=db.getAllpais();
		ListaPasaje = db.getAllPasaje();
		db.close();
		// Large and xlarge screens get 28/20, normal screens 18/15, and small or undefined size
		// classes get 15/12.
		if((getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_LARGE){
			// large screen
			TamTitulo=28;
			TamSubtitulo=20;
		}else if((getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_XLARGE){
			// xlarge screen
			TamTitulo=28;
			TamSubtitulo=20;
		}
		else 
		if((getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_NORMAL){
			// normal screen
			TamTitulo=18;
			TamSubtitulo=15;
		}else if((getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_SMALL){
			// small screen
			TamTitulo=15;
			TamSubtitulo=12;
		}else{
			TamTitulo=15;
			TamSubtitulo=12;
		}
		suma=0;

		cant = ListaPasaje.size();
		// Each ticket's importe must be an integer string for parseInt. For example, stored values
		// "45" and "30" give suma 75 and cant 2.
		for ( int i = 0; i < ListaPasaje.size(); i++) {
			String i2=ListaPasaje.get(i).getImporteVal();
			Integer c = Integer.parseInt(i2);
			suma=suma+c;
		}
		TextView cantP=(TextView) findViewById(R.id.cantPasajes);
		cantP.setText(cant+"");
		// The route text is followed by the service name inside three nested small tags, so the
		// service prints smaller. The whole spanned result is then bolded.
		Spanned dscRuta2=Html.fromHtml(Itinerario.getDscRutaAlterna()+" <small><small><small>( Servicio "+Itinerario.getDscServicio()+" )</small></small></small>");
		TextView dscRuta=(TextView) findViewById(R.id.dscRuta);
		SpannableString ssb = new SpannableString(dscRuta2);
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), 0);
		dscRuta.setText(ssb);
		TextView dscFechaAbordo=(TextView) findViewById(R.id.dscFechaEmbarque);
		// Chooses which of the two boarding date/time pairs to show. With no agency selected, the
		// second pair is used when CODLOC_AGEEMB2 equals the first three characters of
		// CodRutaAlterna. With an agency selected, it is used when CODAGE_AGEEMB2 equals that
		// agency. LlenarCarrito repeats this choice for ageEmb, fechSalida and horSalida, so both
		// places must change together.
		if(Itinerario.getCODAGE_AGEEMB_SELEC().length()==0){
			if(Itinerario.getCODLOC_AGEEMB2().trim().compareTo(Itinerario.getCodRutaAlterna().substring(0, 3))==0){
				dscFechaAbordo.setText("Embarque "+ObtenerFecha((Itinerario.getDscFechaEmbarque2()))+" "+Itinerario.getDscHoraEmbarque2());
			}else{
				dscFechaAbordo.setText("Embarque "+ObtenerFecha((Itinerario.getDscFechaEmbarque()))+" "+Itinerario.getDscHoraEmbarque());
			}
		}else{
			if(Itinerario.getCODAGE_AGEEMB2().trim().compareTo(Itinerario.getCODAGE_AGEEMB_SELEC())==0){
				dscFechaAbordo.setText("Embarque "+ObtenerFecha((Itinerario.getDscFechaEmbarque2()))+" "+Itinerario.getDscHoraEmbarque2());
			}else{
				dscFechaAbordo.setText("Embarque "+ObtenerFecha((Itinerario.getDscFechaEmbarque()))+" "+Itinerario.getDscHoraEmbarque());
			}
		}


		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ssb.length(), 0);
		LinearLayout btnPresentar = (LinearLayout) findViewById(R.id.button1);
		// The submit button is a LinearLayout. Its click does nothing beyond validation, and
		// VerificarFormulario decides whether LlenarCarrito runs.
		btnPresentar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				VerificarFormulario();
			}
		});
		Formulario=(LinearLayout) findViewById(R.id.Formulario);

		DatabaseHelper db1=new DatabaseHelper(context);
		// Options of type "embarque" from the local master table, shown in a ListView inside a
		// DialogCorto. A pick copies the description to the label and the code to codEmbarque.
		final List<MaestrosBean> viajes=db1.getAllMaestroTipo("embarque");
		ListMaestrosAdapter maestro = new  ListMaestrosAdapter(viajes, this);
		final ListView ListaViajes = new ListView(context);
		ListaViajes.setAdapter(maestro);
		ListaViajes.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtEmbarque.setText(opcion.getDscMaestro());
				codEmbarque=opcion.getCodMaestro();
				dialogEmarque.dismiss();
			}
		});

		txtEmbarque=(TextView) findViewById(R.id.txtEmbarque);
		LineartxtEmbarque=(LinearLayout) findViewById(R.id.LinearEditEmbarque);
		// TYPE_NULL and the setFocusable(false) that follows keep the keyboard from opening, so
		// the row and the label act only as buttons that open the dialog.
		txtEmbarque.setInputType(InputType.TYPE_NULL);
		String codCiudad=Itinerario.getCodRuta().substring(0,2);

		// Preselects the option whose code equals the first three characters of CodRutaAlterna
		// followed by the selected boarding agency. For example, "ABCDEF" with agency "01" looks
		// for "ABC01". If several options match, the last one wins.
		for(int i=0;i<viajes.size();i++){
			if(viajes.get(i).getCodMaestro().compareTo(Itinerario.getCodRutaAlterna().substring(0, 3)+Itinerario.getCODAGE_AGEEMB_SELEC())==0){
				codEmbarque=viajes.get(i).getCodMaestro();
				txtEmbarque.setText(viajes.get(i).getDscMaestro());
			}
		}	
		// With no match, the first option is used. This needs the "embarque" list to hold at least
		// one entry.
		if(codEmbarque.length()==0){
			codEmbarque=viajes.get(0).getCodMaestro();
			txtEmbarque.setText(viajes.get(0).getDscMaestro());
		}
		DialogCorto.Builder builder5 = new DialogCorto.Builder(
				this);
		builder5.setTitle("Embarque");
		builder5.setContentView(ListaViajes);
		this.dialogEmarque = builder5.create();
		txtEmbarque.setFocusable(false);
		LineartxtEmbarque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogEmarque.show();
			}
		});
		txtEmbarque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogEmarque.show();

			}
		});
		txtEmbarque.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogEmarque.show();
					
				}
			}


		});


		DatabaseHelper db2=new DatabaseHelper(context);
		final List<MaestrosBean> desembarque=db2.getAllMaestroTipo("desembarque");
		ListMaestrosAdapter maestrodes = new  ListMaestrosAdapter(desembarque, this);
		final ListView ListaDesEmbarques = new ListView(context);
		ListaDesEmbarques.setAdapter(maestrodes);

		ListaDesEmbarques.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtDesEmbarque.setText(opcion.getDscMaestro());
				CodDesEmbarque=opcion.getCodMaestro();
				dialogDesEmarque.dismiss();
			}
		});

		txtDesEmbarque=(TextView) findViewById(R.id.txtDesEmbarque);
		LinearDesEmbarque=(LinearLayout) findViewById(R.id.LinearDesEmbarque);
		txtDesEmbarque.setInputType(InputType.TYPE_NULL);
		for(int i=0;i<desembarque.size();i++){
			// Same preselection as boarding, but it uses characters 3 to 6 of CodRutaAlterna and
			// the selected alighting agency. For example, "ABCDEF" with agency "02" looks for
			// "DEF02".
			if(desembarque.get(i).getCodMaestro().compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)+Itinerario.getCODAGE_AGEDES_SELEC())==0){
				CodDesEmbarque=desembarque.get(i).getCodMaestro();
				txtDesEmbarque.setText(desembarque.get(i).getDscMaestro());
			}
		}

		// Falls back to the first alighting option, so the "desembarque" list must not be empty.
		if(CodDesEmbarque.length()==0){
			CodDesEmbarque=desembarque.get(0).getCodMaestro();
			txtDesEmbarque.setText(desembarque.get(0).getDscMaestro());
		}
		DialogCorto.Builder builder7 = new DialogCorto.Builder(
				this);
		builder7.setTitle("Desembarque");
		builder7.setContentView(ListaDesEmbarques);
		
		this.dialogDesEmarque = builder7.create();
		txtDesEmbarque.setFocusable(false);
		LinearDesEmbarque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDesEmarque.show();
			}
		});
		txtDesEmbarque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDesEmarque.show();

			}
		});
		txtDesEmbarque.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogDesEmarque.show();
				}
			}


		});



		DatabaseHelper doc=new DatabaseHelper(context);
		// Document types from the local master table. A pick sets codTipoDocumento, which
		// DatosPasajero and the duplicate check in VerificarFormulario both read.
		final List<MaestrosBean> documentos=doc.getAllMaestroTipo("documentos");
		ListMaestrosAdapter documento = new  ListMaestrosAdapter(documentos, this);
		final ListView Documentos = new ListView(context);
		Documentos.setAdapter(documento);
		Documentos.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtTipoDocumento.setText(opcion.getDscMaestro());
				codTipoDocumento=opcion.getCodMaestro();
				dialogTipoDocumento.dismiss();
			}
		});

		txtTipoDocumento=(TextView) findViewById(R.id.txtTipoDocumeno);
		LinearTipoDocumento=(LinearLayout) findViewById(R.id.LinearTipoDocumeno);
		txtTipoDocumento.setInputType(InputType.TYPE_NULL);
		// Preselects the document type whose code is "DNI". If none exists, codTipoDocumento stays
		// null until the user picks one.
		for(int i=0;i<documentos.size();i++){
			if(documentos.get(i).getCodMaestro().compareTo("DNI")==0){
				codTipoDocumento=documentos.get(i).getCodMaestro();
				txtTipoDocumento.setText(documentos.get(i).getDscMaestro());
			}
		}




		DialogCorto.Builder builder6 = new DialogCorto.Builder(
				this);
		builder6.setTitle("Documentos");
		builder6.setContentView(Documentos);
		this.dialogTipoDocumento = builder6.create();
		txtTipoDocumento.setFocusable(false);
		LinearTipoDocumento.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogTipoDocumento.show();
			}
		});
		txtTipoDocumento.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogTipoDocumento.show();

			}
		});
		txtTipoDocumento.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogTipoDocumento.show();
				}
			}


		});

		txtFecha=(TextView) findViewById(R.id.txtFecha);
		// Focus and click both hide the soft keyboard first and then open the custom date dialog.
		// The birth date is therefore only ever written by showDatePicker.
		txtFecha.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					quitarTeclado(v);
					showDatePicker();
				}
			}
		});
		txtFecha.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				quitarTeclado(v);
				showDatePicker();
			}
		});
		// All three callbacks run the same emptiness check. Whichever runs last sets the
		// background from the current text, and afterTextChanged sees the final value.
		txtFecha.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtFecha.getText().toString().trim().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtFecha.getText().toString().trim().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(txtFecha.getText().toString().trim().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtFecha.setBackgroundDrawable(btnPresentarBackground);
				}
			}
		});

		txtNDocumento=(EditText) findViewById(R.id.txtNDocumeno);
		// Each time the document number loses focus, DatosPasajero runs with the current type and
		// number, even if neither changed. While it runs, a modal dialog blocks the form.
		txtNDocumento.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){	}else{
					new DatosPasajero().execute();
				}
			}
		});
		
		txtNDocumento.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Marked as filled only above five characters. An 8-character number turns the
				// field to the filled style, while "12345" stays unfilled.
				if(txtNDocumento.getText().toString().length()>5){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtNDocumento.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNDocumento.setBackgroundDrawable(btnPresentarBackground);
				}
			}
		});

		txtAPaterno=(EditText) findViewById(R.id.txtAPaterno);
		// In beforeTextChanged the text still holds the old value and in onTextChanged it holds
		// the new one. Because onTextChanged runs later, the background ends up matching the new
		// text.
		txtAPaterno.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtAPaterno.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtAPaterno.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtAPaterno.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtAPaterno.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtAPaterno.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtAPaterno.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		txtAMaterno=(EditText) findViewById(R.id.txtAMaterno);
		txtAMaterno.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtAMaterno.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtAMaterno.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtAMaterno.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtAMaterno.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtAMaterno.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtAMaterno.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		txtNombres=(EditText) findViewById(R.id.txtNombres);
		txtNombres.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtNombres.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtNombres.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNombres.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtNombres.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtNombres.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNombres.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		txtNacionalidad = (AutoCompleteTextView) findViewById(R.id.txtNacionalidad);
		// Starts empty with the unfilled background. The nationality must come from
		// NacionalidadesList to be accepted.
		txtNacionalidad.setText("");
		Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
		txtNacionalidad.setBackgroundDrawable(btnPresentarBackground2);
		NacionalidadesAdapter adapter = new NacionalidadesAdapter(DatosPasajeroActivity.this, R.layout.sugerencias, NacionalidadesList);
		txtNacionalidad.setAdapter(adapter);
		// When focus leaves, only an exact match with a nationality description sets
		// codNacionalidad and the filled style. Any other text, for example "peruano" in lower
		// case against "Peruano", is erased and the code is reset to "".
		txtNacionalidad.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				boolean bandera=false;
				if(hasFocus){
				}else{
					if (txtNacionalidad.getText().toString().length() > 0) {
						for (int i = 0; i < NacionalidadesList.size(); i++) {
							if (NacionalidadesList
									.get(i)
									.getDscNacionalidad()
									.compareTo(
											txtNacionalidad.getText().toString()
											.trim()) == 0) {
								codNacionalidad = NacionalidadesList.get(i).getCodNacionalidad();
								bandera=true;
								Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
								txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
							}
						}
					} else {
						Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
						txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
						txtNacionalidad.setText("");
						codNacionalidad = "";
					}

					if (!bandera) {
						Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
						txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
						txtNacionalidad.setText("");
						codNacionalidad = "";
					}

				}

			}
		});

		// Besides restyling, an exact match decides whether the locality and district rows are
		// shown. The text "Peruano" brings them back; any other matched nationality detaches them
		// and sets banderaAgregacion.
		txtNacionalidad.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				boolean bandera=false;
				if (txtNacionalidad.getText().toString().length() > 0) {
					for (int i = 0; i < NacionalidadesList.size(); i++) {
						if (NacionalidadesList.get(i).getDscNacionalidad().compareTo(txtNacionalidad.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
							txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
				}

				if (!bandera) {
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
				}else{
					// This compares the untrimmed text, so "Peruano " with a trailing space
					// matches the list but still detaches the rows.
					if(txtNacionalidad.getText().toString().compareTo("Peruano")==0){
						if(banderaAgregacion){
							// Indexes 9 and 10 are the rows' positions among Formulario's
							// children. Rows removed above them, such as empty meal rows, shift
							// these positions, so any layout change must keep them right.
							Formulario.addView(LinearLocalidad, 9);
							Formulario.addView(LinearDistrito, 10);
							banderaAgregacion=false;
						}
					}else{
						Formulario.removeView(LinearLocalidad);
						Formulario.removeView(LinearDistrito);
						banderaAgregacion=true;
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				boolean bandera=false;
				if (txtNacionalidad.getText().toString().length() > 0) {
					for (int i = 0; i < NacionalidadesList.size(); i++) {
						if (NacionalidadesList.get(i).getDscNacionalidad().compareTo(txtNacionalidad.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
							txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
				}

				if (!bandera) {
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackground);
				}else{
					if(txtNacionalidad.getText().toString().compareTo("Peruano")==0){
						if(banderaAgregacion){
							Formulario.addView(LinearLocalidad, 9);
							Formulario.addView(LinearDistrito, 10);
							banderaAgregacion=false;
						}
					}else{
						Formulario.removeView(LinearLocalidad);
						Formulario.removeView(LinearDistrito);
						banderaAgregacion=true;
					}
				}
			}

		});


		LinearLocalidad=(LinearLayout) findViewById(R.id.LinearLocalidad);
		TxtLocalidad = (AutoCompleteTextView) findViewById(R.id.txtLocalidad);
		TxtLocalidad.setText("");
		Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
		TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
		LocalidadesAdapter adapter2 = new LocalidadesAdapter(DatosPasajeroActivity.this, R.layout.sugerencias, LocalidadesList);
		TxtLocalidad.setAdapter(adapter2);
		// Losing focus with an exact locality match stores its code and starts
		// cargarListaDistritos, which fetches the districts of that locality. An empty or
		// unmatched entry is erased and codLocalidad becomes "".
		TxtLocalidad.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
				} else {
					boolean bandera = false;
					if (TxtLocalidad.getText().toString().length() > 0) {
						for (int i = 0; i < LocalidadesList.size(); i++) {
							if (LocalidadesList
									.get(i)
									.getDscNacionalidad()
									.compareTo(
											TxtLocalidad.getText().toString()
											.trim()) == 0) {
								codLocalidad=LocalidadesList.get(i).getCodNacionalidad();
								bandera = true;
								Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_inputn);
								TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
							}
						}
					} else {
						Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
						TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
						TxtLocalidad.setText("");
						codLocalidad="";
					}

					if (bandera) {
						Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_inputn);
						TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
						new cargarListaDistritos().execute();
					} else {
						Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
						TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
						TxtLocalidad.setText("");
						codLocalidad="";
					}
				}

			}
		});

		TxtLocalidad.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				boolean bandera=false;
				if (TxtLocalidad.getText().toString().length() > 0) {
					for (int i = 0; i < LocalidadesList.size(); i++) {
						if (LocalidadesList.get(i).getDscNacionalidad().compareTo(TxtLocalidad.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_inputn);
							TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
				}

				if (!bandera) {
					Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				boolean bandera=false;
				if (TxtLocalidad.getText().toString().length() > 0) {
					for (int i = 0; i < LocalidadesList.size(); i++) {
						if (LocalidadesList.get(i).getDscNacionalidad().compareTo(TxtLocalidad.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_inputn);
							TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
				}

				if (!bandera) {
					Drawable btnPresentarBackground4 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackground4);
				}

			}

		});


		LinearDistrito=(LinearLayout) findViewById(R.id.LinearDistrito);
		// District matching only sets or clears codDistrito and never restyles the field. Its
		// suggestions come from whatever DistritoList holds at that moment.
		TxtDistrito = (AutoCompleteTextView) findViewById(R.id.txtDistrito);
		DistritoAdapter adapter3 = new DistritoAdapter(DatosPasajeroActivity.this, R.layout.sugerencias, DistritoList);
		TxtDistrito.setAdapter(adapter3);
		TxtDistrito.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
				} else {
					boolean bandera = false;
					if (TxtDistrito.getText().toString().length() > 0) {
						for (int i = 0; i < DistritoList.size(); i++) {
							if (DistritoList
									.get(i)
									.getDscNacionalidad()
									.compareTo(
											TxtDistrito.getText().toString()
											.trim()) == 0) {
								codDistrito=DistritoList.get(i).getCodNacionalidad();
								bandera = true;
							}
						}
					} else {
						TxtDistrito.setText("");
						codDistrito="";
					}

					if (!bandera) {
						TxtDistrito.setText("");
						codDistrito="";
					}
				}

			}
		});


		txtTelefono=(EditText) findViewById(R.id.txtTelefono);
		// Any non-empty phone text counts as filled. No format is checked here or in
		// VerificarFormulario.
		txtTelefono.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtTelefono.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtTelefono.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtTelefono.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtTelefono.getText().toString().length()>0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtTelefono.setBackgroundDrawable(btnPresentarBackground);
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtTelefono.setBackgroundDrawable(btnPresentarBackground);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		txtEmail=(EditText) findViewById(R.id.txtEmail);
		txtEmail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!(txtEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+\\.+[a-zA-Z]+") || txtEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+")) && s.length() != 0){
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_input_n);
					txtEmail.setBackgroundDrawable(btnPresentarBackground);
					estadotxtemail=false;
				}else{
					Drawable btnPresentarBackground = context.getResources().getDrawable(R.drawable.background_inputn);
					txtEmail.setBackgroundDrawable(btnPresentarBackground);
					estadotxtemail=true;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		// Breakfast row: a yellow label until an option with a non-empty code is picked, after
		// which the label turns white and the frame takes the filled style.
		txtDesayuno=(TextView) findViewById(R.id.txtDesayuno);
		txtDesayuno.setText("Elija su Desayuno");
		txtDesayuno.setBackgroundColor(Color.parseColor("#FECF07"));
		LinearEditDesayuno=(LinearLayout) findViewById(R.id.LinearEditDesayuno);
		Drawable btnPresentarBackground3 = context.getResources().getDrawable(R.drawable.background_input_n);
		LinearEditDesayuno.setBackgroundDrawable(btnPresentarBackground3);
		LinearDesayuno=(LinearLayout) findViewById(R.id.LinearDesayuno);
		DatabaseHelper dbD=new DatabaseHelper(context);
		listaDesayuno=dbD.getAllMaestroTipo("Desayuno");
		ListMaestrosAdapter desDesayuno = new  ListMaestrosAdapter(listaDesayuno, this);
		// With no breakfast options the row is removed, dialogDesayuno stays null, and no
		// listeners are attached that could call it.
		if(listaDesayuno.size()>0){
		final ListView ListaDesayuno = new ListView(context);
		ListaDesayuno.setAdapter(desDesayuno);

		ListaDesayuno.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtDesayuno.setText(opcion.getDscMaestro());
				codDesayuno=opcion.getCodMaestro();
				if(codDesayuno.length()>0){
					Drawable btnPresentarBackground5 = context.getResources().getDrawable(R.drawable.background_inputn);
					LinearEditDesayuno.setBackgroundDrawable(btnPresentarBackground5);
					txtDesayuno.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				dialogDesayuno.dismiss();
			}
		});


		DialogCorto.Builder builder8 = new DialogCorto.Builder(
				this);
		builder8.setTitle("Desayuno");
		builder8.setContentView(ListaDesayuno);
		
		this.dialogDesayuno = builder8.create();
		
		LinearEditDesayuno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDesayuno.show();
			}
		});
		txtDesayuno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDesayuno.show();
			}
		});
		txtDesayuno.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogDesayuno.show();
				}
			}


		});
		}else{
			Formulario.removeView(LinearDesayuno);
		}


		// Snack row, built exactly like breakfast. codRefrigerio is set by a pick and is required
		// only when options exist.
		txtRefrigerio=(EditText) findViewById(R.id.txtRefrigerio);
		txtRefrigerio.setBackgroundColor(Color.parseColor("#FECF07"));
		LinearEditRefrigerio=(LinearLayout) findViewById(R.id.LinearEditRefrigerio);
		Drawable btnPresentarBackground6 = context.getResources().getDrawable(R.drawable.background_input_n);
		LinearEditRefrigerio.setBackgroundDrawable(btnPresentarBackground6);
		LinearRefrigerio=(LinearLayout) findViewById(R.id.LinearRefrigerio);
		txtRefrigerio.setText("Elija su Refrigerio");
		DatabaseHelper dbR=new DatabaseHelper(context);
		 listaRefrigerio=dbR.getAllMaestroTipo("Refrigerio");
		ListMaestrosAdapter desRefrigerio = new  ListMaestrosAdapter(listaRefrigerio, this);
		if(listaRefrigerio.size()>0){
		final ListView ListaRefrigerio = new ListView(context);
		ListaRefrigerio.setAdapter(desRefrigerio);

		ListaRefrigerio.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtRefrigerio.setText(opcion.getDscMaestro());
				codRefrigerio=opcion.getCodMaestro();
				if(codRefrigerio.length()>0){
					Drawable btnPresentarBackground5 = context.getResources().getDrawable(R.drawable.background_inputn);
					LinearEditRefrigerio.setBackgroundDrawable(btnPresentarBackground5);
					txtRefrigerio.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				dialogRefrigerio.dismiss();
			}
		});


		DialogCorto.Builder builder9 = new DialogCorto.Builder(
				this);
		builder9.setTitle("Refrigerio");
		builder9.setContentView(ListaRefrigerio);
		this.dialogRefrigerio = builder9.create();
		
		LinearEditRefrigerio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogRefrigerio.show();
			}
		});

		txtRefrigerio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogRefrigerio.show();
			}
		});

		txtRefrigerio.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogRefrigerio.show();
				}
			}


		});
		}else{
			Formulario.removeView(LinearRefrigerio);
		}


		// Dinner row, built like breakfast. It reads the "Cena" master list and is bound to the
		// txtComida views.
		txtCena=(EditText) findViewById(R.id.txtComida);
		txtCena.setBackgroundColor(Color.parseColor("#FECF07"));
		LinearEditCena=(LinearLayout) findViewById(R.id.LinearEditComida);
		Drawable btnPresentarBackground9 = context.getResources().getDrawable(R.drawable.background_input_n);
		LinearEditCena.setBackgroundDrawable(btnPresentarBackground9);
		LinearCena=(LinearLayout) findViewById(R.id.LinearComida);
		txtCena.setText("Elija su Cena");
		
		DatabaseHelper dbC=new DatabaseHelper(context);
		 listaCena=dbC.getAllMaestroTipo("Cena");
		ListMaestrosAdapter desCena = new  ListMaestrosAdapter(listaCena, this);
		if(listaCena.size()>0){
		final ListView ListaCena = new ListView(context);
		ListaCena.setAdapter(desCena);

		ListaCena.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtCena.setText(opcion.getDscMaestro());
				codCena=opcion.getCodMaestro();
				if(codCena.length()>0){
					Drawable btnPresentarBackground6 = context.getResources().getDrawable(R.drawable.background_inputn);
					LinearEditCena.setBackgroundDrawable(btnPresentarBackground6);
					txtCena.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				dialogCena.dismiss();
			}
		});


		DialogCorto.Builder builder10 = new DialogCorto.Builder(
				this);
		builder10.setTitle("Cena");
		builder10.setContentView(ListaCena);
		this.dialogCena  = builder10.create();
		
		LinearEditCena.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogCena.show();
			}
		});
		txtCena.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogCena.show();
			}
		});
		txtCena.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogCena.show();
				}
			}


		});
		}else{
			Formulario.removeView(LinearCena);
		}


		
		// Lunch row, built like the other meals. VerificarFormulario does not require a lunch
		// pick, but LlenarCarrito still posts codAlmuerzo when options exist.
		txtAlmuerzo=(TextView) findViewById(R.id.txtAlmuerzo);
		txtAlmuerzo.setText("Elija su Almuerzo");
		txtAlmuerzo.setBackgroundColor(Color.parseColor("#FECF07"));
		LinearEditAlmuerzo=(LinearLayout) findViewById(R.id.LinearEditAlmuerzo);
		Drawable btnPresentarBackground7 = context.getResources().getDrawable(R.drawable.background_input_n);
		LinearEditAlmuerzo.setBackgroundDrawable(btnPresentarBackground7);
		LinearAlmuerzo=(LinearLayout) findViewById(R.id.LinearAlmuerzo);
		DatabaseHelper dbA=new DatabaseHelper(context);
		listaAlmuerzo=dbA.getAllMaestroTipo("Almuerzo");
		ListMaestrosAdapter desALmuerzo = new  ListMaestrosAdapter(listaAlmuerzo, this);
		if(listaAlmuerzo.size()>0){
		final ListView ListaAlmuerzo = new ListView(context);
		ListaAlmuerzo.setAdapter(desALmuerzo);

		ListaAlmuerzo.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
				txtAlmuerzo.setText(opcion.getDscMaestro());
				codAlmuerzo=opcion.getCodMaestro();
				if(codAlmuerzo.length()>0){
					Drawable btnPresentarBackground6 = context.getResources().getDrawable(R.drawable.background_inputn);
					LinearEditAlmuerzo.setBackgroundDrawable(btnPresentarBackground6);
					txtAlmuerzo.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				dialogAlmuerzo.dismiss();
			}
		});


		DialogCorto.Builder builder11 = new DialogCorto.Builder(
				this);
		builder11.setTitle("Almuerzo");
		builder11.setContentView(ListaAlmuerzo);
		this.dialogAlmuerzo = builder11.create();
		
		LinearEditAlmuerzo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogAlmuerzo.show();
			}
		});
		txtAlmuerzo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogAlmuerzo.show();
			}
		});
		txtAlmuerzo.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialogAlmuerzo.show();
				}
			}


		});
		}else{
			Formulario.removeView(LinearAlmuerzo);
		}
		LinearPais=(LinearLayout) findViewById(R.id.LinearPais);
		TxtPais = (AutoCompleteTextView) findViewById(R.id.txtPais);
		TxtPais.setText("");
		// The country field starts with the same unfilled drawable object that was given to the
		// nationality field.
		TxtPais.setBackgroundDrawable(btnPresentarBackground2);
		PaisAdapter adapter1 = new PaisAdapter(DatosPasajeroActivity.this, R.layout.sugerencias, PaisList);
		TxtPais.setAdapter(adapter1);
		Log.i("Lista paises", PaisList.toString());
		// Same exact-match rule as nationality: on focus loss a country description sets codPais,
		// and anything else is erased.
		TxtPais.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				boolean bandera=false;
				if(hasFocus){}
				else{
					if (TxtPais.getText().toString().length() > 0) {
						for (int i = 0; i < PaisList.size(); i++) {
							if (PaisList
									.get(i)
									.getDscNacionalidad()
									.compareTo(
											TxtPais.getText().toString()
											.trim()) == 0) {
								codPais = PaisList.get(i).getCodNacionalidad();
								bandera=true;
								Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_inputn);
								TxtPais.setBackgroundDrawable(btnPresentarBackground2);
							}
						}
					} else {
						Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
						TxtPais.setBackgroundDrawable(btnPresentarBackground2);
						TxtPais.setText("");
						codPais = "";
					}

					if (!bandera) {
						Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
						TxtPais.setBackgroundDrawable(btnPresentarBackground2);
						TxtPais.setText("");
						codPais = "";
					}
				}

			}
		});

		TxtPais.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				boolean bandera=false;
				if (TxtPais.getText().toString().length() > 0) {
					for (int i = 0; i < PaisList.size(); i++) {
						if (PaisList.get(i).getDscNacionalidad().compareTo(TxtPais.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_inputn);
							TxtPais.setBackgroundDrawable(btnPresentarBackground2);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtPais.setBackgroundDrawable(btnPresentarBackground2);
				}

				if (!bandera) {
					Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtPais.setBackgroundDrawable(btnPresentarBackground2);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				boolean bandera=false;
				if (TxtPais.getText().toString().length() > 0) {
					for (int i = 0; i < PaisList.size(); i++) {
						if (PaisList.get(i).getDscNacionalidad().compareTo(TxtPais.getText().toString().trim()) == 0) {
							Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_inputn);
							TxtPais.setBackgroundDrawable(btnPresentarBackground2);
							bandera=true;
						}
					}
				} else {
					Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtPais.setBackgroundDrawable(btnPresentarBackground2);
				}

				if (!bandera) {
					Drawable btnPresentarBackground2 = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtPais.setBackgroundDrawable(btnPresentarBackground2);
				}

			}

		});
		txtprofesion=(EditText) findViewById(R.id.txtProfesion);
		Drawable btnPresentarBackground8 = context.getResources().getDrawable(R.drawable.background_input_n);
		txtprofesion.setBackgroundDrawable(btnPresentarBackground8);
		// Any non-empty text marks the profession as filled. It is required only for itineraries
		// whose type is not 2.
		txtprofesion.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(txtprofesion.getText().toString().length()>0){
					Drawable btnPresentarBackground8 = context.getResources().getDrawable(R.drawable.background_inputn);
					txtprofesion.setBackgroundDrawable(btnPresentarBackground8);
				}else{
					Drawable btnPresentarBackground8 = context.getResources().getDrawable(R.drawable.background_input_n);
					txtprofesion.setBackgroundDrawable(btnPresentarBackground8);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(txtprofesion.getText().toString().length()>0){
					Drawable btnPresentarBackground8 = context.getResources().getDrawable(R.drawable.background_inputn);
					txtprofesion.setBackgroundDrawable(btnPresentarBackground8);
				}else{
					Drawable btnPresentarBackground8 = context.getResources().getDrawable(R.drawable.background_input_n);
					txtprofesion.setBackgroundDrawable(btnPresentarBackground8);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		LinearSexo=(LinearLayout) findViewById(R.id.LinearSexo);
		LinearEditSexo=(LinearLayout) findViewById(R.id.LinearEditSexo);
		Drawable btnPresentarBackground10 = context.getResources().getDrawable(R.drawable.background_input_n);
		LinearEditSexo.setBackgroundDrawable(btnPresentarBackground10);
		txtSexo=(EditText) findViewById(R.id.txtSexo);
		txtSexo.setBackgroundColor(Color.parseColor("#FECF07"));
		LinearProfesion=(LinearLayout) findViewById(R.id.LinearProfesion);
		// Itinerary type 2 drops the country, sex and profession rows. VerificarFormulario then
		// skips those checks and LlenarCarrito omits their parameters.
		if(Itinerario.getTipoItinerario()==2){
			Formulario.removeView(LinearPais);
			Formulario.removeView(LinearSexo);
			Formulario.removeView(LinearProfesion);
		}else{
			txtSexo.setFocusable(false);
			GestorMaestros mae = new GestorMaestros();
			// Sex options come from the GestorMaestros singleton, not from the database. The
			// picked description, not a code, is what gets posted as "sexo".
			final	List<MaestrosBean> maestros =  GestorMaestros.getInstance().dameMaestro();
			ListMaestrosAdapter desSexo = new  ListMaestrosAdapter(maestros, this);
			if(maestros.size()>0){
			final ListView ListaSexo = new ListView(context);
			ListaSexo.setAdapter(desSexo);
			

			ListaSexo.setOnItemClickListener(new OnItemClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					MaestrosBean opcion = (MaestrosBean) parent.getItemAtPosition(position);
					txtSexo.setText(opcion.getDscMaestro());
					if(txtSexo.getText().toString().length()>0){
						Drawable btnPresentarBackground5 = context.getResources().getDrawable(R.drawable.background_inputn);
						LinearEditSexo.setBackgroundDrawable(btnPresentarBackground5);
						txtSexo.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					dialogSexo.dismiss();
				}
			});


			DialogCorto.Builder builder13 = new DialogCorto.Builder(
					this);
			builder13.setTitle("Sexo");
			builder13.setContentView(ListaSexo);
			
			this.dialogSexo = builder13.create();
			
			LinearEditSexo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSexo.show();
				}
			});

			txtSexo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogSexo.show();
				}
			});

			txtSexo.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dialogSexo.show();
					}
				}


			});
			}
		}

		// The first timer tick comes 10 seconds after creation. The Runnable then schedules each
		// later tick itself.
		mHandlerTiempo.postDelayed(tiempo, 10000);
	}
	@Override
	protected void onResume() {
		logApp.iniciar(context, "", "", "DatosPasajeroActivity");
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		logApp.finalizar();
		// Stopping the timer here and in onStop means ticks run only while the screen is in front.
		// onResume does not re-post it; only onRestart does.
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onPause();
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the stored tickets before the timer restarts, so the session check uses the
		// current first ticket.
		DatabaseHelper db=new DatabaseHelper(context);
		ListaPasaje = db.getAllPasaje();
		db.close();
		mHandlerTiempo.postDelayed(tiempo, 10000);
	}

	@Override
	protected void onStop() {
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onStop();
		 
	}
	/**
	 * Hides the soft keyboard opened by the given view's window, so the date dialog is not
	 * covered.
	 */
	private void quitarTeclado(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}
	/**
	 * Codes of the matched lookup entries. "" means the field is empty or did not match any list
	 * entry.
	 */
	protected String codAlmuerzo="";
	protected String codLocalidad="";
	protected String codNacionalidad="";
	protected String codDistrito="";
	protected String codPais="";

	public void VerificarFormulario(){
		// "-" lets the locality check pass by default. Only when codNacionalidad is "01" must the
		// locality text itself be non-empty.
		String localidad="-";
		if(codNacionalidad.toString().compareTo("01")==0){
			localidad=TxtLocalidad.getText().toString();
		}


		// Every listed field must be non-empty, or a single generic toast is shown. The
		// nationality must be non-empty text, and its code is not tested here.
		if(codEmbarque.compareTo("")!=0 && CodDesEmbarque.compareTo("")!=0 && codTipoDocumento != null && codTipoDocumento.compareTo("")!=0 && txtNDocumento.getText().toString().compareTo("")!=0 && txtAPaterno.getText().toString().compareTo("")!=0&& txtAMaterno.getText().toString().compareTo("")!=0&& txtNombres.getText().toString().compareTo("")!=0&& txtFecha.getText().toString().compareTo("")!=0 && txtNacionalidad.getText().toString().compareTo("")!=0 && localidad.toString().compareTo("")!=0  && txtTelefono.getText().toString().compareTo("")!=0){
			boolean bandera=true;
			
			// For itinerary types other than 2, sex, country and profession must also be filled;
			// otherwise the same generic toast appears and nothing is sent.
			if(Itinerario.getTipoItinerario()==2){
				bandera=true;
			}else{
				if(txtSexo.getText().toString().compareTo("")!=0 && TxtPais.getText().toString().compareTo("")!=0 && txtprofesion.getText().toString().compareTo("")!=0){
				bandera=true;
			}else{
				bandera=false;
				Toast.makeText(context, "Los campos marcados con color son obligatorios", 0).show();
			}
			}
			
			
			if(bandera){
				// Collects one message per missing required item, for example "Seleccione su cena,
				// Ingrese un email valido, ", and shows them together in a single toast.
				String cadena="";
				if (listaCena.size()>0){
					if(codCena.compareTo("")== 0){
						cadena+="Seleccione su cena, ";
						bandera=false;
					}
				}
				
				if(listaDesayuno.size()>0){
				if(codDesayuno.compareTo("")== 0){
					cadena+="Seleccione su desayuno, ";
					bandera=false;
				}
				}
				
				if (listaRefrigerio.size() > 0) {
					if (codRefrigerio.compareTo("") == 0) {
						cadena += "Seleccione su refrigerio, ";
						bandera = false;
					}
				}
				
				if(!estadotxtemail){
					bandera=false;
					cadena+="Ingrese un email valido, ";

				}
				if(bandera){
					// The stored tickets are read again here, not taken from ListaPasaje, so the
					// duplicate test sees the latest saved state.
					DatabaseHelper db=new DatabaseHelper(context);
					List<PasajeBean> listaPasaje=db.getAllPasaje();
					db.close();
					boolean puede=false;
					for(int j=0;j<listaPasaje.size();j++){
						// A stored ticket with the same document type and the same trimmed number
						// marks a repeat buyer. The user must then confirm before the seat is
						// added; Cancel leaves the form as it is.
						if(listaPasaje.get(j).getTdocumento().compareTo(codTipoDocumento)==0 && listaPasaje.get(j).getDocumento().compareTo(txtNDocumento.getText().toString().trim())==0){
							puede=true;
						}
					}
					if (puede) {
						DialogDecision.Builder builder = new DialogDecision.Builder(
										context);
								builder.setMessage("Usted esta comprando más de un pasaje a nombre de una sola persona, debe acercarse 1 hora antes a nuestro terrapuerto para la transferencia respectiva, Gracias.").setTitle("Viajes Andinos")
										.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface di, int id){
												di.dismiss();
												new LlenarCarrito().execute();
												
											}
										});
								builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface di, int id) {
										di.dismiss();
									}
								});
								dialog = 	builder.create();
								dialog.show();
						} else {
							new LlenarCarrito().execute();
						}
				}else{
					Toast.makeText(context, cadena, 0).show();	
				}
				
				

			}	

		}else{
			Toast.makeText(context, "Los campos marcados con color son obligatorios", 0).show();	
		}
		
	}




	/**
	 * Takes a View so it can be used as a click handler. It does the same as the back-key
	 * confirmation's Accept.
	 */
	public void DescartarAsiento(View v) {
		asientoDescarte();
	}

	public void asientoDescarte(){
		// Fills compraEliminar from the itinerary and the seat extras, then hands it to
		// DescartarAsiento. The same path runs when the form timer reaches 19 minutes.
		compraEliminar.setNumserv(Itinerario.getNumServicio());
		compraEliminar.setCodRutaAlt(Itinerario.getCodRutaAlterna());
		compraEliminar.setAsiento(asiento);
		compraEliminar.setNivel(nivel);
		compraEliminar.setZona(zona);
		compraEliminar.setPiso(piso);
		compraEliminar.setCodRuta(Itinerario.getCodRuta());
		compraEliminar.setDescRuta(Itinerario.getDscRuta());
		compraEliminar.setCodServ(Itinerario.getCodServicio());
		compraEliminar.setNumserv(Itinerario.getNumServicio());
		compraEliminar.setFechProg(Itinerario.getDscFechaSalida());
		compraEliminar.setHorViaj(Itinerario.getDscHoraSalida());
		compraEliminar.setDesc_embarque(Itinerario.getDscAgenciaEmbarque());
		compraEliminar.setServicio(Itinerario.getDscServicio());
		compraEliminar.setCodBus(Itinerario.getCodBus());

			new DescartarAsiento().execute(compraEliminar);
	}

	/**
	 * Releases this seat remotely behind a modal, non-cancelable dialog. On success it stops the
	 * timer and returns to AsientosActivity with the origin and selected boarding agency. On
	 * failure only the dialog closes and the user stays on the form.
	 */
	class DescartarAsiento extends AsyncTask<PasajeBean, String, String>{
		private Dialog dialogCarga;
		private boolean bandera=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Descartando Asiento").setTitle(
					"Viajes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);

		}
		@Override
		protected String doInBackground(PasajeBean... params) {
			ConsultaDatos conex= new ConsultaDatos(context);
			bandera=conex.DescartarAsiento(params[0]);


			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(bandera){
				Intent resultado = new Intent (context, AsientosActivity.class);
				resultado.putExtra("CodOrigen",CodOrigen);
				resultado.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(resultado);
				finish();
			}
			dialogCarga.dismiss();
		}
	}


	
	
	
	/**
	 * Looks up the person for the current document type and number. On a hit, it fills the form
	 * and re-runs the same list matching as the focus handlers, so only values found in the local
	 * lists keep a code.
	 */
	class DatosPasajero extends AsyncTask<String, String, String>{
		private Dialog dialogCarga;
		private boolean bandera=false;
		private PersonaBean persona;
		ConsultaDatos conex= new ConsultaDatos(context);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Verificando Documento").setTitle(
					"Viajes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);

		}
		@Override
		protected String doInBackground(String... params) {
			// Reads the document number from the EditText inside doInBackground, so the value sent
			// is the text at the moment the task runs.
			bandera=conex.DatosPersonas(codTipoDocumento, txtNDocumento.getText().toString().trim());
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(bandera){
				persona=conex.getPersona();

				txtAPaterno.setText(persona.getAPaterno());
				txtAMaterno.setText(persona.getAMaterno());
				txtNombres.setText(persona.getNombres());
				txtTelefono.setText(persona.getTelefono());
				
				
				txtNacionalidad.setText(persona.getNacionalidad());
				// The code from the lookup is replaced by the list code when the description
				// matches, and cleared otherwise.
				codNacionalidad = persona.getCodNacionalidad();

				boolean bandera2 = false;
				if (txtNacionalidad.getText().toString().length() > 0) {
					for (int i = 0; i < NacionalidadesList.size(); i++) {
						if (NacionalidadesList
								.get(i)
								.getDscNacionalidad()
								.compareTo(
										txtNacionalidad.getText().toString()
										.trim()) == 0) {
							codNacionalidad=NacionalidadesList.get(i).getCodNacionalidad();
							bandera2 = true;
							Drawable btnPresentarBackgroun2 = context.getResources().getDrawable(R.drawable.background_inputn);
							txtNacionalidad.setBackgroundDrawable(btnPresentarBackgroun2);
						}
					}
				} else {
					Drawable btnPresentarBackgroun1 = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackgroun1);
					txtNacionalidad.setText("");
					codNacionalidad="";
				}

				if (!bandera2) {
					Drawable btnPresentarBackgroun1 = context.getResources().getDrawable(R.drawable.background_input_n);
					txtNacionalidad.setBackgroundDrawable(btnPresentarBackgroun1);
					txtNacionalidad.setText("");
					codNacionalidad="";
				} 



				TxtLocalidad.setText(persona.getLocalidad());
				// codLocalidad always ends as the matched list code or as "". A match also starts
				// cargarListaDistritos.
				codLocalidad = persona.getLocalidad();

				boolean bandera2Ciudad = false;
				if (TxtLocalidad.getText().toString().length() > 0) {
					for (int i = 0; i < LocalidadesList.size(); i++) {
						if (LocalidadesList
								.get(i)
								.getDscNacionalidad()
								.compareTo(
										TxtLocalidad.getText().toString()
										.trim()) == 0) {
							codLocalidad=LocalidadesList.get(i).getCodNacionalidad();
							bandera2Ciudad = true;
							Drawable btnPresentarBackgroun2Ciudad = context.getResources().getDrawable(R.drawable.background_inputn);
							TxtLocalidad.setBackgroundDrawable(btnPresentarBackgroun2Ciudad);
						}
					}
				} else {
					Drawable btnPresentarBackgroun1Ciudad = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackgroun1Ciudad);
					TxtLocalidad.setText("");
					codLocalidad="";
				}

				if (!bandera2Ciudad) {
					Drawable btnPresentarBackgroun1Ciudad = context.getResources().getDrawable(R.drawable.background_input_n);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackgroun1Ciudad);
					TxtLocalidad.setText("");
					codLocalidad="";
				} else {
					Drawable btnPresentarBackgroun2Ciudad = context.getResources().getDrawable(R.drawable.background_inputn);
					TxtLocalidad.setBackgroundDrawable(btnPresentarBackgroun2Ciudad);
					new cargarListaDistritos().execute();
				}


				TxtDistrito.setText(persona.getDistrito());
				// The district is matched against DistritoList as it stands now. The districts
				// fetched by cargarListaDistritos above arrive later and are not part of this
				// check.
				codDistrito  = persona.getLocalidad();

				boolean bandera2Distrito = false;
				if (TxtDistrito.getText().toString().length() > 0) {
					for (int i = 0; i < DistritoList.size(); i++) {
						if (DistritoList
								.get(i)
								.getDscNacionalidad()
								.compareTo(
										TxtDistrito.getText().toString()
										.trim()) == 0) {
							codDistrito=DistritoList.get(i).getCodNacionalidad();
							bandera2Distrito = true;
						}
					}
				} else {
					TxtDistrito.setText("");
					codDistrito="";
				}

				if (!bandera2Distrito) {
					TxtDistrito.setText("");
					codDistrito="";
				}


				// Setting these texts fires their watchers, which update estadotxtemail and the
				// birth-date background just as typing would.
				txtEmail.setText(persona.getEmail());
				txtFecha.setText(persona.getFecNac());
			}
			dialogCarga.dismiss();
		}

	}


	/**
	 * Posts the complete cart request as name-value pairs to ConsultaDatos.LlenarCarrito. It is
	 * run only by VerificarFormulario, directly or from the repeat-buyer confirmation.
	 */
	class LlenarCarrito extends AsyncTask<CompraBean, String, String>{
		private Dialog dialogCarga;
		private boolean bandera=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Añadiendo asiento al carrito").setTitle(
					"Viajes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);

		}
		@Override
		protected String doInBackground(CompraBean... datos) {
			ConsultaDatos conex= new ConsultaDatos(context);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("desc_desemb", txtDesEmbarque.getText().toString().trim()));
			params.add(new BasicNameValuePair("desc_emb", txtEmbarque.getText().toString().trim()));
			// The boarding code needs at least three characters. Chars 3 to 6 give the agency, and
			// a shorter code makes substring throw, so "age_emb" becomes "". For example, "ABC"
			// gives emb "ABC" and age_emb "", and "ABC01" also sends "" because it has fewer than
			// six characters.
			params.add(new BasicNameValuePair("emb", codEmbarque.substring(0, 3).trim()));
			try {
				params.add(new BasicNameValuePair("age_emb", codEmbarque.substring(3, 6).trim()));
			} catch (Exception e) {
				params.add(new BasicNameValuePair("age_emb", ""));
			}
			params.add(new BasicNameValuePair("desemb", CodDesEmbarque.substring(0, 3).trim()));
			try {
				params.add(new BasicNameValuePair("age_desemb", CodDesEmbarque.substring(3, 6).trim()));
			} catch (Exception e) {
				params.add(new BasicNameValuePair("age_desemb", ""));
			}
			params.add(new BasicNameValuePair("padre", "ida"));
			params.add(new BasicNameValuePair("rutint", Itinerario.getCodRutaAlterna().trim()));
			params.add(new BasicNameValuePair("codRuta", Itinerario.getCodRuta().trim()));
			params.add(new BasicNameValuePair("descRuta", Itinerario.getDscRuta().trim()));
			params.add(new BasicNameValuePair("codRutaAlt", Itinerario.getCodRutaAlterna().trim()));
			params.add(new BasicNameValuePair("codServ", Itinerario.getCodServicio().trim()));
			params.add(new BasicNameValuePair("descServ", Itinerario.getDscServicio().trim()));
			params.add(new BasicNameValuePair("numServ", Itinerario.getNumServicio().trim()));
			// fechViaj always uses the first boarding date, while fechSalida below follows the
			// same first-or-second choice as the header in onCreate.
			params.add(new BasicNameValuePair("fechViaj", Itinerario.getDscFechaEmbarque().trim()));
			params.add(new BasicNameValuePair("fechProgIti", Itinerario.getDscFechaSalida().trim()));
			params.add(new BasicNameValuePair("horProg", Itinerario.getDscHoraSalida().trim()));
			params.add(new BasicNameValuePair("tipoIti", Integer.toString(Itinerario.getTipoItinerario()).trim()));
			params.add(new BasicNameValuePair("desRutaAlt",Itinerario.getDscRutaAlterna().trim()));

			if(Itinerario.getCODAGE_AGEEMB_SELEC().length()==0){
				if(Itinerario.getCODLOC_AGEEMB2().trim().compareTo(Itinerario.getCodRutaAlterna().substring(0, 3).trim())==0){
					params.add(new BasicNameValuePair("ageEmb", Itinerario.getDscAgenciaEmbarque2().trim()));
					params.add(new BasicNameValuePair("fechSalida", Itinerario.getDscFechaEmbarque2().trim()));
					params.add(new BasicNameValuePair("horSalida", Itinerario.getDscHoraEmbarque2().trim()));
				}else{
					params.add(new BasicNameValuePair("ageEmb", Itinerario.getDscAgenciaEmbarque().trim()));
					params.add(new BasicNameValuePair("fechSalida", Itinerario.getDscFechaEmbarque().trim()));
					params.add(new BasicNameValuePair("horSalida", Itinerario.getDscHoraEmbarque().trim()));
				}
			}else{
				if(Itinerario.getCODAGE_AGEEMB2().trim().compareTo(Itinerario.getCODAGE_AGEEMB_SELEC())==0){
					params.add(new BasicNameValuePair("ageEmb", Itinerario.getDscAgenciaEmbarque2().trim()));
					params.add(new BasicNameValuePair("fechSalida", Itinerario.getDscFechaEmbarque2().trim()));
					params.add(new BasicNameValuePair("horSalida", Itinerario.getDscHoraEmbarque2().trim()));
				}else{
					params.add(new BasicNameValuePair("ageEmb", Itinerario.getDscAgenciaEmbarque().trim()));
					params.add(new BasicNameValuePair("fechSalida", Itinerario.getDscFechaEmbarque().trim()));
					params.add(new BasicNameValuePair("horSalida", Itinerario.getDscHoraEmbarque().trim()));
				}
			}

			params.add(new BasicNameValuePair("escalas", Itinerario.getESCALAS()));
			params.add(new BasicNameValuePair("menu", Integer.toString(Itinerario.getMenu())));
			params.add(new BasicNameValuePair("nivel", nivel));
			params.add(new BasicNameValuePair("piso", piso));
			params.add(new BasicNameValuePair("zon", zona));
			params.add(new BasicNameValuePair("sel", "0"));
			params.add(new BasicNameValuePair("numasiento", asiento));
			params.add(new BasicNameValuePair("codbus", Itinerario.getCodBus()));
			
			// Passenger values are sent as shown in the form, trimmed. The codes go alongside the
			// descriptions for nationality, locality and district.
			params.add(new BasicNameValuePair("tdoc", codTipoDocumento));
			params.add(new BasicNameValuePair("doc", txtNDocumento.getText().toString().trim()));
			String apePat=txtAPaterno.getText().toString().trim();
			byte[] myByte2 = null;
			// The name is encoded as UTF-8 bytes and then decoded as UTF-8 again, so accented
			// letters and ñ are kept as typed.
			try {
				myByte2 = apePat.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String usuario="";
			try {
				usuario = new String(myByte2, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			params.add(new BasicNameValuePair("apePat",usuario));
			
			String apeMat=txtAMaterno.getText().toString().trim();
			byte[] myByte3 = null;
			try {
				myByte3 = apeMat.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String usuario2="";
			try {
				usuario2 = new String(myByte3, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			params.add(new BasicNameValuePair("apeMat", usuario2));
			
			String nombres=txtNombres.getText().toString().trim();
			byte[] myByte4 = null;
			try {
				myByte4 = nombres.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String usuario3="";
			try {
				usuario3 = new String(myByte4, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
					
			params.add(new BasicNameValuePair("nombres", usuario3));
			params.add(new BasicNameValuePair("fechNac", txtFecha.getText().toString().trim()));
			params.add(new BasicNameValuePair("nac", txtNacionalidad.getText().toString().trim()));
			params.add(new BasicNameValuePair("nacId", codNacionalidad));
			params.add(new BasicNameValuePair("ciu", TxtLocalidad.getText().toString().trim()));
			params.add(new BasicNameValuePair("ciuId", codLocalidad));
			params.add(new BasicNameValuePair("dist", TxtDistrito.getText().toString().trim()));
			params.add(new BasicNameValuePair("distId", codDistrito));
			params.add(new BasicNameValuePair("tel", txtTelefono.getText().toString().trim()));
			params.add(new BasicNameValuePair("mail", txtEmail.getText().toString().trim()));
			
			// A meal parameter is sent only when that meal had options. A meal row removed in
			// onCreate is absent from the request, not sent empty.
			if(listaDesayuno.size()>0){
				params.add(new BasicNameValuePair("desa", codDesayuno.trim()));
			}
			if(listaRefrigerio.size()>0){
				params.add(new BasicNameValuePair("refri", codRefrigerio.trim()));
			}
			
			if(listaCena.size()>0){
				params.add(new BasicNameValuePair("cen", codCena.trim()));
			}
			
			if(listaAlmuerzo.size()>0){
				params.add(new BasicNameValuePair("almu", codAlmuerzo.trim()));
			}
			if(Itinerario.getTipoItinerario()!=2){
					params.add(new BasicNameValuePair("pais", TxtPais.getText().toString().trim()));
					params.add(new BasicNameValuePair("sexo", txtSexo.getText().toString().trim()));
					params.add(new BasicNameValuePair("profesion", txtprofesion.getText().toString().trim()));
			}
			params.add(new BasicNameValuePair("SOL", SOL));
			params.add(new BasicNameValuePair("DOL", DOL));
			bandera=conex.LlenarCarrito(params);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first in every case. A failed request leaves the user on the
			// form with no message.
			dialogCarga.dismiss();
			if(bandera){
				Intent resultado = new Intent (context, AsientosActivity.class);
				resultado.putExtra("CodOrigen",CodOrigen);
				resultado.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(resultado);
				finish();

			}
		}
	}

	/**
	 * Ends the whole purchase session: the server discards every held seat. On success the local
	 * tickets and itineraries are deleted and the search screen opens; on failure a short toast
	 * appears.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String>{
		private Dialog dialogCarga;
		private boolean bandera=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Su tiempo maximo de compra ha terminado").setTitle(
					"Viajes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);

		}
		@Override
		protected String doInBackground(String... params) {
			ConsultaDatos conex= new ConsultaDatos(context);
			bandera=conex.DescartarAsientos();
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			dialogCarga.dismiss();
			if(bandera){
				DatabaseHelper db=new DatabaseHelper(context);
				db.deleteAllPasajes();
				db.deleteAllItinerarios();
				db.close();
				Intent main = new Intent(context, BusquedaActivity.class);
				// finish() is called before startActivity. The activity still starts the next
				// screen, because finish only schedules the teardown.
				finish();
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(main);
			}else{
				Toast.makeText(context, "erro", 0).show();		
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and never closes the screen directly. Accept discards the seat, which
		// leaves only if the server confirms; Cancel keeps the form.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogDecision.Builder builder = new DialogDecision.Builder(
					context);
			builder.setMessage("El asiento seleccionado sera descartado. \n ¿Estas Seguro?").setTitle("Viajes Andinos")
					.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface di, int id){
							di.dismiss();
							asientoDescarte();
						}
					});
			builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int id) {
					di.dismiss();
				}
			});
			dialog = 	builder.create();
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the frequent-passenger login with the same origin extras and stops the timer first.
	 * The seat is not discarded on this path.
	 */
	public void pasajeroFrecuente(View view){
		Intent resultado = new Intent (context, LoginFrecuenteActivity.class);
		resultado.putExtra("CodOrigen",CodOrigen);
		resultado.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(resultado);
		finish();
	}

	public void HistorialCompras(View view){
		Intent historial = new Intent (context, InicioSesion.class);
		// "Historico" tells InicioSesion which screen to open after signing in.
		historial.putExtra("NextActivity", "Historico");
		historial.putExtra("CodOrigen",CodOrigen);
		historial.putExtra("AgeOrigen", Itinerario.getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(historial);
		finish();
	}


	/**
	 * CarritoBean takes the count view and reports how many seats are in the purchase. The summary
	 * opens only when that number is above zero.
	 */
	public void resumenAsientos(View v){
		TextView cantidadAsientos=(TextView) findViewById(R.id.cantPasajes);
		CarritoBean esto= new CarritoBean(context, cantidadAsientos);
		if(esto.getCantidad()>0){
			esto.Resumen(TamTitulo, TamSubtitulo);		
		}else{
			Toast.makeText(context, "No tiene ningún asiento en compra", 0).show();
		}
	}


	/**
	 * Form timer measured from horaInicioDatos, which is set in onCreate. The current time is
	 * taken in the constructor on the UI thread, and the work in doInBackground is pure
	 * arithmetic.
	 */
	class verificarTiempo extends AsyncTask<String, String, String>{
		private Date horaactual;
		Calendar cActual = Calendar.getInstance();
		Long segundos;
		Long minutos;
		Long horas;
		public verificarTiempo() {
			horaactual = cActual.getTime();

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// minutos counts the whole elapsed minutes, whole hours included. Example: 1150 s gives
			// horas 0 and minutos 19. 3700 s gives horas 1 and minutos 61.
			Long diferenciaEnSegundos = (horaactual.getTime() - horaInicioDatos.getTime())/1000;
			horas = diferenciaEnSegundos/3600;
			diferenciaEnSegundos -= horas*3600;
			minutos = diferenciaEnSegundos/60 + horas*60;
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("clase", "DatosPasajeroActivity tiempo form");
			// Minutes are whole numbers, so >14 && <16 means minute 15 only. Because a tick comes
			// every 10 seconds, each warning repeats about six times within its minute. Minutes 5
			// and 10 show the elapsed time, and minute 19 or later stops the timer and discards
			// the seat.
			if(minutos >14 && minutos <16){
				String s = "Tiene cinco minutos para realizar la compra ";
				Toast.makeText(context, s, Toast.LENGTH_LONG).show();
			}
			else if (minutos >=19){
				Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				mHandlerTiempo.removeCallbacks(tiempo);
				asientoDescarte();
			}else if(( minutos >4 && minutos <6) || (minutos >9 && minutos < 11)){
				String s = "Tiempo transcurrido : " + Long.toString(minutos)+" minuto(s)";
				Toast.makeText(context, s , Toast.LENGTH_SHORT).show();
			}
		}
	}





	/**
	 * Session timer measured from the start time of the first stored ticket. The field initializer
	 * reads ListaPasaje.get(0), so the task must be built only while the list is non-empty.
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String>{
		private Date horaactual;
		private Date horaInicio= ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		Long segundos;
		Long minutos;
		Long horas;
		public verificarTiempoSession() {
			horaactual = cActual.getTime();

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// Splits the elapsed seconds into hours, total minutes, and seconds.
			// Example: 1250 s gives 0 h, 20 min, 50 s, logged as "20:50".
			Long diferenciaEnSegundos = (horaactual.getTime() - horaInicio.getTime())/1000;
			horas = diferenciaEnSegundos/3600;
			diferenciaEnSegundos -= horas*3600;
			minutos = diferenciaEnSegundos/60;
			diferenciaEnSegundos -= minutos*60;
			segundos = diferenciaEnSegundos;
			minutos += horas*60;
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			String time=Long.toString(minutos)+":"+Long.toString(segundos);
			Log.i("clase", "DatosPasajeroActivity -"+time);
			Log.i("Minutos", Long.toString(minutos));
			// Uses the same thresholds as the form timer. At minute 19 or 20 the server is asked
			// to release every seat. After minute 20 only the local tickets and itineraries are
			// deleted and the search screen opens, without a remote call and without finishing
			// this activity.
			if(minutos >14 && minutos <16){
				String s = "Tiene cinco minutos para realizar la compra ";
				Toast.makeText(context, s, Toast.LENGTH_LONG).show();
			}
			else if (minutos >=19){
				Toast.makeText(context, "Se agoto el tiempo permitido para la comra", Toast.LENGTH_LONG).show();
				mHandlerTiempo.removeCallbacks(tiempo);
				if(minutos<=20){
					new DescartarAsientos().execute();	
				}else{
					DatabaseHelper db=new DatabaseHelper(context);
					db.deleteAllPasajes();
					db.deleteAllItinerarios();
					db.close();
					Intent main = new Intent(context, BusquedaActivity.class);
					mHandlerTiempo.removeCallbacks(tiempo);
					startActivity(main);
				}
			}else if(( minutos >4 && minutos <6) || (minutos >9 && minutos < 11)){
				String s = "Tiempo transcurrido : " + Long.toString(minutos)+" minuto(s)";
				Toast.makeText(context, s , Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Turns a strict dd/MM/yyyy string into day/month for the header. The day is not padded and
	 * the month always has two digits, so day 05 of month 03 gives "5/03".
	 */
	private String ObtenerFecha(String fechaEmbarque) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // With leniency off, an impossible field such as day 32 raises ParseException instead of
        // rolling into the next month.
        sdf.setLenient(false);
        java.util.Date fecha = null;
		try {
			fecha = sdf.parse(fechaEmbarque);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        String mes=null;
        // Calendar.MONTH counts from 0, so each case maps to month + 1 written with two digits.
        switch(c.get(Calendar.MONTH)){
        case 0:
        	mes="01";
        	break;
        case 1:
        	mes="02";
        	break;
        case 2:
        	mes="03";
        	break;
        case 3:
        	mes="04";
        	break;
        case 4:
        	mes="05";
        	break;
        case 5:
        	mes="06";
        	break;
        case 6:
        	mes="07";
        	break;
        case 7:
        	mes="08";
        	break;
        case 8:
        	mes="09";
        	break;
        case 9:
        	mes="10";
        	break;
        case 10:
        	mes="11";
        	break;
        case 11:
        	mes="12";
        	break;
        }
        String fechaRetorno=c.get(Calendar.DATE)+"/"+mes;
		return fechaRetorno;
	}

	/**
	 * Asks the server for the districts of codLocalidad. On success it reloads DistritoList from
	 * the local database and gives TxtDistrito a new adapter, so suggestions follow the chosen
	 * locality.
	 */
	class cargarListaDistritos extends AsyncTask<String, String, String>{
		private Dialog dialogCarga;
		private boolean bandera=false;
		ConsultaDatos conex= new ConsultaDatos(context);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Cargando distritos").setTitle(
					"Viajes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			dialogCarga.setCancelable(false);

		}
		@Override
		protected String doInBackground(String... params) {
			bandera=conex.cargarDistritos(codLocalidad);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(bandera){
				DatabaseHelper d=new DatabaseHelper(context);
				// Clearing first empties the list that the previous adapter was built on, before
				// the field switches to the new list and adapter.
				DistritoList.clear();
				DistritoList = d.getAlldistritos();
				DistritoAdapter adapter = new DistritoAdapter(DatosPasajeroActivity.this, R.layout.sugerencias, DistritoList);
				TxtDistrito.setAdapter(adapter);
				d.close();
			}
			dialogCarga.dismiss();

		}
	}
	
	/**
	 * Opens a modal date dialog for the birth date. It starts from the current field value when
	 * that parses as dd/MM/yyyy, and from yesterday otherwise.
	 */
	public void showDatePicker() {
	 LayoutInflater inflater = getLayoutInflater();
	    final DialogDatePicker.Builder builder = new DialogDatePicker.Builder(context);
	    View view = inflater.inflate(R.layout.datepicker_layout, null);
	    builder.setContentView(view);
	    final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
	   
	    final TextView dateTextView = (TextView) view.findViewById(R.id.title);
	   
	    final SimpleDateFormat dateViewFormatter = new SimpleDateFormat("EEEE dd MMMM yyyy");
	    final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	    
	    Calendar dateCalendar = Calendar.getInstance();
	   
	    // Yesterday is the default, so a fresh picker already shows a date the change listener
	    // will accept.
	    dateCalendar.add(Calendar.DAY_OF_MONTH, -1);
	    int newYear;
	    int newMonth;
	    int newDay; 
	    
	    	newYear = dateCalendar.get(Calendar.YEAR);
		    newMonth = dateCalendar.get(Calendar.MONTH);
		    newDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
		    
		    // A value that does not parse keeps yesterday as the start date; the exception is only
		    // printed.
		    try {
		    	if(txtFecha.getText().toString().trim().length()>0){
				dateCalendar.setTime(formatter.parse(txtFecha.getText().toString()));
				newYear = dateCalendar.get(Calendar.YEAR);
			    newMonth = dateCalendar.get(Calendar.MONTH);
			    newDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
	    Calendar chosenDate = Calendar.getInstance();
	    chosenDate.set(newYear, newMonth, newDay);
	    dateTextView.setText(dateViewFormatter.format(chosenDate.getTime()));
	    final	DialogDatePicker dialogPicker = builder.create();
	    // The dialog cannot be dismissed from outside. Only the button with id positiveButton
	    // closes it, whatever that button's label says.
	    dialogPicker.setCancelable(false);
	    dialogPicker.show();
	    final Button cancelBtn = (Button) view.findViewById(R.id.positiveButton);
	    cancelBtn.setOnClickListener(new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	dialogPicker.dismiss();
	        }
	    });
	    	
	    // Set current date into datepicker
	    datePicker.init(newYear, newMonth, newDay, new OnDateChangedListener() {
	        @Override
	        public void onDateChanged(DatePicker picker, int year, int month, int day) {
	        	Calendar calendateStart = Calendar.getInstance();
	        	Date dateHoy = calendateStart.getTime();
	        	Calendar calendateEnd = Calendar.getInstance();
	        	calendateEnd.set(year, month, day);
	            Date fechaElegida = calendateEnd.getTime();
	            // Only dates before the current moment are accepted and written as dd/MM/yyyy.
	            // Choosing today or a later day moves the picker back to yesterday.
	            if (fechaElegida.before(dateHoy)) {
	            	dateTextView.setText(dateViewFormatter.format(calendateEnd.getTime()));
	            	txtFecha.setText(formatter.format(calendateEnd.getTime()));
	            	// Calendar.SUNDAY has the value 1, so Sundays show the title in red and every
	            	// other day uses the celeste color.
	            	if(calendateEnd.get(Calendar.DAY_OF_WEEK) == 1){
	            		dateTextView.setTextColor(Color.parseColor("#ff0000"));

	            	}else{
	            		dateTextView.setTextColor(getResources().getColor(R.color.celeste));
	            	}
	            }else{
	            	calendateStart.add(Calendar.DAY_OF_MONTH, -1);
	    		    picker.updateDate(calendateStart.get(Calendar.YEAR), 
	    		    		calendateStart.get(Calendar.MONTH), 
	    		    		calendateStart.get(Calendar.DAY_OF_MONTH));
	            }
	          
	        }
	    });
	dialogPicker.show();
	}

}
