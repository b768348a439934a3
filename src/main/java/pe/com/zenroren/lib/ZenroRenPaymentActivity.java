/*
 * Builds a card-payment screen entirely in code, takes a payment from either a saved card or a
 * newly typed card, and returns the outcome to the calling activity. onCreate reads a
 * ZenroRenConfigurationContext from the launching Intent, resolves the display language and builds
 * two white panels inside one grey layout: a saved-card list and a new-card form, both hidden at
 * first. UserInfoExecutorTask then fetches the user's saved aliases and shows the list when there
 * are any, otherwise the form. The list's pay button starts ProcessPaymentTokenAlias; the form's
 * pay button validates every field and starts ProcessPaymentRaw. Both build a
 * CardTransactionRequest, add device-profiling data from doProfile, and finish with RESULT_OK only
 * when the response error code is 0. All four tasks share the progressDialog field, the context
 * and isEnglish.
 */
package pe.com.zenroren.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsalio.TrustDefenderMobile.TrustDefenderMobile;
import com.dalsalio.TrustDefenderMobile.TrustDefenderMobile.THMStatusCode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.zenroren.api.tokenization.model.CardSummaryToken;
import pe.com.zenroren.api.tokenization.model.CardTransactionRequest;
import pe.com.zenroren.api.tokenization.model.CardTransactionResponse;
import pe.com.zenroren.api.tokenization.model.UserToken;
import pe.com.zenroren.lib.ZenroRenConfigurationContext.ZenroRenCurrency;
import pe.com.zenroren.lib.ZenroRenConfigurationContext.ZenroRenLanguage;

/**
 * Activity que muestra la intefaz gráfica de la pasarela de pagos.
 * 
 * @see ZenroRenConfigurationContext
 * @see ZenroRenPaymentInfo
 * 
 */
public class ZenroRenPaymentActivity extends Activity {

	/**
	 * Log tag shared by every Log call in this activity, including those in the inner tasks.
	 */
	private static final String TAG = "ZENROREN";

	/**
	 * The amount is right-aligned in a 14-character field with two decimals, so 25.5 becomes nine
	 * spaces followed by 25.50 after the currency symbol.
	 */
	private static final String EN_TOTAL_FORMAT = "Total: %s   %14.02f";

	private static final String ES_TOTAL_FORMAT = "Total: %s   %14.02f";

	/**
	 * Each EN_/ES_ pair below is a UI string; every use picks one of the pair with the isEnglish
	 * flag set in onCreate.
	 */
	private static final String EN_FIRST_NAME = "Name on Card";

	private static final String ES_FIRST_NAME = "Nombre en la Tarjeta";

	private static final String EN_LAST_NAME = "Surname on Card";

	private static final String ES_LAST_NAME = "Apellido en la Tarjeta";

	private static final String EN_CREDIT_CARD = "Card Number";

	private static final String ES_CREDIT_CARD = "Número de Tarjeta";

	private static final String EN_CVV2 = "CVV2";

	private static final String ES_CVV2 = "CVV2";

	private static final String EN_CVV2_HELP = "Card Verification Value (CVV2)";

	private static final String ES_CVV2_HELP = "Código de Verificación de Tarjeta (CVV2)";

	private static final String EN_EXPIRATION_DATE = "Expiration";

	private static final String ES_EXPIRATION_DATE = "Vencimiento";

	/**
	 * Hint that replaces the expiration label once the expiration field gains focus; it matches
	 * the mm/aa shape produced by expirationTextWatcher.
	 */
	private static final String EN_MMAA = "mm/aa";

	private static final String ES_MMAA = "mm/aa";

	private static final String EN_NAME_YOUR_CARD = "Alias";

	private static final String ES_NAME_YOUR_CARD = "Alias";

	private static final String EN_EMAIL = "Email";

	private static final String ES_EMAIL = "Correo Electrónico";

	/**
	 * Checkbox label; the checkbox listener clears it while checked and restores it when
	 * unchecked.
	 */
	private static final String EN_FREQUENTYLY_REMIND_CARDS = "Remember Frequent Card";

	private static final String ES_FREQUENTYLY_REMIND_CARDS = "Recordar Tarjeta Frecuente";

	private static final String EN_PAY = "Pay";

	private static final String ES_PAY = "Pagar";

	private static final String EN_IS_PROCESSING = "Processing...";

	private static final String ES_IS_PROCESSING = "Procesando...";

	private static final String EN_PLEASE_WAIT = "Please wait...";

	private static final String ES_PLEASE_WAIT = "Por favor espere...";

	private static final String EN_OK = "Ok";

	private static final String ES_OK = "Ok";

	private static final String EN_YES = "Yes";

	private static final String ES_YES = "Sí";

	private static final String EN_NO = "No";

	private static final String ES_NO = "No";

	private static final String EN_NOTIFICATION_TITLE = "Warning";

	private static final String ES_NOTIFICATION_TITLE = "Alerta";

	private static final String EN_NOTIFICATION_TITLE_DELETE_CARD = "Delete Card";

	private static final String ES_NOTIFICATION_TITLE_DELETE_CARD = "Eliminar tarjeta";

	private static final String EN_NOTIFICATION_CONFIRM_CLOSE = "Cancel payment?";

	private static final String ES_NOTIFICATION_CONFIRM_CLOSE = "¿Desea cancelar la operación?";

	private static final String EN_NOTIFICATION_CONFIRM_DELETE = "Delete selected card?";

	private static final String ES_NOTIFICATION_CONFIRM_DELETE = "Desea eliminar la tarjeta seleccionada?";

	/**
	 * Label of the row that swaps the saved-card list for the new-card form.
	 */
	private static final String EN_USING_NEW_CARD = "Use Different Card";

	private static final String ES_USING_NEW_CARD = "Utilizar Otra Tarjeta";

	/**
	 * Shown by both pay buttons when a required field is empty, before any format check runs.
	 */
	private static final String EN_NOTIFICATION_ERROR_MISSING_FIELD = "Mandatory field";

	private static final String ES_NOTIFICATION_ERROR_MISSING_FIELD = "Campo obligatorio";

	private static final String EN_NOTIFICATION_ERROR_FIRST_NAME = "Invalid first name";

	private static final String ES_NOTIFICATION_ERROR_FIRST_NAME = "Nombre no válido";

	private static final String EN_NOTIFICATION_ERROR_LAST_NAME = "Invalid surname";

	private static final String ES_NOTIFICATION_ERROR_LAST_NAME = "Apellido no válido";

	private static final String EN_NOTIFICATION_ERROR_CREDIT_CARD = "Invalid card number";

	private static final String ES_NOTIFICATION_ERROR_CREDIT_CARD = "Número de tarjeta no válido";

	private static final String EN_NOTIFICATION_ERROR_CVV2 = "Invalid CVV2 format";

	private static final String ES_NOTIFICATION_ERROR_CVV2 = "CVV2 no válido";

	private static final String EN_NOTIFICATION_ERROR_EXPIRATION = "Invalid expiration date";

	private static final String ES_NOTIFICATION_ERROR_EXPIRATION = "Fecha de vencimiento no válida";

	private static final String EN_NOTIFICATION_ERROR_EMAIL_FORMAT = "Invalid email";

	private static final String ES_NOTIFICATION_ERROR_EMAIL_FORMAT = "Correo electrónico no válido";

	private static final String EN_NOTIFICATION_ERROR_ALIAS = "Invalid alias";

	private static final String ES_NOTIFICATION_ERROR_ALIAS = "Alias no válido";

	/**
	 * doProfile prefixes this to a random UUID to build the profiling session id, and both pay
	 * handlers strip it off again with replace before storing the device fingerprint id.
	 */
	private static final String CYBERSOURCE_MERCHANTID = "YOUR_MERCHANT_ID";
	
	/**
	 * Symbol used in the total for every currency other than USD, which includes the PEN default
	 * set in onCreate.
	 */
	private static final String CURRENCY_SYMBOL_PEN = "S/.";

	private static final String CURRENCY_SYMBOL_USD = "US$";
	
	/**
	 * Profiling host passed to doProfileRequest, read once at class load from the
	 * tcs.profiling.host system property, with the given host name as the fallback.
	 */
	private static final String CYBERSOURCE_URL = System.getProperty("tcs.profiling.host", "h.online-metrix.net");

	/**
	 * doProfile picks this test org id or the production one below according to
	 * context.isTesting().
	 */
	private static final String CYBERSOURCE_ORGID_TEST = "YOUR_ORG_ID_TEST";

	private static final String CYBERSOURCE_ORGID_PROD = "YOUR_ORG_ID_PROD";

	/**
	 * The bill-to values from here down are fixed constants copied into the antifraud section of a
	 * request only when doProfile succeeds; none of them come from user input.
	 */
	private static final String CYBERSOURCE_BILLTO_CITY = "Mountain View";

	private static final String CYBERSOURCE_BILLTO_STREET1 = "1295 Charleston Road";

	private static final String CYBERSOURCE_BILLTO_COUNTRY = "US";

	private static final String CYBERSOURCE_BILLTO_STATE = "CA";

	private static final String CYBERSOURCE_BILLTO_POSTAL_CODE = "94043";
	
	// Colores
	private static final int BACKGROUND_COLOR = Color.rgb(200, 200, 200);

	/**
	 * Upper bound used by isValidExpiration; the two-digit year typed by the user has 2000 added
	 * before it is compared with this four-digit value.
	 */
	private static final int MAX_YEAR = 2030;
	
	/**
	 * The length filter counts the spaces that creditCardTextWatcher inserts, so 23 characters
	 * hold up to 19 digits in groups of four plus four spaces; 16 digits need only 19 characters.
	 */
	private static final int MAX_LENGTH_CREDIT_CARD = 23;
	
	/**
	 * The layout sizes below are in dp and go through dpToPx, except FORM_VERTICAL_SEPARATOR when
	 * it is passed directly to setCompoundDrawablePadding, where it acts as raw pixels.
	 */
	private static final int FORM_PADDING = 5;

	private static final int FORM_VERTICAL_PADDING = 10;

	private static final int FORM_HORIZONTAL_PADDING = 10;

	private static final int FORM_VERTICAL_SEPARATOR = 20;

	/**
	 * Corner radius in dp for the panels and pay buttons built by getRoundRectShape.
	 */
	private static final int FORM_CORNER_RADIUS = 5;

	// ---------------------------------------------------------------
	// Variables UI
	private ScrollView scrollView;

	/**
	 * Saved-card panel; UserInfoExecutorTask makes it visible only when the user has at least one
	 * alias, and the new-card row hides it again.
	 */
	private LinearLayout paymentListLayout;

	/**
	 * New-card form panel; shown when no aliases are returned or when the user taps the new-card
	 * row, and it is always the panel ProcessPaymentRaw reads from.
	 */
	private LinearLayout addPaymentLayout;

