/*
 * Shows a summary of the trip stored in the local database and times the open purchase. onCreate
 * reads the itineraries, the chosen itinerary and the stored tickets through DatabaseHelper. It
 * sends the user to another screen when data is missing; otherwise it fills the header, a five-day
 * date strip and the ticket counter. After the first layout pass, generarLista builds the detail
 * panel of prices and boarding, departure, stop, duration and arrival sections inside a nested
 * ScrollView. A Handler runs the `tiempo` runnable every 10 seconds while the activity is in
 * front. When tickets are stored, it starts verificarTiempoSession, which warns about elapsed
 * minutes, releases seats through DescartarAsientos or clears local data and returns to the search
 * screen. The public button handlers take View arguments and start other activities with extras
 * cut from the itinerary's route codes; each removes the pending timer callback before leaving.
 */
package com.welmero.tcs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmero.tcs.dialog.DialogAvisosCarga;
import com.welmero.tcs.help.DatabaseHelper;
import com.welmero.tcs.listas.ListaLocalidades;
import com.welmero.tcs.model.CarritoBean;
import com.welmero.tcs.model.CompraBean;
import com.welmero.tcs.model.ItinerarioBean;
import com.welmero.tcs.model.LogBean;
import com.welmero.tcs.model.PasajeBean;
import com.welmero.tcs.peticiones.ConsultaDatos;
import com.welmero.tcs.util.BotonFecha;
import com.welmero.tcs.util.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ResumenViaje extends Activity {
	/**
	 * Set to this activity in onCreate; the listeners, the timer runnable and both AsyncTask
	 * subclasses use it for views, toasts, intents and database helpers.
	 */
	Context context = null;
	/**
	 * Boarding date parsed in onCreate with the dd/MM/yy pattern; it anchors the five-day strip,
	 * and its day of month marks which strip button is selected.
	 */
	private Date FechaSeleccionada;
	/**
	 * The single itinerary returned by getItinerario; the detail panel and every navigation
	 * handler read it, and when it is null onCreate goes to the results screen instead.
	 */
	private ItinerarioBean Itinerario;
	/**
	 * Number of stored tickets read in onCreate, paired with suma, the integer sum of their
	 * importe values.
	 */
	private int cant;
	private int suma;
	/**
	 * Ticket list read once in onCreate and used only for the count and the price sum; the timer
	 * keeps its own list in ListaPasaje.
	 */
	private List<PasajeBean> Listacompra;
	ScrollView ScrollCuerpo;
	/**
	 * Height in pixels of the inner panel as first laid out; both scroll listeners add the outer
	 * scroll offset to it to resize linearContentScroll.
	 */
	int tamanoOriginalScroll;
	JSONParser jsonParser = new JSONParser();
	private LogBean logApp = new LogBean();
	/**
	 * All stored itineraries; element 0 gives the banner name and the AgeOrigen extra, and an
	 * empty list sends the user back to the search screen.
	 */
	List<ItinerarioBean> Itinerarios = new ArrayList<ItinerarioBean>();
	/**
	 * Reloaded from the database on each timer tick; verificarTiempoSession reads element 0 when
	 * it is constructed, so the tick starts the task only when this list is non-empty.
	 */
	private List<PasajeBean> ListaPasaje = null;

	/**
	 * Title and subtitle sizes chosen by screen size and passed to CarritoBean.Resumen by
	 * resumenAsientos.
	 */
	private int TamTitulo;
	private int TamSubtitulo;
	protected Dialog dialogCompra;
	protected CompraBean compraEliminar;

	/**
	 * Text sizes in sp: SizeTextBotonN for the date buttons, SizeTexttituloItem for section and
	 * column titles, SizeTextTituloInfo for label and value rows.
	 */
	private int SizeTextBotonN;
	private int SizeTexttituloItem;
	private int SizeTextTituloInfo;

	/**
	 * Left padding and equal top and bottom padding, in pixels, applied to every section container
	 * built by generarLista.
	 */
	private int PaddingLeft;
	private int PaddinBottonTop;

	/**
	 * Sent as the CodOrigen extra by sePulsa and turismo; the other handlers build that extra from
	 * the route code instead.
	 */
	private String CodOrigen;
	ScrollView scroll;

	/**
	 * Created during construction, so it posts to the thread that builds the activity; it carries
	 * only the `tiempo` runnable, and every exit path removes that runnable.
	 */
	private Handler mHandlerTiempo = new Handler();
	/**
	 * Outer holder added to the cuerpo layout; it holds linearContentScroll, whose height the
	 * scroll listeners change, and that in turn holds the inner ScrollView.
	 */
	LinearLayout linearContenedorSUpScroll;
	LinearLayout linearContentScroll;

	/**
	 * Display size in pixels taken in onCreate.
	 */
	int width;
	int height;

	/**
	 * Loads the stored data, then either redirects or builds the whole screen, and finally posts
	 * the first 10-second timer check. The detail panel is added later, once the layout listener
	 * knows real view heights.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below, which would otherwise
		// return null.
		setContentView(R.layout.activity_resumen_viaje);
		context = this;
		DatabaseHelper db = new DatabaseHelper(context);
		// Each getAll call returns its own list, so Listacompra and ListaPasaje start with the
		// same tickets but are separate references.
		Itinerarios = db.getAllItinerarios();
		Itinerario = db.getItinerario();
		Listacompra = db.getAllPasaje();
		ListaPasaje = db.getAllPasaje();

		/****** Cerrar base de datos **********/
		db.close();

		// With no stored itinerary the screen has nothing to show, so it returns to the search
		// screen and finishes; no timer has been posted yet, so the removeCallbacks call only
		// guards against an earlier post.
		if (Itinerarios.size() < 1) {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		} else {
			// A non-null chosen itinerary is required for everything below; the else branch at the
			// end of this block handles the null case.
			if (Itinerario != null) {
				// The raw boarding date string is shown as is; the parsed copy is used only for
				// calendar arithmetic.
				TextView lblFecha = (TextView) findViewById(R.id.txtFechaDate);
				lblFecha.setText(Itinerario.getDscFechaEmbarque());
				// Strict parsing rejects impossible dates such as 31/02 instead of rolling them
				// into the next month. A pattern of two y letters still accepts a four-digit year
				// literally, so both dd/MM/yy and dd/MM/yyyy strings parse.
				SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yy");
				formateador.setLenient(false);
				try {
					FechaSeleccionada = formateador.parse(
							Itinerario.getDscFechaEmbarque());
				} catch (ParseException ex) {
					// On a parse failure only the stack trace is printed and FechaSeleccionada
					// keeps its earlier value, which is null on a fresh activity.
					ex.printStackTrace();
				}

				// getWidth and getHeight give the display size in raw pixels; only the width is
				// read again below, to shrink paddings on narrow normal screens.
				Display display = getWindowManager().getDefaultDisplay();
				width = display.getWidth();
				height = display.getHeight();

				// The screen size class picks a fixed set of sp text sizes and pixel paddings; the
				// same mask-and-compare test is repeated for large, xlarge, normal and small.
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					TamTitulo = 24;
					TamSubtitulo = 17;
					SizeTextBotonN = 30;
					SizeTexttituloItem = 20;
					SizeTextTituloInfo = 20;
					PaddingLeft = 20;
					PaddinBottonTop = 20;
				} else {
					if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
						TamTitulo = 28;
						TamSubtitulo = 20;
						SizeTextBotonN = 40;
						SizeTexttituloItem = 20;
						SizeTextTituloInfo = 20;
						PaddingLeft = 40;
						PaddinBottonTop = 20;
					} else {
						// Normal screens start from the values below and are then tuned by width
						// and density.
						if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
							TamTitulo = 18;
							TamSubtitulo = 15;
							SizeTextBotonN = 18;
							SizeTexttituloItem = 12;
							SizeTextTituloInfo = 12;
							PaddingLeft = 40;
							PaddinBottonTop = 20;

							// Under 350 pixels wide, the left padding drops from 40 to 5 and item
							// titles from 12 to 10 sp so the label and value columns still fit.
							if (display.getWidth() < 350) {
								PaddingLeft = 5;
								SizeTexttituloItem = 10;
							}
							// Density changes only the vertical padding: high gives 15, medium and
							// low give 10, and any other density keeps the 20 set above.
							if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH) {
								PaddinBottonTop = 15;
							} else {
								if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
									PaddinBottonTop = 10;
								} else {
									if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW) {
										PaddinBottonTop = 10;
									}
								}
							}
						} else {
							// Small screens get the smallest sizes and a vertical padding of 7
							// pixels.
							if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
								TamTitulo = 16;
								TamSubtitulo = 14;
								SizeTextBotonN = 15;
								SizeTextTituloInfo = 10;
								SizeTexttituloItem = 10;
								PaddingLeft = 10;
								PaddinBottonTop = 7;
							} else {
								// Any other size class gets the small-screen text sizes, but
								// PaddinBottonTop is not assigned here, so it stays at the int
								// field default of 0.
								TamTitulo = 16;
								TamSubtitulo = 14;
								SizeTextBotonN = 15;
								SizeTextTituloInfo = 10;
								SizeTexttituloItem = 10;
								PaddingLeft = 10;
							}

						}
					}
				}

				// Sums the ticket prices as whole numbers; for example, importe values "35" and
				// "40" give suma 75 and cant 2. Integer.parseInt throws NumberFormatException on
				// any value that is not a plain integer, such as "35.50".
				suma = 0;
				cant = Listacompra.size();
				for (int i = 0; i < Listacompra.size(); i++) {
					suma += Integer
							.parseInt(Listacompra.get(i).getImporteVal());
				}

				TextView textcantidad = (TextView) findViewById(R.id.cantPasajes);
				// Concatenating with an empty string turns the int into text, so
				// setText(CharSequence) is used rather than the resource-id overload.
				textcantidad.setText(cant + "");

				RelativeLayout baner = (RelativeLayout) findViewById(R.id.banner);
				// Builds a drawable name from characters 3 to 5 of the first itinerary's alternate
				// route code, lowercased, with the digit 1 appended; a code whose characters 3 to
				// 5 are XYZ gives "xyz1". substring throws when the code is shorter than 6
				// characters.
				String banerNombre = Itinerarios.get(0).getCodRutaAlterna()
						.substring(3, 6).toLowerCase() + 1;
				// getIdentifier returns 0 when no mipmap of that name exists in this package,
				// which is why the test below checks for a positive id.
				int resID = getApplicationContext()
						.getResources()
						.getIdentifier(banerNombre, "mipmap",
								getPackageName());

				if (resID > 0) {
					baner.setBackgroundDrawable(getResources().getDrawable(
							resID));
				} else {
					// Without a matching banner resource, the default lim1 image is used.
					baner.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.lim1));
				}

				// barra de cinco dias alrededor de la fecha seleccionada
				LinearLayout fechasGenero = (LinearLayout) findViewById(R.id.barraMetodoPago);

				// c supplies the month, day and weekday of the chosen date; months from Calendar
				// are 0-based and DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
				Calendar c = Calendar.getInstance();
				c.setTime(FechaSeleccionada);

				int mes = c.get(Calendar.MONTH);
				int dia = c.get(Calendar.DATE);
				int semana = c.get(Calendar.DAY_OF_WEEK);

				// Today's day and month are used so that, within the current month, the strip does
				// not start before today; only the month is compared, not the year.
				Calendar dateHoy = Calendar.getInstance();
				int dayToday = dateHoy.get(Calendar.DATE);
				int mesToday = dateHoy.get(Calendar.MONTH);

				// diaMax is the length of the chosen month, for example 30 for April; the strip
				// wraps to day 1 once its numbers pass it.
				Calendar cal = new GregorianCalendar(c.get(Calendar.YEAR), mes, 1);
				int diaMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

				// mesPrev is the month before the chosen one, with January wrapping to December
				// (11). Its length, diasMesAnterior, is used when the chosen day is the 1st or
				// 2nd.
				int mesPrev = mes;
				if (mesPrev == 0) {
					mesPrev = 11;
				} else {
					mesPrev--;
				}
				cal = new GregorianCalendar(c.get(Calendar.YEAR), mesPrev, 1);
				int diasMesAnterior = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

				// i is how many days before the chosen day the strip starts, from 0 to 2, so the
				// chosen day falls on button i.
				int i = 0;

				// Same month as today: the offset is the gap to today, capped at 2. With today the
				// 10th, choosing the 11th gives i 1 and days 10 to 14; choosing the 20th gives i 2
				// and days 18 to 22; choosing today gives i 0.
				if (mes == mesToday) {
					i = dia - dayToday;
					if (i > 2)
						i = 2;
					if (i < 0)
						i = 0;
				} else {
					// mesAnteriorHoy is the month before today's month. When the selected month is the
					// one before today's, day 1 gives offset 0, day 2 gives 1, and any other day
					// gives 2.
					int mesAnteriorHoy = mesToday;
					if (mesAnteriorHoy == 0) {
						mesAnteriorHoy = 11;
					} else {
						mesAnteriorHoy--;
					}
					if (mesPrev == mesAnteriorHoy) {
						if (dia == 1) {
							i = 0;
						} else {
							i = 2;
						}
						if (dia == 2) {
							i = 1;
						}
					} else {
						// Any other month starts the strip two days early, so the chosen day sits
						// in the middle; choosing the 15th shows days 13 to 17.
						i = 2;
					}
				}

				// fecha is the real calendar date stepped one day per button; the date stored on
				// each button comes from it, while the visible number comes from DiaCal.
				Calendar fecha = Calendar.getInstance();
				fecha.setTime(FechaSeleccionada);
				// nSemana is the weekday number of the first button. Values under 1 are wrapped
				// back into Saturday or Friday: Sunday (1) minus 1 gives 7, Sunday minus 2 gives
				// 6, and Monday (2) minus 2 gives 7.
				int nSemana = semana - i;
				if (nSemana < 2) {
					if (semana == 1 && i == 1) {
						nSemana = 7;
					}
					if (semana == 1 && i == 2) {
						nSemana = 6;
					}
					if (semana == 2 && i == 2) {
						nSemana = 7;
					}
				}

				// DiaCal is the day number shown on the current button plus i; each button shows
				// DiaCal minus i and then increments DiaCal.
				int DiaCal = dia;

				// When the 2nd is chosen, the strip starts on the last day of the previous month
				// and the offset is cleared. With a 29-day previous month, the buttons read 29,
				// then 30 exceeds diaMax and wraps, giving 1, 2, 3, 4.
				if (dia == 2) {
					fecha.set(Calendar.DAY_OF_MONTH, diasMesAnterior);
					fecha.set(Calendar.MONTH, mesPrev);
					i = 0;
					DiaCal = diasMesAnterior;
					diaMax = diasMesAnterior;
				}
				// When the 1st is chosen, the strip starts on the second-to-last day of the
				// previous month; with a 31-day previous month, the buttons read 30, 31, 1, 2, 3.
				if (dia == 1) {
					DiaCal = diasMesAnterior - 1;
					fecha.set(Calendar.DAY_OF_MONTH, DiaCal);
					fecha.set(Calendar.MONTH, mesPrev);
					i = 0;
					diaMax = diasMesAnterior;
				}

				// Moves the calendar back by the offset so its first date matches the first
				// button; for the 1st and 2nd the offset was reset to 0, so no shift happens.
				fecha.add(Calendar.DAY_OF_MONTH, (-i));

				// The strip is cleared first so only the five buttons built below remain.
				fechasGenero.removeAllViews();

				for (int k = 0; k < 5; k++) {
					String dia10 = "";

					// Maps the weekday number to a three-letter Spanish abbreviation; nSemana
					// stays in the range 1 to 7 because it wraps from 8 back to 1 after each
					// button.
					switch (nSemana) {
					case Calendar.SUNDAY:
						dia10 = "DOM";
						break;
					case Calendar.MONDAY:
						dia10 = "LUN";
						break;
					case Calendar.TUESDAY:
						dia10 = "MAR";
						break;
					case Calendar.WEDNESDAY:
						dia10 = "MIE";
						break;
					case Calendar.THURSDAY:
						dia10 = "JUE";
						break;
					case Calendar.FRIDAY:
						dia10 = "VIE";
						break;
					case Calendar.SATURDAY:
						dia10 = "SAB";
						break;
					}

					// Once the shown number would pass the month's last day, DiaCal restarts at 1
					// and the offset is dropped. Choosing April 30 in another month gives i 2 and
					// buttons 28, 29, 30, then 31 exceeds 30, so the strip continues with 1 and 2.
					if (DiaCal - i > diaMax) {
						DiaCal = 1;
						i = 0;
					}

					BotonFecha btn = new BotonFecha(this.context);
					SimpleDateFormat fechaFormateada = new SimpleDateFormat(
							"dd/MM/yyyy");
					// The date handed to setFecha is the real calendar date in dd/MM/yyyy, taken
					// from fecha rather than from the displayed number.
					btn.setFecha(fechaFormateada.format(fecha.getTime()));
					int aux = DiaCal - i;
					// The HTML puts the small weekday abbreviation above a large day number, and
					// the StyleSpan then makes the whole text bold.
					Spanned s = Html.fromHtml("<small><small>" + dia10
							+ "</small></small><br /><big>" + aux + "</big>");
					SpannableString ss = new SpannableString(s);
					ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
					btn.setText(ss);
					btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextBotonN);
					// Every button gets the same weight, 0.1, so the five buttons share the strip
					// width equally and are aligned to the bottom.
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
					p.gravity = Gravity.BOTTOM;
					btn.setLayoutParams(p);
					btn.setPadding(0, 0, 0, 10);
					Drawable d;

					// The selected-style button is the one whose shown number equals the chosen
					// date's day of month. Only the number is compared, not the month.
					if (aux == FechaSeleccionada.getDate()) {
						d = context
								.getResources()
								.getDrawable(R.drawable.boton_itinerario_sisel);
						// -1 is the ARGB int for opaque white; the selected button is also
						// disabled so it cannot be tapped.
						btn.setTextColor(-1);
						btn.setEnabled(false);
					} else {
						d = context
								.getResources()
								.getDrawable(R.drawable.boton_itinerario_nosel);
						btn.setTextColor(getResources().getColor(
								R.color.botonDes));
					}

					btn.setBackgroundDrawable(d);
					// Advances the shown number, the weekday and the real date together so all
					// three stay in step for the next button.
					DiaCal++;
					nSemana++;
					fecha.add(Calendar.DAY_OF_MONTH, 1);
					// The weekday number wraps from Saturday back to Sunday.
					if (nSemana == 8) {
						nSemana = 1;
					}
					fechasGenero.addView(btn);
				}

				// Every strip button is disabled after creation, so the strip only displays dates;
				// the loop reuses i, whose offset value is no longer needed.
				for (i = 0; i < fechasGenero.getChildCount(); i++) {
					Button boton = (Button) fechasGenero.getChildAt(i);
					boton.setEnabled(false);
				}

				// The route description is stored as HTML; it is rendered and then made bold over
				// its whole length.
				Spanned s = Html.fromHtml(Itinerario.getDscRutaAlterna());
				TextView lbl = (TextView) findViewById(R.id.dscRuta);
				SpannableString ss = new SpannableString(s);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				lbl.setText(ss);

				lbl = (TextView) findViewById(R.id.txtTituloDestino);
				lbl.setText(Itinerario.getDscDestino());

				// Declared final so the layout listener below can read its height.
				final LinearLayout cabecera = (LinearLayout) findViewById(R.id.Cabecera);

				// ScrollCuerpo is the outer scrolling area of the layout; its scrollbar is hidden.
				ScrollCuerpo = (ScrollView) findViewById(R.id.scrollCuerpo);
				ScrollCuerpo.setVerticalScrollBarEnabled(false);

				LinearLayout cuerpo = (LinearLayout) findViewById(R.id.cuerpo);
				// Three nested containers are built in code: a full-size holder, the inner panel
				// whose height follows the outer scroll, and the inner ScrollView that will
				// receive the detail panel.
				linearContenedorSUpScroll = new LinearLayout(context);
				linearContenedorSUpScroll.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				linearContenedorSUpScroll.setOrientation(LinearLayout.VERTICAL);

				cuerpo.addView(linearContenedorSUpScroll);

				linearContentScroll = new LinearLayout(context);
				linearContentScroll.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				linearContentScroll.setOrientation(LinearLayout.VERTICAL);

				linearContenedorSUpScroll.addView(linearContentScroll);

				scroll = new ScrollView(context);
				scroll.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// With fading disabled, the inner list's scrollbar stays visible.
				scroll.setScrollbarFadingEnabled(false);
				linearContentScroll.addView(scroll);

				// Each touch on the outer scroll view resizes the inner panel. Returning false
				// lets the outer ScrollView still handle the gesture itself.
				ScrollCuerpo.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The panel height is its first laid-out height plus how far the outer
						// view has scrolled; 700 pixels with a 150-pixel scroll gives 850.
						int posicion = (tamanoOriginalScroll + ScrollCuerpo
								.getScrollY());

						linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, posicion));

						return false;
					}
				});

				scroll.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Stops the parent from taking over the touch, so a drag inside the inner
						// list scrolls the list rather than the outer view; returning false keeps
						// the inner ScrollView's own scrolling.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						return false;
					}
				});

				// View heights are zero until the first layout pass, so the sizes that depend on
				// the banner, header and outer scroll view are set in a global layout callback.
				baner.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							@SuppressLint("NewApi")
							public void onGlobalLayout() {
								// The listener removes itself at once, so the sizing and the
								// addView below run only once. A ScrollView accepts a single
								// child, and a second generarLista result would throw
								// IllegalStateException.
								baner.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								// The space under the banner and header: an outer height of 1000
								// with a banner of 200 and a header of 100 gives 700, and the
								// holder then gets 700 plus 200, or 900.
								int an = ScrollCuerpo.getHeight()
										- (baner.getHeight() + cabecera
												.getHeight());
								int alto = an + (baner.getHeight());

								linearContenedorSUpScroll.setLayoutParams(new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										alto));

								// The same 700 in the example becomes the starting height of the
								// inner panel, and the scroll listeners add the scroll offset to
								// it.
								tamanoOriginalScroll = ScrollCuerpo
										.getHeight()
										- (baner.getHeight() + cabecera
												.getHeight());

								linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										tamanoOriginalScroll));

								// The detail panel is built only now, after the containers have
								// real heights.
								scroll.addView(generarLista());
							}
						});

				// Scroll changes that are not caused by a touch, such as flings, resize the inner
				// panel the same way the touch listener does.
				ViewTreeObserver.OnScrollChangedListener listenerScroll = new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {

						int posicion = (tamanoOriginalScroll + ScrollCuerpo
								.getScrollY());

						linearContentScroll.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, posicion));

					}
				};
				ScrollCuerpo.getViewTreeObserver().addOnScrollChangedListener(
						listenerScroll);
				// Starts the 10-second purchase-time check; onResume removes and posts it again,
				// so only one callback stays queued.
				mHandlerTiempo.postDelayed(tiempo, 10 * 1000);
			} else {
				// Without a chosen itinerary but with stored results, the user is sent back to the
				// results list and this screen finishes.
				mHandlerTiempo.removeCallbacks(tiempo);
				Intent intent = new Intent(context,
						ItinerariosResultadoActivity.class);
				// The origin code is the first three characters of the first itinerary's route
				// code; substring throws when the code is shorter than 3 characters.
				intent.putExtra("CodOrigen", Itinerarios.get(0).getCodRuta()
						.substring(0, 3));
				intent.putExtra("AgeOrigen",
						Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Restarts the timer on each return to the foreground, removing first so there is never more
	 * than one pending tick, and starts the activity log under a fixed screen name.
	 */
	@Override
	protected void onResume() {
		mHandlerTiempo.removeCallbacks(tiempo);
		mHandlerTiempo.postDelayed(tiempo, 10 * 1000);
		logApp.iniciar(context, "", "", "ResumenViajeActivity");
		super.onResume();
	}

	/**
	 * Stops the timer while the activity is hidden and closes the log that onResume started.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mHandlerTiempo.removeCallbacks(tiempo);
		logApp.finalizar();
		super.onPause();
	}

	/**
	 * Before a stopped activity comes back, this reloads the itineraries, because another screen
	 * may have cleared them. onResume runs right after and removes and posts the timer again, so
	 * the ticks do not double.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		DatabaseHelper db = new DatabaseHelper(context);
		Itinerarios = db.getAllItinerarios();
		/****** Cerrar base de datos **********/
		db.close();

		// If the stored search is gone, the user returns to the search screen and this activity
		// finishes.
		if (Itinerarios.size() < 1) {
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
			finish();
		} else {
			mHandlerTiempo.removeCallbacks(tiempo);
			mHandlerTiempo.postDelayed(tiempo, 10 * 1000);
			// The ticket count is refreshed from CarritoBean, because tickets may have changed
			// while another activity was in front.
			CarritoBean carrito = new CarritoBean(context);
			TextView textcantidad = (TextView) findViewById(R.id.cantPasajes);
			textcantidad.setText(carrito.getCantidad() + "");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Removing the runnable prevents a tick from running against a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		mHandlerTiempo.removeCallbacks(tiempo);
		super.onDestroy();
	}

	// Agencias

	private LinearLayout generarLista() {
		// Builds the detail panel as one vertical LinearLayout. It contains the four-column price
		// row, then departure, boarding, second boarding and stop sections whose presence depends
		// on the agency codes, then the duration and arrival sections, which are always added.
		// Each section has the same shape: a padded vertical container, a black title and
		// horizontal label and value rows, followed by a 1-pixel divider, except after the last
		// section.
		LinearLayout contendor = new LinearLayout(context);
		contendor.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contendor.setOrientation(LinearLayout.VERTICAL);

		// The price row lays out four class columns horizontally, with 1-pixel separators between
		// them.
		LinearLayout contentPrecio = new LinearLayout(context);
		contentPrecio.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentPrecio.setOrientation(LinearLayout.HORIZONTAL);
		contentPrecio.setPadding(0, 0, 0, 0);

		// ---------------VIP---------------------------------------
		LinearLayout olinearAux = new LinearLayout(context);
		// A width of 0 with equal weights makes each column take exactly a quarter of the row,
		// whatever its text length.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				.1f);

		olinearAux.setLayoutParams(param);
		olinearAux.setPadding(5, 10, 5, 10);
		olinearAux.setOrientation(LinearLayout.VERTICAL);

		TextView olabeltituloItem = new TextView(context);
		olabeltituloItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloItem.setText("VIP");
		olabeltituloItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
		olabeltituloItem.setTextColor(getResources().getColor(R.color.ColorVip));
		olabeltituloItem.setGravity(Gravity.CENTER);
		olinearAux.addView(olabeltituloItem);

		olabeltituloItem = new TextView(context);
		olabeltituloItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		olabeltituloItem.setText("S./ " + Integer.toString(Itinerario.getVip()) + ".00");
		// A positive fare is shown as whole soles with ".00" appended, so 80 becomes "S./ 80.00";
		// zero or a negative value shows a dash.
		if (Itinerario.getVip() > 0) {
			olabeltituloItem.setText("S./ " + Integer.toString(Itinerario.getVip()) + ".00");
		} else {
			olabeltituloItem.setText("-");
		}

		olabeltituloItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextTituloInfo);
		olabeltituloItem.setTextColor(getResources().getColor(R.color.ColorVip));
		olabeltituloItem.setGravity(Gravity.CENTER);
		olinearAux.addView(olabeltituloItem);

		// separador

		LinearLayout separador = new LinearLayout(context);
		// One LayoutParams object, 1 pixel wide and as tall as the row, is shared by all three
		// vertical separators.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

		separador.setLayoutParams(params);
		separador.setBackgroundColor(getResources().getColor(R.color.letra));

		// ---------------Regular---------------------------------------
		LinearLayout olinearAux2 = new LinearLayout(context);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .1f);

		olinearAux2.setLayoutParams(param2);
		olinearAux2.setOrientation(LinearLayout.VERTICAL);
		olinearAux2.setPadding(5, 10, 5, 10);
		TextView olabeltituloItem2 = new TextView(context);
		olabeltituloItem2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloItem2.setText("Regular");
		olabeltituloItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
		olabeltituloItem2.setTextColor(getResources().getColor(R.color.letra));
		olabeltituloItem2.setGravity(Gravity.CENTER);
		olinearAux2.addView(olabeltituloItem2);

		olabeltituloItem2 = new TextView(context);
		olabeltituloItem2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (Itinerario.getRegular() > 0) {
			olabeltituloItem2.setText("S./ " + Integer.toString(Itinerario.getRegular()) + ".00");
		} else {
			olabeltituloItem2.setText("-");
		}

		olabeltituloItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextTituloInfo);
		olabeltituloItem2.setTextColor(getResources().getColor(R.color.letra));
		olabeltituloItem2.setGravity(Gravity.CENTER);
		olinearAux2.addView(olabeltituloItem2);

		// separador

		LinearLayout separador2 = new LinearLayout(context);
		separador2.setLayoutParams(params);
		separador2.setBackgroundColor(getResources().getColor(R.color.letra));

		// ---------------DE OCASION---------------------------------------
		LinearLayout olinearAux3 = new LinearLayout(context);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .1f);

		olinearAux3.setLayoutParams(param3);
		olinearAux3.setPadding(5, 10, 5, 10);
		olinearAux3.setOrientation(LinearLayout.VERTICAL);

		TextView olabeltituloItem3 = new TextView(context);
		olabeltituloItem3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloItem3.setText("De ocasión");
		olabeltituloItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
		olabeltituloItem3.setTextColor(getResources().getColor(R.color.celeste));
		olabeltituloItem3.setGravity(Gravity.CENTER);
		olinearAux3.addView(olabeltituloItem3);

		olabeltituloItem3 = new TextView(context);
		olabeltituloItem3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (Itinerario.getOcasion() > 0) {
			olabeltituloItem3.setText("S./ " + Integer.toString(Itinerario.getOcasion()) + ".00");
		} else {
			olabeltituloItem3.setText("-");
		}

		olabeltituloItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextTituloInfo);
		olabeltituloItem3.setTextColor(getResources().getColor(R.color.celeste));
		olabeltituloItem3.setGravity(Gravity.CENTER);
		olinearAux3.addView(olabeltituloItem3);

		// separador

		LinearLayout separador3 = new LinearLayout(context);
		separador3.setLayoutParams(params);
		separador3.setBackgroundColor(getResources().getColor(R.color.letra));

		// ---------------Insuperable---------------------------------------
		LinearLayout olinearAux4 = new LinearLayout(context);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .1f);

		olinearAux4.setLayoutParams(param4);
		olinearAux4.setOrientation(LinearLayout.VERTICAL);
		olinearAux4.setPadding(5, 10, 5, 10);
		TextView olabeltituloItem4 = new TextView(context);
		olabeltituloItem4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloItem4.setText("Insuperable");
		olabeltituloItem4.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
		olabeltituloItem4.setTextColor(getResources().getColor(R.color.ColorInsuperable));
		olabeltituloItem4.setGravity(Gravity.CENTER);
		olinearAux4.addView(olabeltituloItem4);

		olabeltituloItem4 = new TextView(context);
		olabeltituloItem4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (Itinerario.getInsuperable() > 0) {
			olabeltituloItem4.setText("S./ " + Integer.toString(Itinerario.getInsuperable()) + ".00");
		} else {
			olabeltituloItem4.setText("-");
		}

		olabeltituloItem4.setTextSize(TypedValue.COMPLEX_UNIT_SP, SizeTextTituloInfo);
		olabeltituloItem4.setTextColor(getResources().getColor(R.color.ColorInsuperable));
		olabeltituloItem4.setGravity(Gravity.CENTER);
		olinearAux4.addView(olabeltituloItem4);

		// The columns are added right to left compared with the order they were built:
		// Insuperable, De ocasión, Regular, then VIP.
		contentPrecio.addView(olinearAux4);

		contentPrecio.addView(separador);
		contentPrecio.addView(olinearAux3);
		contentPrecio.addView(separador3);
		contentPrecio.addView(olinearAux2);
		contentPrecio.addView(separador2);
		contentPrecio.addView(olinearAux);

		contendor.addView(contentPrecio);

		// A 1-pixel full-width line divides the price row from the sections below.
		LinearLayout lineaSeparador = new LinearLayout(context);
		lineaSeparador.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		lineaSeparador.setOrientation(LinearLayout.VERTICAL);
		lineaSeparador.setBackgroundColor(getResources().getColor(
				R.color.letra));

		contendor.addView(lineaSeparador);
		// Writes the itinerary's toString to the debug log under the "Variables" tag.
		Log.d("Variables", Itinerario.toString());

		// The departure section appears only when the selected boarding agency differs from the
		// first boarding agency and its code is longer than 2 characters. A non-empty code of 1 or
		// 2 characters that differs from the first one matches neither this test nor the boarding
		// test below.
		if ((Itinerario.getCODAGE_AGEEMB_SELEC().compareTo(
				Itinerario.getCODAGE_AGEEMB1()) != 0)
				&& (Itinerario.getCODAGE_AGEEMB_SELEC().length() > 2)) {

			LinearLayout oLinearContendor = new LinearLayout(context);
			oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			oLinearContendor.setOrientation(LinearLayout.VERTICAL);

			// Left, top and bottom padding come from the screen-size values; the right padding is
			// 0.
			oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
					PaddinBottonTop);

			TextView olabeltituloMetodoPagoTrasporte = new TextView(context);
			olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			olabeltituloMetodoPagoTrasporte.setText("Salida");
			olabeltituloMetodoPagoTrasporte.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
			olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);

			oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);
			// Agencia
			LinearLayout oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);

			oLinearContendor.addView(oLinearDetalle);

			TextView olabelAgencia = new TextView(context);
			// Both children are MATCH_PARENT wide, so LinearLayout splits the negative excess by
			// weight and the heavier weight shrinks more. With a row width W, the label gets W
			// minus 4/5 W, or 1/5 W, and the value keeps 4/5 W.
			LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Agencia");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			TextView olabelAgenciaVal = new TextView(context);
			LinearLayout.LayoutParams paramAV = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramAV);

			olabelAgenciaVal.setText(Itinerario.getDscAgenciaSalida());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);
			// Fecha
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Fecha");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			// ObtenerFecha turns the stored dd/MM/yyyy string into a day and Spanish month name,
			// such as "5 de Marzo".
			olabelAgenciaVal
					.setText(ObtenerFecha(Itinerario.getDscFechaSalida()));

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// hora
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Hora");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscHoraSalida());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// direccion
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Dirección");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscDireccSalida());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// telefono
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Telefono");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscTelefonoSalida());
			// Missing values can arrive as the four-letter text "null"; those are shown as an
			// empty cell instead.
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// The divider is built here but added to the panel only after its section, keeping the
			// order section, line, section.
			LinearLayout oLinearlinea = new LinearLayout(context);
			oLinearlinea.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			oLinearlinea.setOrientation(LinearLayout.VERTICAL);
			oLinearlinea.setBackgroundColor(getResources().getColor(
					R.color.letra));

			contendor.addView(oLinearContendor);
			contendor.addView(oLinearlinea);
		}

		// ---------------- EMBARQUE-------------

		if (Itinerario.getCODAGE_AGEEMB_SELEC().compareTo(
				Itinerario.getCODAGE_AGEEMB1()) == 0
				|| Itinerario.getCODAGE_AGEEMB_SELEC().length() == 0) {

			// The boarding section shows the first boarding agency when it is the selected one, or
			// when no boarding agency is selected, in which case both boarding sections can
			// appear.
			LinearLayout oLinearContendor = new LinearLayout(context);
			oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearContendor.setOrientation(LinearLayout.VERTICAL);

			oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
					PaddinBottonTop);

			TextView olabeltituloMetodoPagoTrasporte = new TextView(context);
			olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			olabeltituloMetodoPagoTrasporte.setText("Embarque");
			olabeltituloMetodoPagoTrasporte.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
			olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);
			oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);

			// Agencia
			LinearLayout oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			TextView olabelAgencia = new TextView(context);
			LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Agencia");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			TextView olabelAgenciaVal = new TextView(context);
			LinearLayout.LayoutParams paramAV = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramAV);

			olabelAgenciaVal.setText(Itinerario.getDscAgenciaEmbarque());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// Fecha
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Fecha");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(ObtenerFecha(Itinerario
					.getDscFechaEmbarque()));

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// hora
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Hora");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscHoraEmbarque());
			// Time, address and phone use the same literal "null" check; the agency name and date
			// above do not.
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// dIRECION
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Dirección");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscDireccEmbarque());
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// telefono
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Telefono");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscTelefonoEmbarque());
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			LinearLayout oLinearlinea = new LinearLayout(context);
			oLinearlinea.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			oLinearlinea.setOrientation(LinearLayout.VERTICAL);
			oLinearlinea.setBackgroundColor(getResources().getColor(
					R.color.letra));

			contendor.addView(oLinearContendor);
			contendor.addView(oLinearlinea);
		}
		// ---------------embarque 2-------------

		if (Itinerario.getCODAGE_AGEEMB2().compareTo("null") != 0
				&& (Itinerario.getCODAGE_AGEEMB_SELEC().compareTo(
						Itinerario.getCODAGE_AGEEMB2()) == 0 || Itinerario
						.getCODAGE_AGEEMB_SELEC().length() == 0)) {

			// The second boarding section is skipped when its code is the literal text "null", and
			// otherwise appears when it is the selected agency or when nothing is selected.
			LinearLayout oLinearContendor = new LinearLayout(context);
			oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearContendor.setOrientation(LinearLayout.VERTICAL);

			oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
					PaddinBottonTop);

			TextView olabeltituloMetodoPagoTrasporte = new TextView(context);
			olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// The title is plain "Embarque" when this second agency is the selected one, since the
			// first boarding section is then hidden; with no selection, both sections show and
			// this one is labeled "Embarque 2". The codes are trimmed first, so trailing spaces do
			// not block the match.
			if (Itinerario
					.getCODAGE_AGEEMB_SELEC()
					.trim()
					.compareTo(Itinerario.getCODAGE_AGEEMB2().trim()) == 0) {
				olabeltituloMetodoPagoTrasporte.setText("Embarque");
			} else {
				olabeltituloMetodoPagoTrasporte.setText("Embarque 2");
			}

			olabeltituloMetodoPagoTrasporte.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
			olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);
			oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);

			// Agencia
			LinearLayout oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			TextView olabelAgencia = new TextView(context);
			LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Agencia");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			TextView olabelAgenciaVal = new TextView(context);
			LinearLayout.LayoutParams paramAV = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramAV);

			olabelAgenciaVal.setText(Itinerario.getDscAgenciaEmbarque2());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// Fecha
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Fecha");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(ObtenerFecha(Itinerario
					.getDscFechaEmbarque2()));

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// hora
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Hora");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscHoraEmbarque2());
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// DIRECCION
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Dirección");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscDireccEmbarque2());
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			// telefono
			oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			olabelAgencia = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Telefono");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			olabelAgenciaVal = new TextView(context);
			paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramA);

			olabelAgenciaVal.setText(Itinerario.getDscTelefonoEmbarque2());
			if (olabelAgenciaVal.getText().toString().compareTo("null") == 0) {
				olabelAgenciaVal.setText("");
			}
			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);

			LinearLayout oLinearlinea = new LinearLayout(context);
			oLinearlinea.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			oLinearlinea.setOrientation(LinearLayout.VERTICAL);
			oLinearlinea.setBackgroundColor(getResources().getColor(
					R.color.letra));

			contendor.addView(oLinearContendor);
			contendor.addView(oLinearlinea);
		}

		// ---------------ESCALAS -------------

		if (Itinerario.getESCALAS().compareTo("null") != 0) {

			// The stops section appears only when the stops text is not the literal "null", and it
			// shows that text as a single row.
			LinearLayout oLinearContendor = new LinearLayout(context);
			oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearContendor.setOrientation(LinearLayout.VERTICAL);

			oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
					PaddinBottonTop);

			TextView olabeltituloMetodoPagoTrasporte = new TextView(context);
			olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			olabeltituloMetodoPagoTrasporte.setText("Escalas");
			olabeltituloMetodoPagoTrasporte.setTextSize(
					TypedValue.COMPLEX_UNIT_SP, SizeTexttituloItem);
			olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);
			oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);

			// Escalas
			LinearLayout oLinearDetalle = new LinearLayout(context);
			oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
			oLinearContendor.addView(oLinearDetalle);

			TextView olabelAgencia = new TextView(context);
			LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 4);

			olabelAgencia.setLayoutParams(paramA);
			olabelAgencia.setText("Escalas");
			olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
			oLinearDetalle.addView(olabelAgencia);

			TextView olabelAgenciaVal = new TextView(context);
			LinearLayout.LayoutParams paramAV = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			olabelAgenciaVal.setLayoutParams(paramAV);

			olabelAgenciaVal.setText(Itinerario.getESCALAS());

			olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					SizeTextTituloInfo);
			olabelAgenciaVal.setTextColor(Color.BLACK);
			oLinearDetalle.addView(olabelAgenciaVal);
			LinearLayout oLinearlinea = new LinearLayout(context);
			oLinearlinea.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			oLinearlinea.setOrientation(LinearLayout.VERTICAL);
			oLinearlinea.setBackgroundColor(getResources().getColor(
					R.color.letra));

			contendor.addView(oLinearContendor);
			contendor.addView(oLinearlinea);
		}

		// ---------------DURACION -------------

		LinearLayout oLinearContendor = new LinearLayout(context);
		// Duration and arrival are added in every case, after the optional sections.
		oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearContendor.setOrientation(LinearLayout.VERTICAL);

		oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
				PaddinBottonTop);

		TextView olabeltituloMetodoPagoTrasporte = new TextView(context);
		olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloMetodoPagoTrasporte.setText("Duración");
		olabeltituloMetodoPagoTrasporte.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTexttituloItem);
		olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);
		oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);

		// Duracion

		LinearLayout oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		TextView olabelAgencia = new TextView(context);
		LinearLayout.LayoutParams paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Tiempo");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		TextView olabelAgenciaVal = new TextView(context);
		LinearLayout.LayoutParams paramAV = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramAV);

		olabelAgenciaVal.setText(Itinerario.getDscDuracion());

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);
		LinearLayout oLinearlinea = new LinearLayout(context);
		oLinearlinea.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		oLinearlinea.setOrientation(LinearLayout.VERTICAL);
		oLinearlinea.setBackgroundColor(getResources().getColor(R.color.letra));

		contendor.addView(oLinearContendor);
		contendor.addView(oLinearlinea);

		// ---------------Llegada-------------

		oLinearContendor = new LinearLayout(context);
		// The arrival section reuses the local variables declared for the duration section.
		oLinearContendor.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearContendor.setOrientation(LinearLayout.VERTICAL);

		oLinearContendor.setPadding(PaddingLeft, PaddinBottonTop, 0,
				PaddinBottonTop);

		olabeltituloMetodoPagoTrasporte = new TextView(context);
		olabeltituloMetodoPagoTrasporte.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		olabeltituloMetodoPagoTrasporte.setText("Llegada");
		olabeltituloMetodoPagoTrasporte.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTexttituloItem);
		olabeltituloMetodoPagoTrasporte.setTextColor(Color.BLACK);
		oLinearContendor.addView(olabeltituloMetodoPagoTrasporte);

		// Agencia
		oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		olabelAgencia = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Agencia");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		olabelAgenciaVal = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramA);

		// Chooses between the first and second arrival agency. With no selected destination
		// agency, the second one is used when its trimmed locality code equals characters 3 to 5
		// of the alternate route code; otherwise it is used when its trimmed agency code equals
		// the selected one. In every other case the first arrival agency is used.
		if (Itinerario.getCODAGE_AGEDES_SELEC().length() == 0) {
			if (Itinerario.getCODLOC_AGEDES2().trim()
					.compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscAgenciaLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscAgenciaLlegada());
			}
		} else {
			if (Itinerario.getCODAGE_AGEDES2().trim()
					.compareTo(Itinerario.getCODAGE_AGEDES_SELEC()) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscAgenciaLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscAgenciaLlegada());
			}
		}

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);

		// Fecha
		oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		olabelAgencia = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Fecha");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		olabelAgenciaVal = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramA);

		// The date row follows the same first-or-second rule as the agency row, so every arrival
		// row describes the same agency.
		if (Itinerario.getCODAGE_AGEDES_SELEC().length() == 0) {

			if (Itinerario.getCODLOC_AGEDES2().trim()
					.compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)) == 0) {
				olabelAgenciaVal.setText(ObtenerFecha(Itinerario
						.getDscFechaLlegada2()));
			} else {
				olabelAgenciaVal.setText(ObtenerFecha(Itinerario
						.getDscFechaLlegada()));
			}

		} else {
			if (Itinerario.getCODAGE_AGEDES2().trim()
					.compareTo(Itinerario.getCODAGE_AGEDES_SELEC()) == 0) {
				olabelAgenciaVal.setText(ObtenerFecha(Itinerario
						.getDscFechaLlegada2()));
			} else {
				olabelAgenciaVal.setText(ObtenerFecha(Itinerario
						.getDscFechaLlegada()));
			}
		}

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);

		// hora
		oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		olabelAgencia = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Hora");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		olabelAgenciaVal = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramA);
		// The time row follows the same first-or-second arrival rule.
		if (Itinerario.getCODAGE_AGEDES_SELEC().length() == 0) {
			if (Itinerario.getCODLOC_AGEDES2().trim()
					.compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscHoraLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscHoraLlegada());
			}
		} else {
			if (Itinerario.getCODAGE_AGEDES2().trim()
					.compareTo(Itinerario.getCODAGE_AGEDES_SELEC()) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscHoraLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscHoraLlegada());
			}
		}

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);

		// direccion
		oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		olabelAgencia = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Dirección");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		olabelAgenciaVal = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramA);
		// The address row follows the same first-or-second arrival rule.
		if (Itinerario.getCODAGE_AGEDES_SELEC().length() == 0) {
			if (Itinerario.getCODLOC_AGEDES2().trim()
					.compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscDireccLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscDireccLlegada());
			}
		} else {
			if (Itinerario.getCODAGE_AGEDES2().trim()
					.compareTo(Itinerario.getCODAGE_AGEDES_SELEC()) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscDireccLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscDireccLlegada());
			}
		}

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);

		// telefono
		oLinearDetalle = new LinearLayout(context);
		oLinearDetalle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		oLinearDetalle.setOrientation(LinearLayout.HORIZONTAL);
		oLinearContendor.addView(oLinearDetalle);

		olabelAgencia = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 4);

		olabelAgencia.setLayoutParams(paramA);
		olabelAgencia.setText("Telefono");
		olabelAgencia.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgencia.setTextColor(getResources().getColor(R.color.letra));
		oLinearDetalle.addView(olabelAgencia);

		olabelAgenciaVal = new TextView(context);
		paramA = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		olabelAgenciaVal.setLayoutParams(paramA);
		// The phone row follows the same rule; unlike the boarding phones, it has no literal
		// "null" check.
		if (Itinerario.getCODAGE_AGEDES_SELEC().length() == 0) {
			if (Itinerario.getCODLOC_AGEDES2().trim()
					.compareTo(Itinerario.getCodRutaAlterna().substring(3, 6)) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscTelefonoLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscTelefonoLlegada());
			}
		} else {
			if (Itinerario.getCODAGE_AGEDES2().trim()
					.compareTo(Itinerario.getCODAGE_AGEDES_SELEC()) == 0) {
				olabelAgenciaVal.setText(Itinerario.getDscTelefonoLlegada2());
			} else {
				olabelAgenciaVal.setText(Itinerario.getDscTelefonoLlegada());
			}
		}

		olabelAgenciaVal.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				SizeTextTituloInfo);
		olabelAgenciaVal.setTextColor(Color.BLACK);
		oLinearDetalle.addView(olabelAgenciaVal);

		// The last section gets no trailing divider.
		contendor.addView(oLinearContendor);

		// The caller in the layout listener adds this panel as the inner ScrollView's only child.
		return contendor;
	}

	// controla los botones

	public void sePulsa(View view) {
		// Opens the agency detail screen for the destination locality, taken from characters 3 to
		// 5 of the alternate route code, when that code is in ListaLocalidades. It shows a "no
		// information" toast when no entry matches.
		ListaLocalidades oListaLocalidades = new ListaLocalidades(context);
		boolean sinCoincidencia = true;
		// The loop does not stop at a match, so every matching entry in the list starts the
		// activity again.
		for (int i = 0; i < oListaLocalidades.size(); i++) {
			if (Itinerario.getCodRutaAlterna().substring(3, 6).compareTo(oListaLocalidades
					.getLocalidad(i).getCodLocalidad()) == 0) {

				Intent intent = new Intent(context,
						DetalleAgenciaActivity.class);
				intent.putExtra("CodLocalidad",
						Itinerario.getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
				intent.putExtra("CodOrigen", CodOrigen);
				intent.putExtra("AgeOrigen",
						Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(intent);

				// The flag records that at least one match was found, so the toast below is
				// skipped.
				sinCoincidencia = false;
			}
		}

		if (sinCoincidencia) {
			Toast.makeText(context, "No hay informacion",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same lookup and extras as sePulsa, but it opens the tourism screen for the destination
	 * locality.
	 */
	public void turismo(View view) {
		ListaLocalidades oListaLocalidades = new ListaLocalidades(context);
		boolean sinCoincidencia = true;
		for (int i = 0; i < oListaLocalidades.size(); i++) {
			if (Itinerario.getCodRutaAlterna().substring(3, 6).compareTo(oListaLocalidades
					.getLocalidad(i).getCodLocalidad()) == 0) {

				Intent intent = new Intent(context, TurismoActivity.class);
				intent.putExtra("CodLocalidad",
						Itinerario.getCodRutaAlterna().substring(3, 6));
				intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
				intent.putExtra("CodOrigen", CodOrigen);
				intent.putExtra("AgeOrigen",
						Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(intent);
				sinCoincidencia = false;
			}
		}

		if (sinCoincidencia) {
			Toast.makeText(context, "No hay informacion",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Opens the agency detail screen for the origin: the first three characters of the route code
	 * are sent as both CodLocalidad and CodOrigen. The value is logged first under a tag that
	 * spells out the expression.
	 */
	public void AgenciasActivity(View view) {

		Log.i("Itinerario.getCodRuta().substring(0, 3)",
				Itinerario.getCodRuta().substring(0, 3));

		Intent intent = new Intent(context, DetalleAgenciaActivity.class);
		intent.putExtra("CodLocalidad", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",
				Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);

	}

	/**
	 * Opens seat selection with the origin code and the selected boarding agency of the first
	 * itinerary; like the other handlers, it removes the timer callback but does not finish this
	 * activity.
	 */
	public void SeleccionarAsiento(View view) {
		Intent intent = new Intent(context, AsientosActivity.class);
		intent.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",
				Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}

	/**
	 * Opens the frequent-passenger login and passes the boarding date, origin code and selected
	 * boarding agency.
	 */
	public void pasajeroFrecuente(View view) {
		Intent intent = new Intent(context, LoginFrecuenteActivity.class);
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",
				Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}

	/**
	 * Opens the login screen with NextActivity set to "Historico", so the screen started next can
	 * tell where to go after sign-in; it also passes the date, origin and agency.
	 */
	public void HistorialCompras(View view) {
		Intent intent = new Intent(context, InicioSesion.class);
		intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
		intent.putExtra("NextActivity", "Historico");
		intent.putExtra("CodOrigen", Itinerario.getCodRuta().substring(0, 3));
		intent.putExtra("AgeOrigen",
				Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
		mHandlerTiempo.removeCallbacks(tiempo);
		startActivity(intent);
	}

	/**
	 * Goes back to the results list when stored itineraries still exist, otherwise to the search
	 * screen.
	 */
	public void buscarItinerarios(View view) {
		/*****************
		 * AQUI INICIA PARA PODER LEER LOS ITINERARIOS BUSCADOS
		 **************************************/
		DatabaseHelper db = new DatabaseHelper(context);
		// Reads the database again rather than using the Itinerarios field, because the stored
		// results may have been cleared since onCreate.
		List<ItinerarioBean> itinerariosBuscados = db.getAllItinerarios();

		/****** Cerrar base de datos **********/
		db.close();
		if (itinerariosBuscados.size() > 0) {
			Intent intent = new Intent(context,
					ItinerariosResultadoActivity.class);
			intent.putExtra("Fecha", Itinerario.getDscFechaEmbarque());
			intent.putExtra("CodLocalidad", Itinerario.getCodRuta()
					.substring(0, 3));
			intent.putExtra("AgeOrigen",
					Itinerarios.get(0).getCODAGE_AGEEMB_SELEC());
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
		} else {
			// With nothing stored, only the search screen makes sense, so no extras are passed.
			Intent intent = new Intent(context, BusquedaActivity.class);
			mHandlerTiempo.removeCallbacks(tiempo);
			startActivity(intent);
		}

	}

	/*****************
	 * AQUI INICIA PRESUPUESTO
	 **************************************/
	public void resumenAsientos(View view) {

		// Shows the purchase summary, or a toast when no seats are in the cart.
		TextView textT = (TextView) findViewById(R.id.cantPasajes);

		// This CarritoBean is given the ticket-count TextView, unlike the one in onRestart;
		// Resumen receives the title and subtitle sizes chosen in onCreate.
		CarritoBean carrito = new CarritoBean(context, textT);
		// A count of zero shows the "no seats being bought" toast instead of opening the summary.
		if (carrito.getCantidad() > 0) {

			carrito.Resumen(TamTitulo, TamSubtitulo);
		} else {
			Toast.makeText(context,
					"No tiene ningún asiento en compra",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * One timer tick: reload the stored tickets, start the elapsed-time check when any exist, then
	 * schedule the next tick 10 seconds later.
	 */
	private Runnable tiempo = new Runnable() {

		@Override
		public void run() {
			// Any exception is swallowed; one thrown before postDelayed ends the cycle until
			// onResume or onRestart posts the runnable again.
			try {
				DatabaseHelper db = new DatabaseHelper(context);
				ListaPasaje = db.getAllPasaje();

				/****** Cerrar base de datos **********/
				db.close();

				// The size test keeps verificarTiempoSession from reading element 0 of an empty
				// list in its field initializer.
				if (ListaPasaje != null && ListaPasaje.size() > 0) {
					new verificarTiempoSession().execute();
				}
				// The next tick is queued before the check finishes, so the check's
				// removeCallbacks calls cancel this queued tick.
				mHandlerTiempo.postDelayed(this, 10 * 1000);
			} catch (Exception er) {
			}
		}
	};

	/**
	 * Computes how long ago the first stored ticket's timer began and shows warnings or ends the
	 * purchase by elapsed minutes. Whole hours are counted in the minutes. For
	 * example, 1250 seconds gives horas 0, minutos 20 and segundos 50, and 3700 seconds gives
	 * horas 1 and minutos 61.
	 */
	class verificarTiempoSession extends AsyncTask<String, String, String> {
		/**
		 * Filled in doInBackground and read in onPostExecute; the Long values are unboxed in the
		 * comparisons below.
		 */
		Long segundos;
		Long minutos;
		Long horas;

		/**
		 * Both instants are taken when the task is constructed on the timer's thread, not when
		 * doInBackground runs, so a delayed background start does not change the result.
		 */
		private Date horaInicio = ListaPasaje.get(0).getInicioTiempo();
		Calendar cActual = Calendar.getInstance();
		private Date horaactual = cActual.getTime();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Integer division drops fractions at each step. Hours are removed first and added
			// back to minutos afterwards.
			segundos = (horaactual.getTime() - horaInicio.getTime()) / 1000;
			horas = segundos / 3600;
			segundos -= horas * 3600;

			minutos = segundos / 60;
			segundos -= minutos * 60;
			minutos += horas * 60;

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("clase", "ResumenViaje - " + Long.toString(minutos) + ":"
					+ Long.toString(segundos));

			Log.i("Minutos", Long.toString(minutos));

			// Minutes are whole numbers, so this test is true only at minute 15. Because the timer
			// ticks every 10 seconds, the warning can appear up to six times during that minute.
			if (minutos > 14 && minutos < 16) {

				Toast.makeText(context,
						"Tiene cinco minutos para realizar la compra ",
						Toast.LENGTH_LONG).show();
			} else {

				// From minute 19 the purchase time is over: the timer stops, and the cancelled
				// queued tick means no further checks run until onResume or onRestart.
				if (minutos >= 19) {

					Toast.makeText(context,
							"Se agoto el tiempo permitido para la comra",
							Toast.LENGTH_LONG).show();
					mHandlerTiempo.removeCallbacks(tiempo);
					// At minutes 19 and 20 the seats are released through DescartarAsientos; after
					// minute 20 only the local tickets and itineraries are deleted before
					// returning to search.
					if (minutos <= 20) {
						new DescartarAsientos().execute();
					} else {
						// Both tables are cleared, so the search screen and a later onRestart find
						// no stored trip.
						DatabaseHelper db = new DatabaseHelper(context);
						db.deleteAllPasajes();
						db.deleteAllItinerarios();
						/****** Cerrar base de datos **********/
						db.close();
						Intent intent = new Intent(context,
								BusquedaActivity.class);
						mHandlerTiempo.removeCallbacks(tiempo);
						startActivity(intent);
					}
				} else {
					// Minutes 5 and 10 produce a short elapsed-time toast, again up to six times
					// within each of those minutes.
					if (minutos > 4 && minutos < 6 || minutos > 9 && minutos < 11) {

						Toast.makeText(
								context,
								"Tiempo transcurrido : " + Long.toString(minutos)
										+ " minuto(s)", Toast.LENGTH_SHORT)
								.show();

					}

				}
			}
		}
	}

	/**
	 * Releases the held seats through ConsultaDatos while a non-cancelable dialog is shown. On
	 * success it clears local tickets and itineraries and goes to search; on failure it only shows
	 * a short toast.
	 */
	class DescartarAsientos extends AsyncTask<String, String, String> {
		/**
		 * The dialog is created in onPreExecute and dismissed in onPostExecute, both on the UI
		 * thread.
		 */
		private Dialog dialogCarga;
		/**
		 * Result of the release call, written in doInBackground and read in onPostExecute.
		 */
		private boolean bandera;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog tells the user the maximum purchase time is over.
			DialogAvisosCarga.Builder builder = new DialogAvisosCarga.Builder(
					context);
			builder.setMessage("Su tiempo maximo de compra ha terminado")
					.setTitle("Transportes Andinos");
			dialogCarga = builder.create();
			dialogCarga.show();
			// A non-cancelable dialog keeps the back key from dismissing it while the release
			// request runs.
			dialogCarga.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			ConsultaDatos oConsultaDatos = new ConsultaDatos(context);
			// The network release runs off the UI thread; its boolean result decides the outcome
			// in onPostExecute.
			bandera = oConsultaDatos.DescartarAsientos();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			dialogCarga.dismiss();
			// Local data is deleted only after a confirmed release. On failure the tickets stay
			// stored and the timer is already stopped, so nothing more happens until the activity
			// resumes.
			if (bandera) {

				DatabaseHelper db = new DatabaseHelper(context);
				db.deleteAllPasajes();
				db.deleteAllItinerarios();
				/****** Cerrar base de datos **********/
				db.close();
				// System.gc is only a request; the JVM may ignore it.
				System.gc();

				Intent intent = new Intent(context, BusquedaActivity.class);
				mHandlerTiempo.removeCallbacks(tiempo);
				startActivity(intent);

			} else {
				// The failure toast is short and leaves the user on this screen.
				Toast.makeText(context, "erro",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	// Obtener Fecha en Texto
	private String ObtenerFecha(String Fecha) {

		// Converts a strict dd/MM/yyyy date into the day of month and the Spanish month name. For
		// example, "05/03/2024" gives "5 de Marzo", because the day is printed as a plain int
		// without a leading zero.
		SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
		// Non-lenient parsing rejects dates such as 31/04 instead of rolling them into May.
		formateador.setLenient(false);
		Date Fechav = null;
		try {
			Fechav = formateador.parse(Fecha);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		Calendar calendario = Calendar.getInstance();
		// The Calendar reads its month from the parsed Date; months are 0-based, matching the
		// Calendar constants in the switch.
		calendario.setTime(Fechav);
		String Mes = null;
		switch (calendario.get(Calendar.MONTH)) {
		case Calendar.JANUARY:
			Mes = "Enero";
			break;
		case Calendar.FEBRUARY:
			Mes = "Febrero";
			break;
		case Calendar.MARCH:
			Mes = "Marzo";
			break;
		case Calendar.APRIL:
			Mes = "Abril";
			break;
		case Calendar.MAY:
			Mes = "Mayo";
			break;
		case Calendar.JUNE:
			Mes = "Junio";
			break;
		case Calendar.JULY:
			Mes = "Julio";
			break;
		case Calendar.AUGUST:
			Mes = "Agosto";
			break;
		case Calendar.SEPTEMBER:
			Mes = "Septiembre";
			break;
		case Calendar.OCTOBER:
			Mes = "Octubre";
			break;
		case Calendar.NOVEMBER:
			Mes = "Noviembre";
			break;
		case Calendar.DECEMBER:
			Mes = "Diciembre";
			break;
		}

		// The result has no year; for example, 25/12/2024 becomes "25 de Diciembre".
		return calendario.get(Calendar.DATE) + " de " + Mes;

	}

}
