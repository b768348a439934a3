/*
 * Runs the card payment form of the ZenroRen flow. Callers open it through startZenroRen with an
 * amount and an optional ZenroRenViewAuthorizationCustom, and it answers through setResult:
 * KEY_SUCCESS holds the authorization as JSON, KEY_ERROR holds a message. The activity is the view
 * of ZenroRenAuthorizationActivityPresenter. Its click and text listeners collect card, expiry,
 * CVV, name, email, phone and recurrence input, check it with validation(), and call presenter
 * actions; the presenter answers through the on... callbacks, which show installments, country
 * rows, currency offers or stored cards. Shared state sits in fields such as
 * cardTokenizationSelected, currencyConversion, intallments and maxAmount, and in static settings
 * on ZenroRen. onFindViews must bind the views before onActivityReady or configurationViewMerchant
 * use them, and a created transaction goes on to actionAuthorization through
 * onCreateTransactionSuccess.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenError;
import lib.visanet.com.pe.visanetlib.data.model.Address;
import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.QueryBinResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.RetrieveListResponse;
import lib.visanet.com.pe.visanetlib.data.model.response.TransactionResponse;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversion;
import lib.visanet.com.pe.visanetlib.data.model.temp.CurrencyConversionResponse;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.presentation.custom.CustomFontsLoader;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewAuthorizationCustom;
import lib.visanet.com.pe.visanetlib.presentation.presenter.ZenroRenAuthorizationActivityPresenter;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetAutoCompleteInputField;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetInputField;
import lib.visanet.com.pe.visanetlib.util.VisaNetDialogBuilder;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;
import lib.visanet.com.pe.visanetlib.util.custom.ZenroRenCustomOnTouchListener;
import lib.visanet.com.pe.visanetlib.util.custom.ZenroRenDateCardFormatWatcher;

/**
 * Pantalla de autorización ZenroRen.
 */
public class ZenroRenAuthorizationActivity extends ZenroRenBaseActivity implements ZenroRenAuthorizationActivityPresenter.View {

    /**
     * Log tag, used by the Log.i call in onCreateTransactionSuccess.
     */
    private static final String TAG = "ZenroRenAuthorizationAct";
    /**
     * Created in onActivityCreated and cancelled in onDestroy. Every presenter action in this
     * class goes through it, so it has to exist before any listener below can fire.
     */
    private ZenroRenAuthorizationActivityPresenter presenter;
    /**
     * Maximum recurring charge sent with recurring transactions. It is filled from
     * ZenroRen.recurrenceMaxAmount or from the amount-limit field.
     */
    double maxAmount = 0.0f;

    //--------------INICIO FORMULARIO PRINCIPAL -------------------
    ImageView logo;

    /**
     * logoText is the one-line merchant text, and logoTextFull with its three TextViews is the
     * three-line variant. configurationViewMerchant shows one or the other in place of the image
     * logo when the custom view asks for text.
     */
    TextView logoText;
    LinearLayout logoTextFull;
    TextView logoTextFull1;
    TextView logoTextFull2;
    TextView logoTextFull3;

    /**
     * Language switches that share onClickLanguageListener. txtEsp starts bold because the initial
     * pay button text uses payButtonEs.
     */
    TextView txtEsp;
    TextView txtEng;
    TextView txtClose;

    /**
     * Rows of the main form. configurationViewMerchant, the BIN callbacks and the add-card
     * listener switch them between VISIBLE and GONE, and validation() checks only the fields whose
     * row is visible, so row visibility decides which inputs are required.
     */
    TableRow rowLogo;
    TableRow rowLabelCard;
    TableRow rowCard;
    TableRow rowLabelDateCVV;
    TableRow rowDateCVV;
    TableRow rowLabelNameLastname;
    TableRow rowNameLastname;
    TableRow rowLabelEmail;
    TableRow rowEmail;
    TableRow rowLabelInstallments;
    TableRow rowInstallments;
    TableRow rowLabelCountry;
    TableRow rowCountry;
    TableRow rowRemember;
    TableRow rowTokenization;
    TableRow rowPhone;
    TableRow rowLabelPhone;
    TableRow rowFixed;
    TableRow rowFixedInitial1;
    TableRow rowFixedInitial2;
    TableRow rowPayLimit;

    TableRow rowLabelPay;

    TableRow rowMultimarcaOn;
    TableRow rowMultimarcaOff;

    /**
     * Holds the choice between paying the converted amount and paying in the merchant currency.
     * showFintrax shows it after a quote arrives, and the card watcher hides it for numbers
     * starting with 4, or with 2 or 5 on multi-brand merchants.
     */
    TableRow rowFintrax;

    RelativeLayout fintraxBuy1;
    RelativeLayout fintraxBuy2;

    TextView tvFintrax1;
    TextView tvFintrax2;
    TextView tvFintrax3;
    TextView tvFintraxContent2;

    /**
     * List of stored cards. onClickAddCardListener slides it away and removes it from the layout
     * when the user chooses a new card instead.
     */
    TableLayout formTokenization;

    /**
     * Up to three stored cards fill these rows in list order. Row n goes with cardRadio n,
     * cardTrash n, cardLogo n, cardNumber n and, when that card asks for a CVV, with rowCardCVV n
     * and cvvInput n.
     */
    TableRow rowCardTokenization1;
    TableRow rowCardTokenization2;
    TableRow rowCardTokenization3;

    TableRow rowCardCVV1;
    TableRow rowCardCVV2;
    TableRow rowCardCVV3;

    VisaNetInputField cvvInput1;
    VisaNetInputField cvvInput2;
    VisaNetInputField cvvInput3;


    TextView labelCard;
    TextView labelDate;
    TextView labelCVV;
    TextView labelName;
    TextView labelLastName;
    TextView labelEmail;
    TextView labelPhone;
    TextView labelInstallments;
    TextView labelCountry;
    VisaNetInputField labelPayNow;
    TextView labelPaySuscribe;

    /**
     * Card number typed with a dash after every four digits. onChangeCardInputText derives the
     * brand icon, length limits, Luhn feedback and BIN queries from it.
     */
    VisaNetInputField cardInput;
    /**
     * dateInput takes MM/YY in a single field. dateInputMM and dateInputYY replace it when the
     * custom view enables the date combo, and they are filled from popup menus.
     */
    VisaNetInputField dateInput, dateInputMM, dateInputYY;
    VisaNetInputField cvvInput;
    VisaNetInputField nameInput;
    VisaNetInputField lastNameInput;
    VisaNetInputField emailInput;
    VisaNetInputField installmentInput;
    VisaNetInputField phoneInput;
    VisaNetAutoCompleteInputField countryInput;
    VisaNetInputField cityInput;
    VisaNetInputField frequencyInput;
    VisaNetInputField frequencyChargeInput;
    /**
     * Show the configured recurring amounts prefixed with the merchant currency symbol.
     * configurationViewMerchant fills them from ZenroRen.recurrenceAmount and ZenroRen.amount.
     */
    VisaNetInputField recurrenceAmountInput;
    VisaNetInputField fixedInitialAmountInput;
    VisaNetInputField fixedInitialRecurrenceAmountInput;
    /**
     * Starts disabled, and its left icon toggles it. While it is enabled and shown, validation()
     * requires a positive number, and the pay listener parses it into maxAmount for recurring
     * charges.
     */
    VisaNetInputField amountLimitInput;

    Button payButton;

    Button addCard;

    /**
     * onClickRadioListener keeps these mutually exclusive by unchecking the other two itself on
     * each click.
     */
    RadioButton cardRadio1;
    RadioButton cardRadio2;
    RadioButton cardRadio3;

    /**
     * The selected card shows ic_trash and the others show ic_trash_disable. onClickTrashListener
     * reacts only when the row's radio is checked, so the icon state matches what a tap can do.
     */
    ImageView cardTrash1;
    ImageView cardTrash2;
    ImageView cardTrash3;

    ImageView cardLogo1;
    ImageView cardLogo2;
    ImageView cardLogo3;

    TextView cardNumber1;
    TextView cardNumber2;
    TextView cardNumber3;

    /**
     * rbFintraxBuy1 is the converted offer and rbFintraxBuy2 the merchant-currency offer.
     * onClickRadioFintraxListener keeps exactly one of them checked.
     */
    RadioButton rbFintraxBuy1;
    RadioButton rbFintraxBuy2;

    /**
     * Alias for saving the new card. It starts disabled, its left icon toggles it, and the pay
     * listener sends its text only while it is enabled.
     */
    VisaNetInputField rememberInput;

    /**
     * Set true by onQueryBinSuccess and false by both BIN error callbacks. The card watcher asks
     * for a currency conversion quote on a complete, valid number starting with 4 only while this
     * is false.
     */
    boolean intallments = false;

    CardRetrieve cardRetrieve;

    /**
     * Stored cards from onRetrieveList, in list order. cardTokenizationSelected points at the
     * checked one; null sends the pay listener down the new-card path.
     */
    CardRetrieve cardTokenization1;

    CardRetrieve cardTokenization2;

    CardRetrieve cardTokenization3;

    CardRetrieve cardTokenizationSelected;

    /**
     * currencyConversion is the quote passed to the authorization, or null to charge in the
     * merchant currency. currencyConversionTemp keeps the last quote, so choosing the converted
     * offer again can restore it after the user switched away.
     */
    CurrencyConversion currencyConversion;
    CurrencyConversion currencyConversionTemp;

    /**
     * Passed to showError so that an invalid field gives haptic feedback with the value 200.
     */
    Vibrator vibrator;

    /**
     * Merchant button texts in both languages. The language listener swaps them by substring
     * replacement inside the current button text, so the text on payButton must start from one of
     * them.
     */
    String payButtonEn, payButtonEs, subscribeButtonEn, subscribeButtonEs;