	/**
	 * Logo and close icon of the saved-card panel's header; imvLogo and imvClose are the matching
	 * views in the form panel.
	 */
	private ImageView imvLogo2;

	private ImageView imvClose2;

	/**
	 * Tappable row with a plus icon and a label that switches from the list panel to the form
	 * panel.
	 */
	private LinearLayout newCardLayout;

	/**
	 * List of saved cards, filled by the CardListAdapter created in
	 * UserInfoExecutorTask.onPostExecute.
	 */
	private ListView lvPayment;

	/**
	 * Created only when aliases exist, so btnPay2, the only reader of its selection, can be
	 * reached only after it has been set.
	 */
	CardListAdapter adapter;
	
	private ImageView imvLogo;

	private ImageView imvClose;

	/**
	 * CVV2 field for a saved card; cardItemSelected shows it only for cards whose
	 * requestCVV2Active flag is true, and btnPay2 reads it only while it is shown.
	 */
	private EditText edtCVV2;

	/**
	 * Alias for a new card, limited to 11 characters; visible only while chkFrequentlyRemindCards
	 * is checked.
	 */
	private EditText edtAlias;

	/**
	 * When checked, the new card is saved under the alias typed in edtAlias, and ProcessPaymentRaw
	 * posts to the user URL instead of the merchant URL.
	 */
	private CheckBox chkFrequentlyRemindCards;

	/**
	 * Both total views show the same formatted totalStr, one in each panel.
	 */
	private TextView txtTotal2;

	/**
	 * Pays with the card selected in lvPayment; btnPay below pays with the typed card.
	 */
	private Button btnPay2;

	private TextView txtTotal;

	private EditText edtFirstName;

	private EditText edtLastName;
	
	/**
	 * Three-digit CVV for the new card; unlike edtCVV2 it must have exactly three characters to
	 * pass validation.
	 */
	private EditText edtCVV;

	/**
	 * Card number shown in groups of four digits; the spaces are removed before validation and
	 * before the number goes into the request.
	 */
	private EditText edtCreditCard;

	/**
	 * Expiration as mm/aa; the slash is inserted by expirationTextWatcher, so the user types only
	 * digits.
	 */
	private EditText edtExpireDate;

	private EditText edtEmail;

	private Button btnPay;
	
	/**
	 * Each watcher removes itself before its own setText and re-adds itself afterwards, so its
	 * reformatting does not call itself again.
	 */
	private TextWatcher expirationTextWatcher;
	
	private TextWatcher creditCardTextWatcher;
	
	/**
	 * Resolved once in onCreate from the configured language or the device locale; every label,
	 * dialog and button text is chosen with it.
	 */
	private boolean isEnglish;

	// ---------------------------------------------------------------
	// Otras variables
	private ZenroRenConfigurationContext context;
	
	/**
	 * Shared by every task: each onPreExecute replaces it with a new non-cancelable dialog and
	 * each onPostExecute dismisses whichever dialog is stored at that moment.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Filled by UserInfoExecutorTask; its alias list is the same list the adapter displays and the
	 * delete callback removes cards from.
	 */
	private UserToken userInfo = new UserToken();

	/**
	 * Device-profiling object reused by every doProfile call; each call gives it a new session id
	 * before it profiles.
	 */
	private final TrustDefenderMobile profile = new TrustDefenderMobile();
	
