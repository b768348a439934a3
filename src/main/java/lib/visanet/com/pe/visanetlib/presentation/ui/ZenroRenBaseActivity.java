/*
 * Abstract base for the library's screens. onCreate blanks both stored tokens, sets the subclass
 * layout, starts networking, creates the base presenter and requests a JWT. The JWT comes from the
 * keys endpoint when ZenroRen.securityKeys is set. When the session token arrives, it starts
 * TrustDefender device profiling with the stored session token as the session id and loads the
 * merchant, which ends in onActivityReady. Any reported error closes the screen with
 * RESULT_CANCELED and the message under KEY_ERROR. The profiling result is kept in a field that
 * getAntifraud reads later. onGetJWTSuccess and onActivityViewMerchant are left to subclasses.
 */
package lib.visanet.com.pe.visanetlib.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.ProfilingOptions;
import com.dalsalio.TrustDefender.THMStatusCode;
import com.dalsalio.TrustDefender.TrustDefender;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.visanet.com.pe.visanetlib.R;
import lib.visanet.com.pe.visanetlib.ZenroRen;
import lib.visanet.com.pe.visanetlib.data.config.ZenroRenHttpConfiguration;
import lib.visanet.com.pe.visanetlib.data.model.Address;
import lib.visanet.com.pe.visanetlib.data.model.Antifraud;
import lib.visanet.com.pe.visanetlib.data.model.CyberSource;
import lib.visanet.com.pe.visanetlib.data.model.Merchant;
import lib.visanet.com.pe.visanetlib.data.model.request.SessionTokenRequest;
import lib.visanet.com.pe.visanetlib.data.model.response.SessionTokenResponse;
import lib.visanet.com.pe.visanetlib.data.storage.ZenroRenStorage;
import lib.visanet.com.pe.visanetlib.presentation.presenter.ZenroRenBaseActivityPresenter;
import lib.visanet.com.pe.visanetlib.presentation.presenter.ZenroRenBaseView;
import lib.visanet.com.pe.visanetlib.util.VisaNetLog;
import lib.visanet.com.pe.visanetlib.util.VisaNetUIHelper;

abstract class ZenroRenBaseActivity extends AppCompatActivity implements ZenroRenBaseView {

    private static final String TAG = "ZenroRenLib";
    /**
     * Only the PROD org id is given to the profiler in initProfiling.
     */
    private static final String CYBERSOURCE_ORGID_PROD = "YOUR_ORG_ID_PROD";
    private static final String CYBERSOURCE_ORGID_TEST = "YOUR_ORG_ID_TEST";
    private static final String CYBERSOURCE_MERCHANTID = "YOUR_MERCHANT_ID";
    /**
     * Fixed billing fields copied into each CyberSource that getAntifraud builds after a
     * successful profile.
     */
    private static final String CYBERSOURCE_BILLTO_CITY = "Mountain View";
    private static final String CYBERSOURCE_BILLTO_STREET1 = "1295 Charleston Road";
    private static final String CYBERSOURCE_BILLTO_COUNTRY = "US";
    private static final String CYBERSOURCE_BILLTO_STATE = "CA";
    private static final String CYBERSOURCE_BILLTO_POSTAL_CODE = "94043";

    /**
     * Both overloads start the activity for a result and apply the library's grow transition. The
     * Fragment overload takes the transition from the fragment's host activity.
     */
    protected static void startActivityForResultWithAnimation(Activity activity, Intent intent, int id) {
        activity.startActivityForResult(intent, id);
        activity.overridePendingTransition(R.anim.anim_zenroren_growing_in, R.anim.anim_zenroren_growing_out);

    }

    protected static void startActivityForResultWithAnimation(Fragment fragment, Intent intent, int id) {
        fragment.startActivityForResult(intent, id);
        fragment.getActivity().overridePendingTransition(R.anim.anim_zenroren_growing_in, R.anim.anim_zenroren_growing_out);
    }