    /**
     * Click en ayuda de campo Alias o recordar
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickInfoRemember = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // The left icon toggles the alias field. Turning it off makes it unfocusable, shows the
        // grey check, empties it and restores the resource hint. Turning it on shows the blue
        // check, sets the literal hint Alias and moves focus there so the user can type at once.
        @Override
        public void onLeftItemClickListener() {
            Drawable checkBlue = getContext().getResources().getDrawable(R.drawable.ic_check_box_blue_24dp);
            Drawable checkGrey = getContext().getResources().getDrawable(R.drawable.ic_check_box_outline_grey_24dp);
            Drawable info = getContext().getResources().getDrawable(R.drawable.zenroren_ic_info);
            if (rememberInput.isEnable()) {
                rememberInput.setFocusable(false);
                rememberInput.setFocusableInTouchMode(false);
                rememberInput.setCompoundDrawablesWithIntrinsicBounds(checkGrey, null, info, null);
                rememberInput.enable(false);
                rememberInput.setText("");
                rememberInput.setHint(getString(R.string.zenroren_hint_remember));
            } else {
                rememberInput.setFocusable(true);
                rememberInput.setFocusableInTouchMode(true);
                rememberInput.setCompoundDrawablesWithIntrinsicBounds(checkBlue, null, info, null);
                rememberInput.enable(true);
                rememberInput.setHint("Alias");
                rememberInput.requestFocus();
            }
        }

        // The right info icon explains the remember option. The dialog's OK listener is empty, so
        // the button only closes it.
        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setTitleCenter(getString(R.string.title_remember_description))
                    .setMessage(getString(R.string.remember_description))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en Información de campo Máximo monto a cobrar
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickInfoMaxAmount = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // Same toggle pattern as the alias field. When re-enabled, the text is maxAmount turned
        // into a string by concatenation: 1234.57 becomes "1234.57", and an unset 0.0 becomes
        // "0.0", which validation() then rejects as not positive.
        @Override
        public void onLeftItemClickListener() {
            Drawable checkBlue = getContext().getResources().getDrawable(R.drawable.ic_check_box_blue_24dp);
            Drawable checkGrey = getContext().getResources().getDrawable(R.drawable.ic_check_box_outline_grey_24dp);
            Drawable info = getContext().getResources().getDrawable(R.drawable.zenroren_ic_info);
            // The left icon toggles the amount limit. Enabling it prefills the current maxAmount;
            // disabling it clears the text.
            if (amountLimitInput.isEnable()) {
                amountLimitInput.setFocusable(false);
                amountLimitInput.setFocusableInTouchMode(false);
                amountLimitInput.setCompoundDrawablesWithIntrinsicBounds(checkGrey, null, info, null);
                amountLimitInput.enable(false);
                amountLimitInput.setText("");
                amountLimitInput.setHint(getString(R.string.zenroren_hint_amount_limit));
            } else {
                amountLimitInput.setFocusable(true);
                amountLimitInput.setFocusableInTouchMode(true);
                amountLimitInput.setCompoundDrawablesWithIntrinsicBounds(checkBlue, null, info, null);
                amountLimitInput.enable(true);
                amountLimitInput.setText(maxAmount + "");
                amountLimitInput.requestFocus();
            }
        }

        // The right icon shows the amount-limit explanation in a dialog that OK simply closes.
        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setMessage(getString(R.string.zenroren_amount_limit))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en Información Monto a recurrir
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickRecurrenceAmountInfo = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // The recurring amount field has no left-icon action. Only the right info icon reacts,
        // with a titled explanation dialog.
        @Override
        public void onLeftItemClickListener() {
        }

        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setTitle(getString(R.string.title_recurrence_amount))
                    .setMessage(getString(R.string.msg_recurrence_amount))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en ayuda de campo CVV
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickCvvInfo = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // Shared by cvvInput and the three stored-card CVV fields. There is no left action; the
        // right icon opens a dialog that adds the cvv_info image to the text.
        @Override
        public void onLeftItemClickListener() {
        }

        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setTitleCenter("CVV")
                    .setMessage(getString(R.string.visa_cvv_info))
                    .setImageView(R.drawable.cvv_info)
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en Información de campo Monto inicial
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickInitialAmountInfo = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // No left action for the first-charge field. The right icon explains the initial amount.
        @Override
        public void onLeftItemClickListener() {
        }

        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setMessage(getString(R.string.zenroren_initial_amount))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en Información de campo Monto recurrente inicial
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickInitialRecurrenceAmountInfo = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        // No left action for the initial recurring amount field. The right icon explains that
        // amount.
        @Override
        public void onLeftItemClickListener() {
        }

        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setMessage(getString(R.string.zenroren_initial_recurrence_amount))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Click en Información de campo Máximo monto a cobrar
     */
    private ZenroRenCustomOnTouchListener.DrawableClickListener onClickInfoAmountLimit = new ZenroRenCustomOnTouchListener.DrawableClickListener() {

        @Override
        public void onLeftItemClickListener() {
        }

        @Override
        public void onRightItemClickListener() {
            VisaNetDialogBuilder.get(ZenroRenAuthorizationActivity.this)
                    .setTitle(getString(R.string.zenroren_hint_amount_limit))
                    .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    };

    /**
     * Opens the form for a result with request code ZenroRen.ZENROREN_AUTHORIZATION. The custom
     * settings travel as a Parcelable extra and later drive the custom branch of
     * configurationViewMerchant.
     */
    public static void startZenroRen(Activity activity, double amount, ZenroRenViewAuthorizationCustom custom) {
        startActivityForResultWithAnimation(activity, buildIntent(activity, amount, custom), ZenroRen.ZENROREN_AUTHORIZATION);
    }

    /**
     * Without a custom extra, getParcelableExtra returns null in onActivityCreated, so every
     * branch of configurationViewMerchant that depends on custom is skipped.
     */
    public static void startZenroRen(Activity activity, double amount) {
        startActivityForResultWithAnimation(activity, buildIntent(activity, amount), ZenroRen.ZENROREN_AUTHORIZATION);
    }

    /**
     * Builds the intent from the fragment's activity but hands the fragment itself to the launch
     * helper.
     */
    public static void startZenroRen(Fragment fragment, double amount) {
        startActivityForResultWithAnimation(fragment, buildIntent(fragment.getActivity(), amount), ZenroRen.ZENROREN_AUTHORIZATION);
    }

    /**
     * The extra keys "amount" and "custom" must match the keys read in onActivityCreated.
     */
    private static Intent buildIntent(Activity activity, double amount, ZenroRenViewAuthorizationCustom custom) {
        Intent intent = new Intent(activity, ZenroRenAuthorizationActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("custom", custom);
        return intent;
    }

    private static Intent buildIntent(Activity activity, double amount) {
        Intent intent = new Intent(activity, ZenroRenAuthorizationActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zenroren_authorization;
    }

    /**
     * Creates the presenter and loads the launch extras into it. A missing amount becomes 0.0 and
     * a missing custom becomes null.
     */
    @Override
    public void onActivityCreated() {
        presenter = new ZenroRenAuthorizationActivityPresenter(this);
        presenter.setAmount(getIntent().getDoubleExtra("amount", 0.0));
        presenter.setCustom((ZenroRenViewAuthorizationCustom) getIntent().getParcelableExtra("custom"));
    }

    /**
     * Receives the merchant configuration. It stores both languages' button texts for later
     * language swaps, hands the merchant to the presenter, and picks the pay button text. With
     * recurrence enabled on both the merchant and ZenroRen, the button reads subscribeButtonEs.
     * Otherwise it shows label, currency symbol and amount: "Pagar", "S/" and 1234.5 give "Pagar
     * S/ 1,234.50", because Locale.US fixes the grouping comma and decimal point.
     */
    @Override
    public void onActivityReady(Merchant merchant) {
        payButtonEs = merchant.getPayButtonEs();
        payButtonEn = merchant.getPayButtonEn();
        subscribeButtonEs = merchant.getSubscribeButtonEs();
        subscribeButtonEn = merchant.getSubscribeButtonEn();

        presenter.setMerchant(merchant);
        presenter.validateAmount();
        //------Merchant----
        String payButtonValue;
        if (merchant.getRecurrencyEnabled() && ZenroRen.recurrence == true) {
            payButtonValue = subscribeButtonEs;
        } else {
            String currencySymbol = merchant.getCurrencySymbol();
            if (ZenroRen.showAmount) {
                payButtonValue = String.format(Locale.US, "%s %s %,.2f", payButtonEs, currencySymbol, presenter.getAmount());
            } else {
                payButtonValue = String.format(Locale.US, "%s", payButtonEs);
            }
        }
        // Prefills the values registered on ZenroRen. These fields are bound in onFindViews, which
        // therefore has to run first.
        nameInput.setText(ZenroRen.registerName);
        lastNameInput.setText(ZenroRen.registerLastname);
        emailInput.setText(ZenroRen.registerEmail);

        payButton.setText(payButtonValue);

        // Runs after setMerchant and validateAmount, so the presenter already holds both when it
        // shapes the view.
        presenter.customView();
    }

    /**
     * Binds views by id and wires their listeners. The radios, trash icons and currency offers
     * each share one listener that branches on the clicked view id.
     */
    @Override
    public void onFindViews() {

        logo = findViewById(R.id.logo);

        logoText = findViewById(R.id.logo_text);
        logoTextFull = findViewById(R.id.logo_text_full);
        logoTextFull1 = findViewById(R.id.logo_text_full_1);
        logoTextFull2 = findViewById(R.id.logo_text_full_2);
        logoTextFull3 = findViewById(R.id.logo_text_full_3);

        txtEsp = findViewById(R.id.txt_esp);
        txtEng = findViewById(R.id.txt_eng);

        txtClose = findViewById(R.id.txt_close);
        rowLogo = findViewById(R.id.row_logo);
        rowLabelCard = findViewById(R.id.row_label_card);
        rowCard = findViewById(R.id.row_card);
        rowLabelDateCVV = findViewById(R.id.row_label_date_cvv);
        rowDateCVV = findViewById(R.id.row_date_cvv);
        rowLabelNameLastname = findViewById(R.id.row_label_name_lastname);
        rowNameLastname = findViewById(R.id.row_name_lastname);
        rowLabelEmail = findViewById(R.id.row_label_email);
        rowEmail = findViewById(R.id.row_email);
        rowLabelInstallments = findViewById(R.id.row_label_installments);
        rowInstallments = findViewById(R.id.row_installments);
        rowLabelCountry = findViewById(R.id.row_label_country);
        rowCountry = findViewById(R.id.row_country);
        rowRemember = findViewById(R.id.row_remember);
        rowTokenization = findViewById(R.id.row_tokenization1);
        rowPhone = findViewById(R.id.row_phone);
        rowLabelPhone = findViewById(R.id.row_label_phone);
        rowFixed = findViewById(R.id.row_fixed);
        rowPayLimit = findViewById(R.id.row_pay_limit);

        rowFixedInitial1 = findViewById(R.id.row_fixed_initial_1);
        rowFixedInitial2 = findViewById(R.id.row_fixed_initial_2);

        rowLabelPay = findViewById(R.id.row_label_pay);

        rowMultimarcaOn = findViewById(R.id.row_multimarca_on);
        rowMultimarcaOff = findViewById(R.id.row_multimarca_off);

        rowFintrax = findViewById(R.id.row_fintrax);
        fintraxBuy1 = findViewById(R.id.fintrax_buy1);
        fintraxBuy2 = findViewById(R.id.fintrax_buy2);

        tvFintrax1 = findViewById(R.id.tv_fintrax1);
        tvFintrax2 = findViewById(R.id.tv_fintrax2);
        tvFintrax3 = findViewById(R.id.tv_fintrax3);
        tvFintraxContent2 = findViewById(R.id.tv_fintrax_content2);

        formTokenization = findViewById(R.id.form_tokenization);
        rowCardTokenization1 = findViewById(R.id.row_card_tokenization1);
        rowCardTokenization2 = findViewById(R.id.row_card_tokenization2);
        rowCardTokenization3 = findViewById(R.id.row_card_tokenization3);

        rowCardCVV1 = findViewById(R.id.row_card_cvv1);
        rowCardCVV2 = findViewById(R.id.row_card_cvv2);
        rowCardCVV3 = findViewById(R.id.row_card_cvv3);
        cvvInput1 = findViewById(R.id.cvv_1);
        cvvInput2 = findViewById(R.id.cvv_2);
        cvvInput3 = findViewById(R.id.cvv_3);

        labelCard = findViewById(R.id.label_card);
        labelDate = findViewById(R.id.label_date);
        labelCVV = findViewById(R.id.label_cvv);
        labelName = findViewById(R.id.label_name);
        labelLastName = findViewById(R.id.label_last_name);
        labelEmail = findViewById(R.id.label_email);
        labelPhone = findViewById(R.id.label_phone);
        labelInstallments = findViewById(R.id.label_installments);
        labelCountry = findViewById(R.id.label_country);
        labelPayNow = findViewById(R.id.label_pay_now);
        labelPaySuscribe= findViewById(R.id.txt_label_pay);

        cardInput = findViewById(R.id.card);
        rememberInput = findViewById(R.id.remember);
        amountLimitInput = findViewById(R.id.amount_limit);
        payButton = findViewById(R.id.pay);
        dateInput = findViewById(R.id.date);
        dateInputMM = findViewById(R.id.date_mm);
        dateInputYY = findViewById(R.id.date_yy);
        cvvInput = findViewById(R.id.cvv);
        nameInput = findViewById(R.id.name);
        lastNameInput = findViewById(R.id.last_name);
        emailInput = findViewById(R.id.email);
        installmentInput = findViewById(R.id.installment);
        countryInput = findViewById(R.id.country);
        cityInput = findViewById(R.id.city);
        frequencyInput = findViewById(R.id.frequency);
        frequencyChargeInput = findViewById(R.id.frequency_charge);
        recurrenceAmountInput = findViewById(R.id.recurrence_amount);
        phoneInput = findViewById(R.id.phone);
        fixedInitialAmountInput = findViewById(R.id.fixed_initial_amount);
        fixedInitialRecurrenceAmountInput = findViewById(R.id.fixed_initial_recurrence_amount);

        addCard = findViewById(R.id.add_card);

        cardRadio1 = findViewById(R.id.card_radio1);
        cardRadio2 = findViewById(R.id.card_radio2);
        cardRadio3 = findViewById(R.id.card_radio3);
        cardRadio1.setOnClickListener(onClickRadioListener);
        cardRadio2.setOnClickListener(onClickRadioListener);
        cardRadio3.setOnClickListener(onClickRadioListener);

        cardTrash1 = findViewById(R.id.card_trash1);
        cardTrash2 = findViewById(R.id.card_trash2);
        cardTrash3 = findViewById(R.id.card_trash3);
        cardTrash1.setOnClickListener(onClickTrashListener);
        cardTrash2.setOnClickListener(onClickTrashListener);
        cardTrash3.setOnClickListener(onClickTrashListener);

        cardLogo1 = findViewById(R.id.card_logo1);
        cardLogo2 = findViewById(R.id.card_logo2);
        cardLogo3 = findViewById(R.id.card_logo3);
        cardNumber1 = findViewById(R.id.card_number1);
        cardNumber2 = findViewById(R.id.card_number2);
        cardNumber3 = findViewById(R.id.card_number3);

        rbFintraxBuy1 = findViewById(R.id.rb_fintrax_buy1);
        rbFintraxBuy2 = findViewById(R.id.rb_fintrax_buy2);

        fintraxBuy1 = findViewById(R.id.fintrax_buy1);
        fintraxBuy1.setOnClickListener(onClickRadioFintraxListener);
        fintraxBuy2 = findViewById(R.id.fintrax_buy2);
        fintraxBuy2.setOnClickListener(onClickRadioFintraxListener);

        // Formats the single MM/YY field as the user types; the combo fields get their text from
        // popup menus instead.
        dateInput.addTextChangedListener(new ZenroRenDateCardFormatWatcher());

        payButton.setOnClickListener(onClickPayListener);

        addCard.setOnClickListener(onClickAddCardListener);

        txtEsp.setOnClickListener(onClickLanguageListener);
        txtEng.setOnClickListener(onClickLanguageListener);

        dateInputMM.setOnClickListener(onClickDateInputMM);
        dateInputYY.setOnClickListener(onClickDateInputYY);
        nameInput.addTextChangedListener(onChangeNameInputText);
        lastNameInput.addTextChangedListener(onChangeNameInputText);

        cardInput.addTextChangedListener(onChangeCardInputText);


        // Each field gets its own ZenroRenCustomOnTouchListener paired with one of the
        // DrawableClickListener objects above. The four CVV fields share onClickCvvInfo.
        cvvInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(cvvInput, onClickCvvInfo));
        cvvInput1.setOnTouchListener(new ZenroRenCustomOnTouchListener(cvvInput1, onClickCvvInfo));
        cvvInput2.setOnTouchListener(new ZenroRenCustomOnTouchListener(cvvInput2, onClickCvvInfo));
        cvvInput3.setOnTouchListener(new ZenroRenCustomOnTouchListener(cvvInput3, onClickCvvInfo));
        fixedInitialAmountInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(fixedInitialAmountInput, onClickInitialAmountInfo));
        fixedInitialRecurrenceAmountInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(fixedInitialRecurrenceAmountInput, onClickInitialRecurrenceAmountInfo));

        rememberInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(rememberInput, onClickInfoRemember));
        // Both toggle fields start disabled, so the first tap on their left icon runs the enabling
        // branch of their handler.
        rememberInput.enable(false);

        amountLimitInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(amountLimitInput, onClickInfoMaxAmount));
        amountLimitInput.enable(false);

        recurrenceAmountInput.setOnTouchListener(new ZenroRenCustomOnTouchListener(recurrenceAmountInput, onClickRecurrenceAmountInfo));

        // Attaches the country suggestions before any text is typed.
        AutocompleteCity();

        txtEsp.setTypeface(txtEsp.getTypeface(), Typeface.BOLD);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept for the showError calls made by validation() and the card watcher.
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Feeds the suggestions in R.array.array_country to countryInput. A threshold of 1 shows
     * matches after the first typed character.
     */
    private void AutocompleteCity() {
        String[] countries = getResources().getStringArray(R.array.array_country);
        ArrayAdapter adapterCountry = new ArrayAdapter(this, android.R.layout.simple_list_item_1, countries);
        countryInput.setAdapter(adapterCountry);
        countryInput.setThreshold(1);
    }

    /**
     * Rereads every resource text on the form. Both callers run it right after
     * presenter.changeLanguage, so the texts follow whatever language is active then. Texts built
     * from merchant data, such as the pay button and the margin line, are not rebuilt here; the
     * language listener swaps them by text replacement.
     */
    private void refreshViewLanguage() {
        txtClose.setText(getString(R.string.cancel));
        labelCard.setText(getString(R.string.zenroren_hint_card));
        labelDate.setText(getString(R.string.zenroren_hint_date));
        labelCVV.setText(getString(R.string.zenroren_hint_cvv));
        labelName.setText(getString(R.string.zenroren_hint_name));
        labelLastName.setText(getString(R.string.zenroren_hint_last_name));
        labelEmail.setText(getString(R.string.zenroren_hint_email));
        labelPhone.setText(getString(R.string.zenroren_hint_phone));
        labelInstallments.setText(getString(R.string.zenroren_hint_installments));
        labelCountry.setText(getString(R.string.zenroren_label_country));
        labelPayNow.setText(getString(R.string.zenroren_hint_pay_now));
        labelPaySuscribe.setText(getString(R.string.suscribe_to));
        tvFintraxContent2.setText(getString(R.string.fintrax_content2));

        cardInput.setHint(R.string.zenroren_hint_card);
        dateInput.setHint(R.string.zenroren_hint_mmyy);
        dateInputYY.setHint(R.string.zenroren_hint_yy);
        cvvInput.setHint(R.string.zenroren_hint_cvv);
        nameInput.setHint(R.string.zenroren_hint_name);
        lastNameInput.setHint(R.string.zenroren_hint_last_name);
        emailInput.setHint(R.string.zenroren_hint_email);
        phoneInput.setHint(R.string.zenroren_hint_phone);

        // The installment text was built from a count plus a resource word, so it is translated by
        // swapping words: "3 Cuotas" becomes "3 Installments" and back, whichever word is found.
        // The no-installment texts in either language are reset from visa_menu_one_installment.
        if (installmentInput.getVisibility() == View.VISIBLE) {
            if (installmentInput.getText().toString().equals("Sin Cuotas") || installmentInput.getText().toString().equals("No Installments")) {
                installmentInput.setText(R.string.visa_menu_one_installment);
            } else {
                String text = installmentInput.getText().toString();
                if (text.contains("Cuotas")) {
                    String valReplace = text.replace("Cuotas", "Installments");
                    installmentInput.setText(valReplace);
                } else if (text.contains("Installments")) {
                    String valReplace = text.replace("Installments", "Cuotas");
                    installmentInput.setText(valReplace);
                } else {
                    installmentInput.setText(text);
                }
            }
        }

        // An enabled toggle field keeps its current hint (Alias for the remember field), so only
        // disabled ones get the translated resource hint.
        if (!rememberInput.isEnable()) {
            rememberInput.setHint(R.string.zenroren_hint_remember);
        }

        if (!amountLimitInput.isEnable()) {
            amountLimitInput.setHint(R.string.zenroren_hint_amount_limit);
        }

        countryInput.setHint(R.string.zenroren_hint_country);
        cityInput.setHint(R.string.zenroren_hint_city);

        addCard.setText(R.string.zenroren_text_new_card);

        // The frequency hints depend on ZenroRen.frequency; any value outside these four leaves
        // the hints as they were.
        if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.MONTHLY) {
            frequencyInput.setHint(getString(R.string.zenroren_frequency_monthly));
            frequencyChargeInput.setHint(getString(R.string.zenroren_hint_monthly_charge));
        }
        if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.QUARTERLY) {
            frequencyInput.setHint(getString(R.string.zenroren_frequency_quaterly));
            frequencyChargeInput.setHint(getString(R.string.zenroren_hint_quarterly_charge));
        }
        if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.BIANNUAL) {
            frequencyInput.setHint(getString(R.string.zenroren_frequency_biannual));
            frequencyChargeInput.setHint(getString(R.string.zenroren_hint_biannual_charge));
        }
        if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.ANNUAL) {
            frequencyInput.setHint(getString(R.string.zenroren_frequency_annual));
            frequencyChargeInput.setHint(getString(R.string.zenroren_hint_annual_charge));
        }

    }

    /**
     * Shapes the form from the merchant flags, the static ZenroRen settings and the optional
     * custom view. The steps run in a fixed order: brand rows, recurrence rows, CVV hiding by
     * channel, name and email rows, stored-card mode, then custom language, logo and input
     * styling. The label rows in the custom part copy the visibility that the earlier steps left
     * on their input rows, so that part has to stay last.
     */
    private void configurationViewMerchant(final Merchant merchant, ZenroRenViewAuthorizationCustom custom) {

        // Shows the multi-brand or the single-brand row, never both.
        if (merchant.getMultimarca()) {
            rowMultimarcaOn.setVisibility(View.VISIBLE);
            rowMultimarcaOff.setVisibility(View.GONE);
        } else {
            rowMultimarcaOn.setVisibility(View.GONE);
            rowMultimarcaOff.setVisibility(View.VISIBLE);
        }

        // Recurring mode: a subscribe button and a pay label, no stored-card row, and visible
        // amount-limit and phone rows, which validation() then checks.
        if (merchant.getRecurrencyEnabled() && ZenroRen.recurrence == true) {
            rowLabelPay.setVisibility(View.VISIBLE);
            payButton.setText(merchant.getSubscribeButtonEs());
            rowTokenization.setVisibility(View.GONE);
            rowPayLimit.setVisibility(View.VISIBLE);
            rowPhone.setVisibility(View.VISIBLE);

            // Rounds to two decimals through formatting: 1234.567 formats as "1,234.57", the comma
            // is dropped, and 1234.57 is parsed back.
            if (ZenroRen.recurrenceMaxAmount > 0.0f) {
                String recurreceAmount = String.format(Locale.US, "%,.2f", ZenroRen.recurrenceMaxAmount);
                recurreceAmount = recurreceAmount.replace(",", "");
                // maxAmount is left at 0.0 when no positive recurrence maximum is configured.
                maxAmount = Double.parseDouble(recurreceAmount);
            }

            if (ZenroRen.channel == ZenroRen.Channel.CALLCENTER) {
                labelCVV.setVisibility(View.GONE);
                cvvInput.setVisibility(View.GONE);
            }

            if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.MONTHLY) {
                frequencyInput.setHint(getString(R.string.zenroren_frequency_monthly));
                frequencyChargeInput.setHint(getString(R.string.zenroren_hint_monthly_charge));
            }
            if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.QUARTERLY) {
                frequencyInput.setHint(getString(R.string.zenroren_frequency_quaterly));
                frequencyChargeInput.setHint(getString(R.string.zenroren_hint_quarterly_charge));
            }
            if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.BIANNUAL) {
                frequencyInput.setHint(getString(R.string.zenroren_frequency_biannual));
                frequencyChargeInput.setHint(getString(R.string.zenroren_hint_biannual_charge));
            }
            if (ZenroRen.frequency == ZenroRen.RecurrenceFrequency.ANNUAL) {
                frequencyInput.setHint(getString(R.string.zenroren_frequency_annual));
                frequencyChargeInput.setHint(getString(R.string.zenroren_hint_annual_charge));
            }

            if (merchant.getShowFirstNameLastNameEnabled()) {
                rowNameLastname.setVisibility(View.VISIBLE);
            } else {
                rowNameLastname.setVisibility(View.GONE);
            }

            // FIXED shows the recurring amount. FIXED_INITIAL also shows the first charge taken
            // from ZenroRen.amount. VARIABLE shows neither, and VARIABLE_INITIAL shows only the
            // first charge. In the FIXED cases a non-positive amount leaves just the currency
            // symbol and a space in the field.
            if (ZenroRen.recurrenceType == ZenroRen.RecurrenceType.FIXED) {
                String recurrenceAmount = "";
                if (ZenroRen.recurrenceAmount > 0.0f) {
                    recurrenceAmount = String.format(Locale.US, "%,.2f", ZenroRen.recurrenceAmount);
                }
                rowFixed.setVisibility(View.VISIBLE);
                recurrenceAmountInput.setText(merchant.getCurrencySymbol() + " " + recurrenceAmount);
            } else if (ZenroRen.recurrenceType == ZenroRen.RecurrenceType.FIXED_INITIAL) {
                rowFixedInitial1.setVisibility(View.VISIBLE);
                rowFixedInitial2.setVisibility(View.VISIBLE);

                String amountInitial = "";
                String recurrenceAmount = "";
                if (ZenroRen.amount > 0.0f) {
                    amountInitial = String.format(Locale.US, "%,.2f", ZenroRen.amount);
                }
                if (ZenroRen.recurrenceAmount > 0.0f) {
                    recurrenceAmount = String.format(Locale.US, "%,.2f", ZenroRen.recurrenceAmount);
                }
                fixedInitialAmountInput.setText(merchant.getCurrencySymbol() + " " + amountInitial);
                fixedInitialRecurrenceAmountInput.setText(merchant.getCurrencySymbol() + " " + recurrenceAmount);
            } else if (ZenroRen.recurrenceType == ZenroRen.RecurrenceType.VARIABLE) {

            } else if (ZenroRen.recurrenceType == ZenroRen.RecurrenceType.VARIABLE_INITIAL) {
                rowFixedInitial1.setVisibility(View.VISIBLE);

                String amountInitial = String.format(Locale.US, "%,.2f", ZenroRen.amount);
                fixedInitialAmountInput.setText(merchant.getCurrencySymbol() + " " + amountInitial);
            }

            // With showAmount off, the first-charge row stays hidden even when a branch above made
            // it visible.
            if (!ZenroRen.showAmount) {
                rowFixedInitial1.setVisibility(View.GONE);
            }

        }

        // Call-center and recurrent channels take no CVV. Hiding the field also makes validation()
        // skip it, because that check tests isShown.
        if (ZenroRen.channel == ZenroRen.Channel.CALLCENTER || ZenroRen.channel == ZenroRen.Channel.RECURRENT) {
            labelCVV.setVisibility(View.GONE);
            cvvInput.setVisibility(View.GONE);

        }
        // Name, last name and email rows appear when the merchant asks for names or when
        // recurrence is on; otherwise all three are hidden together.
        if (!merchant.getShowFirstNameLastNameEnabled() && ZenroRen.recurrence == false) {
            rowLabelNameLastname.setVisibility(View.GONE);
            rowNameLastname.setVisibility(View.GONE);
            rowEmail.setVisibility(View.GONE);
        } else {
            rowNameLastname.setVisibility(View.VISIBLE);
            rowEmail.setVisibility(View.VISIBLE);
        }

        // With tokenization on and a user token set, the manual card form is hidden and the stored
        // cards are requested; onRetrieveList fills the list. Without a token, the remember row
        // appears only outside recurrence, and the name rows follow the same rule as above.
        if (merchant.getTokenizationEnabled()) {
            if (!ZenroRen.userTokenID.equals("")) {
                rowTokenization.setVisibility(View.VISIBLE);
                rowLabelCard.animate().alpha(0.0f).setDuration(2000);
                rowLabelCard.setVisibility(View.GONE);
                rowCard.setVisibility(View.GONE);
                rowLabelDateCVV.setVisibility(View.GONE);
                rowDateCVV.setVisibility(View.GONE);
                rowLabelNameLastname.setVisibility(View.GONE);
                rowNameLastname.setVisibility(View.GONE);
                rowLabelEmail.setVisibility(View.GONE);
                rowEmail.setVisibility(View.GONE);
                rowLabelInstallments.setVisibility(View.GONE);
                rowInstallments.setVisibility(View.GONE);
                rowCountry.setVisibility(View.GONE);
                rowRemember.setVisibility(View.GONE);
                rowPhone.setVisibility(View.GONE);
                rowFixed.setVisibility(View.GONE);
                rowFixedInitial1.setVisibility(View.GONE);
                rowFixedInitial2.setVisibility(View.GONE);
                rowPayLimit.setVisibility(View.GONE);

                presenter.actionRetrieveList();
            } else {
                if (!merchant.getShowFirstNameLastNameEnabled() && ZenroRen.recurrence == false) {
                    rowNameLastname.setVisibility(View.GONE);
                } else {
                    rowNameLastname.setVisibility(View.VISIBLE);
                }
                if (merchant.getTokenizationEnabled() && ZenroRen.recurrence == false) {
                    rowRemember.setVisibility(View.VISIBLE);
                } else {
                    rowRemember.setVisibility(View.GONE);
                }
            }
        }

        // A custom view first applies its locale and refreshes the texts, then replaces or styles
        // the logo and the inputs.
        if (custom != null) {
            presenter.changeLanguage(custom.getLocale());
            refreshViewLanguage();
            if (custom.isLogoTextMerchant()) {

                // Three-line text logo: it hides the image row and styles the three lines
                // together.
                if (custom.isLogoTextMerchantFull()) {
                    rowLogo.setVisibility(View.GONE);
                    logoTextFull.setVisibility(View.VISIBLE);
                    try {
                        if (custom.getLogoTextMerchantTextFont() > 0) {
                            Typeface font = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                            logoTextFull1.setTypeface(font);
                            logoTextFull2.setTypeface(font);
                            logoTextFull3.setTypeface(font);
                        }
                        if (custom.getLogoTextMerchantTextSize() > 0) {
                            int tamaño1 = custom.getLogoTextMerchantTextSize() - 10;
                            int tamaño2 = custom.getLogoTextMerchantTextSize();
                            int tamaño3 = custom.getLogoTextMerchantTextSize() - 10;
                            logoTextFull1.setTextSize(tamaño1);
                            logoTextFull2.setTextSize(tamaño2);
                            logoTextFull3.setTextSize(tamaño3);
                        }
                    } catch (Exception ex) {
                        VisaNetLog.logError(ex.getMessage());
                    }

                    // The height is configured in dp and converted to pixels with the display
                    // metrics; without a positive height the existing layout height is set back
                    // unchanged.
                    ViewGroup.LayoutParams layoutParams = logoTextFull.getLayoutParams();
                    //Seteando alturas
                    if (custom.getLogoTextMerchantHeight() > 0) {
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, custom.getLogoTextMerchantHeight(), getResources().getDisplayMetrics());
                    }
                    logoTextFull.setLayoutParams(layoutParams);

                    // Any positive border colour, background or border size swaps in a drawable
                    // built on zenroren_rounded_corners_bg_logo_aut.
                    if (custom.getLogoTextMerchantBorderColor() > 0 || custom.getLogoTextMerchantBackground() > 0 || custom.getLogoTextMerchantBorderSize() > 0) {
                        Drawable drawable = VisaNetUIHelper.customDrawable(this, custom.getLogoTextMerchantBorderColor(), custom.getLogoTextMerchantBackground(), custom.getLogoTextMerchantBorderSize(), R.drawable.zenroren_rounded_corners_bg_logo_aut);
                        logoTextFull.setBackground(drawable);
                    }

                    // Font and text colour are applied here without the positivity checks used
                    // above. The colour goes through colorResourceString and then
                    // Color.parseColor.
                    Typeface font = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                    logoTextFull1.setTypeface(font);
                    logoTextFull1.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));
                    logoTextFull2.setTypeface(font);
                    logoTextFull2.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));
                    logoTextFull3.setTypeface(font);
                    logoTextFull3.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this, custom.getLogoTextMerchantTextColor())));

                } else {
                    //una línea de texto
                    logoText.setVisibility(View.VISIBLE);
                    logo.setVisibility(View.GONE);
                    // One-line text logo: each setting applies only when its value is positive,
                    // and any exception is logged so the rest of the setup continues.
                    try {
                        String merchantName = custom.getLogoTextMerchantText().trim();
                        logoText.setText(merchantName);
                        if (custom.getLogoTextMerchantTextFont() > 0) {
                            Typeface font = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                            logoText.setTypeface(font);
                        }
                        if (custom.getLogoTextMerchantTextSize() > 0) {
                            logoText.setTextSize(custom.getLogoTextMerchantTextSize());
                        }
                        if (custom.getLogoTextMerchantWidth() > 0) {
                            // Width and height are configured in dp and turned into pixels by
                            // dpToPx before being written into the layout params.
                            int widthPx = VisaNetUIHelper.dpToPx(this, custom.getLogoTextMerchantWidth());
                            ViewGroup.LayoutParams layoutParams = logoText.getLayoutParams();
                            layoutParams.width = widthPx;
                            //Asignando ancho
                            logoText.setLayoutParams(layoutParams);
                        }
                        if (custom.getLogoTextMerchantHeight() > 0) {
                            int heightPx = VisaNetUIHelper.dpToPx(this, custom.getLogoTextMerchantHeight());
                            ViewGroup.LayoutParams layoutParams = logoText.getLayoutParams();
                            layoutParams.height = heightPx;
                            //Asignando altura
                            logoText.setLayoutParams(layoutParams);
                        }

                        if (custom.getLogoTextMerchantBorderColor() > 0 || custom.getLogoTextMerchantBackground() > 0 || custom.getLogoTextMerchantBorderSize() > 0) {
                            Drawable drawable = VisaNetUIHelper.customDrawable(this, getResources().getColor(custom.getLogoTextMerchantBorderColor()), custom.getLogoTextMerchantBackground(), custom.getLogoTextMerchantBorderSize(), R.drawable.zenroren_rounded_corners_bg_logo_aut);
                            logoText.setBackground(drawable);
                        }

                        if (custom.getLogoTextMerchantTextFont() > 0) {
                            Typeface font = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                            logoText.setTypeface(font);
                        }

                        if (custom.getLogoTextMerchantTextColor() > 0) {
                            logoText.setTextColor(getResources().getColor(custom.getLogoTextMerchantTextColor()));
                        }
                    } catch (Exception ex) {
                        VisaNetLog.logError(ex.getMessage());
                    }
                }
            } else {
                // Without a custom image resource, the merchant logo is used. A data URI is
                // decoded on the device; any other value is loaded by Picasso, which shows tulogo
                // on error.
                if (custom.getLogoImage() > 0) {
                    Picasso.with(this)
                            .load(custom.getLogoImage())
                            .fit()
                            .centerInside()
                            .error(R.drawable.tulogo)
                            .into(logo);
                } else {
                    // A null logo gets a fixed value that does not start with data, so the checks
                    // below have a string to test and the Picasso branch runs.
                    if (merchant.getCommerceLogo() == null) {
                        merchant.setCommerceLogo("http://logo.example");
                    }
                    if (merchant.getCommerceLogo().startsWith("data")) {
                        // Only gif, jpeg and png data prefixes are stripped; the rest is decoded
                        // as Base64 into a bitmap.
                        String logoBase64 = merchant.getCommerceLogo().replace("data:image/gif;base64,", "").replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "");
                        byte[] decodedString = Base64.decode(logoBase64, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        logo.setImageBitmap(decodedByte);

                    } else {
                        Picasso.with(this)
                                .load(merchant.getCommerceLogo())
                                .error(R.drawable.tulogo)
                                .into(logo);
                    }
                }
            }

            // Label rows follow their input rows. With labels on, a label appears only above a
            // visible row; with labels off, the labels of visible rows are hidden.
            if (custom.isInputCustom()) {
                if (custom.isInputLabel()) {
                    if (rowCard.getVisibility() == View.VISIBLE) {
                        rowLabelCard.setVisibility(View.VISIBLE);
                    }
                    if (rowDateCVV.getVisibility() == View.VISIBLE) {
                        rowLabelDateCVV.setVisibility(View.VISIBLE);
                    }
                    if (rowNameLastname.getVisibility() == View.VISIBLE) {
                        rowLabelNameLastname.setVisibility(View.VISIBLE);
                    }
                    if (rowEmail.getVisibility() == View.VISIBLE) {
                        rowLabelEmail.setVisibility(View.VISIBLE);
                    }
                    if (rowPhone.getVisibility() == View.VISIBLE) {
                        rowLabelPhone.setVisibility(View.VISIBLE);
                    }

                    if (rowInstallments.getVisibility() == View.VISIBLE) {
                        rowLabelInstallments.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rowCard.getVisibility() == View.VISIBLE) {
                        rowLabelCard.setVisibility(View.GONE);
                    }
                    if (rowDateCVV.getVisibility() == View.VISIBLE) {
                        rowLabelDateCVV.setVisibility(View.GONE);
                    }
                    if (rowNameLastname.getVisibility() == View.VISIBLE) {
                        rowLabelNameLastname.setVisibility(View.GONE);
                    }
                    if (rowEmail.getVisibility() == View.VISIBLE) {
                        rowLabelEmail.setVisibility(View.GONE);
                    }
                    if (rowPhone.getVisibility() == View.VISIBLE) {
                        rowLabelPhone.setVisibility(View.GONE);
                    }
                    if (rowInstallments.getVisibility() == View.VISIBLE) {
                        rowLabelInstallments.setVisibility(View.GONE);
                    }
                }

                // Without left drawables, the date, name, email and phone fields lose all icons,
                // while CVV keeps its right info icon and installments keep their arrows, so those
                // touch handlers still have a right target.
                if (!custom.isInputDrawableLeft()) {
                    Drawable info = getContext().getResources().getDrawable(R.drawable.zenroren_ic_info);
                    Drawable updown = getContext().getResources().getDrawable(R.drawable.ic_up_and_down_arrows);
                    dateInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dateInputMM.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    dateInputYY.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    cvvInput.setCompoundDrawablesWithIntrinsicBounds(null, null, info, null);
                    nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    lastNameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    emailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    phoneInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    installmentInput.setCompoundDrawablesWithIntrinsicBounds(null, null, updown, null);
                }

                // One custom font for all labels and text inputs; a value of 0 or less keeps the
                // layout fonts.
                if (custom.getInputTextFont() > 0) {
                    Typeface f = CustomFontsLoader.getTypeface(this, custom.getInputTextFont());
                    labelCard.setTypeface(f);
                    labelDate.setTypeface(f);
                    labelCVV.setTypeface(f);
                    labelName.setTypeface(f);
                    labelLastName.setTypeface(f);
                    labelEmail.setTypeface(f);
                    labelPhone.setTypeface(f);
                    labelInstallments.setTypeface(f);
                    labelCountry.setTypeface(f);
                    cardInput.setTypeface(f);
                    dateInput.setTypeface(f);
                    cvvInput.setTypeface(f);
                    nameInput.setTypeface(f);
                    lastNameInput.setTypeface(f);
                    emailInput.setTypeface(f);
                    phoneInput.setTypeface(f);
                    countryInput.setTypeface(f);
                    cityInput.setTypeface(f);
                    rememberInput.setTypeface(f);
                }

                // The custom size applies to labels and inputs alike, including both combo date
                // fields.
                if (custom.getInputSize() > 0) {
                    labelCard.setTextSize(custom.getInputSize());
                    labelDate.setTextSize(custom.getInputSize());
                    labelCVV.setTextSize(custom.getInputSize());
                    labelName.setTextSize(custom.getInputSize());
                    labelLastName.setTextSize(custom.getInputSize());
                    labelEmail.setTextSize(custom.getInputSize());
                    labelPhone.setTextSize(custom.getInputSize());
                    labelInstallments.setTextSize(custom.getInputSize());
                    labelCountry.setTextSize(custom.getInputSize());
                    cardInput.setTextSize(custom.getInputSize());
                    dateInput.setTextSize(custom.getInputSize());
                    dateInputMM.setTextSize(custom.getInputSize());
                    dateInputYY.setTextSize(custom.getInputSize());
                    cvvInput.setTextSize(custom.getInputSize());
                    nameInput.setTextSize(custom.getInputSize());
                    lastNameInput.setTextSize(custom.getInputSize());
                    emailInput.setTextSize(custom.getInputSize());
                    phoneInput.setTextSize(custom.getInputSize());
                    countryInput.setTextSize(custom.getInputSize());
                    cityInput.setTextSize(custom.getInputSize());
                    rememberInput.setTextSize(custom.getInputSize());
                }

                // The combo replaces the single date field with month and year fields filled from
                // popups.
                if (custom.isInputCustom() && custom.isInputDateCombo()) {
                    dateInput.setVisibility(View.GONE);
                    dateInputMM.setVisibility(View.VISIBLE);
                    dateInputYY.setVisibility(View.VISIBLE);
                }

                // Builds the pay button drawable with the merchant colour as both fill and border
                // colour and a border size of 0.
                if (custom.getButtonColorMerchant() > 0) {
                    Drawable drawable = VisaNetUIHelper.customDrawable(this, custom.getButtonColorMerchant(), custom.getButtonColorMerchant(), 0, R.drawable.zenroren_rounded_corners_bg_button_pay);
                    payButton.setBackground(drawable);
                }
            } else {
                rowNameLastname.getVisibility();
            }
        }
    }

    /**
     * Checks the visible fields from top to bottom and stops at the first failure, which is marked
     * with showError and vibration. Fields that pass before it get their error cleared. Returns
     * true only when every shown field passes, so each call marks at most one new field.
     */
    private boolean validation() {

        //Validate card input
        if (rowCard.getVisibility() == View.VISIBLE) {
            // Dashes and spaces are removed first. A number needs at least 14 digits and a passing
            // Luhn check; a 13-digit number fails on length before luhnCheck runs.
            String card = cardInput.getText().toString().trim().replace("-", "").replace(" ", "");
            if (card.isEmpty() || card.length() < 14 || !VisaNetUIHelper.luhnCheck(card)) {
                cardInput.showError(true, vibrator, 200);
                return false;
            } else {
                cardInput.showError(false);
            }
        }

        // isShown also checks parent views, so a field inside a hidden row or hidden form is
        // skipped.
        if (dateInput.isShown()) {
            //Validate date input
            String date = dateInput.getText().toString().trim();
            // Needs exactly five characters in MM/YY form, which isValidExpiration then checks.
            if (date.isEmpty() || date.length() != 5 || !VisaNetUIHelper.isValidExpiration(date)) {
                dateInput.showError(true, vibrator, 200);
                return false;
            } else {
                dateInput.showError(false);
            }
        }


        // The combo month and year fields each need exactly two characters and are checked
        // separately.
        if (dateInputMM.isShown()) {
            //Validate date input
            String date = dateInputMM.getText().toString().trim();
            if (date.isEmpty() || date.length() != 2 || !VisaNetUIHelper.isValidExpirationMonth(date)) {
                dateInputMM.showError(true, vibrator, 200);
                VisaNetUIHelper.errorVibrate(vibrator, 200);
                return false;
            } else {
                dateInputMM.showError(false);
            }
        }

        if (dateInputYY.isShown()) {
            //Validate date input
            String date = dateInputYY.getText().toString().trim();
            if (date.isEmpty() || date.length() != 2 || !VisaNetUIHelper.isValidExpirationYear(date)) {
                dateInputYY.showError(true, vibrator, 200);
                return false;
            } else {
                dateInputYY.showError(false);
            }
        }

        // The CVV length depends on the typed card number: a 15-digit number accepts 1 to 4
        // characters, and any other length needs exactly 3.
        if (cvvInput.isShown()) {
            //Validate CVV input
            String card = cardInput.getText().toString().trim().replace("-", "").replace(" ", "");
            if (cvvInput.getVisibility() == View.VISIBLE) {
                if (card.length() == 15) {//AMEX
                    if (cvvInput.getText().toString().isEmpty() || cvvInput.length() > 4) {
                        cvvInput.showError(true, vibrator, 200);
                        return false;
                    } else {
                        cvvInput.showError(false);
                    }
                } else if (cvvInput.getText().toString().isEmpty() || cvvInput.length() != 3) {
                    cvvInput.showError(true, vibrator, 200);
                    return false;
                } else {
                    cvvInput.showError(false);
                }
            }
        }

        // A stored card's CVV rule comes from the selected card's brand string: "amex" accepts 1
        // to 4 characters, and any other brand needs exactly 3.
        if (cvvInput1.isShown()) {
            //Validate CVV input
            String brand = cardTokenizationSelected.getBrand();
            if (cvvInput1.getVisibility() == View.VISIBLE) {
                if (brand.equals("amex")) {//AMEX
                    if (cvvInput1.getText().toString().isEmpty() || cvvInput1.length() > 4) {
                        cvvInput1.showError(true, vibrator, 200);
                        return false;
                    } else {
                        cvvInput1.showError(false);
                    }
                } else if (cvvInput1.getText().toString().isEmpty() || cvvInput1.length() != 3) {
                    cvvInput1.showError(true, vibrator, 200);
                    return false;
                } else {
                    cvvInput1.showError(false);
                }
            }
        }

        if (cvvInput2.isShown()) {
            //Validate CVV input
            String brand = cardTokenizationSelected.getBrand();
            if (cvvInput2.getVisibility() == View.VISIBLE) {
                if (brand.equals("amex")) {//AMEX
                    if (cvvInput2.getText().toString().isEmpty() || cvvInput2.length() > 4) {
                        cvvInput2.showError(true, vibrator, 200);
                        return false;
                    } else {
                        cvvInput2.showError(false);
                    }
                } else if (cvvInput2.getText().toString().isEmpty() || cvvInput2.length() != 3) {
                    cvvInput2.showError(true, vibrator, 200);
                    return false;
                } else {
                    cvvInput2.showError(false);
                }
            }
        }

        if (cvvInput3.isShown()) {
            //Validate CVV input
            String brand = cardTokenizationSelected.getBrand();
            if (cvvInput3.getVisibility() == View.VISIBLE) {
                if (brand.equals("amex")) {//AMEX
                    if (cvvInput3.getText().toString().isEmpty() || cvvInput3.length() > 4) {
                        cvvInput3.showError(true, vibrator, 200);
                        return false;
                    } else {
                        cvvInput3.showError(false);
                    }
                } else if (cvvInput3.getText().toString().isEmpty() || cvvInput3.length() != 3) {
                    cvvInput3.showError(true, vibrator, 200);
                    return false;
                } else {
                    cvvInput3.showError(false);
                }
            }
        }

        // Commas are stripped before parsing, so "1,500.00" reads as 1500.0. Text that fails to
        // parse leaves 0.0 and is rejected like zero.
        if (amountLimitInput.isShown() && amountLimitInput.isEnable()) {
            double amountLimit_number = 0.0;
            try {
                String amountString = amountLimitInput.getText().toString().replace(",", "");
                amountLimit_number = Double.parseDouble(amountString);
            } catch (Exception ex) {

            }

            if (!(amountLimit_number > 0.0)) {
                amountLimitInput.showError(true, vibrator, 200);
                return false;
            } else {
                amountLimitInput.showError(false);
            }
        }

        // Both names must be non-empty after trimming and pass isValidName; the last name is
        // checked only after the first name passes.
        if (rowNameLastname.getVisibility() == View.VISIBLE) {
            //Validate name input
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty() || !VisaNetUIHelper.isValidName(name)) {
                nameInput.showError(true, vibrator, 200);
                return false;
            } else {
                nameInput.showError(false);
            }

            //Validate last name input
            String lastName = lastNameInput.getText().toString().trim();
            if (lastName.isEmpty() || !VisaNetUIHelper.isValidName(lastName)) {
                lastNameInput.showError(true, vibrator, 200);
                return false;
            } else {
                lastNameInput.showError(false);
            }
        }

        if (rowEmail.getVisibility() == View.VISIBLE) {
            //Validate email input
            String email = emailInput.getText().toString();
            if (email.isEmpty() || !VisaNetUIHelper.isValidEmail(email)) {
                emailInput.showError(true, vibrator, 200);
                return false;
            } else {
                emailInput.showError(false);
            }
        }

        // The phone needs only to be non-empty after trimming; no format is checked.
        if (rowPhone.getVisibility() == View.VISIBLE) {
            if (phoneInput.getText().toString().trim().isEmpty()) {
                phoneInput.showError(true, vibrator, 200);
                return false;
            } else {
                phoneInput.showError(false);
            }
        }

        // City and country are required only while the country row is visible, which showCountry
        // arranges after a failed BIN query on a non-empty card field.
        if (rowCountry.getVisibility() == View.VISIBLE) {
            if (cityInput.getText().toString().trim().isEmpty()) {
                cityInput.showError(true, vibrator, 200);
                return false;
            } else {
                cityInput.showError(false);
            }
        }

        if (rowCountry.getVisibility() == View.VISIBLE) {
            if (countryInput.getText().toString().trim().isEmpty()) {
                countryInput.showError(true, vibrator, 200);
                return false;
            } else {
                countryInput.showError(false);
            }
        }

        return true;
    }

    /**
     * Respuesta de actionAuthorization
     */
    @Override
    public void onAuthorizationSuccess(AuthorizationResponse result) {
        // The whole response is serialized with Gson under KEY_SUCCESS, and the activity closes
        // with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(KEY_SUCCESS, new Gson().toJson(result));
        setResult(Activity.RESULT_OK, intent);
        finish();


    }

    /**
     * Only the error message is returned, under KEY_ERROR with RESULT_CANCELED.
     */
    @Override
    public void onAuthorizationError(ZenroRenError error) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ERROR, error.getMessage());
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Respuesta de actionCreateTransaction
     */
    @Override
    public void onCreateTransactionSuccess(TransactionResponse transaction, int installment) {

        // The authorization carries currencyConversion as it stands now: the accepted quote, or
        // null if the user chose the merchant currency or edited the card number after the quote.
        // The antifraud data comes from getAntifraud.
        CyberSource antifraud = getAntifraud();
        Log.i(TAG, "onCreateTransactionSuccess: " + antifraud.toString());
        presenter.actionAuthorization(transaction, installment, currencyConversion, null, antifraud);

    }

    /**
     * A successful BIN query hides the country rows and sets intallments, which stops the card
     * watcher from asking for a conversion quote. The installment row appears only for recurrence
     * types other than FIXED and VARIABLE, when the merchant allows installments and the BIN has
     * them. Its label is hidden again if the custom view turns labels off.
     */
    @Override
    public void onQueryBinSuccess(QueryBinResponse result) {
        intallments = true;

        rowLabelCountry.setVisibility(View.GONE);
        rowCountry.setVisibility(View.GONE);
        if ((!(ZenroRen.recurrenceType == ZenroRen.RecurrenceType.FIXED) && !(ZenroRen.recurrenceType == ZenroRen.RecurrenceType.VARIABLE))) {
            if (presenter.getMerchant().getInstallments()) {
                if (result.isHasInstallments()) {
                    rowInstallments.setVisibility(View.VISIBLE);
                    rowLabelInstallments.setVisibility(View.VISIBLE);
                    // Rebuilds the installment popup from the counts in this response.
                    crearMenu(result.getInstallments());
                } else {
                    rowInstallments.setVisibility(View.GONE);
                    rowLabelInstallments.setVisibility(View.GONE);
                }
                if (presenter.getCustom() != null && presenter.getCustom().isInputCustom() && !presenter.getCustom().isInputLabel()) {
                    rowLabelInstallments.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Parses the quote JSON with Gson and keeps it as both the active and the saved quote, then
     * fills the two offers. For example, code "USD" with amount 12.5 and merchant currency "PEN"
     * with amount 45 give "USD 12.50" and "PEN 45.00".
     */
    @Override
    public void onCurrencyConversionSuccess(String result) {
        showFintrax();
        CurrencyConversionResponse response = new GsonBuilder().setPrettyPrinting().create().fromJson(result, CurrencyConversionResponse.class);
        VisaNetLog.log(response.toString());
        this.currencyConversion = response.getCurrencyConversion();
        this.currencyConversionTemp = response.getCurrencyConversion();

        String buy1 = String.format(Locale.US, "%s %,.2f", this.currencyConversion.getCurrencyCodeAlpha(), this.currencyConversion.getAmount());
        String buy2 = String.format(Locale.US, "%s %,.2f", presenter.getMerchant().getCurrency(), presenter.getAmount());
        rbFintraxBuy1.setText(buy1);
        rbFintraxBuy2.setText(buy2);

        // tvFintrax1 concatenates the raw double, so 12.5 shows as "12.5", while the offers above
        // use two decimals. The margin line formats the markup with two decimals and a percent
        // sign.
        tvFintrax1.setText(this.currencyConversion.getCurrencyCodeAlpha() + " " + this.currencyConversion.getAmount());
        tvFintrax2.setText(presenter.getMerchant().getCurrency() + " = " + this.currencyConversion.getCurrencyCodeAlpha() + " " + this.currencyConversion.getExchangeRate());
        tvFintrax3.setText(getString(R.string.fx_margen) + " = " + String.format(Locale.ENGLISH, "%.2f", this.currencyConversion.getMarkup()) + "%");

        // The pay button now shows the converted amount with payButtonEs as its label.
        String payButtonValue = String.format(Locale.US, "%s %s %,.2f", payButtonEs, this.currencyConversion.getCurrencyCodeAlpha(), this.currencyConversion.getAmount());
        payButton.setText(payButtonValue);
    }

    /**
     * Receives the BIN and last four digits of a number whose BIN query failed. It clears
     * intallments, asks the presenter for a conversion quote for that card, hides the installment
     * rows, and shows the country rows if a number is typed.
     */
    @Override
    public void onQueryBinCurrencyConversionError(String bin, String last4digits) {
        intallments = false;
        presenter.actionCurrencyConversion(bin, last4digits);
        //Se debe ocultar el campo de cuotas si falla el proceso del query bin
        rowInstallments.setVisibility(View.GONE);
        rowLabelInstallments.setVisibility(View.GONE);

        showCountry();

    }

    /**
     * A plain BIN failure: no quote is requested, the installment rows are hidden, and the country
     * rows appear only when a number is typed.
     */
    @Override
    public void onQueryBinError() {
        intallments = false;
        //Se debe ocultar el campo de cuotas si falla el proceso del query bin
        rowInstallments.setVisibility(View.GONE);
        rowLabelInstallments.setVisibility(View.GONE);
        showCountry();
    }

    private void showFintrax() {
        rowFintrax.setVisibility(View.VISIBLE);
    }

    private void hideFintrax() {
        rowFintrax.setVisibility(View.GONE);
    }

    /**
     * Hides the country rows and the installment row while the number is too short to have a BIN.
     */
    public void hideCardComplement() {
        rowLabelCountry.setVisibility(View.GONE);
        rowCountry.setVisibility(View.GONE);
        rowInstallments.setVisibility(View.GONE);
    }

    /**
     * The country and city rows become visible, and therefore required by validation(), only while
     * the card field has text.
     */
    public void showCountry() {
        if (!cardInput.getText().toString().equals("")) {
            rowLabelCountry.setVisibility(View.VISIBLE);
            rowCountry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only response code 0 is handled. Up to three cards fill the rows in order, and the first one
     * becomes the selected, checked card with the active trash icon.
     */
    @Override
    public void onRetrieveList(RetrieveListResponse result) {
        if (result.getResponseCode() == 0) {
            cardTrash1.setImageResource(R.drawable.ic_trash);
            cardTrash2.setImageResource(R.drawable.ic_trash_disable);
            cardTrash3.setImageResource(R.drawable.ic_trash_disable);

            List<CardRetrieve> listTokenizacion = result.getCards();
            // An empty list leaves the stored-card rows as they are and selects nothing, so the
            // pay listener takes the new-card path.
            if (listTokenizacion.isEmpty()) {
                return;
            }

            // Lists longer than three are cut to three: five cards give Math.min(5, 3), which is
            // case 3.
            switch (Math.min(listTokenizacion.size(), 3)) {
                case 3:
                    rowCardTokenization1.setVisibility(View.VISIBLE);
                    rowCardTokenization2.setVisibility(View.VISIBLE);
                    rowCardTokenization3.setVisibility(View.VISIBLE);

                    cardLogo1.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(0).getBrand()));
                    cardLogo2.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(1).getBrand()));
                    cardLogo3.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(2).getBrand()));
                    cardNumber1.setText(listTokenizacion.get(0).getCardNumber());
                    cardNumber2.setText(listTokenizacion.get(1).getCardNumber());
                    cardNumber3.setText(listTokenizacion.get(2).getCardNumber());

                    this.cardTokenization1 = listTokenizacion.get(0);
                    this.cardTokenization2 = listTokenizacion.get(1);
                    this.cardTokenization3 = listTokenizacion.get(2);
                    this.cardTokenizationSelected = this.cardTokenization1;

                    break;
                case 2:
                    rowCardTokenization1.setVisibility(View.VISIBLE);
                    rowCardTokenization2.setVisibility(View.VISIBLE);

                    cardLogo1.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(0).getBrand()));
                    cardLogo2.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(1).getBrand()));
                    cardNumber1.setText(listTokenizacion.get(0).getCardNumber());
                    cardNumber2.setText(listTokenizacion.get(1).getCardNumber());

                    this.cardTokenization1 = listTokenizacion.get(0);
                    this.cardTokenization2 = listTokenizacion.get(1);
                    this.cardTokenizationSelected = this.cardTokenization1;

                    break;
                case 1:
                    rowCardTokenization1.setVisibility(View.VISIBLE);
                    this.cardTokenization1 = listTokenizacion.get(0);
                    this.cardTokenizationSelected = this.cardTokenization1;
                    cardLogo1.setImageResource(VisaNetUIHelper.logoCard(listTokenizacion.get(0).getBrand()));
                    break;
            }

            // Needed for the single-card case, where the switch sets only the logo.
            cardNumber1.setText(this.cardTokenization1.getCardNumber());

            // The first card gets a CVV row when it asks for CVV2. A card with installments hides
            // that row instead, shows the installment row and queries its BIN, so installments win
            // when both flags are set.
            if (this.cardTokenization1.isRequestCVV2()) {
                rowCardCVV1.setVisibility(View.VISIBLE);
                rowInstallments.setVisibility(View.GONE);

                if (this.cardTokenization1.getBrand().equals("amex")) {
                    // setMaxLengthInput replaces all filters on the field, so this limit of 4
                    // becomes the only filter.
                    setMaxLengthInput(cvvInput1, 4);
                }

            }

            if (this.cardTokenization1.isHasInstallments()) {
                rowCardCVV1.setVisibility(View.GONE);
                rowInstallments.setVisibility(View.VISIBLE);

                presenter.actionQueryBin(this.cardTokenization1.getBin() + "");
            }

            cardRadio1.setChecked(true);

        }
    }

    /**
     * Stores RESULT_OK with the removal response but leaves the form open. A later setResult, such
     * as the one from an authorization, replaces it.
     */
    @Override
    public void onRemoveByToken(String result) {
        VisaNetLog.log(result);
        Intent intent = new Intent();
        intent.putExtra(KEY_SUCCESS, result);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * With the add-card button visible, an error switches to the new-card form by clicking it.
     * Otherwise the activity closes with RESULT_CANCELED and the message.
     */
    @Override
    public void onError(final String s) {
        if (addCard.isShown()) {
            addCard.performClick();
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_ERROR, s);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }


    }

    /**
     * Once the JWT step succeeds, the session token is requested with the data built by
     * getSessionTokenRequest.
     */
    @Override
    public void onGetJWTSuccess() {
        presenter.actionGetSessionToken(getSessionTokenRequest());
    }

    /**
     * Listeners
     */
    private View.OnClickListener onClickDateInputMM = new View.OnClickListener() {
        // Picks the month from menu_date_mm; the chosen item's title becomes the field text.
        @Override
        public void onClick(View v) {
            //Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(ZenroRenAuthorizationActivity.this, v);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.menu_date_mm, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    dateInputMM.setText(item.getTitle());
                    return true;
                }
            });
            popup.show(); //showing popup menu
        }
    };

    private View.OnClickListener onClickDateInputYY = new View.OnClickListener() {
        // Picks the year from menu_date_yy; the chosen item's title becomes the field text.
        @Override
        public void onClick(View v) {
            //Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(ZenroRenAuthorizationActivity.this, v);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.menu_date_yy, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    dateInputYY.setText(item.getTitle());
                    return true;
                }
            });
            popup.show(); //showing popup menu
        }
    };

    /**
     * LISTENER IDIOMA
     */
    private View.OnClickListener onClickLanguageListener = new View.OnClickListener() {
        // Swaps the label text inside the current button text instead of rebuilding it, so the
        // amount part stays: "Pagar S/ 10.00" with payButtonEn "Pay" becomes "Pay S/ 10.00". The
        // first matching pair, pay or subscribe, is swapped. The chosen language then goes to the
        // presenter, and the resource texts are reloaded.
        @Override
        public void onClick(View v) {
            // DEFAULT is sent only if the click came from neither language view.
            ZenroRenViewAuthorizationCustom.ZenroRenLanguage language = ZenroRenViewAuthorizationCustom.ZenroRenLanguage.DEFAULT;
            int id = v.getId();
            String textButton = payButton.getText().toString().trim();
            VisaNetLog.log(textButton);
            if (id == R.id.txt_esp) {
                txtEsp.setTypeface(null, Typeface.BOLD);
                txtEng.setTypeface(null, Typeface.NORMAL);
                VisaNetLog.log(textButton);
                if (textButton.contains(payButtonEn)) {
                    String payEs = textButton.replace(payButtonEn, payButtonEs);
                    payButton.setText(payEs);
                } else if (textButton.contains(subscribeButtonEn)) {
                    String payEs = textButton.replace(subscribeButtonEn, subscribeButtonEs);
                    payButton.setText(payEs);
                }
                // The margin line is translated by literal text replacement for the same reason:
                // it was built once in onCurrencyConversionSuccess.
                String fx = tvFintrax3.getText().toString();
                if(fx.contains("FX MARGIN")){
                    String fxMargin = fx.replace("FX MARGIN","MARGEN FX");
                    tvFintrax3.setText(fxMargin);
                }
                language = ZenroRenViewAuthorizationCustom.ZenroRenLanguage.SPANISH;

            } else if (id == R.id.txt_eng) {
                txtEng.setTypeface(null, Typeface.BOLD);
                txtEsp.setTypeface(null, Typeface.NORMAL);

                if (textButton.contains(payButtonEs)) {
                    String payEn = textButton.replace(payButtonEs, payButtonEn);
                    payButton.setText(payEn);
                } else if (textButton.contains(subscribeButtonEs)) {
                    String payEn = textButton.replace(subscribeButtonEs, subscribeButtonEn);
                    payButton.setText(payEn);
                }
                String fx = tvFintrax3.getText().toString();
                if(fx.contains("MARGEN FX")){
                    String fxMargin = fx.replace("MARGEN FX","FX MARGIN");
                    tvFintrax3.setText(fxMargin);
                }
                language = ZenroRenViewAuthorizationCustom.ZenroRenLanguage.ENGLISH;
            }
            presenter.changeLanguage(language);
            refreshViewLanguage();
        }
    };

    /**
     * Clears the selected stored card and the static user token. The pay listener then takes the
     * new-card path, and configurationViewMerchant would not enter stored-card mode again if it
     * ran once more.
     */
    private View.OnClickListener onClickAddCardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cardTokenizationSelected = null;
            ZenroRen.userTokenID = "";
            /**
             * Mostrando formulario para agregar nueva tarjeta y ocultando listado de tarjetas
             */
            formTokenization.animate().translationY(v.getHeight()).alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    formTokenization.setVisibility(View.GONE);
                }
            });
            // The new-card rows appear at once, and installments stay hidden until a BIN query
            // succeeds. The name rows and the remember row follow the merchant flags.
            rowCard.setVisibility(View.VISIBLE);
            rowDateCVV.setVisibility(View.VISIBLE);
            rowEmail.setVisibility(View.VISIBLE);
            rowInstallments.setVisibility(View.GONE);
            if (presenter.getMerchant().getShowFirstNameLastNameEnabled()) {
                rowNameLastname.setVisibility(View.VISIBLE);
            } else {
                rowNameLastname.setVisibility(View.GONE);
            }

            if (presenter.getMerchant().getTokenizationEnabled()) {
                rowRemember.setVisibility(View.VISIBLE);
            } else {
                rowRemember.setVisibility(View.GONE);
            }

            // Labels are restored only when the custom view asks for them. The name label follows
            // its row, which may be hidden.
            if (presenter.getCustom() != null && presenter.getCustom().isInputCustom() && presenter.getCustom().isInputLabel()) {
                rowLabelCard.setVisibility(View.VISIBLE);
                rowLabelDateCVV.setVisibility(View.VISIBLE);
                rowLabelEmail.setVisibility(View.VISIBLE);
                if(rowNameLastname.getVisibility() == View.VISIBLE){
                    rowLabelNameLastname.setVisibility(View.VISIBLE);
                }

            }

        }
    };

    /**
     * Collects the form and calls actionCreateTransaction in one of three shapes: recurrence with
     * phone and maxAmount, a selected stored card with its token and no date, or a new card with
     * date and optional alias.
     */
    private View.OnClickListener onClickPayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String date = dateInput.getText().toString();
            String name = "";
            String lastName = "";
            String email = "";
            String remember = "";
            int Installment = 0;

            if (nameInput.isShown()) {
                name = nameInput.getText().toString();
            }else{
                // Hidden fields fall back to the values the caller registered on ZenroRen.
                name = ZenroRen.registerName;
            }

            if (lastNameInput.isShown()) {
                lastName = lastNameInput.getText().toString();
            } else{
                lastName = ZenroRen.registerLastname;
            }

            if (emailInput.isShown()) {
                email = emailInput.getText().toString();
            } else{
                email = ZenroRen.registerEmail;
            }

            // menuInstallment turns the chosen menu text into a number string. If parsing fails,
            // the count stays 0.
            if (installmentInput.isShown()) {
                try {
                    Installment = Integer.parseInt(VisaNetUIHelper.menuInstallment(installmentInput.getText().toString()));
                } catch (Exception ex) {
                    VisaNetLog.log(ex.getMessage());
                }
            }

            // With the date combo, the date is rebuilt as MM/YY from the two fields: "03" and "27"
            // give "03/27".
            if (presenter.getCustom() != null && presenter.getCustom().isInputCustom() && presenter.getCustom().isInputDateCombo()) {

                dateInput.setVisibility(View.GONE);
                dateInputMM.setVisibility(View.VISIBLE);
                dateInputYY.setVisibility(View.VISIBLE);
                date = dateInputMM.getText().toString() + "/" + dateInputYY.getText().toString();
            }

            // maxAmount is refreshed only when the limit field is shown. If its text does not
            // parse, for instance after the toggle cleared it, ZenroRen.recurrenceMaxAmount is
            // used instead. The recurring call sends no token and the typed phone.
            if (ZenroRen.recurrence == true) {
                if (amountLimitInput.isShown()) {
                    String amountString = amountLimitInput.getText().toString().replace(",", "");
                    try {
                        maxAmount = Double.parseDouble(amountString);
                    } catch (Exception ex) {
                        amountString = String.valueOf(ZenroRen.recurrenceMaxAmount).replace(",", "");
                        maxAmount = Double.parseDouble(amountString);
                    }
                }
                boolean validate = validation();
                if (validate) {
                    presenter.actionCreateTransaction(null
                            , cardInput.getText().toString()
                            , date
                            , cvvInput.getText().toString()
                            , name
                            , lastName
                            , email
                            , ""
                            , countryInput.getText().toString()
                            , cityInput.getText().toString()
                            , phoneInput.getText().toString()
                            , maxAmount
                            , Installment);
                }
            } else {
                // The CVV comes from the first shown CVV field, checking the new-card field first.
                String cvv = "";
                if (cvvInput.isShown()) {
                    cvv = cvvInput.getText().toString();
                } else if (cvvInput1.isShown()) {
                    cvv = cvvInput1.getText().toString();
                } else if (cvvInput2.isShown()) {
                    cvv = cvvInput2.getText().toString();
                } else if (cvvInput3.isShown()) {
                    cvv = cvvInput3.getText().toString();
                }


                // Short-circuit evaluation keeps validation() from running when no stored card is
                // selected. A stored card sends an empty date and phone and a 0.0 limit. If the
                // stored card fails validation, the else branch validates the same fields again
                // before sending anything.
                if (cardTokenizationSelected != null && validation()) {
                    presenter.actionCreateTransaction(cardTokenizationSelected
                            , cardInput.getText().toString()
                            , ""
                            , cvv
                            , name
                            , lastName
                            , email
                            , remember
                            , countryInput.getText().toString()
                            , cityInput.getText().toString()
                            , "" //Se envia vacio para tarjetas tokenizadas
                            , 0.0
                            , Installment);
                } else {
                    if (cvvInput.isShown()) {
                        cvv = cvvInput.getText().toString();
                    } else if (cvvInput1.isShown()) {
                        cvv = cvvInput1.getText().toString();
                    } else if (cvvInput2.isShown()) {
                        cvv = cvvInput2.getText().toString();
                    } else if (cvvInput3.isShown()) {
                        cvv = cvvInput3.getText().toString();
                    }
                    // The alias is sent only while its toggle is enabled; otherwise remember stays
                    // empty.
                    if (rememberInput.isEnable()) {
                        remember = rememberInput.getText().toString();
                    }
                    boolean validate = validation();
                    if (validate) {
                        presenter.actionCreateTransaction(null
                                , cardInput.getText().toString()
                                , date
                                , cvv
                                , name
                                , lastName
                                , email
                                , remember
                                , countryInput.getText().toString()
                                , cityInput.getText().toString()
                                , "" //Se envia vacio para tarjetas NO tokenizadas
                                , 0.0
                                , Installment);
                    }

                }

            }

        }
    };

    /**
     * Drops the last character whenever isValidName rejects the trimmed text. The deletion fires
     * the watcher again, so this repeats until the text passes or is empty. It is shared by the
     * name and last-name fields.
     */
    TextWatcher onChangeNameInputText = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!VisaNetUIHelper.isValidName(s.toString().trim()) && s.length() > 0) {
                s.delete(s.length() - 1, s.length());
            }
        }
    };

    /**
     * Runs after every edit of the card number. It resets the CVV and length limits, drops any
     * quote, picks the brand icon by prefix, marks Luhn failures on complete numbers, starts BIN
     * and conversion queries, and inserts dashes. Its own edits to the Editable fire it again.
     */
    TextWatcher onChangeCardInputText = new TextWatcher() {

        // The character inserted between digit groups and stripped before any digit checks.
        private final char separator = '-';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            Drawable cardI = getContext().getResources().getDrawable(R.drawable.zenroren_ic_card);
            Drawable visaI = getContext().getResources().getDrawable(R.drawable.ic_vector_visa);
            Drawable masterI = getContext().getResources().getDrawable(R.drawable.ic_vector_mastercard);
            Drawable amexI = getContext().getResources().getDrawable(R.drawable.ic_vector_amex);
            Drawable dinersI = getContext().getResources().getDrawable(R.drawable.ic_vector_diners);

            // Each pass starts from the 16-digit case: 3 CVV characters and 19 card characters,
            // which is 16 digits plus three dashes. The prefix branches below then narrow or widen
            // these limits.
            setMaxLengthInput(cvvInput, 3);
            setMaxLengthInput(cardInput, 19);
            setKeyDigits(cvvInput, getString(R.string.valid_numeric));
            // Digits only, used for length checks, Luhn and the BIN.
            String realNumber = s.toString().replace("-", "");
            // An edited number drops the conversion quoted for the card typed before, and the pay
            // button shows the merchant's amount again.
            if (currencyConversion != null) {
                // An edited number invalidates the earlier quote, so the pay button returns to the
                // merchant amount.
                currencyConversion = null;
                payButton.setText(String.format(Locale.US, "%s %s %,.2f", payButtonEs, presenter.getMerchant().getCurrencySymbol(), presenter.getAmount()));
            }
            //Detecting VISA
            if (s.length() > 0 && s.toString().startsWith("4")) {
                cardInput.setCompoundDrawablesWithIntrinsicBounds(cardI, null, visaI, null);
                hideFintrax();
                if (realNumber.length() == 16) {//VISA
                    boolean luhnCheck = VisaNetUIHelper.luhnCheck(realNumber);
                    if (!luhnCheck) {
                        cardInput.showError(true, vibrator, 200);
                        // showError marks the field, and setError(null) clears the platform error
                        // message so that only that mark remains.
                        cardInput.setError(null);
                    } else {
                        if (intallments == false) {
                            String bin = realNumber.substring(0, 6);
                            String last4digits = realNumber.substring(12);
                            presenter.actionQueryBinCurrencyConversion(bin, last4digits);
                        }
                    }
                } else {
                    cardInput.showError(false);
                    cardInput.setError(null);
                }
            } else if (presenter.getMerchant().getMultimarca() && s.length() > 0 && (s.toString().startsWith("2") || s.toString().startsWith("5"))) {
                cardInput.setCompoundDrawablesWithIntrinsicBounds(cardI, null, masterI, null);
                hideFintrax();
                if (realNumber.length() == 16) {//Mastercard
                    boolean luhnCheck = VisaNetUIHelper.luhnCheck(realNumber);
                    if (!luhnCheck) {
                        cardInput.showError(true, vibrator, 200);
                        cardInput.setError(null);
                    }

                } else {
                    cardInput.showError(false);
                    cardInput.setError(null);
                }
            } else if (presenter.getMerchant().getMultimarca() && s.length() > 0 && s.toString().startsWith("3")) {
                cardInput.setCompoundDrawablesWithIntrinsicBounds(cardI, null, dinersI, null);
                setMaxLengthInput(cardInput, 17);
                if (realNumber.length() == 14) {//Diners
                    boolean luhnCheck = VisaNetUIHelper.luhnCheck(realNumber);
                    if (!luhnCheck) {
                        cardInput.showError(true, vibrator, 200);
                        cardInput.setError(null);
                    }
                } else {
                    cardInput.showError(false);
                    cardInput.setError(null);
                }
                if (s.length() > 0 && (s.toString().startsWith("34") || s.toString().startsWith("37"))) {
                    cardInput.setCompoundDrawablesWithIntrinsicBounds(cardI, null, amexI, null);
                    setMaxLengthInput(cvvInput, 4);
                    setMaxLengthInput(cardInput, 18);
                    // Widens the keys accepted by the CVV field to those in valid_text_numeric.
                    setKeyDigits(cvvInput, getString(R.string.valid_text_numeric));
                    if (realNumber.length() == 15) {//AMEX
                        boolean luhnCheck = VisaNetUIHelper.luhnCheck(realNumber);
                        if (!luhnCheck) {
                            cardInput.showError(true, vibrator, 200);
                            cardInput.setError(null);
                        }
                    } else {
                        cardInput.showError(false);
                        cardInput.setError(null);
                    }
                }
            }

            // Fewer than six digits cannot form a BIN, so the country and installment rows are
            // hidden.
            if (realNumber.length() < 6) {
                hideCardComplement();
            }

            // The BIN query runs at exactly 6 digits and again at 16. Numbers of 14 or 15 digits
            // are queried only at 6.
            if (realNumber.length() == 6 || realNumber.length() == 16) {
                presenter.actionQueryBin(realNumber.substring(0, 6));
            }

            // Inserta un guion cada cuatro dígitos
            if (s.length() > 0 && (s.length() % 5) == 0) {
                // Every fifth character is a separator slot. Typing "12345" gives length 5 with a
                // digit last, so a dash goes in before it, giving "1234-5". A dash left in a slot,
                // as after deleting back to "1234-", is removed. The limit of three parts stops a
                // fourth dash.
                final char c = s.charAt(s.length() - 1);
                if (separator == c) {
                    s.delete(s.length() - 1, s.length());
                }
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(separator)).length <= 3) {
                    s.insert(s.length() - 1, String.valueOf(separator));
                }
            }

            // An empty field shows only the generic card icon and hides the BIN-dependent rows.
            if (s.toString().equals("")) {
                cardInput.setCompoundDrawablesWithIntrinsicBounds(cardI, null, null, null);
                hideCardComplement();
            }

        }
    };

    /**
     * Listeners
     */

    private View.OnClickListener onClickRadioListener = new View.OnClickListener() {
        // Selecting a stored card makes it cardTokenizationSelected, unchecks the others and moves
        // the active trash icon. It then shows either the card's CVV row or, when the merchant
        // allows installments, the installment row after a BIN query. Installments are hidden
        // first so a previous card's row does not stay on screen.
        @Override
        public void onClick(View v) {
            long id = v.getId();
            rowInstallments.setVisibility(View.GONE);
            if (id == R.id.card_radio1) {
                cardTokenizationSelected = cardTokenization1;
                cardRadio2.setChecked(false);
                cardRadio3.setChecked(false);
                cardTrash1.setImageResource(R.drawable.ic_trash);
                cardTrash2.setImageResource(R.drawable.ic_trash_disable);
                cardTrash3.setImageResource(R.drawable.ic_trash_disable);
                // For the first card both checks run, so a card that asks for CVV2 and has
                // installments ends with the installment row. The second and third cards check
                // installments only when no CVV is asked.
                if (cardTokenization1.isRequestCVV2()) {
                    if (cardTokenizationSelected.getBrand().equals("amex")) {
                        setMaxLengthInput(cvvInput1, 4);
                    }
                    rowCardCVV1.setVisibility(View.VISIBLE);
                    rowCardCVV2.setVisibility(View.GONE);
                    rowCardCVV3.setVisibility(View.GONE);
                    rowInstallments.setVisibility(View.GONE);
                }
                if (cardTokenization1.isHasInstallments()) {
                    if (presenter.getMerchant().getInstallments()) {
                        rowCardCVV1.setVisibility(View.GONE);
                        rowCardCVV2.setVisibility(View.GONE);
                        rowCardCVV3.setVisibility(View.GONE);
                        rowInstallments.setVisibility(View.VISIBLE);
                        presenter.actionQueryBin(cardTokenization1.getBin() + "");
                    }
                }
            } else if (id == R.id.card_radio2) {
                cardTokenizationSelected = cardTokenization2;
                cardRadio1.setChecked(false);
                cardRadio3.setChecked(false);
                cardTrash1.setImageResource(R.drawable.ic_trash_disable);
                cardTrash2.setImageResource(R.drawable.ic_trash);
                cardTrash3.setImageResource(R.drawable.ic_trash_disable);
                if (cardTokenization2.isRequestCVV2()) {
                    rowCardCVV1.setVisibility(View.GONE);
                    rowCardCVV2.setVisibility(View.VISIBLE);
                    rowCardCVV3.setVisibility(View.GONE);
                    rowInstallments.setVisibility(View.GONE);
                    if (cardTokenizationSelected.getBrand().equals("amex")) {
                        setMaxLengthInput(cvvInput2, 4);
                    }
                } else if (cardTokenization2.isHasInstallments()) {
                    if (presenter.getMerchant().getInstallments()) {
                        rowCardCVV1.setVisibility(View.GONE);
                        rowCardCVV2.setVisibility(View.GONE);
                        rowCardCVV3.setVisibility(View.GONE);
                        rowInstallments.setVisibility(View.VISIBLE);
                        presenter.actionQueryBin(cardTokenization2.getBin() + "");
                    }
                }
            } else if (id == R.id.card_radio3) {
                cardTokenizationSelected = cardTokenization3;
                cardRadio1.setChecked(false);
                cardRadio2.setChecked(false);
                cardTrash1.setImageResource(R.drawable.ic_trash_disable);
                cardTrash2.setImageResource(R.drawable.ic_trash_disable);
                cardTrash3.setImageResource(R.drawable.ic_trash);
                if (cardTokenization3.isRequestCVV2()) {
                    rowCardCVV1.setVisibility(View.GONE);
                    rowCardCVV2.setVisibility(View.GONE);
                    rowCardCVV3.setVisibility(View.VISIBLE);
                    rowInstallments.setVisibility(View.GONE);
                    if (cardTokenizationSelected.getBrand().equals("amex")) {
                        setMaxLengthInput(cvvInput3, 4);
                    }
                } else if (cardTokenization3.isHasInstallments()) {
                    if (presenter.getMerchant().getInstallments()) {
                        rowCardCVV1.setVisibility(View.GONE);
                        rowCardCVV2.setVisibility(View.GONE);
                        rowCardCVV3.setVisibility(View.GONE);
                        rowInstallments.setVisibility(View.VISIBLE);
                        presenter.actionQueryBin(cardTokenization3.getBin() + "");
                    }
                }
            }
        }
    };

    /**
     * Acts only when the clicked offer is not already the checked one. The button label follows
     * the device's default language, es or en; for any other language the label is empty, and the
     * text starts with a space, as in " USD 12.50".
     */
    private View.OnClickListener onClickRadioFintraxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String locale_switcher = Locale.getDefault().getLanguage();
            Drawable backgroundYellow = getResources().getDrawable(R.drawable.zenroren_rounded_corners_bg_ambar);
            Drawable backgroundGrey = getResources().getDrawable(R.drawable.zenroren_rounded_corners_fintrax_disable_gray);
            long id = v.getId();
            if (id == R.id.fintrax_buy1 && rbFintraxBuy2.isChecked()) {
                fintraxBuy1.setBackground(backgroundYellow);
                fintraxBuy2.setBackground(backgroundGrey);
                rbFintraxBuy1.setChecked(true);
                rbFintraxBuy2.setChecked(false);
                // Restores the saved quote so the authorization uses it again.
                currencyConversion = currencyConversionTemp;
                String payButtonValue = "";
                if (locale_switcher.equals("es")) {
                    payButtonValue = payButtonEs;
                } else if (locale_switcher.equals("en")) {
                    payButtonValue = payButtonEn;
                }
                payButtonValue = String.format(Locale.US, "%s %s %,.2f", payButtonValue, currencyConversion.getCurrencyCodeAlpha(), currencyConversion.getAmount());
                payButton.setText(payButtonValue);
            } else if (id == R.id.fintrax_buy2 && rbFintraxBuy1.isChecked()) {
                fintraxBuy1.setBackground(backgroundGrey);
                fintraxBuy2.setBackground(backgroundYellow);
                rbFintraxBuy1.setChecked(false);
                rbFintraxBuy2.setChecked(true);
                // Null makes onCreateTransactionSuccess authorize without conversion, and the
                // button shows the merchant amount again.
                currencyConversion = null;
                String payButtonValue = "";
                if (locale_switcher.equals("es")) {
                    payButtonValue = payButtonEs;
                } else if (locale_switcher.equals("en")) {
                    payButtonValue = payButtonEn;
                }
                payButtonValue = String.format(Locale.US, "%s %s %,.2f", payButtonValue, presenter.getMerchant().getCurrencySymbol(), presenter.getAmount());
                payButton.setText(payButtonValue);
            }
        }
    };

    /**
     * A trash icon works only on the checked card, matching the active icon set by the radio
     * listener and onRetrieveList.
     */
    private View.OnClickListener onClickTrashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long id = v.getId();
            if (id == R.id.card_trash1 && cardRadio1.isChecked()) {
                if (cardTokenization1 != null) {
                    trashDeleteAlert(cardTokenization1, 1);
                }
            } else if (id == R.id.card_trash2 && cardRadio2.isChecked()) {
                if (cardTokenization2 != null) {
                    trashDeleteAlert(cardTokenization2, 2);
                }
            } else if (id == R.id.card_trash3 && cardRadio3.isChecked()) {
                if (cardTokenization3 != null) {
                    trashDeleteAlert(cardTokenization3, 3);
                }
            }
        }
    };

    /**
     * Replaces the installment field's click listener with a popup built from the BIN's counts. A
     * count of 1 uses the one-installment label, and any other n becomes n, a space and the
     * installment label, so [1, 3, 6] gives three items.
     */
    private void crearMenu(final List<Integer> n) {
        installmentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ZenroRenAuthorizationActivity.this, v);
                for (Integer i : n) {
                    if (i == 1) {
                        popup.getMenu().add(getString(R.string.visa_menu_one_installment));
                    } else {
                        popup.getMenu().add(i + " " + getString(R.string.visa_menu_installment));
                    }
                }

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        installmentInput.setText(item.getTitle());
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }
        });
    }

    /**
     * The message replaces the ${card} placeholder with the card number. On OK the card's rows are
     * hidden, the selection is cleared if it is this card, and removal by token is requested; the
     * response arrives in onRemoveByToken. The cancel listener is empty.
     */
    private void trashDeleteAlert(final CardRetrieve cardRetrieve, final int card) {
        VisaNetDialogBuilder.get(this)
                .setTitle(getString(R.string.zenroren_trash_title))
                .setMessage(getString(R.string.zenroren_trash_message)
                        .replace("${card}", cardRetrieve.getCardNumber()))
                .setPositiveListener(getString(R.string.zenroren_label_text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (card) {
                            case 1:
                                rowCardTokenization1.setVisibility(View.GONE);
                                rowCardCVV1.setVisibility(View.GONE);
                                break;
                            case 2:
                                rowCardTokenization2.setVisibility(View.GONE);
                                rowCardCVV2.setVisibility(View.GONE);
                                break;
                            case 3:
                                rowCardTokenization3.setVisibility(View.GONE);
                                rowCardCVV3.setVisibility(View.GONE);
                                break;
                        }
                        // Compares references, which works because cardRetrieve is the same
                        // instance stored in the matching cardTokenization field.
                        if (cardTokenizationSelected == cardRetrieve) {
                            cardTokenizationSelected = null;
                        }
                        presenter.actionRemoveByToken(cardRetrieve.getTokenId());

                    }
                }).setNegativeListener(getString(R.string.zenroren_label_text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * The presenter passes the custom settings as Object; a null value casts to null, and the
     * custom branch is skipped.
     */
    @Override
    public void onActivityViewMerchant(Merchant merchant, Object custom) {
        configurationViewMerchant(merchant, ((ZenroRenViewAuthorizationCustom) custom));
    }

    /**
     * Only forwards to the base class; this screen handles no results of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the session-token request from static ZenroRen settings: channel name, amount, a
     * recurrence limit and antifraud data with device fingerprint, client IP, merchant-defined
     * fields and an empty billing address.
     */
    @Override
    protected SessionTokenRequest getSessionTokenRequest() {
        SessionTokenRequest request = new SessionTokenRequest();
        request.setChannel(ZenroRen.channel.toString());

        request.setAmount(ZenroRen.amount);

        double max_amount = 0.0f;
        // The limit stays 0.0 unless recurrence is on and the configured maximum is positive.
        if (ZenroRen.recurrence == true && ZenroRen.recurrenceMaxAmount > 0.0f) {
            max_amount = ZenroRen.recurrenceMaxAmount;
        }
        request.setRecurrenceMaxAmount(max_amount);

        Antifraud antifraud = new Antifraud();
        // The device fingerprint id is the session token held in ZenroRenStorage.
        antifraud.setDeviceFingerprintId(ZenroRenStorage.getSessionToken(this));
        antifraud.setClientIp(VisaNetUIHelper.getIPAddress(true));
        if (ZenroRen.mdds != null) {
            Map<String, String> mdds = ZenroRen.mdds;
            HashMap<String, String> mddsMap = new HashMap<>();
            for (Map.Entry<String, String> entry : mdds.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Keys get an MDD prefix, so key "4" is sent as "MDD4"; values are copied
                // unchanged.
                mddsMap.put("MDD" + key, value);
            }
            antifraud.setMerchantDefineData(mddsMap);
        }
        Address address = new Address();
        address.setCity("");
        address.setCountry("");
        antifraud.setBillingAddress(address);

        request.setAntifraud(antifraud);

        return request;
    }

    /**
     * Lets the presenter cancel its work when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    //Inicio metodos utilitarios
    private void setMaxLengthInput(AppCompatEditText input, int length) {
        // Replaces the whole filter array, so any earlier filter, including a previous length
        // limit, is dropped. The last call wins, which the card watcher relies on when it resets
        // and then narrows the limits.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        input.setFilters(FilterArray);
    }

    private void setKeyDigits(AppCompatEditText input, String strDigits) {
        // Limits the accepted characters to those in strDigits, replacing the field's current key
        // listener.
        input.setKeyListener(DigitsKeyListener.getInstance(strDigits));
    }
}