	/**
	 * Builds the whole view tree in code, wires every listener and then starts
	 * UserInfoExecutorTask, which decides which of the two hidden panels appears.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ---------------------------------------------------------------
		// Configuración de la ventana (Activity)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ScrollView is the root so the tall form can scroll; it holds the single mainLayout,
		// which in turn holds both panels.
		scrollView = new ScrollView(this);
		setContentView(scrollView);
		// Touching outside the window does not finish the activity, so leaving goes through the
		// close icons, the back button confirmation or a task result.
		setFinishOnTouchOutside(false);

		// ---------------------------------------------------------------
		// Obtener parámetros de configuración de la solicitud al servidor
		context = (ZenroRenConfigurationContext) getIntent().getSerializableExtra(
				"pe.com.zenroren.lib.ZenroRenConfigurationContext");
		
		// The launching Intent must carry the context under this key: a missing extra makes
		// getSerializableExtra return null, and this first getLanguage call then throws.
		if(context.getLanguage() == null)
			context.setLanguage(ZenroRenLanguage.DEFAULT);
		
		// When no currency is configured, PEN is used, which also selects the S/. symbol for the
		// total.
		if(context.getCurrency() == null)
			context.setCurrency(ZenroRenCurrency.PEN);
		
		// Starts as English; the switch below overwrites it for each of the three languages.
		isEnglish = true;
		
		switch(context.getLanguage()){
			case SPANISH:
				isEnglish = false;
				break;
				
			case ENGLISH:
				isEnglish = true;
				break;
				
			case DEFAULT:
				// DEFAULT follows the device: a language code of es gives Spanish, and any other
				// code, such as pt, gives English.
				String language = Locale.getDefault().getLanguage();
				isEnglish = !language.equals("es");
				
				break;
		}
		
		// Both ids must be one to nine ASCII digits: 12345 passes, while an empty string, ten
		// digits or 12a throw here before any UI is built.
		if (!context.getTransactionId().matches("^[0-9]{1,9}$")
				|| !context.getMerchantId().matches("^[0-9]{1,9}$")) {
			throw new RuntimeException("Invalid params format");
		}

		// Both panels are added to this layout centered in their parent, so whichever one is
		// visible sits in the middle of the grey padded area.
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mainLayout.setPadding(dpToPx(this, FORM_PADDING),
				dpToPx(this, FORM_PADDING), dpToPx(this, FORM_PADDING),
				dpToPx(this, FORM_PADDING));
		mainLayout.setBackgroundColor(BACKGROUND_COLOR);
		scrollView.addView(mainLayout);
		
		// ---------------------------------------------------------------
		// Formulario pagos registrados
		
		paymentListLayout = new LinearLayout(this);
		// Saved-card panel: a header, the new-card row, a divider, the card list, the CVV2 row, a
		// divider and the total with its pay button.
		RelativeLayout.LayoutParams paymentListLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paymentListLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		paymentListLayout.setLayoutParams(paymentListLayoutParams);
		paymentListLayout.setPadding(dpToPx(this, FORM_HORIZONTAL_PADDING),
		dpToPx(this, FORM_VERTICAL_PADDING), dpToPx(this, FORM_HORIZONTAL_PADDING),
		dpToPx(this, FORM_VERTICAL_PADDING));
		paymentListLayout.setOrientation(LinearLayout.VERTICAL);
		paymentListLayout.setBackground(getRoundRectShape(dpToPx(this, FORM_CORNER_RADIUS), Color.WHITE));
		mainLayout.addView(paymentListLayout);
		// Stays hidden until UserInfoExecutorTask.onPostExecute chooses a panel, so the user sees
		// only the progress dialog while the aliases load.
		paymentListLayout.setVisibility(View.GONE);

		RelativeLayout header = new RelativeLayout(this);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(headerParams);
		paymentListLayout.addView(header);
		
		imvLogo2 = new ImageView(this);
		RelativeLayout.LayoutParams headerLayoutParams;

		// The logo bitmap is decoded once from the Base64 text held in ZenroRenResources and
		// reused for the logo in the form panel.
		byte[] logoBytes = Base64.decode(ZenroRenResources.imgLogoZenroRen, Base64.DEFAULT);
		Bitmap logoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length);

		// The view is sized as the bitmap's pixel size treated as dp, so a 100-pixel-wide image
		// becomes 200 pixels wide on a density-2 screen.
		headerLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(this, logoBitmap.getWidth()),
				dpToPx(this, logoBitmap.getHeight()));
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imvLogo2.setImageBitmap(logoBitmap);
		header.addView(imvLogo2, headerLayoutParams);
		
		imvClose2 = new ImageView(this);
		
		// This close bitmap is also reused for the form panel's close icon and for the height of
		// the plus icon.
		byte[] closeXBytes = Base64.decode(ZenroRenResources.imgIcoClose,
				Base64.DEFAULT);
		Bitmap closeXBitmap = BitmapFactory.decodeByteArray(closeXBytes, 0,
				closeXBytes.length);
		headerLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(this, closeXBitmap.getWidth()),
				dpToPx(this, closeXBitmap.getHeight()));
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imvClose2.setImageBitmap(closeXBitmap);
		header.addView(imvClose2, headerLayoutParams);
		// Asks for confirmation: Yes sets RESULT_CANCELED with no data and finishes; No has a null
		// listener and only dismisses the dialog.
		imvClose2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(ZenroRenPaymentActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(isEnglish ? EN_NOTIFICATION_CONFIRM_CLOSE : ES_NOTIFICATION_CONFIRM_CLOSE)
						.setPositiveButton(isEnglish ? EN_YES : ES_YES, 
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Log.i(TAG, "User cancelled form");
								setResult(RESULT_CANCELED);
								finish();
							}
						})
						.setNegativeButton(isEnglish ? EN_NO : ES_NO, null)
						.show();
			}
		});

		newCardLayout = new LinearLayout(this);
		newCardLayout.setOrientation(LinearLayout.HORIZONTAL);
		newCardLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		formLayoutParams.setMargins(dpToPx(this, 0),
				dpToPx(this, FORM_VERTICAL_PADDING), dpToPx(this, 0),
				dpToPx(this, FORM_VERTICAL_PADDING));
		paymentListLayout.addView(newCardLayout, formLayoutParams);

		ImageView plusCircleImageView = new ImageView(this);
		byte[] plusBytes = Base64.decode(ZenroRenResources.imgPlus,
				Base64.DEFAULT);
		Bitmap plusBitmap = BitmapFactory.decodeByteArray(plusBytes, 0,
				plusBytes.length);
		// The plus icon takes its width from its own bitmap but its height from the close icon's
		// bitmap.
		plusCircleImageView.setLayoutParams(new LinearLayout.LayoutParams(
				dpToPx(this, plusBitmap.getWidth()), dpToPx(this, closeXBitmap
						.getHeight())));
		plusCircleImageView.setImageBitmap(plusBitmap);
		newCardLayout.addView(plusCircleImageView);

		TextView newCardText = new TextView(this);
		newCardText.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams newCardTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		newCardTextLayoutParams.setMargins(dpToPx(this, FORM_PADDING),
				dpToPx(this, 0), dpToPx(this, 0), dpToPx(this, 0));
		newCardText.setLayoutParams(newCardTextLayoutParams);
		newCardText.setText(isEnglish ? EN_USING_NEW_CARD : ES_USING_NEW_CARD);
		newCardText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		newCardLayout.addView(newCardText);

		// Swaps panels one way: the list hides and the form appears; the list selection and CVV2
		// field keep their state.
		newCardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paymentListLayout.setVisibility(View.GONE);
				addPaymentLayout.setVisibility(View.VISIBLE);
			}
		});

		View line = new View(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this, 1)));
		line.setBackgroundColor(Color.DKGRAY);
		paymentListLayout.addView(line);

		// The list has a fixed height of 165 dp; more cards than fit scroll inside it.
		lvPayment = new ListView(this);
		LinearLayout.LayoutParams payListParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(this, 165));
		lvPayment.setLayoutParams(payListParams);
		
		// Row clicks do nothing here; the selection that btnPay2 reads comes from the adapter's
		// getSelectedPosition.
		lvPayment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int item,
					long id) {
			}

		});

		paymentListLayout.addView(lvPayment);

		// The CVV2 field and an empty spacer share this row with equal weight, so the field takes
		// half the width.
		LinearLayout cvv2Layout = new LinearLayout(this);
		cvv2Layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams payCvvLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cvv2Layout.setLayoutParams(payCvvLayoutParams);
		paymentListLayout.addView(cvv2Layout);

		edtCVV2 = new EditText(this);

		// Símbolo "?"
		int densityScale = dpToPx(this, 1);
		// densityScale is the screen density truncated to an int by dpToPx: density 2.75 gives 2
		// and picks the 2d asset, 3.0 picks the 3d asset, and 1.5 gives 1 and keeps the base
		// asset.
		String imgQuestionResStr = ZenroRenResources.imgQuestion;
		if (densityScale >= 3) {
			imgQuestionResStr = ZenroRenResources.imgQuestion3d;
		} else if (densityScale >= 2) {
			imgQuestionResStr = ZenroRenResources.imgQuestion2d;
		}

		byte[] imgQuestionResByte = null;
		Bitmap imgQuestionResBitmap = null;

		imgQuestionResByte = Base64.decode(imgQuestionResStr, Base64.DEFAULT);
		imgQuestionResBitmap = BitmapFactory.decodeByteArray(
				imgQuestionResByte, 0, imgQuestionResByte.length);

		BitmapDrawable imgQuestionDrawable = new BitmapDrawable(getResources(),
				imgQuestionResBitmap);

		String cardTokenCodeImageResStr = ZenroRenResources.imgIcoCVV2;

		if (densityScale >= 3) {
			cardTokenCodeImageResStr = ZenroRenResources.imgIcoCVV2_3d;
		} else if (densityScale >= 2) {
			cardTokenCodeImageResStr = ZenroRenResources.imgIcoCVV2_2d;
		}

		byte[] cardTokenCodeImageByte = null;
		Bitmap cardTokenCodeImageBitmap = null;

		cardTokenCodeImageByte = Base64.decode(cardTokenCodeImageResStr,
				Base64.DEFAULT);
		cardTokenCodeImageBitmap = BitmapFactory.decodeByteArray(
				cardTokenCodeImageByte, 0, cardTokenCodeImageByte.length);

		// These two drawables are also set on edtCVV, so one pair of drawable objects serves both
		// CVV fields.
		BitmapDrawable cardTokenCodeImageDrawable = new BitmapDrawable(
				getResources(), cardTokenCodeImageBitmap);

		// The card icon goes in the start slot and the question mark in the end slot; the touch
		// listener below finds the question mark at index 2 of getCompoundDrawables.
		edtCVV2.setCompoundDrawablesRelativeWithIntrinsicBounds(
				cardTokenCodeImageDrawable, null, imgQuestionDrawable, null);
		edtCVV2.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);

		edtCVV2.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtCVV2.setHint(isEnglish ? EN_CVV2 : ES_CVV2);
		// At most three digits; btnPay2 checks only that the field is not empty, so one to three
		// digits pass.
		edtCVV2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		// INVISIBLE rather than GONE keeps the row's height fixed when a card without CVV2 is
		// selected.
		edtCVV2.setVisibility(View.INVISIBLE);
		cvv2Layout.addView(edtCVV2, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		// A finger lifted within twice the question-mark width from the right edge opens the CVV2
		// help dialog; for a 600-pixel field with a 40-pixel icon that means x of at least 520.
		edtCVV2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getCompoundDrawables returns left, top, right and bottom, so index 2 is the
				// right-hand drawable.
				final int DRAWABLE_RIGHT = 2;

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() >= (edtCVV2.getWidth() - edtCVV2
							.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
							.width() * 2)) {
						ImageView iv = new ImageView(ZenroRenPaymentActivity.this);

						// Chooses the density variant of the help image with the same thresholds
						// as onCreate.
						int densityScale = dpToPx(ZenroRenPaymentActivity.this, 1);

						String cardCVC2ImgResStr = ZenroRenResources.imgCardCVV2;

						if (densityScale >= 3) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV23d;
						} else if (densityScale >= 2) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV22d;
						}

						byte[] cardCVC2ImgResByte = null;
						Bitmap cardCVC2ImgResBitmap = null;

						cardCVC2ImgResByte = Base64.decode(cardCVC2ImgResStr,
								Base64.DEFAULT);
						cardCVC2ImgResBitmap = BitmapFactory.decodeByteArray(
								cardCVC2ImgResByte, 0, cardCVC2ImgResByte.length);

						iv.setImageBitmap(cardCVC2ImgResBitmap);
						iv.setLayoutParams(new RelativeLayout.LayoutParams(
								ZenroRenPaymentActivity.dpToPx(
										ZenroRenPaymentActivity.this,
										cardCVC2ImgResBitmap.getWidth()),
								ZenroRenPaymentActivity.dpToPx(
										ZenroRenPaymentActivity.this,
										cardCVC2ImgResBitmap.getHeight())));

						AlertDialog.Builder dlg = new AlertDialog.Builder(
								ZenroRenPaymentActivity.this);

						// The dialog shows only the help image; its OK button has no action beyond
						// closing it.
						dlg.setView(iv);
						dlg.setTitle(isEnglish ? EN_CVV2_HELP : ES_CVV2_HELP);
						dlg.setPositiveButton(isEnglish ? EN_OK : ES_OK,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						dlg.show();

						// Returning true consumes the touch on the icon; any other touch returns
						// false so normal editing goes on.
						return true;
					}
				}
				return false;
			}
		});
		edtCVV2.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Empty view with the same weight as edtCVV2, so the CVV2 field never stretches to full
		// width.
		final View cvv2Spacer = new View(this);
		cvv2Layout.addView(cvv2Spacer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		line = new View(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this, 1)));
		line.setBackgroundColor(Color.DKGRAY);
		paymentListLayout.addView(line);
		
		LinearLayout totalLayout = new LinearLayout(this);
		totalLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The top padding separates the total row from the divider above it.
		totalLayout.setPadding(0, dpToPx(this, FORM_VERTICAL_SEPARATOR), 0, 0);
		LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		totalLayout.setLayoutParams(totalLayoutParams);
		paymentListLayout.addView(totalLayout);

		txtTotal2 = new TextView(this);
		// Formatted with Locale.ENGLISH so the decimal separator is a dot on any device; PEN with
		// 25.5 gives Total: S/. followed by 25.50 right-aligned in 14 characters. The same text is
		// reused for txtTotal.
		String totalStr = String
				.format(Locale.ENGLISH, isEnglish ? EN_TOTAL_FORMAT : ES_TOTAL_FORMAT, (context
						.getCurrency() == ZenroRenCurrency.USD) ? CURRENCY_SYMBOL_USD
						: CURRENCY_SYMBOL_PEN, context
						.getAmount());
		txtTotal2.setText(totalStr);
		txtTotal2.setTextColor(Color.rgb(46, 88, 159));
		txtTotal2.setTypeface(Typeface.DEFAULT_BOLD);
		// Weights 2 and 1 give the total two thirds of the row and the button one third.
		totalLayout.addView(txtTotal2, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,2));

		btnPay2 = new Button(this);
		btnPay2.setBackground(getRoundRectShape(dpToPx(this, FORM_CORNER_RADIUS), Color.rgb(46, 88, 159)));
		btnPay2.setTextColor(Color.WHITE);
		btnPay2.setText(isEnglish ? EN_PAY : ES_PAY);
		totalLayout.addView(btnPay2, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1));

		// Requires CVV2 only while it is visible, then builds an alias payment for the selected
		// card and hands it to ProcessPaymentTokenAlias.
		btnPay2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// isShown is true only while edtCVV2 and its ancestors are visible, so cards that
				// do not ask for CVV2 skip this check.
				if(edtCVV2.isShown() && edtCVV2.getText().toString().length() == 0) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_MISSING_FIELD : ES_NOTIFICATION_ERROR_MISSING_FIELD);
					
					if (edtCVV2.getText().toString().length() == 0) {
						edtCVV2.setFocusableInTouchMode(true);
						edtCVV2.requestFocus();
					}
					
					return;
				}
				
				// Disabled before the request is built to block a second tap; it is turned back on
				// only in the no-selection branch, since the payment task finishes the activity.
				btnPay2.setEnabled(false);
				
				Log.i(TAG, String.valueOf(adapter.getSelectedPosition()));
				
				// A position of -1 means no card is selected, which is also the state the delete
				// callback sets.
				if (adapter.getSelectedPosition() != -1) {
					
					// The selected card's alias name goes into the request and into the alias URL
					// that ProcessPaymentTokenAlias builds.
					String alias = adapter.getItem(adapter.getSelectedPosition()).getAlias();
					
					CardTransactionRequest paymentRequest = new CardTransactionRequest();
					paymentRequest.setMerchantId(context.getMerchantId());
					paymentRequest.setPurchaseNumber(context.getTransactionId());
					paymentRequest.setCurrencyId(context.getCurrency().getValue());
					paymentRequest.setAmount(context.getAmount());
					paymentRequest.setExternalTransactionId(context.getExternalTransactionId());
					paymentRequest.setComment(context.getComment());
					paymentRequest.setAliasName(alias);
					
					// A visible CVV2 is parsed as an int; -1 is sent when the selected card does
					// not ask for one.
					if(edtCVV2.isShown()) {
						paymentRequest.setCvv2Code(Integer.parseInt(edtCVV2.getText().toString()));	
					} else {
						paymentRequest.setCvv2Code(-1);
					}
					
					// doProfile is called here on the main thread before the task starts; the
					// antifraud fields are set only when it returns true.
					try {
						if(doProfile()) {
							final String sessionId = profile.getSessionID();
							// The session id is CYBERSOURCE_MERCHANTID followed by a random UUID,
							// so removing the prefix leaves just the UUID as the fingerprint id.
							paymentRequest.getAntifraud().setDeviceFingerprintId(sessionId.replace(CYBERSOURCE_MERCHANTID, ""));	
							paymentRequest.getAntifraud().setBillTo_city(CYBERSOURCE_BILLTO_CITY);
							paymentRequest.getAntifraud().setBillTo_street1(CYBERSOURCE_BILLTO_STREET1);
							paymentRequest.getAntifraud().setBillTo_country(CYBERSOURCE_BILLTO_COUNTRY);
							paymentRequest.getAntifraud().setBillTo_state(CYBERSOURCE_BILLTO_STATE);
							paymentRequest.getAntifraud().setBillTo_postalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);
							
							// Merchant-defined entries are copied one by one from the context into
							// the request's antifraud map.
							for(String key : context.getMerchantDefinedData().keySet()) {
								paymentRequest.getAntifraud().getMerchantDefineData().put(key, context.getMerchantDefinedData().get(key));
							}
						}
					}
					catch(Exception e) {
						// Any exception during profiling or copying is stored in the request's
						// data map under the key e, and the payment still goes ahead.
						paymentRequest.getData().put("e", e.getLocalizedMessage());
					}
					
					// The request leaves the main thread here; the task's onPostExecute sets the
					// result and finishes.
					new ProcessPaymentTokenAlias()
					.execute(paymentRequest);
				} else {
					// Without a selection the button is enabled again and only a dialog is shown;
					// no request is made.
					btnPay2.setEnabled(true);
					Context ctx = view.getContext();
					new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("Seleccione una tarjeta para realizar su pago").show();
				}
			}
		});

		// ---------------------------------------------------------------
		// Formulario agregar nuevo pago

		addPaymentLayout = new LinearLayout(this);
		// New-card form: a header, card number, expiration and CVV row, first and last name,
		// email, the remember-card row, a divider and the total with its pay button.
		RelativeLayout.LayoutParams addPaymentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addPaymentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addPaymentLayout.setLayoutParams(addPaymentLayoutParams);
		addPaymentLayout.setPadding(dpToPx(this, FORM_HORIZONTAL_PADDING),
		dpToPx(this, FORM_VERTICAL_PADDING), dpToPx(this, FORM_HORIZONTAL_PADDING),
		dpToPx(this, FORM_VERTICAL_PADDING));
		addPaymentLayout.setOrientation(LinearLayout.VERTICAL);
		addPaymentLayout.setBackground(getRoundRectShape(dpToPx(this, FORM_CORNER_RADIUS), Color.WHITE));
		mainLayout.addView(addPaymentLayout);
		// Hidden until UserInfoExecutorTask.onPostExecute or the new-card row makes it visible.
		addPaymentLayout.setVisibility(View.GONE);

		RelativeLayout addPaymentHeader = new RelativeLayout(this);
		RelativeLayout.LayoutParams addPaymentHeaderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addPaymentHeader.setLayoutParams(addPaymentHeaderParams);
		addPaymentLayout.addView(addPaymentHeader);
		
		imvLogo = new ImageView(this);
		RelativeLayout.LayoutParams logoLayoutParams;

		logoLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(this, logoBitmap.getWidth()),
				dpToPx(this, logoBitmap.getHeight()));
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Reuses the logo bitmap decoded for the list panel.
		imvLogo.setImageBitmap(logoBitmap);
		addPaymentHeader.addView(imvLogo, logoLayoutParams);
		
		imvClose = new ImageView(this);

		RelativeLayout.LayoutParams headerCloseLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(this, closeXBitmap.getWidth()),
				dpToPx(this, closeXBitmap.getHeight()));

		headerCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		imvClose.setImageBitmap(closeXBitmap);
		addPaymentHeader.addView(imvClose, headerCloseLayoutParams);

		// Same cancel confirmation as the list panel's close icon.
		imvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(ZenroRenPaymentActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(isEnglish ? EN_NOTIFICATION_CONFIRM_CLOSE : ES_NOTIFICATION_CONFIRM_CLOSE)
						.setPositiveButton(isEnglish ? EN_YES : ES_YES,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Log.i(TAG, "User cancelled form");
										setResult(RESULT_CANCELED);
										finish();
									}
								})
						.setNegativeButton(isEnglish ? EN_NO : ES_NO, null)
						.show();
			}
		});

		edtCreditCard = new EditText(this);

		// Recomputed with the same truncation rule; the result is the same value as before.
		densityScale = dpToPx(this, 1);
		String cardNumberResStr = ZenroRenResources.imgIcoCard;
		if (densityScale >= 3) {
			cardNumberResStr = ZenroRenResources.imgIcoCard3d;
		} else if (densityScale >= 2) {
			cardNumberResStr = ZenroRenResources.imgIcoCard2d;
		}

		byte[] cardNumberResByte = null;
		Bitmap cardNumberResBitmap = null;

		cardNumberResByte = Base64.decode(cardNumberResStr, Base64.DEFAULT);
		cardNumberResBitmap = BitmapFactory.decodeByteArray(
				cardNumberResByte, 0, cardNumberResByte.length);

		BitmapDrawable cardNumberDrawable = new BitmapDrawable(
				getResources(), cardNumberResBitmap);

		edtCreditCard.setCompoundDrawablesRelativeWithIntrinsicBounds(
				cardNumberDrawable, null, null, null);
		edtCreditCard.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);

		LinearLayout.LayoutParams creditCardLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top margin puts space between the header and the first field.
		creditCardLayoutParams.setMargins(dpToPx(this, 0), dpToPx(this, FORM_VERTICAL_SEPARATOR), dpToPx(this, 0),
				dpToPx(this, 0));
		edtCreditCard.setLayoutParams(creditCardLayoutParams);
		edtCreditCard.setHint(isEnglish ? EN_CREDIT_CARD : ES_CREDIT_CARD);
		edtCreditCard.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The filter also checks the text set by creditCardTextWatcher, so the spaced form is what
		// has to fit within MAX_LENGTH_CREDIT_CARD.
		edtCreditCard.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH_CREDIT_CARD) });
		addPaymentLayout.addView(edtCreditCard);

		LinearLayout expirationLayout = new LinearLayout(this);
		expirationLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams expirationLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		expirationLayout.setLayoutParams(expirationLayoutParams);
		addPaymentLayout.addView(expirationLayout);

		edtExpireDate = new EditText(this);

		String expirationResStr = ZenroRenResources.imgIcoExpiration;

		if (densityScale >= 3) {
			expirationResStr = ZenroRenResources.imgIcoExpiration3d;
		} else if (densityScale >= 2) {
			expirationResStr = ZenroRenResources.imgIcoExpiration2d;
		}

		byte[] expirationResByte = null;
		Bitmap expirationResBitmap = null;

		expirationResByte = Base64.decode(expirationResStr, Base64.DEFAULT);
		expirationResBitmap = BitmapFactory.decodeByteArray(
				expirationResByte, 0, expirationResByte.length);

		BitmapDrawable expirationDrawable = new BitmapDrawable(
				getResources(), expirationResBitmap);

		edtExpireDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
				expirationDrawable, null, null, null);
		edtExpireDate.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);

		edtExpireDate.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtExpireDate.setHint(isEnglish ? EN_EXPIRATION_DATE : ES_EXPIRATION_DATE);
		// Five characters fit exactly two digits, a slash and two digits.
		edtExpireDate.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		
		expirationLayout.addView(edtExpireDate, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		// The hint switches to mm/aa the first time the field gains focus and is never switched
		// back.
		edtExpireDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					edtExpireDate.setHint(isEnglish ? EN_MMAA : ES_MMAA);
				}
			}
		});
		
		edtCVV = new EditText(this);

		// Same card and question-mark drawables as edtCVV2, and the same help hit area in the
		// touch listener below.
		edtCVV.setCompoundDrawablesRelativeWithIntrinsicBounds(
				cardTokenCodeImageDrawable, null, imgQuestionDrawable, null);
		edtCVV.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);

		edtCVV.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtCVV.setHint(isEnglish ? EN_CVV2 : ES_CVV2);
		edtCVV.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		expirationLayout.addView(edtCVV, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		// Shows the same CVV2 help dialog as edtCVV2 but returns false even after showing it, so
		// the touch still reaches the field.
		edtCVV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int DRAWABLE_RIGHT = 2;

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() >= (edtCVV.getWidth() - edtCVV
							.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
							.width() * 2)) {
						ImageView iv = new ImageView(ZenroRenPaymentActivity.this);

						int densityScale = dpToPx(ZenroRenPaymentActivity.this, 1);

						String cardCVC2ImgResStr = ZenroRenResources.imgCardCVV2;

						if (densityScale >= 3) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV23d;
						} else if (densityScale >= 2) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV22d;
						}

						byte[] cardCVC2ImgResByte = null;
						Bitmap cardCVC2ImgResBitmap = null;

						cardCVC2ImgResByte = Base64.decode(cardCVC2ImgResStr, Base64.DEFAULT);
						cardCVC2ImgResBitmap = BitmapFactory.decodeByteArray(cardCVC2ImgResByte, 0, cardCVC2ImgResByte.length);

						iv.setImageBitmap(cardCVC2ImgResBitmap);
						iv.setLayoutParams(new RelativeLayout.LayoutParams(ZenroRenPaymentActivity.dpToPx(ZenroRenPaymentActivity.this,cardCVC2ImgResBitmap.getWidth()),
								ZenroRenPaymentActivity.dpToPx(ZenroRenPaymentActivity.this, cardCVC2ImgResBitmap.getHeight())));

						AlertDialog.Builder dlg = new AlertDialog.Builder(ZenroRenPaymentActivity.this);

						dlg.setView(iv);
						dlg.setTitle(isEnglish ? EN_CVV2_HELP : ES_CVV2_HELP);
						dlg.setPositiveButton(isEnglish ? EN_OK : ES_OK, 
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						dlg.show();
					}
				}
				return false;
			}
		});
		// Each field's keyboard shows a Done action instead of Next.
		edtCreditCard.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edtExpireDate.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edtCVV.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		edtFirstName = new EditText(this);

		// densityScale still holds the value recomputed for the card icon.
		String cardHolderImgResStr = ZenroRenResources.imgIcoCardHolder;

		if (densityScale >= 3) {
			cardHolderImgResStr = ZenroRenResources.imgIcoCardHolder3d;
		} else if (densityScale >= 2) {
			cardHolderImgResStr = ZenroRenResources.imgIcoCardHolder2d;
		}

		byte[] cardHolderImgResByte = null;
		Bitmap cardHolderImgResBitmap = null;

		cardHolderImgResByte = Base64.decode(cardHolderImgResStr, Base64.DEFAULT);
		cardHolderImgResBitmap = BitmapFactory.decodeByteArray(cardHolderImgResByte, 0,
				cardHolderImgResByte.length);

		BitmapDrawable cardHolderImgDrawable = new BitmapDrawable(getResources(), cardHolderImgResBitmap);

		edtFirstName.setCompoundDrawablesRelativeWithIntrinsicBounds(cardHolderImgDrawable, null, null, null);
		edtFirstName.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);
		edtFirstName.setInputType(InputType.TYPE_CLASS_TEXT);
		// Prefilled from the context when the caller supplies a name; the user can still edit it.
		if(context.getCustomerFirstName() != null)
			edtFirstName.setText(context.getCustomerFirstName());
		edtFirstName.setHint(isEnglish ? EN_FIRST_NAME : ES_FIRST_NAME);
		addPaymentLayout.addView(edtFirstName);

		edtLastName = new EditText(this);

		// The same Base64 text is decoded a second time so the last-name field has its own
		// drawable instance.
		byte[] cardHolderImgResByte2 = Base64.decode(cardHolderImgResStr, Base64.DEFAULT);
		Bitmap cardHolderImgResBitmap2 = BitmapFactory.decodeByteArray(cardHolderImgResByte2, 0,
				cardHolderImgResByte2.length);

		BitmapDrawable cardHolderImgDrawable2 = new BitmapDrawable(getResources(), cardHolderImgResBitmap2);

		edtLastName.setCompoundDrawablesRelativeWithIntrinsicBounds(
				cardHolderImgDrawable2, null, null, null);
		edtLastName.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);
		edtLastName.setInputType(InputType.TYPE_CLASS_TEXT);
		edtLastName.setHint(isEnglish ? EN_LAST_NAME : ES_LAST_NAME);
		if(context.getCustomerLastName() != null)
			edtLastName.setText(context.getCustomerLastName());
		addPaymentLayout.addView(edtLastName);

		edtEmail = new EditText(this);

		densityScale = dpToPx(this, 1);
		String cardEmailImgResStr = ZenroRenResources.imgIcoEmail;

		if (densityScale >= 3) {
			cardEmailImgResStr = ZenroRenResources.imgIcoEmail3d;
		} else if (densityScale >= 2) {
			cardEmailImgResStr = ZenroRenResources.imgIcoEmail2d;
		}

		byte[] cardEmailImgResByte = null;
		Bitmap cardEmailImgResBitmap = null;

		cardEmailImgResByte = Base64.decode(cardEmailImgResStr, Base64.DEFAULT);
		cardEmailImgResBitmap = BitmapFactory.decodeByteArray(
				cardEmailImgResByte, 0, cardEmailImgResByte.length);

		BitmapDrawable cardEmailImgDrawable = new BitmapDrawable(getResources(),
				cardEmailImgResBitmap);

		edtEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(cardEmailImgDrawable, null, null, null);
		edtEmail.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);
		edtEmail.setHint(isEnglish ? EN_EMAIL : ES_EMAIL);
		edtEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Prefilled from the context when the caller supplies an email.
		if(context.getCustomerEmail() != null)
			edtEmail.setText(context.getCustomerEmail());
		addPaymentLayout.addView(edtEmail);

		LinearLayout aliasLayout = new LinearLayout(this);
		aliasLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams addPaymentLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		aliasLayout.setLayoutParams(addPaymentLayoutParams2);
		addPaymentLayout.addView(aliasLayout);

		chkFrequentlyRemindCards = new CheckBox(this);
		chkFrequentlyRemindCards.setText(isEnglish ? EN_FREQUENTYLY_REMIND_CARDS : ES_FREQUENTYLY_REMIND_CARDS);
		chkFrequentlyRemindCards.setTextColor(Color.BLACK);
		// The checkbox has no compound drawables, so the right-drawable check in its touch
		// listener finds null.
		chkFrequentlyRemindCards.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
		aliasLayout.addView(chkFrequentlyRemindCards, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Would open the CVV2 help for a tap near a right-hand drawable; the null check lets the
		// touch fall through to normal checkbox handling when there is none.
		chkFrequentlyRemindCards.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final int DRAWABLE_RIGHT = 2;

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable compoundDrawable = chkFrequentlyRemindCards.getCompoundDrawables()[DRAWABLE_RIGHT];
					if (compoundDrawable != null
							&& event.getX() >= (chkFrequentlyRemindCards.getWidth() - compoundDrawable
							.getBounds().width() * 2)) {
						ImageView iv = new ImageView(ZenroRenPaymentActivity.this);

						int densityScale = dpToPx(ZenroRenPaymentActivity.this, 1);

						String cardCVC2ImgResStr = ZenroRenResources.imgCardCVV2;

						if (densityScale >= 3) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV23d;
						} else if (densityScale >= 2) {
							cardCVC2ImgResStr = ZenroRenResources.imgCardCVV22d;
						}

						byte[] cardCVC2ImgResByte = null;
						Bitmap cardCVC2ImgResBitmap = null;

						cardCVC2ImgResByte = Base64.decode(cardCVC2ImgResStr, Base64.DEFAULT);
						cardCVC2ImgResBitmap = BitmapFactory.decodeByteArray(
								cardCVC2ImgResByte, 0, cardCVC2ImgResByte.length);

						iv.setImageBitmap(cardCVC2ImgResBitmap);
						iv.setLayoutParams(new RelativeLayout.LayoutParams(ZenroRenPaymentActivity.dpToPx(ZenroRenPaymentActivity.this,
										cardCVC2ImgResBitmap.getWidth()),
								ZenroRenPaymentActivity.dpToPx(ZenroRenPaymentActivity.this,
										cardCVC2ImgResBitmap.getHeight())));

						AlertDialog.Builder dlg = new AlertDialog.Builder(ZenroRenPaymentActivity.this);

						dlg.setView(iv);
						dlg.setTitle(isEnglish ? EN_CVV2_HELP : ES_CVV2_HELP);
						dlg.setPositiveButton(isEnglish ? EN_OK : ES_OK, 
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
						dlg.show();
						return true;
					}
				}
				return false;
			}
		});
		// Checking hides the label, shrinks the checkbox to its box and shows edtAlias in the
		// freed space; unchecking restores the label and full width and hides edtAlias again.
		chkFrequentlyRemindCards.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chkFrequentlyRemindCards.setText("");

					chkFrequentlyRemindCards.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					chkFrequentlyRemindCards.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
					// edtAlias is assigned later in onCreate, but this listener runs only on user
					// interaction, after onCreate has finished.
					edtAlias.setVisibility(View.VISIBLE);
				} else {
					chkFrequentlyRemindCards.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
					
					chkFrequentlyRemindCards.setText(isEnglish ? EN_FREQUENTYLY_REMIND_CARDS :ES_FREQUENTYLY_REMIND_CARDS);

					chkFrequentlyRemindCards.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					edtAlias.setVisibility(View.GONE);
				}
			}
		});

		String aliasImgResStr = "";

		densityScale = dpToPx(this, 1);
		// Alias icon chosen with the same density thresholds as the other icons.
		aliasImgResStr = ZenroRenResources.imgIcoAlias;
		
		if (densityScale >= 3) {
			aliasImgResStr = ZenroRenResources.imgIcoAlias3d;
		} else if (densityScale >= 2) {
			aliasImgResStr = ZenroRenResources.imgIcoAlias2d;
		}

		edtAlias = new EditText(this);

		byte[] aliasImgResByte = null;
		Bitmap aliasImgResBitmap = null;

		aliasImgResByte = Base64.decode(aliasImgResStr, Base64.DEFAULT);
		aliasImgResBitmap = BitmapFactory.decodeByteArray(aliasImgResByte, 0, aliasImgResByte.length);

		BitmapDrawable aliasImgDrawable = new BitmapDrawable(getResources(),
				aliasImgResBitmap);

		edtAlias.setCompoundDrawablesRelativeWithIntrinsicBounds(
				aliasImgDrawable, null, null, null);
		edtAlias.setCompoundDrawablePadding(FORM_VERTICAL_SEPARATOR);

		edtAlias.setInputType(InputType.TYPE_CLASS_TEXT);
		
		InputFilter[] filters = new InputFilter[1];
		// Aliases are limited to 11 characters.
		filters[0] = new InputFilter.LengthFilter(11);
		edtAlias.setFilters(filters);

		edtAlias.setHint(isEnglish ? EN_NAME_YOUR_CARD : ES_NAME_YOUR_CARD);
		edtAlias.setVisibility(View.GONE);

		aliasLayout.addView(edtAlias, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		line = new View(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(this, 1)));
		line.setBackgroundColor(Color.DKGRAY);
		addPaymentLayout.addView(line);
		
		LinearLayout payLayout = new LinearLayout(this);
		payLayout.setOrientation(LinearLayout.HORIZONTAL);
		payLayout.setPadding(0, dpToPx(this, FORM_VERTICAL_SEPARATOR), 0, 0);
		LinearLayout.LayoutParams payLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payLayout.setLayoutParams(payLayoutParams);
		addPaymentLayout.addView(payLayout);

		txtTotal = new TextView(this);
		// Same formatted total as the list panel's txtTotal2.
		txtTotal.setText(totalStr);
		txtTotal.setTextColor(Color.rgb(46, 88, 159));
		txtTotal.setTypeface(Typeface.DEFAULT_BOLD);
		payLayout.addView(txtTotal, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,2));

		btnPay = new Button(this);
		btnPay.setBackground(getRoundRectShape(dpToPx(this, FORM_CORNER_RADIUS), Color.rgb(46, 88, 159)));
		btnPay.setTextColor(Color.WHITE);
		btnPay.setText(isEnglish ? EN_PAY : ES_PAY);
		payLayout.addView(btnPay, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1));

		// Checks for empty fields first, then formats in a fixed order; the first failure shows a
		// message, focuses that field and stops, and a fully valid form is posted through
		// ProcessPaymentRaw.
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The alias is not part of this check; it is validated only when the checkbox is
				// checked.
				if (edtCreditCard.getText().toString().length() == 0
						|| edtExpireDate.getText().toString().length() == 0
						|| edtCVV.getText().toString().length() == 0
						|| edtFirstName.getText().toString().length() == 0
						|| edtLastName.getText().toString().length() == 0
						|| edtEmail.getText().toString().length() == 0) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_MISSING_FIELD : ES_NOTIFICATION_ERROR_MISSING_FIELD);
					
					// Focus goes to the first empty field, in the same order as the check above.
					if (edtCreditCard.getText().toString().length() == 0) {
						edtCreditCard.setFocusableInTouchMode(true);
						edtCreditCard.requestFocus();
					} else if (edtExpireDate.getText().toString().length() == 0) {
						edtExpireDate.setFocusableInTouchMode(true);
						edtExpireDate.requestFocus();
					} else if (edtCVV.getText().toString().length() == 0) {
						edtCVV.setFocusableInTouchMode(true);
						edtCVV.requestFocus();
					} else if (edtFirstName.getText().toString().length() == 0) {
						edtFirstName.setFocusableInTouchMode(true);
						edtFirstName.requestFocus();
					} else if (edtLastName.getText().toString().length() == 0) {
						edtLastName.setFocusableInTouchMode(true);
						edtLastName.requestFocus();
					}else if (edtEmail.getText().toString().length() == 0) {
						edtEmail.setFocusableInTouchMode(true);
						edtEmail.requestFocus();
					}
					return;
				}

				// Only a 16-digit number starting with 4 that passes the Luhn check is accepted;
				// see isValidCreditCard.
				if (!isValidCreditCard(edtCreditCard.getText().toString())) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_CREDIT_CARD : ES_NOTIFICATION_ERROR_CREDIT_CARD);
					edtCreditCard.setFocusableInTouchMode(true);
					edtCreditCard.requestFocus();
					return;
				}

				String expirationDate = edtExpireDate.getText().toString();
				if (!isValidExpiration(expirationDate)) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_EXPIRATION : ES_NOTIFICATION_ERROR_EXPIRATION);
					edtExpireDate.setFocusableInTouchMode(true);
					edtExpireDate.requestFocus();
					return;
				}

				// Requires exactly three digits, while the saved-card path accepts any non-empty
				// CVV2.
				if (edtCVV.getText().toString().length() != 3) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_CVV2 : ES_NOTIFICATION_ERROR_CVV2);
					edtCVV.setFocusableInTouchMode(true);
					edtCVV.requestFocus();
					return;
				}

				// Both names must pass isValidName, so digits or a leading space are rejected.
				if (!isValidName(edtFirstName.getText().toString())) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_FIRST_NAME : ES_NOTIFICATION_ERROR_FIRST_NAME);
					edtFirstName.setFocusableInTouchMode(true);
					edtFirstName.requestFocus();
					return;
				}

				if (!isValidName(edtLastName.getText().toString())) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_LAST_NAME : ES_NOTIFICATION_ERROR_LAST_NAME);
					edtLastName.setFocusableInTouchMode(true);
					edtLastName.requestFocus();
					return;
				}

				if (!isValidEmail(edtEmail.getText().toString())) {
					showMessage(ZenroRenPaymentActivity.this,
							isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
							isEnglish ? EN_NOTIFICATION_ERROR_EMAIL_FORMAT : ES_NOTIFICATION_ERROR_EMAIL_FORMAT);
					edtEmail.setFocusableInTouchMode(true);
					edtEmail.requestFocus();
					return;
				}

				// An empty alias fails isValidAlphanumeric, so checking the box makes the alias
				// required.
				if(chkFrequentlyRemindCards.isChecked()) {
					if (!isValidAlphanumeric(edtAlias.getText().toString())) {
						showMessage(ZenroRenPaymentActivity.this,
								isEnglish ? EN_NOTIFICATION_TITLE : ES_NOTIFICATION_TITLE,
								isEnglish ? EN_NOTIFICATION_ERROR_ALIAS : ES_NOTIFICATION_ERROR_ALIAS);
						edtAlias.setFocusableInTouchMode(true);
						edtAlias.requestFocus();
						return;
					}
				}
				
				// Disabled only after validation passes, so a rejected form can be corrected and
				// sent again.
				btnPay.setEnabled(false);
				
				Log.i(TAG, "Pay button clicked and form is valid");
				
				CardTransactionRequest paymentRequest = new CardTransactionRequest();
				
				try {
					// Profiling runs before the card fields are copied, and its failure or
					// exception does not stop the payment.
					if(doProfile()) {
						final String sessionId = profile.getSessionID();
						paymentRequest.getAntifraud().setDeviceFingerprintId(sessionId.replace(CYBERSOURCE_MERCHANTID, ""));	
						paymentRequest.getAntifraud().setBillTo_city(CYBERSOURCE_BILLTO_CITY);
						paymentRequest.getAntifraud().setBillTo_street1(CYBERSOURCE_BILLTO_STREET1);
						paymentRequest.getAntifraud().setBillTo_country(CYBERSOURCE_BILLTO_COUNTRY);
						paymentRequest.getAntifraud().setBillTo_state(CYBERSOURCE_BILLTO_STATE);
						paymentRequest.getAntifraud().setBillTo_postalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);
						
						for(String key : context.getMerchantDefinedData().keySet()) {
							paymentRequest.getAntifraud().getMerchantDefineData().put(key, context.getMerchantDefinedData().get(key));
						}
					}
				}
				catch(Exception e) {
					paymentRequest.getData().put("e", e.getLocalizedMessage());
				}
				
				paymentRequest.setMerchantId(context.getMerchantId());
				paymentRequest.setPurchaseNumber(context.getTransactionId());
				paymentRequest.setFirstName(edtFirstName.getText().toString());
				paymentRequest.setLastName(edtLastName.getText().toString());
				// isValidExpiration has already ensured two parts, so the first gives the month
				// and the second, prefixed with 20, gives the year: 08 becomes 8 and 31 becomes
				// 2031.
				String[] expirationArray = edtExpireDate.getText().toString().split("/");
				paymentRequest.setExpirationMonth(Integer.parseInt(String.format("%s", expirationArray[0])));
				paymentRequest.setExpirationYear(Integer.parseInt(String.format("20%s", expirationArray[1])));
				paymentRequest.setCurrencyId(context.getCurrency().getValue());
				// The grouping spaces added by creditCardTextWatcher are removed so only digits
				// are sent.
				paymentRequest.setCardNumber(edtCreditCard.getText().toString().replace(" ", ""));
				paymentRequest.setCvv2Code(Integer.parseInt(edtCVV.getText().toString()));
				paymentRequest.setEmail(edtEmail.getText().toString());
				paymentRequest.setComment(context.getComment());
				paymentRequest.setAmount(context.getAmount());
				paymentRequest.setExternalTransactionId(context.getExternalTransactionId());
				// A checked box asks the server to store the card under the alias; this same
				// checkbox also selects the user URL in ProcessPaymentRaw.
				if(chkFrequentlyRemindCards.isChecked()) {
					Log.i(TAG, "Alias");
					paymentRequest.setCreateAlias(true);
					paymentRequest.setAliasName(edtAlias.getText().toString());
				} else {
					paymentRequest.setCreateAlias(false);
				}
				new ProcessPaymentRaw().execute(paymentRequest);
			}
		});

		// Da formato mm/aa a la fecha de vencimiento mientras se escribe
		expirationTextWatcher = new TextWatcher() {
			// Removes every slash and rebuilds the text in two-digit groups joined by a slash,
			// dropping the trailing one: typing 1225 gives 12/25, and 123 gives 12/3.
			@Override
			public void onTextChanged(CharSequence s, int st, int bf, int ct) {
				String origin = edtExpireDate.getText().toString();

				String change = "";
				String chunks = origin.replace("/", "");

				while(chunks.length() != 0) {
					change += chunks.substring(0, chunks.length() < 2 ? chunks.length() : 2) + "/";
					chunks = chunks.substring(chunks.length() < 2 ? chunks.length() : 2);
				}
				
				if(change.length() > 0)
					change = change.substring(0, change.length() - 1);

				// The watcher detaches itself during setText so its own change does not trigger it
				// again, then puts the cursor at the end.
				edtExpireDate.removeTextChangedListener(this);
				edtExpireDate.setText(change);
				Selection.setSelection(edtExpireDate.getText(), change.length());
				edtExpireDate.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		edtExpireDate.addTextChangedListener(expirationTextWatcher);
		
		// Agrupa el número de tarjeta en bloques de 4 dígitos mientras se escribe
		creditCardTextWatcher = new TextWatcher() {
			// Removes every space and regroups the digits in blocks of four separated by single
			// spaces: 4111111111 becomes 4111 1111 11.
			@Override
			public void onTextChanged(CharSequence s, int st, int bf, int ct) {
				String origin = edtCreditCard.getText().toString();

				String change = "";
				String chunks = origin.replace(" ", "");

				while(chunks.length() != 0) {
					change += chunks.substring(0, chunks.length() < 4 ? chunks.length() : 4) + " ";
					chunks = chunks.substring(chunks.length() < 4 ? chunks.length() : 4);
				}
				
				if(change.length() > 0)
					change = change.substring(0, change.length() - 1);

				edtCreditCard.removeTextChangedListener(this);
				edtCreditCard.setText(change);
				Selection.setSelection(edtCreditCard.getText(), change.length());
				edtCreditCard.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		edtCreditCard.addTextChangedListener(creditCardTextWatcher);
		
		// getTextSize returns pixels and setTextSize expects sp, so each size goes through
		// pixelsToSp; both sizes are read before any are changed, so edtCreditCard's original size
		// is still the one captured.
		float buttonTextSize = btnPay.getTextSize();
		float textFormFontSize = edtCreditCard.getTextSize();
		
		// The totals take the default edit-field size, while the fields and checkbox take the
		// default button size.
		txtTotal.setTextSize(pixelsToSp(this, textFormFontSize));
		txtTotal2.setTextSize(pixelsToSp(this, textFormFontSize));
		
		edtCreditCard.setTextSize(pixelsToSp(this, buttonTextSize));
		edtExpireDate.setTextSize(pixelsToSp(this, buttonTextSize));
		edtCVV.setTextSize(pixelsToSp(this, buttonTextSize));
		edtCVV2.setTextSize(pixelsToSp(this, buttonTextSize));
		edtFirstName.setTextSize(pixelsToSp(this, buttonTextSize));
		edtLastName.setTextSize(pixelsToSp(this, buttonTextSize));
		edtEmail.setTextSize(pixelsToSp(this, buttonTextSize));
		edtAlias.setTextSize(pixelsToSp(this, buttonTextSize));
		chkFrequentlyRemindCards.setTextSize(pixelsToSp(this, buttonTextSize));
		
		// Starts the lookup that decides which panel to show; until it finishes both panels stay
		// hidden behind the progress dialog.
		new UserInfoExecutorTask().execute();
	}
	
	/**
	 * Gives the profiler a new session id, runs one profiling request against the test or
	 * production org id, and returns true only for THM_OK; any other status is logged and stored
	 * in context data under cyberSourceStatus.
	 */
	boolean doProfile() {
		UUID id = UUID.randomUUID();
		profile.setSessionID(CYBERSOURCE_MERCHANTID + id.toString());
		
		boolean isTesting = context.isTesting();
		String cyberSourceOrgId = isTesting ? CYBERSOURCE_ORGID_TEST : CYBERSOURCE_ORGID_PROD;
		
		// The timeout value is set before every profiling request.
		profile.setTimeout(10);
		THMStatusCode cyberSourceStatus = profile.doProfileRequest(getApplicationContext(), cyberSourceOrgId, CYBERSOURCE_URL);

		if(cyberSourceStatus == THMStatusCode.THM_OK) {
			Log.d(TAG, "CyberSource session ID is " + profile.getSessionID());
			
			return true;
		} else {
			Log.d(TAG, cyberSourceStatus.getDesc());
			
			context.getData().put("cyberSourceStatus", cyberSourceStatus.getDesc());
			
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back asks the same cancel question as the close icons instead of leaving at once; Yes
	 * finishes with RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(isEnglish ? EN_NOTIFICATION_CONFIRM_CLOSE : ES_NOTIFICATION_CONFIRM_CLOSE)
				.setPositiveButton(isEnglish ? EN_YES : ES_YES, 
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i(TAG, "User cancelled form");
						setResult(RESULT_CANCELED);
						finish();
					}
				})
				.setNegativeButton(isEnglish ? EN_NO : ES_NO, null)
				.show();
	}