    protected static void startActivityWithAnimation(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_zenroren_growing_in, R.anim.anim_zenroren_growing_out);
    }

    /**
     * Seconds; passed to Config.setTimeout together with TimeUnit.SECONDS.
     */
    private static final int CYBERSOURCE_TIMEOUT = 10;
    private ZenroRenBaseActivityPresenter presenter;
    /**
     * Intent extra under which onError returns the message with RESULT_CANCELED.
     */
    public static final String KEY_ERROR = "keyError";
    public static final String KEY_SUCCESS = "keySuccess";
    /**
     * Looked up by R.id.loading_view; the progress methods skip it when the layout has none.
     */
    View loadingView;
    /**
     * Set by initProfiling and reused by getAntifraud as the device fingerprint id.
     */
    private String cyberSourceSessionId;
    private TrustDefender profile;
    /**
     * Written by the profiler's completion callback; null until profiling completes.
     */
    private Profile.Result profileResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both tokens are blanked first, so values from an earlier session are not read before the
        // new JWT arrives.
        ZenroRenStorage.saveToken(this, "");
        ZenroRenStorage.saveSessionToken(this, "");
        // The layout must be set before findViewById and before onFindViews lets subclasses look
        // up their views.
        setContentView(getLayoutResource());
        // Networking is set up before the presenter, whose constructor creates the REST clients
        // and whose JWT request is sent below.
        initializeNetWorkLibrary();
        presenter = new ZenroRenBaseActivityPresenter(this);
        loadingView = findViewById(R.id.loading_view);
        // Subclass hooks run after the presenter exists and before the JWT request, so they can
        // prepare state the callbacks will use.
        onActivityCreated();
        onFindViews();

        Log.i(TAG, "onCreate: CREAR SESSION");
        if (ZenroRen.securityKeys) {
            presenter.actionGetJWTKeys();
        } else {
            presenter.actionGetJWT();
        }

    }

    /**
     * Builds the HTTP client from ZenroRenHttpConfiguration for this activity and registers it
     * with the application context.
     */
    protected void initializeNetWorkLibrary() {
        AndroidNetworking.initialize(getApplicationContext(), ZenroRenHttpConfiguration.getInstance(this).buildCustomHttpClient());
    }

    @Override
    public void showProgressIndicator() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressIndicator() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Every error path ends here: the message goes back to the caller with RESULT_CANCELED and the
     * screen closes.
     */
    @Override
    public void onError(String message) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ERROR, message);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onGetSessionTokenSuccess(SessionTokenResponse sessionTokenResponse) {
        // The response argument is not read; the stored session token becomes the profiling
        // session id. Merchant data is requested at once, without waiting for profiling to finish.
        initProfiling(ZenroRenStorage.getSessionToken(this));
        presenter.actionGetMerchantData();

    }

    /**
     * Builds the session-token request from the ZenroRen settings, with the stored session token
     * as the device fingerprint id.
     */
    protected SessionTokenRequest getSessionTokenRequest() {
        String TOKEN = ZenroRenStorage.getSessionToken(this);
        SessionTokenRequest request = new SessionTokenRequest();
        request.setChannel(ZenroRen.channel.toString());
        request.setAmount(ZenroRen.amount);
        // Defaults to 0.00 and is replaced only when recurrence is on and the configured maximum
        // is positive: 150.0 is sent as is, while 0 or a negative value gives 0.00.
        request.setRecurrenceMaxAmount(0.00);
        if (ZenroRen.recurrence && ZenroRen.recurrenceMaxAmount > 0) {
            request.setRecurrenceMaxAmount(ZenroRen.recurrenceMaxAmount);
        }
        Antifraud antifraudRequest = new Antifraud();
        antifraudRequest.setDeviceFingerprintId(TOKEN);
        antifraudRequest.setClientIp(VisaNetUIHelper.getIPAddress(true));
        // Each merchant-defined entry gets an "MDD" prefix, so key "4" is sent as "MDD4"; when
        // mdds is null no map is set.
        if (ZenroRen.mdds != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (Map.Entry<String, String> entry : ZenroRen.mdds.entrySet()) {
                hashMap.put("MDD" + entry.getKey(), entry.getValue());
            }
            antifraudRequest.setMerchantDefineData(hashMap);
        }
        // The billing address is sent with an empty city and an empty country.
        Address address = new Address();
        address.setCity("");
        address.setCountry("");

        antifraudRequest.setBillingAddress(address);
        request.setAntifraud(antifraudRequest);
        return request;
    }

    @Override
    public void onGetMerchant(Merchant merchant) {
        // The merchant comes from the presenter's configuration request and is handed straight to
        // the subclass.
        onActivityReady(merchant);
    }

    /**
     * Applies the grow transition whenever the screen closes, including the error path in onError.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_zenroren_growing_in, R.anim.anim_zenroren_growing_out);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the loading view is visible, so a pending request is not
        // abandoned through navigation.
        if (loadingView.getVisibility() == View.GONE)
            super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests once the screen is destroyed.
        presenter.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    public abstract void onActivityReady(Merchant merchant);

    public abstract void onActivityCreated();

    public abstract int getLayoutResource();

    public abstract void onFindViews();


    /**
     * Starts asynchronous device profiling for the given session id. The result arrives later in
     * the EndNotifier and is read by getAntifraud through checkProfile.
     */
    public void initProfiling(String sessionID) {
        this.cyberSourceSessionId = sessionID;


        Log.i(TAG, "initProfiling: initial");
        Log.i(TAG, "initProfiling: " + "5.0-96");
        VisaNetLog.log("ZenroRen Version " + "10.0");
        VisaNetLog.log("CyberSource Version " + "5.0-96");
        VisaNetLog.log("Starting CyberSource profiling - Timeout " + String.valueOf(CYBERSOURCE_TIMEOUT));

        // The profiler is configured with the application context rather than this activity, with
        // location services off and a 10-second timeout.
        this.profile = TrustDefender.getInstance();

        Config profilingConfiguration;
        profilingConfiguration = new Config();
        profilingConfiguration.setTimeout(CYBERSOURCE_TIMEOUT, TimeUnit.SECONDS);
        profilingConfiguration.setRegisterForLocationServices(false);
        profilingConfiguration.setContext(getApplicationContext());
        profilingConfiguration.setOrgId(CYBERSOURCE_ORGID_PROD);

        this.profile.init(profilingConfiguration);

        // The session id doubles as the session token, so it is kept out of the logs
        VisaNetLog.log("Setting profile request options.");
        ProfilingOptions profilingOptions = new ProfilingOptions();
        profilingOptions.setSessionID(this.cyberSourceSessionId);

        // Only stores the result and logs its status; the view is not notified, so getAntifraud
        // sees the outcome only if it runs after this.
        EndNotifier endNotifier = new EndNotifier() {
            @Override
            public void complete(Profile.Result result) {
                Log.i(TAG, "On complete: ");
                profileResult = result;

                VisaNetLog.log("On complete");
                if (result.getStatus() == THMStatusCode.THM_OK) {
                    Log.i(TAG, "Session ID received");
                    VisaNetLog.log("Session ID received");
                } else {
                    // Handle profile failure
                    Log.i(TAG, "Error: " + result.getStatus().getDesc());
                    VisaNetLog.log(result.getStatus().getDesc());
                }
            }
        };

        this.profile.doProfileRequest(profilingOptions, endNotifier);
    }

    /**
     * True only when profiling has completed with THM_OK; false when it has not completed or has
     * failed.
     */
    private boolean checkProfile() {
        Profile.Result res = this.profileResult;
        // Profiling may not have completed yet
        if (res == null) {
            return false;
        }
        if ((res.getStatus() == THMStatusCode.THM_OK)) {
            VisaNetLog.log("Profile sessionId received");
            VisaNetLog.log("CyberSource sessionId set");
            VisaNetLog.log("5.0-96");
            return true;
        } else {
            VisaNetLog.logError("CyberSource Profiling failed:" + this.profileResult.getStatus().getDesc());
            VisaNetLog.log("Forcing package scan");
            return false;
        }
    }

    @Override
    public CyberSource getAntifraud() {
        // Callers always get a non-null CyberSource: filled with the session id and fixed billing
        // data after a good profile, otherwise empty.
        if (checkProfile()) {
            CyberSource cyberSource = new CyberSource();
            cyberSource.setDeviceFingerprintId(this.cyberSourceSessionId);
            cyberSource.setBillTo_city(CYBERSOURCE_BILLTO_CITY);
            cyberSource.setBillTo_street1(CYBERSOURCE_BILLTO_STREET1);
            cyberSource.setBillTo_country(CYBERSOURCE_BILLTO_COUNTRY);
            cyberSource.setBillTo_state(CYBERSOURCE_BILLTO_STATE);
            cyberSource.setBillTo_postalCode(CYBERSOURCE_BILLTO_POSTAL_CODE);
            return cyberSource;
        }
        return new CyberSource();
    }

    /**
     * Returns the activity itself, which is the context the presenters use for storage and
     * requests.
     */
    public Context getContext(){
        return this;
    }
}
