/*
 * Collects a card number, expiry, CVV and holder details on one Android screen, checks them
 * locally and hands them to ZenroRenValidateActivityPresenter, which answers through the View
 * callbacks this activity implements. A caller starts it through startZenroRen with an amount and,
 * on the Activity route, a ZenroRenViewValidateCustom. onActivityCreated builds the presenter from
 * those intent extras, and onActivityReady passes it the merchant. Text watchers and expiry
 * pickers rerun validation() on each change to enable the register button, and a click sends the
 * field values to the presenter. The outcome returns to the caller as an activity result under
 * KEY_SUCCESS or KEY_ERROR, and the static ZenroRen.cardNumber can prefill and lock the card
 * field.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.response.AuthorizationResponse;
import lib.visanet.com.pe.visanetlib.presentation.custom.CustomFontsLoader;
import lib.visanet.com.pe.visanetlib.presentation.custom.ZenroRenViewValidateCustom;
import lib.visanet.com.pe.visanetlib.presentation.presenter.ZenroRenValidateActivityPresenter;
import lib.visanet.com.pe.visanetlib.presentation.ui.custom.VisaNetInputField;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;
import lib.visanet.com.pe.visanetlib.util.custom.ZenroRenDateCardFormatWatcher;

/**
 * Overrides the layout, view-lookup and lifecycle hooks it inherits and serves as the presenter's
 * View; every view field below is bound in onFindViews.
 */
public class ZenroRenValidateActivity extends ZenroRenBaseActivity implements ZenroRenValidateActivityPresenter.View {

    /**
     * Created in onActivityCreated and cancelled in onDestroy; amount, customization and merchant
     * are stored on it rather than in this activity.
     */
    private ZenroRenValidateActivityPresenter presenter;

    /**
     * Image logo, filled from the merchant's commerceLogo or, in ConfigurationViewCustom, from a
     * logo resource.
     */
    ImageView logo;
    /**
     * Month and year pickers that replace dateInput when isInputDateCombo is set; validation() and
     * the register click use whichever date input is shown.
     */
    TextView dateInputMM;
    TextView dateInputYY;
    EditText cardInput;
    EditText cvvInput;
    Button registerButton;
    /**
     * Single "MM/YY" text field; validation() accepts it only at exactly five characters.
     */
    VisaNetInputField dateInput;
    VisaNetInputField documentTypeInput;
    VisaNetInputField documentNumberInput;
    VisaNetInputField nameInput;
    VisaNetInputField lastNameInput;
    VisaNetInputField phoneInput;
    VisaNetInputField emailInput;
    TextView labelCard;
    TextView labelDate;
    TextView labelCVV;
    TextView labelName;
    TextView labelLastName;
    TextView labelDocumentType;
    TextView labelDocumentNumber;
    TextView labelPhone;
    TextView labelEmail;
    /**
     * Shown together with logoText and hidden when logoTextFull is used.
     */
    TableRow rowLogo;
    TextView logoYapeFull1;
    TextView logoYapeFull2;
    TextView logoYapeFull3;
    TextView logoYape1;
    TextView logoYape2;
    TextView logoYape3;
    /**
     * logoText and logoTextFull are alternative text logos; ConfigurationViewMerchant shows one
     * and hides the other, styling logoYape1-3 or logoYapeFull1-3 to match.
     */
    LinearLayout logoText;
    LinearLayout logoTextFull;
    Toolbar toolbar;

    /**
     * Activity route: passes the customization so ConfigurationViewMerchant can style the screen;
     * the result comes back to the calling activity under request code
     * ZenroRen.ZENROREN_VALIDATION.
     */
    public static void startZenroRen(Activity activity, double amount, ZenroRenViewValidateCustom viewZenroRenCustom) {
        startActivityForResultWithAnimation(activity, buildIntent(activity, amount, viewZenroRenCustom), ZenroRen.ZENROREN_VALIDATION);
    }

    /**
     * Fragment route: no "custom" extra is added, so getParcelableExtra yields null in
     * onActivityCreated and ConfigurationViewMerchant applies no styling and no logo. The intent
     * is built from fragment.getActivity(), so the fragment must be attached.
     */
    public static void startZenroRen(Fragment fragment, double amount) {
        startActivityForResultWithAnimation(fragment, buildIntent(fragment.getActivity(), amount), ZenroRen.ZENROREN_VALIDATION);
    }