// ***************************************************************************************************
// MÉTODOS AUXILIARES
	private void showMessage(Context ctx, String title, String message) {

		// Shows a non-blocking dialog whose OK button only closes it; callers return right after
		// calling this.
		AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setPositiveButton(isEnglish ? EN_OK : ES_OK, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dlg.show();
	}
	
	private boolean isValidName(String name) {
		// One or more characters, each an ASCII or Unicode letter, an apostrophe or an acute
		// accent, each optionally followed by whitespace. O'Brien and a name with a trailing space
		// pass; an empty string, a leading space or any digit fail.
		String expression = "([a-zA-Z\\p{L}\'´]\\s*)+";

		return name.matches(expression);
	}
	
	private boolean isValidAlphanumeric(String name) {
		// Same rule as isValidName with digits allowed, so Visa 2 passes and an empty alias fails.
		String expression = "([a-zA-Z0-9\\p{L}\'´]\\s*)+";

		return name.matches(expression);
	}

	/**
	 * Indica si un número de tarjeta de crédito es válido para pago con tarjeta
	 * de crédito VISA.
	 * 
	 * @param cardNumber
	 *            Número de la tarjeta de crédito.
	 * @return true si el número es valido, caso contrario false.
	 */
	private boolean isValidCreditCard(String cardNumber) {
		// Removes the display spaces so the length check counts digits only.
		cardNumber = cardNumber.replace(" ", "").trim();
		// Only numbers with exactly 16 digits that start with 4 reach the Luhn check; anything
		// else is rejected at once.
		if ((cardNumber.length() == 16) && (cardNumber.startsWith("4"))) {
			int[] digits = new int[cardNumber.length()];
			for (int i = 0; i < cardNumber.length(); i++) {
				// Subtracting the character '0' turns each digit character into its numeric value.
				digits[i] = cardNumber.charAt(i) - '0';
			}
			return checkLuhn(digits);
		}
		return false;
	}
	
	
	/**
	 * Comprobación de número de tarjeta de créito con el algoritmo de Luhn (Mod
	 * 10).
	 * 
	 * @param cardNumber
	 *            Número de tarjeta a ser verificado.
	 * @return true si el número es valido, caso contrario false.
	 */
	private static boolean checkLuhn(int cardNumber[]) {
		// Goes from the rightmost digit, doubling every second one. For 4111111111111111, the
		// eight undoubled 1s give 8, the seven doubled 1s give 14 and the doubled leading 4 gives
		// 8, for a total of 30, which is valid.
		int sum = 0;
		int length = cardNumber.length;
		for (int i = 0; i < length; i++) {

			int digit = cardNumber[length - i - 1];

			if (i % 2 == 1) {
				digit *= 2;
			}
			// Only doubled digits can exceed 9, and subtracting 9 equals adding their two decimal
			// digits: 7 doubled is 14, which counts as 5.
			sum += digit > 9 ? digit - 9 : digit;
		}

		if (sum % 10 == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Indica si un string tiene formato de fecha de vencimiento válida (mm/aa).
	 * 
	 * @param exp
	 *            String con la posible fecha de vencimiento.
	 * @return True si el string tiene formato de fecha válida, caso contrario
	 *         false.
	 */
	private boolean isValidExpiration(String exp) {

		// Only the five-character mm/aa shape is considered; any other length is invalid.
		if (exp.length() == 5) {
			String[] parts = exp.split("/");

			if (parts.length == 2) {

				String strMonth = parts[0];
				String strYear = parts[1];

				int month = Integer.parseInt(strMonth);
				// The two-digit year is moved into the 2000s before it is compared with the
				// current year and MAX_YEAR.
				int year = Integer.parseInt(strYear) + 2000;

				Calendar actualDate = Calendar.getInstance();

				// Calendar.MONTH starts at 0, so 1 is added to compare with the user's 1-to-12
				// month.
				int actualMonth = actualDate.get(Calendar.MONTH) + 1;
				int actualYear = actualDate.get(Calendar.YEAR);

				if (month >= 1 && month <= 12) {
					if (year >= actualYear && year <= MAX_YEAR) {
						// In the current year the current month itself still counts as valid; in
						// later years up to MAX_YEAR any month from 1 to 12 is valid.
						if (year == actualYear) {
							if (month >= actualMonth) {
								return true;
							}
						} else {
							return true;
						}
					}
				}

			}
		}

		return false;

	}

	/**
	 * Indica si un string tiene formato de Email válido.
	 * 
	 * @param email
	 *            String con la posible dirección de Email a ser verificada.
	 * @return True si el String tiene formato de email válido, caso contrario
	 *         false.
	 */
	private boolean isValidEmail(CharSequence email) {
		// The whole text must match Android's Patterns.EMAIL_ADDRESS; a partial match is not
		// enough.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/**
	 * Convierte un tamaño en DensityPixels a pixeles.
	 * 
	 * @param context
	 *            Activity de la ventana donde se hará la conversión.
	 * @param dp
	 *            Tamaño en DensityPixels.
	 * @return Pixeles dependiendo de la densidad de pixeles de la pantalla.
	 */
	public static int dpToPx(Context context, int dp) {
		// Density comes from Resources.getSystem() rather than from the passed context, and the
		// cast truncates: 5 dp at density 2.625 gives 13.125 and then 13 pixels.
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * scale);
	}
	
	public static float pixelsToSp(Context context, float px) {
	    // scaledDensity includes the user's font scale, so 42 pixels at a scaled density of 2.625
	    // gives 16 sp.
	    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}

	/**
	 * Returns a solid rounded rectangle used as the background of both panels and both pay
	 * buttons; the radius is in pixels.
	 */
	private Drawable getRoundRectShape(int radius, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(radius);
		shape.setColor(color);

		return shape;
	}

// ***************************************************************************************************
// ASYNC TASK
	private class UserInfoExecutorTask extends AsyncTask<Void, Void, String> {
		/**
		 * Fetches the user's profile and saved cards with a GET, then shows either the list panel
		 * or the form panel.
		 */
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(
					ZenroRenPaymentActivity.this, 
					null,
					isEnglish ? EN_PLEASE_WAIT : ES_PLEASE_WAIT, 
					false, // Indeterminate. 
					false  // Cancelable.
					);
		}

		@Override
		protected String doInBackground(Void... paramsList) {
			DefaultHttpClient client = new DefaultHttpClient();

			try {

				// The user resource URL is built from the endpoint, merchant id and user token id
				// in the context.
				String url = String.format("%s/merchant/%s/user/%s",
						context.getEndPointURL(), context.getMerchantId(),
						context.getUserTokenId());
				HttpGet get = new HttpGet(url);
				// Basic authentication: the access key id and secret joined by a colon,
				// Base64-encoded with NO_WRAP so no newline ends up in the header value.
				get.addHeader(
						"Authorization",
						String.format("Basic %s",
								Base64.encodeToString(String.format("%s:%s",
										context.getAccessKeyId(),
										context.getSecretAccess()).getBytes(),
										Base64.NO_WRAP)));

				// The body is returned whatever the HTTP status; only I/O errors give null.
				HttpResponse response = client.execute(get);

				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Método que convierte el json a UserToken.
		 * Si hay tarjetas registradas se despliega la lista, caso contrario
		 * el formulario de nueva tarjeta.
		 */
		@Override
		protected void onPostExecute(String userInfoJSON) {
			// Dismisses the progress dialog before the body is parsed.
			progressDialog.dismiss();

			// With a null body the aliases stay unset, which leads to the form panel below.
			if (userInfoJSON != null) {
				try {
					Log.i(TAG, userInfoJSON);

					JSONObject jsonRes = new JSONObject(userInfoJSON);
					// getString throws JSONException for a missing key; the catch below then
					// leaves the aliases unset and the form panel is shown.
					userInfo.setUserTokenId(jsonRes.getString("userTokenId"));
					userInfo.setFirstName(jsonRes.getString("firstName"));
					userInfo.setLastName(jsonRes.getString("lastName"));
					userInfo.setEmail(jsonRes.getString("email"));

					// aliasList is an object whose values are card objects; the keys themselves
					// are not kept.
					JSONObject aliasObj = jsonRes.optJSONObject("aliasList");
					ArrayList<CardSummaryToken> aliasList = new ArrayList<CardSummaryToken>();

					for (Iterator<?> iter = aliasObj.keys(); iter.hasNext();) {
						String key = (String) iter.next();

						JSONObject cardObj = aliasObj.getJSONObject(key);

						CardSummaryToken card = new CardSummaryToken();
						card.setAlias(cardObj.getString("aliasName"));
						card.setLast4Digits(cardObj.getString("last4Digits"));
						card.setCardTokenId(cardObj.getString("aliasId"));
						card.setRequestCVV2Active(cardObj.getBoolean("requestCVV2Active"));
						aliasList.add(card);
					}

					// The list is stored only after every entry has parsed, so one bad entry
					// leaves the user with no aliases.
					userInfo.setAliases(aliasList);

				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
				}
			}

			// A non-empty alias list shows the saved-card panel; a null or empty list shows the
			// form.
			if (userInfo.getAliases() != null
					&& userInfo.getAliases().size() != 0) {
				paymentListLayout.setVisibility(View.VISIBLE);
				addPaymentLayout.setVisibility(View.GONE);
				adapter = new CardListAdapter();
				
				adapter.setCardListItemListener(new CardListAdapter.CardListItemListener() {
					
					@Override
					public void cardItemSelected(final CardSummaryToken cardInfo) {
						// Shows CVV2 only for cards that ask for it; hiding it also closes the
						// soft keyboard, which might still be open for the hidden field.
						if(cardInfo.isRequestCVV2Active()) {
							edtCVV2.setVisibility(View.VISIBLE);
						} else {
							edtCVV2.setVisibility(View.INVISIBLE);
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(edtCVV2.getWindowToken(), 0);
						}
					}
					
					@Override
					public void cardItemDelete(final CardSummaryToken cardInfo) {
						new AlertDialog.Builder(ZenroRenPaymentActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(isEnglish ? EN_NOTIFICATION_TITLE_DELETE_CARD : ES_NOTIFICATION_TITLE_DELETE_CARD)
						.setMessage(isEnglish ? EN_NOTIFICATION_CONFIRM_DELETE : ES_NOTIFICATION_CONFIRM_DELETE)
						.setPositiveButton(isEnglish ? EN_YES : ES_YES, 
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The DELETE runs asynchronously; the code below removes the card
								// from the list right away without waiting for its result.
								DeleteRegisteredCardAPI deleteRegisteredCardAPI = new DeleteRegisteredCardAPI();
								deleteRegisteredCardAPI.execute(cardInfo);
								deleteRegisteredCardAPI.isDeleted();
								Log.i(TAG, "Borrando " + cardInfo.getAlias());
								
								ArrayList<CardSummaryToken> list = userInfo.getAliases();
								list.remove(cardInfo);
								
								adapter.setList(list);
								// Clearing the selection makes btnPay2 ask the user to pick a card
								// again.
								adapter.setSelectedPosition(-1);
								
								adapter.notifyDataSetChanged();
							}
						})
						.setNegativeButton(isEnglish ? EN_NO : ES_NO, null)
						.show();
					}
				});
				
				// The list is handed over before the adapter is attached to the ListView.
				adapter.setList(userInfo.getAliases());
				lvPayment.setAdapter(adapter);
			}else{
				paymentListLayout.setVisibility(View.GONE);
				addPaymentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Pays with a saved card by posting the request as JSON to the user's alias resource, then
	 * returns the result to the caller.
	 */
	private class ProcessPaymentTokenAlias extends AsyncTask<CardTransactionRequest, Void, CardTransactionResponse> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(
					ZenroRenPaymentActivity.this, 
					null,
					isEnglish ? EN_IS_PROCESSING : ES_IS_PROCESSING, 
					false, // Indeterminate. 
					false  // Cancelable.
					);
		}

		@Override
		protected CardTransactionResponse doInBackground(
				CardTransactionRequest... paramsList) {

			DefaultHttpClient client = new DefaultHttpClient();

			try {

				CardTransactionRequest paymentRequest = paramsList[0];

				// The alias name is URL-encoded with Uri.encode, so an alias with a space gets %20
				// in the path.
				String url = String.format("%s/merchant/%s/user/%s/alias/%s",
						context.getEndPointURL(), context.getMerchantId(),
						context.getUserTokenId(), Uri.encode(paymentRequest.getAliasName()));
				HttpPost post = new HttpPost(url);
				post.addHeader(
						"Authorization",
						String.format("Basic %s",
								Base64.encodeToString(String.format("%s:%s",
										context.getAccessKeyId(),
										context.getSecretAccess()).getBytes(),
										Base64.NO_WRAP)));

				post.addHeader("Content-Type", "application/json");

				String payment = paymentRequest.toJSON();

				post.setEntity(new StringEntity(payment, HTTP.UTF_8));

				HttpResponse response = client.execute(post);

				int statusCode = response.getStatusLine().getStatusCode();

				String json = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);

				Log.i(TAG, response.getStatusLine().getReasonPhrase());
				Log.i(TAG, String.valueOf(statusCode));
				Log.i(TAG, json);
				
				// The body is parsed into a response whatever the status code; only I/O errors
				// return null.
				return new CardTransactionResponse(json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(CardTransactionResponse response) {
			progressDialog.dismiss();

			// A transport failure finishes with RESULT_CANCELED and no result data.
			if (response == null) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}

			// Gathers the transaction id, date, error code and message from the response, and the
			// name and email from the form fields, which on this path hold only what the context
			// prefilled.
			ZenroRenPaymentInfo paymentInfo = new ZenroRenPaymentInfo();
			paymentInfo.setTransactionId(response.getTransactionUUID());
			paymentInfo.setTransactionDate(response.getTransactionDateTime());
			paymentInfo.setPaymentStatus(String.valueOf(response.getErrorCode()));
			paymentInfo.setPaymentDescription(response.getErrorMessage());
			paymentInfo.setFirstName(edtFirstName.getText().toString());
			paymentInfo.setLastName(edtLastName.getText().toString());
			paymentInfo.setEmail(edtEmail.getText().toString());
			
			// Every entry of the response's data map is logged and copied into the result.
			for(String key : response.getData().keySet()){
				Log.i(TAG, key + " - " + response.getData().get(key));
				paymentInfo.getData().put(key, response.getData().get(key));
			}
			
			Intent payInfo = new Intent();
			// The payment info goes back under the same extra key used to pass in the
			// configuration context.
			payInfo.putExtra("pe.com.zenroren.lib.ZenroRenConfigurationContext", paymentInfo);
			
			// Only error code 0 counts as success; any other code still returns the payment info,
			// but with RESULT_CANCELED.
			if(response.getErrorCode() == 0)
				setResult(RESULT_OK, payInfo);
			else
				setResult(RESULT_CANCELED, payInfo);
			
			finish();
		}
	}
	
	/**
	 * Pays with the card typed in the form by posting the request as JSON, then returns the result
	 * exactly as ProcessPaymentTokenAlias does.
	 */
	private class ProcessPaymentRaw extends AsyncTask<CardTransactionRequest, Void, CardTransactionResponse> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(
					ZenroRenPaymentActivity.this, 
					null,
					isEnglish ? EN_IS_PROCESSING : ES_IS_PROCESSING, 
					false, // Indeterminate. 
					false  // Cancelable.
					);
		}

		@Override
		protected CardTransactionResponse doInBackground(
				CardTransactionRequest... paramsList) {

			DefaultHttpClient client = new DefaultHttpClient();

			try {
				CardTransactionRequest paymentRequest = paramsList[0];

				String url = null;

				// With no user token the merchant URL is used; with a token, the user URL is used
				// only when the card is to be remembered, otherwise the merchant URL again.
				if (context.getUserTokenId() == null) {
					url = String.format("%s/merchant/%s",
							context.getEndPointURL(),
							context.getMerchantId());
				} else {
					if (chkFrequentlyRemindCards.isChecked()) {
						url = String.format("%s/merchant/%s/user/%s",
								context.getEndPointURL(),
								context.getMerchantId(),
								context.getUserTokenId());
					} else {
						url = String.format("%s/merchant/%s",
								context.getEndPointURL(),
								context.getMerchantId());
					}
				}

				Log.i(TAG, url);
				HttpPost post = new HttpPost(url);
				post.addHeader(
						"Authorization",
						String.format("Basic %s",
								Base64.encodeToString(String.format("%s:%s",
										context.getAccessKeyId(),
										context.getSecretAccess()).getBytes(),
										Base64.NO_WRAP)));

				post.addHeader("Content-Type", "application/json");

				String payment = paymentRequest.toJSON();

				post.setEntity(new StringEntity(payment, HTTP.UTF_8));

				HttpResponse response = client.execute(post);

				int statusCode = response.getStatusLine().getStatusCode();

				String json = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);

				Log.i(TAG, String.valueOf(statusCode));
				Log.i(TAG, json);

				// A 400 status is only logged; the body is still parsed and returned like any
				// other response.
				if (statusCode == 400) {// error
					Log.i(TAG, "Error!!!");
				} else {// exito
					Log.i(TAG, "Exito!!");
				}
				
				return new CardTransactionResponse(json);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(CardTransactionResponse response) {
			progressDialog.dismiss();

			// A transport failure finishes with RESULT_CANCELED and no result data.
			if (response == null) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			
			ZenroRenPaymentInfo paymentInfo = new ZenroRenPaymentInfo();
			paymentInfo.setTransactionId(response.getTransactionUUID());
			paymentInfo.setTransactionDate(response.getTransactionDateTime());
			paymentInfo.setPaymentStatus(String.valueOf(response.getErrorCode()));
			paymentInfo.setPaymentDescription(response.getErrorMessage());
			paymentInfo.setFirstName(edtFirstName.getText().toString());
			paymentInfo.setLastName(edtLastName.getText().toString());
			paymentInfo.setEmail(edtEmail.getText().toString());
			
			for(String key : response.getData().keySet()){
				Log.i(TAG, key + " - " + response.getData().get(key));
				paymentInfo.getData().put(key, response.getData().get(key));
			}
			
			Intent payInfo = new Intent();
			payInfo.putExtra("pe.com.zenroren.lib.ZenroRenConfigurationContext", paymentInfo);
			
			// Error code 0 gives RESULT_OK; any other code gives RESULT_CANCELED, with the payment
			// info attached in both cases.
			if(response.getErrorCode() == 0)
				setResult(RESULT_OK, payInfo);
			else
				setResult(RESULT_CANCELED, payInfo);
			
			finish();
		}
	}

	/**
	 * Sends a DELETE for one saved alias; deleted becomes true only when the server answers 200.
	 */
	private class DeleteRegisteredCardAPI extends AsyncTask<CardSummaryToken, Void, String> {
		private boolean deleted = false;
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(
					ZenroRenPaymentActivity.this, 
					null,
					isEnglish ? EN_IS_PROCESSING : ES_IS_PROCESSING, 
					false, // Indeterminate. 
					false  // Cancelable.
					);
            
		}

		@Override
		protected String doInBackground(CardSummaryToken... paramsList) {
			DefaultHttpClient client = new DefaultHttpClient();

			try {
				
				CardSummaryToken card = paramsList[0];
				// The alias is URL-encoded into the same path shape used for alias payments.
				String url = String.format("%s/merchant/%s/user/%s/alias/%s",
						context.getEndPointURL(), context.getMerchantId(),
						context.getUserTokenId(), Uri.encode(card.getAlias()));
				HttpDelete delete = new HttpDelete(url);

				delete.addHeader(
						"Authorization",
						String.format("Basic %s",
								Base64.encodeToString(String.format("%s:%s",
										context.getAccessKeyId(),
										context.getSecretAccess()).getBytes(),
										Base64.NO_WRAP)));

				HttpResponse response = client.execute(delete);

				int statusCode = response.getStatusLine().getStatusCode();

				if(statusCode == 200) {
					deleted = true;
					Log.i(TAG, "Borrado!!!");
				}
				// Returns the status code as text, or null after an I/O error.
				return String.valueOf(statusCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		/**
		 * Reports the flag set in doInBackground, which changes only once the background request
		 * has finished.
		 */
		public boolean isDeleted() {
			return deleted;
		}
		
		@Override
		protected void onPostExecute(String string) {
			// Dismisses the shared progress dialog and logs the status text, which reads null
			// after an I/O error.
			progressDialog.dismiss();
			Log.i("response", String.valueOf(string));
		}
	}
}