    private static Intent buildIntent(Activity activity, double amount) {
        Intent intent = new Intent(activity, ZenroRenValidateActivity.class);
        intent.putExtra("amount", amount);
        return intent;
    }
    /**
     * The customization travels under the "custom" extra and is read back with getParcelableExtra
     * in onActivityCreated.
     */
    private static Intent buildIntent(Activity activity, double amount, ZenroRenViewValidateCustom viewZenroRenCustom) {
        Intent intent = new Intent(activity, ZenroRenValidateActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("custom", viewZenroRenCustom);
        return intent;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zenroren_validate;
    }

    @Override
    public void onActivityCreated() {
        // The presenter must exist before the extras are read, because their values are stored on
        // it.
        presenter = new ZenroRenValidateActivityPresenter(this);
        // A missing "amount" extra becomes 0.
        presenter.setAmount(getIntent().getDoubleExtra("amount", 0));
        // Null on the Fragment route, which adds no "custom" extra.
        presenter.setCustom((ZenroRenViewValidateCustom) getIntent().getParcelableExtra("custom"));
    }

    @Override
    public void onActivityReady(Merchant merchant) {
        // The merchant is stored on the presenter first; the view customization and the amount
        // check then run in that order.
        presenter.setMerchant(merchant);
        presenter.customView();
        presenter.validateAmount();
    }

    /**
     * Reloads every label text and input hint from string resources, so they reflect the resources
     * in effect when it is called; the register string is set as the button's hint.
     */
    private void refreshViewLanguage() {
        labelCard.setText(getString(R.string.zenroren_hint_card));
        labelDate.setText(getString(R.string.zenroren_hint_date));
        labelCVV.setText(getString(R.string.zenroren_hint_cvv));
        labelName.setText(getString(R.string.zenroren_hint_name));
        labelLastName.setText(getString(R.string.zenroren_hint_last_name));
        labelDocumentType.setText(getString(R.string.zenroren_hint_document_type));
        labelDocumentNumber.setText(getString(R.string.zenroren_hint_document_number));
        labelPhone.setText(getString(R.string.zenroren_hint_phone));
        labelEmail.setText(getString(R.string.zenroren_hint_email));

        cardInput.setHint(R.string.zenroren_hint_card);
        dateInput.setHint(R.string.zenroren_hint_date);
        cvvInput.setHint(R.string.zenroren_hint_cvv);
        nameInput.setHint(R.string.zenroren_hint_name);
        lastNameInput.setHint(R.string.zenroren_hint_last_name);
        documentTypeInput.setHint(R.string.zenroren_hint_document_type);
        documentNumberInput.setHint(R.string.zenroren_hint_document_number);
        phoneInput.setHint(R.string.zenroren_hint_phone);
        emailInput.setHint(R.string.zenroren_hint_email);
        registerButton.setHint(R.string.zenroren_yape_register);

    }

    @Override
    public void onFindViews() {
        // Each cast must match the view type declared in the layout, or a ClassCastException is
        // thrown here.
        logo = (ImageView) findViewById(R.id.logo);
        labelCard = (TextView) findViewById(R.id.label_card);
        labelDate = (TextView) findViewById(R.id.label_date);
        labelCVV = (TextView) findViewById(R.id.label_cvv);
        labelName = (TextView) findViewById(R.id.label_name);
        labelLastName = (TextView) findViewById(R.id.label_last_name);
        labelDocumentType = (TextView) findViewById(R.id.label_document_type);
        labelDocumentNumber = (TextView) findViewById(R.id.label_document_number);
        labelPhone = (TextView) findViewById(R.id.label_phone);
        labelEmail = (TextView) findViewById(R.id.label_email);
        cardInput = (EditText) findViewById(R.id.card);
        registerButton = (Button) findViewById(R.id.register);
        documentTypeInput = (VisaNetInputField) findViewById(R.id.documentType);
        documentNumberInput = (VisaNetInputField) findViewById(R.id.documentNumber);
        dateInput = (VisaNetInputField) findViewById(R.id.date);
        dateInputMM = (TextView) findViewById(R.id.date_mm);
        dateInputYY = (TextView) findViewById(R.id.date_yy);
        cvvInput = (EditText) findViewById(R.id.cvv);
        nameInput = (VisaNetInputField) findViewById(R.id.name);
        lastNameInput = (VisaNetInputField) findViewById(R.id.last_name);
        emailInput = (VisaNetInputField) findViewById(R.id.email);
        phoneInput = (VisaNetInputField) findViewById(R.id.phone);
        rowLogo = (TableRow) findViewById(R.id.row_logo);
        logoYapeFull1 = (TextView) findViewById(R.id.logo_yape_full_1);
        logoYapeFull2 = (TextView) findViewById(R.id.logo_yape_full_2);
        logoYapeFull3 = (TextView) findViewById(R.id.logo_yape_full_3);
        logoYape1 = (TextView) findViewById(R.id.logo_yape_1);
        logoYape2 = (TextView) findViewById(R.id.logo_yape_2);
        logoYape3 = (TextView) findViewById(R.id.logo_yape_3);
        logoText = (LinearLayout) findViewById(R.id.logo_text);
        logoTextFull = (LinearLayout) findViewById(R.id.logo_text_full);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar must become the action bar before getSupportActionBar() is read on the next
        // lines; the empty title leaves only the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // The up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Expiry formatting for the single date field is left to ZenroRenDateCardFormatWatcher.
        dateInput.addTextChangedListener(new ZenroRenDateCardFormatWatcher());
        registerButton.setOnClickListener(onClickRegisterListener);
        documentTypeInput.setOnClickListener(onClickDocumentType);
        dateInputMM.setOnClickListener(onClickDateInputMM);
        dateInputYY.setOnClickListener(onClickDateInputYY);

        // Groups the card number into blocks of four and flags a failing Luhn check once 16 digits
        // are present.
        cardInput.addTextChangedListener(new TextWatcher() {
            // Separator placed between the groups of four digits.
            private static final char space = ' ';

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Edits made to s here re-enter this watcher, so each pass must leave the text stable.
            // Trace typing "12345": the length is 5, the last char is a digit and there is one
            // block, so a space goes before it, giving "1234 5". Deleting back to "1234 " removes
            // the trailing space and leaves "1234". The split limit of 3 caps the separators at
            // three, so "1234 5678 9012 3456" (19 characters) is the full grouped form.
            @Override
            public void afterTextChanged(Editable s) {
                // Remove spacing char
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    // A space that ends a multiple-of-five length is dropped, whether it was typed
                    // or left by a deletion, so a separator never ends the text.
                    final char c = s.charAt(s.length() - 1);
                    if (space == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // Insert char where needed.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    char c = s.charAt(s.length() - 1);
                    // Only if its a digit where there should be a space we insert a space

                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
                        // The space is inserted before the last digit so the digit moves after the
                        // separator, e.g. "12345" becomes "1234 5".
                        s.insert(s.length() - 1, String.valueOf(space));
                    }
                }

                // Separators are stripped before counting, so "1234 5678 9012 3456" yields 16
                // digits.
                String cardNumber = s.toString().replace("-", "").replace(" ", "");
                if(cardNumber.length()==16) {
                    boolean valid = VisaNetUIHelper.luhnCheck(cardNumber.toString());
                    if (!valid) {
                        // The error is set only at exactly 16 digits; validation() clears it once
                        // the number passes.
                        cardInput.setError("N\u00famero no valido");
                    }
                }

                // The button is enabled here once every shown field passes.
                if(validation()){
                    registerButton.setEnabled(true);
                }
            }
        });

        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same enable check as the card watcher, rerun on each CVV change.
                if(validation()){
                    registerButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Offers the document types in a popup and writes the chosen label into documentTypeInput.
     */
    private View.OnClickListener onClickDocumentType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(ZenroRenValidateActivity.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_document_type, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Item ids come from menu_document_type.
                    int idSelected = item.getItemId();

                    if(idSelected == R.id.option_dni){
                        documentTypeInput.setText(item.getTitle());
                    } else if(idSelected == R.id.option_passport){
                        documentTypeInput.setText(item.getTitle());
                    } else if(idSelected == R.id.option_ce){
                        // The C.E option writes the fixed text "C.E" instead of its menu title,
                        // while DNI and passport use their titles. Any other item leaves the field
                        // unchanged but is still reported as handled.
                        documentTypeInput.setText("C.E");
                    }
                    return true;
                }
            });
            popup.show();
        }
    };

    /**
     * Month picker used when isInputDateCombo shows dateInputMM instead of dateInput.
     */
    private View.OnClickListener onClickDateInputMM = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(ZenroRenValidateActivity.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_date_mm, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // The menu title becomes the month text as shown, e.g. "07", which passes the
                    // two-character check in validation().
                    dateInputMM.setText(item.getTitle());
                    // Black text and a cleared error mark the month as chosen.
                    dateInputMM.setTextColor(getResources().getColor(R.color.zenroren_black));
                    dateInputMM.setError(null);
                    if(validation()){
                        registerButton.setEnabled(true);
                    }

                    return true;
                }
            });
            popup.show();
            // popup.show() returns at once, so this check sees the month as it was before the
            // pick; the pick itself is checked in the listener above.
            if(validation()){
                registerButton.setEnabled(true);
            }
        }
    };

    /**
     * Year picker that mirrors the month picker, using menu_date_yy.
     */
    private View.OnClickListener onClickDateInputYY = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(ZenroRenValidateActivity.this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_date_yy, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    dateInputYY.setText(item.getTitle());
                    dateInputYY.setTextColor(getResources().getColor(R.color.zenroren_black));
                    dateInputYY.setError(null);
                    if(validation()){
                        registerButton.setEnabled(true);
                    }

                    return true;
                }
            });
            popup.show();
            if(validation()){
                registerButton.setEnabled(true);
            }
        }
    };

    /**
     * Reads all fields and forwards them to the presenter only if validation() passes at click
     * time.
     */
    private View.OnClickListener onClickRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "MM/YY" from the date field, or from the two pickers when they are shown instead.
            String date = dateInput.isShown() ? dateInput.getText().toString() : dateInputMM.getText().toString() + "/" + dateInputYY.getText().toString();
            // Validation runs again at click time, so the values are checked as they stand now.
            if(validation()){
                // The card number is sent as typed, with its spaces. The presenter receives card,
                // date, CVV, name, last name, phone, email, document type and document number, in
                // that order.
                presenter.actionValidate(cardInput.getText().toString(), date, cvvInput.getText().toString(), nameInput.getText().toString(), lastNameInput.getText().toString(), phoneInput.getText().toString(), emailInput.getText().toString(), documentTypeInput.getText().toString(), documentNumberInput.getText().toString());
            }
        }
    };

    /**
     * Checks only shown fields, in screen order, and stops at the first failure, so error marks on
     * later fields are left as they were. Fields that pass before the failure have their error
     * cleared. Example: with card and date valid and an empty name, the name shows its error and
     * no field after it is checked.
     */
    private boolean validation(){
        if(cardInput.isShown()){
            // Requires 19 characters, which is 16 digits plus three spaces, and a passing Luhn
            // check on the digits. A failure returns false without setting an error, because the
            // card watcher sets that error.
            if(cardInput.getText().toString().isEmpty() || cardInput.length()!=19
                    || !VisaNetUIHelper.luhnCheck(cardInput.getText().toString().replace("-", "").replace(" ", ""))) {
                return false;
            }else{
                cardInput.setError(null);
            }
        }

        // Each picker text must be exactly two characters, such as "07".
        if(dateInputMM.isShown()){
            if (dateInputMM.getText().toString().isEmpty() || dateInputMM.length()!=2) {
                return false;
            }else{
                dateInputMM.setError(null);
            }
        }

        if(dateInputYY.isShown()){
            if (dateInputYY.getText().toString().isEmpty() || dateInputYY.length()!=2) {
                return false;
            }else{
                dateInputYY.setError(null);
            }
        }

        // Five characters fit "MM/YY", e.g. "07/29"; only the length is checked here.
        if(dateInput.isShown()){
            if(dateInput.getText().toString().isEmpty() || dateInput.length()!=5) {
                dateInput.showError(true);
                return false;
            }else{
                dateInput.showError(false);
            }
        }

        // The CVV must be exactly three characters, and no error mark is set on failure.
        if(cvvInput.isShown()){
            if(cvvInput.getText().toString().isEmpty() || cvvInput.length() != 3) {
                return false;
            }
        }

        // Each remaining field only needs to be non-empty.
        if(nameInput.isShown()) {
            if (nameInput.getText().toString().isEmpty()) {
                nameInput.showError(true);
                return false;
            } else {
                nameInput.showError(false);
            }
        }

        if(lastNameInput.isShown()){
            if(lastNameInput.getText().toString().isEmpty()) {
                lastNameInput.showError(true);
                return false;
            }else{
                lastNameInput.showError(false);
            }
        }

        if(documentTypeInput.isShown()){
            if(documentTypeInput.getText().toString().isEmpty()) {
                documentTypeInput.showError(true);
                return false;
            }else{
                documentTypeInput.showError(false);
            }
        }

        if(documentNumberInput.isShown()){
            if(documentNumberInput.getText().toString().isEmpty()) {
                documentNumberInput.showError(true);
                return false;
            }else{
                documentNumberInput.showError(false);
            }
        }

        if(phoneInput.isShown()){
            if(phoneInput.getText().toString().isEmpty()) {
                phoneInput.showError(true);
                return false;
            }else{
                phoneInput.showError(false);
            }
        }

        if(emailInput.isShown()){
            if(emailInput.getText().toString().isEmpty()) {
                emailInput.showError(true);
                return false;
            }else{
                emailInput.showError(false);
            }
        }


        // Reached only when every shown field has passed.
        return true;
    }

    /**
     * Presenter success callback: the response becomes JSON under KEY_SUCCESS with RESULT_OK, and
     * the activity closes so the caller receives it.
     */
    @Override
    public void onValidateSuccess(AuthorizationResponse authorizationResponse) {
        Gson gson = new Gson();
        // The caller can rebuild the AuthorizationResponse from this JSON with Gson.
        String resultSerialized = gson.toJson(authorizationResponse);
        Intent i = new Intent();
        i.putExtra(KEY_SUCCESS, resultSerialized);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Presenter failure callback: returns RESULT_CANCELED with the message under KEY_ERROR and
     * closes the activity.
     */
    @Override
    public void onError(String errorMessage) {
        Intent i = new Intent();
        i.putExtra(KEY_ERROR, errorMessage);
        setResult(Activity.RESULT_CANCELED, i);
        finish();
    }

    /**
     * Once the presenter reports the JWT, merchant data is requested next.
     */
    @Override
    public void onGetJWTSuccess() {
        presenter.actionGetMerchantData();
    }

    /**
     * The untyped custom is cast to ZenroRenViewValidateCustom. Null passes the cast and makes
     * ConfigurationViewMerchant do nothing, while any other type throws ClassCastException.
     */
    @Override
    public void onActivityViewMerchant(Merchant merchant, Object custom) {
        ConfigurationViewMerchant(merchant,(ZenroRenViewValidateCustom) custom);
    }

    /**
     * Styles the screen from the customization: either a text logo (full or compact) or the
     * merchant's image logo, then optionally the inputs. Each numeric logo option applies only
     * when above 0, so 0 means the option is unset.
     */
    private void ConfigurationViewMerchant(Merchant merchant, ZenroRenViewValidateCustom custom){
        if(custom !=null){

                // A text logo is used instead of the image logo; isLogoTextMerchantFull picks
                // logoTextFull over the compact logoText row.
                if( custom.isLogoTextMerchant()){
                    if( custom.isLogoTextMerchantFull()){
                        rowLogo.setVisibility(View.GONE);
                        logoText.setVisibility(View.GONE);
                        logoTextFull.setVisibility(View.VISIBLE);
                        // An exception while setting texts, color, alignment, font or size is
                        // logged and skips the rest of the text styling, but the height and
                        // background below still apply.
                        try {

                            if( custom.getLogoTextMerchantText1() !=null){
                                logoYapeFull1.setText(custom.getLogoTextMerchantText1());
                            }
                            if( custom.getLogoTextMerchantText2() !=null){
                                logoYapeFull2.setText(custom.getLogoTextMerchantText2());
                            }
                            if( custom.getLogoTextMerchantText3() !=null){
                                logoYapeFull3.setText(custom.getLogoTextMerchantText3());
                            }

                            // The color resource is turned into a color string and parsed; an
                            // unparseable string throws IllegalArgumentException, which the catch
                            // below logs.
                            if( custom.getLogoTextMerchantTextColor() >0 ){
                                logoYapeFull1.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                                logoYapeFull2.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                                logoYapeFull3.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                            }

                            // The value is used directly as Gravity flags.
                            if( custom.getLogoTextMerchantTextAlign() >0 ){
                                logoYapeFull1.setGravity(custom.getLogoTextMerchantTextAlign());
                                logoYapeFull2.setGravity(custom.getLogoTextMerchantTextAlign());
                                logoYapeFull3.setGravity(custom.getLogoTextMerchantTextAlign());

                            }

                            // CustomFontsLoader resolves the font id, and the same Typeface goes
                            // to all three texts.
                            if( custom.getLogoTextMerchantTextFont() >0 ){
                                Typeface typeFace;
                                typeFace = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                                logoYapeFull1.setTypeface(typeFace);
                                logoYapeFull2.setTypeface(typeFace);
                                logoYapeFull3.setTypeface(typeFace);
                            }

                            // The int size goes through setTextSize(float), which reads it in
                            // scaled pixels (sp).
                            if( custom.getLogoTextMerchantTextSize() >0 ){
                                int floatextSize1;
                                floatextSize1 = custom.getLogoTextMerchantTextSize();
                                int floatextSize2;
                                floatextSize2 = custom.getLogoTextMerchantTextSize();
                                int floatextSize3;
                                floatextSize3 = custom.getLogoTextMerchantTextSize();
                                logoYapeFull1.setTextSize(floatextSize1);
                                logoYapeFull2.setTextSize(floatextSize2);
                                logoYapeFull3.setTextSize(floatextSize3);
                            }

                        }catch (Exception o){
                            VisaNetLog.logError(o);
                        }

                        ViewGroup.LayoutParams params = logoTextFull.getLayoutParams();

                        if( custom.getLogoTextMerchantHeight() >0 ){
                            // The height is given in dp and converted to pixels, e.g. 60 dp at
                            // density 2.0 becomes 120 px.
                            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, custom.getLogoTextMerchantHeight(), getResources().getDisplayMetrics());
                        }

                        // The params are written back even when the height was left unchanged.
                        logoTextFull.setLayoutParams(params);

                        // A custom rounded background is built when any of border color,
                        // background or border size is set; the unset ones are passed as 0.
                        if( custom.getLogoTextMerchantBorderColor() >0  || custom.getLogoTextMerchantBackground() >0 || custom.getLogoTextMerchantBorderSize() >0){
                            Drawable drawable = VisaNetUIHelper.customDrawable(this, custom.getLogoTextMerchantBorderColor(), custom.getLogoTextMerchantBackground(), custom.getLogoTextMerchantBorderSize(), R.drawable.zenroren_rounded_corners_bg_logo_aut);
                            logoTextFull.setBackground(drawable);
                            // Padding of 24 dp on the sides and bottom and 22 dp on top is
                            // converted to pixels before it is applied.
                            int dpPadding=24;
                            int pxPadding = VisaNetUIHelper.dpToPx(this, dpPadding);
                            int dpTopPadding=22;
                            int pxTopPadding = VisaNetUIHelper.dpToPx(this, dpTopPadding);
                            logoTextFull.setPadding(pxPadding, pxTopPadding, pxPadding, pxPadding);
                        }

                    }else{
                        // Compact variant: unlike the full variant, no try/catch wraps these
                        // steps, so a styling exception propagates.
                        rowLogo.setVisibility(View.VISIBLE);
                        logoText.setVisibility(View.VISIBLE);
                        logoTextFull.setVisibility(View.GONE);

                        if( custom.getLogoTextMerchantText1() !=null){
                            logoYape1.setText(custom.getLogoTextMerchantText1());
                        }
                        if( custom.getLogoTextMerchantText2() !=null){
                            logoYape2.setText(custom.getLogoTextMerchantText2());
                        }
                        if( custom.getLogoTextMerchantText3() !=null){
                            logoYape3.setText(custom.getLogoTextMerchantText3());
                        }

                        // Same color handling as the full variant, applied to logoYape1-3.
                        if( custom.getLogoTextMerchantTextColor() >0 ){
                            logoYape1.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                            logoYape2.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                            logoYape3.setTextColor(Color.parseColor(VisaNetUIHelper.colorResourceString(this,custom.getLogoTextMerchantTextColor())));
                        }

                        if( custom.getLogoTextMerchantTextAlign() >0 ){
                            logoYape1.setGravity(custom.getLogoTextMerchantTextAlign());
                            logoYape2.setGravity(custom.getLogoTextMerchantTextAlign());
                            logoYape3.setGravity(custom.getLogoTextMerchantTextAlign());

                        }

                        // Same background and padding as the full variant, but built on the
                        // compact drawable.
                        if( custom.getLogoTextMerchantBorderColor() >0  || custom.getLogoTextMerchantBackground() >0 || custom.getLogoTextMerchantBorderSize() >0){
                            Drawable drawable = VisaNetUIHelper.customDrawable(this, custom.getLogoTextMerchantBorderColor(), custom.getLogoTextMerchantBackground(), custom.getLogoTextMerchantBorderSize(), R.drawable.zenroren_rounded_corners_bg_logo_yape);
                            logoText.setBackground(drawable);
                            int dpPadding=24;
                            int pxPadding = VisaNetUIHelper.dpToPx(this, dpPadding);
                            int dpTopPadding=22;
                            int pxTopPadding = VisaNetUIHelper.dpToPx(this, dpTopPadding);
                            logoText.setPadding(pxPadding, pxTopPadding, pxPadding, pxPadding);
                        }

                        if( custom.getLogoTextMerchantTextFont() >0 ){
                            Typeface typeFace;
                            typeFace = CustomFontsLoader.getTypeface(this, custom.getLogoTextMerchantTextFont());
                            logoYape1.setTypeface(typeFace);
                            logoYape2.setTypeface(typeFace);
                            logoYape3.setTypeface(typeFace);
                        }

                        // Sizes are read in sp, as in the full variant.
                        if( custom.getLogoTextMerchantTextSize() >0 ){
                            int floatextSize1;
                            floatextSize1 = custom.getLogoTextMerchantTextSize();
                            int floatextSize2;
                            floatextSize2 = custom.getLogoTextMerchantTextSize();
                            int floatextSize3;
                            floatextSize3 = custom.getLogoTextMerchantTextSize();
                            logoYape1.setTextSize(floatextSize1);
                            logoYape2.setTextSize(floatextSize2);
                            logoYape3.setTextSize(floatextSize3);
                        }

                        // The height applies only when set; otherwise logoText keeps the height
                        // from its layout.
                        if( custom.getLogoTextMerchantHeight() >0 ){
                            int floatextSize;
                            floatextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, custom.getLogoTextMerchantHeight(), getResources().getDisplayMetrics());
                            ViewGroup.LayoutParams params = logoText.getLayoutParams();
                            params.height = floatextSize;
                            logoText.setLayoutParams(params);
                        }

                    }
                }else{

                    // A missing logo is replaced by a default URL on the merchant object itself,
                    // so later reads of that merchant see it too.
                    if(merchant.getCommerceLogo() ==null){
                        merchant.setCommerceLogo("http://logo.example");
                    }

                    // Values starting with "data" are treated as data URIs holding Base64 image
                    // bytes.
                    if (merchant.getCommerceLogo().startsWith("data")) {

                        // Only the GIF, JPEG and PNG prefixes are removed; any other prefix stays
                        // in the string passed to the decoder.
                        String base64Image = merchant.getCommerceLogo()
                                .replace("data:image/gif;base64,", "")
                                .replace("data:image/jpeg;base64,", "")
                                .replace("data:image/png;base64,", "");

                        // Base64.decode throws IllegalArgumentException on malformed input, and
                        // nothing here catches it.
                        byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not an image, which
                        // leaves logo without a bitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        logo.setImageBitmap(bitmap);
                    }else {
                        // Any other value loads through Picasso, with the same merchant drawable
                        // used as the placeholder and on error.
                        Picasso.with(this).load(merchant.getCommerceLogo()).placeholder(R.drawable.zenroren_logo_merchant).error(R.drawable.zenroren_logo_merchant).into(logo);
                    }
                }

            // Input styling applies in both logo modes. Font and size are applied to all labels
            // and inputs without the above-zero check used for the logo.
            if( custom.isInputCustom()){

                if(!custom.isInputLabel()){
                    labelCard.setVisibility(View.GONE);
                    labelDate.setVisibility(View.GONE);
                    labelCVV.setVisibility(View.GONE);
                    labelName.setVisibility(View.GONE);
                    labelLastName.setVisibility(View.GONE);
                    labelDocumentType.setVisibility(View.GONE);
                    labelDocumentNumber.setVisibility(View.GONE);
                    labelPhone.setVisibility(View.GONE);
                    labelEmail.setVisibility(View.GONE);
                }

                // Without left icons, the card field gets the camera icon and the CVV field the
                // info icon, both on the right, and every other field's icons are cleared.
                if(!custom.isInputDrawableLeft()){
                    Drawable iccam = getContext().getResources().getDrawable(R.drawable.zenroren_ic_camera);
                    Drawable icinfo = getContext().getResources().getDrawable(R.drawable.zenroren_ic_info);
                    cardInput.setCompoundDrawablesWithIntrinsicBounds( null, null, iccam, null);
                    dateInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    cvvInput.setCompoundDrawablesWithIntrinsicBounds( null, null, icinfo, null);
                    nameInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    lastNameInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    documentTypeInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    documentNumberInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    phoneInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                    emailInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
                }

                // CustomFontsLoader resolves getInputTextFont() into one Typeface, which labels
                // and inputs share.
                Typeface typeFace;
                typeFace = CustomFontsLoader.getTypeface(this, custom.getInputTextFont());

                labelCard.setTypeface(typeFace);
                labelDate.setTypeface(typeFace);
                labelCVV.setTypeface(typeFace);
                labelName.setTypeface(typeFace);
                labelLastName.setTypeface(typeFace);
                labelDocumentType.setTypeface(typeFace);
                labelDocumentNumber.setTypeface(typeFace);
                labelPhone.setTypeface(typeFace);
                labelEmail.setTypeface(typeFace);

                // Sizes are read in sp and applied to labels and inputs alike.
                labelCard.setTextSize(custom.getInputSize());
                labelDate.setTextSize(custom.getInputSize());
                labelCVV.setTextSize(custom.getInputSize());
                labelName.setTextSize(custom.getInputSize());
                labelLastName.setTextSize(custom.getInputSize());
                labelDocumentType.setTextSize(custom.getInputSize());
                labelDocumentNumber.setTextSize(custom.getInputSize());
                labelPhone.setTextSize(custom.getInputSize());
                labelEmail.setTextSize(custom.getInputSize());

                cardInput.setTypeface(typeFace);
                dateInput.setTypeface(typeFace);
                cvvInput.setTypeface(typeFace);
                nameInput.setTypeface(typeFace);
                lastNameInput.setTypeface(typeFace);
                documentTypeInput.setTypeface(typeFace);
                documentNumberInput.setTypeface(typeFace);
                phoneInput.setTypeface(typeFace);
                emailInput.setTypeface(typeFace);

                cardInput.setTextSize(custom.getInputSize());
                dateInput.setTextSize(custom.getInputSize());
                cvvInput.setTextSize(custom.getInputSize());
                nameInput.setTextSize(custom.getInputSize());
                lastNameInput.setTextSize(custom.getInputSize());
                documentTypeInput.setTextSize(custom.getInputSize());
                documentNumberInput.setTextSize(custom.getInputSize());
                phoneInput.setTextSize(custom.getInputSize());
                emailInput.setTextSize(custom.getInputSize());

                // Switching to the pickers also changes what validation() checks and how the
                // register click builds the date.
                if( custom.isInputDateCombo()){
                    dateInput.setVisibility(View.GONE);
                    dateInputMM.setVisibility(View.VISIBLE);
                    dateInputYY.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Prefills and locks the card field whenever ZenroRen.cardNumber is non-empty; the number is
     * formatted into the field only when it has exactly 16 digits, otherwise the field stays empty
     * but disabled.
     */
    private void ConfigurationViewCustom(ZenroRenViewValidateCustom custom) {


        // ZenroRen.cardNumber is static state shared across the library; an empty string means
        // there is nothing to prefill.
        if(!ZenroRen.cardNumber.equals("")) {
            if (ZenroRen.cardNumber.length() == 16) {
                String cardSave = VisaNetUIHelper.formatCard(ZenroRen.cardNumber);
                cardInput.setText(cardSave);
            }
            Drawable iccard = getContext().getResources().getDrawable(R.drawable.zenroren_ic_card);
            // The disabled field keeps the prefilled text from being edited, and validation()
            // still checks it because it stays shown.
            cardInput.setEnabled(false);
            cardInput.setCompoundDrawablesWithIntrinsicBounds( iccard, null, null, null);
        }

        // The button color is a resource id applied as the button's background.
        if( custom.getButtonColorMerchant()>0 ){
            registerButton.setBackgroundResource(custom.getButtonColorMerchant());
        }

        // An empty name keeps the button text from the layout.
        if(!custom.getButtonNameMerchant().equals("")){
            registerButton.setText(custom.getButtonNameMerchant());
        }

        // A logo resource replaces the logo image.
        if( custom.getLogoMerchant()>0 ){
            logo.setImageResource(custom.getLogoMerchant());
        }

        if(!custom.isInputLabel()){
            labelCard.setVisibility(View.GONE);
            labelDate.setVisibility(View.GONE);
            labelCVV.setVisibility(View.GONE);
            labelName.setVisibility(View.GONE);
            labelLastName.setVisibility(View.GONE);
            labelDocumentType.setVisibility(View.GONE);
            labelDocumentNumber.setVisibility(View.GONE);
            labelPhone.setVisibility(View.GONE);
            labelEmail.setVisibility(View.GONE);
        }

        if(!custom.isInputDrawableLeft()){
            Drawable iccam = getContext().getResources().getDrawable(R.drawable.zenroren_ic_camera);
            Drawable icinfo = getContext().getResources().getDrawable(R.drawable.zenroren_ic_info);
            cardInput.setCompoundDrawablesWithIntrinsicBounds( null, null, iccam, null);
            dateInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            cvvInput.setCompoundDrawablesWithIntrinsicBounds( null, null, icinfo, null);
            nameInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            lastNameInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            documentTypeInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            documentNumberInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            phoneInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
            emailInput.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);
        }

        // From here on it repeats the input styling that ConfigurationViewMerchant applies.
        Typeface typeFace;
        typeFace = CustomFontsLoader.getTypeface(this, custom.getInputTextFont());

        labelCard.setTypeface(typeFace);
        labelDate.setTypeface(typeFace);
        labelCVV.setTypeface(typeFace);
        labelName.setTypeface(typeFace);
        labelLastName.setTypeface(typeFace);
        labelDocumentType.setTypeface(typeFace);
        labelDocumentNumber.setTypeface(typeFace);
        labelPhone.setTypeface(typeFace);
        labelEmail.setTypeface(typeFace);

        labelCard.setTextSize(custom.getInputSize());
        labelDate.setTextSize(custom.getInputSize());
        labelCVV.setTextSize(custom.getInputSize());
        labelName.setTextSize(custom.getInputSize());
        labelLastName.setTextSize(custom.getInputSize());
        labelDocumentType.setTextSize(custom.getInputSize());
        labelDocumentNumber.setTextSize(custom.getInputSize());
        labelPhone.setTextSize(custom.getInputSize());
        labelEmail.setTextSize(custom.getInputSize());

        cardInput.setTypeface(typeFace);
        dateInput.setTypeface(typeFace);
        cvvInput.setTypeface(typeFace);
        nameInput.setTypeface(typeFace);
        lastNameInput.setTypeface(typeFace);
        documentTypeInput.setTypeface(typeFace);
        documentNumberInput.setTypeface(typeFace);
        phoneInput.setTypeface(typeFace);
        emailInput.setTypeface(typeFace);

        cardInput.setTextSize(custom.getInputSize());
        dateInput.setTextSize(custom.getInputSize());
        cvvInput.setTextSize(custom.getInputSize());
        nameInput.setTextSize(custom.getInputSize());
        lastNameInput.setTextSize(custom.getInputSize());
        documentTypeInput.setTextSize(custom.getInputSize());
        documentNumberInput.setTextSize(custom.getInputSize());
        phoneInput.setTextSize(custom.getInputSize());
        emailInput.setTextSize(custom.getInputSize());

        // Same switch to the month and year pickers as in ConfigurationViewMerchant.
        if( custom.isInputDateCombo()){
            dateInput.setVisibility(View.GONE);
            dateInputMM.setVisibility(View.VISIBLE);
            dateInputYY.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cancelled after the superclass teardown, when the activity is
        // destroyed.
        presenter.cancel();
    }
}
