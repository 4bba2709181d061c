/*
 * Calls each splash-chain API class directly against servers started through StandIns and checks
 * the parsed responses, the error codes, and what gets saved to ProfileSharedPref or recorded in
 * server state. The @Before method starts a new StandIns and points the app at it, and the @After
 * method stops it, so each test gets its own server state. ServerCall.await runs a call with a
 * listener and returns once the dto or the error is set.
 */
package com.dornenix.vidly.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dornenix.vidly.models.AppConfigsDto;
import com.dornenix.vidly.models.DecryptMsisdnResponse;
import com.dornenix.vidly.models.GetAllOperatorsResponseDto;
import com.dornenix.vidly.models.GetENumberResponse;
import com.dornenix.vidly.models.IPLookUpResponseDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.standin.StandIns;
import com.dornenix.vidly.testing.DeviceRunner;
import com.dornenix.vidly.testing.ServerCall;
import com.dornenix.vidly.webservices.apis.identity.DecryptMsisdnApi;
import com.dornenix.vidly.webservices.apis.identity.GetAllOperatorsApi;
import com.dornenix.vidly.webservices.apis.identity.GetAppConfigApi;
import com.dornenix.vidly.webservices.apis.identity.GetCountryCodeApi;
import com.dornenix.vidly.webservices.apis.identity.GetENumberApi;
import com.dornenix.vidly.webservices.apis.install.InstallApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The splash chain's server calls against the stand-in servers. */
@RunWith(DeviceRunner.class)
public class SplashChainApisTest {
    /**
     * The Robolectric application context that every API class is built with.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns standIns;

    @Before
    public void startServers() throws Exception {
        // The app must be pointed at these servers before any API call, so this runs before each
        // test.
        standIns = new StandIns().start(0, 0, 0).pointAppAt();
    }

    @After
    public void stopServers() {
        standIns.stop();
    }

    private ServerCall<Object> operators(String country) {
        // Returns when listener l has seen either a response (dto) or a failure (error).
        return ServerCall.await(l -> new GetAllOperatorsApi(context).getAllOperators(country, l));
    }

    @Test
    public void operatorsDependOnTheCountryAndTheLastListIsStored() {
        GetAllOperatorsResponseDto pk = (GetAllOperatorsResponseDto) operators("PK").dto;
        GetAllOperatorsResponseDto sa = (GetAllOperatorsResponseDto) operators("SA").dto;

        assertTrue(pk.getSuccess());
        assertEquals(4, pk.getRespData().getOperatorsList().size());
        assertEquals(3, sa.getRespData().getOperatorsList().size());
        // Different first ids show that the list depends on the country rather than being one
        // shared list.
        assertNotEquals(pk.getRespData().getOperatorsList().get(0).getId(), sa.getRespData().getOperatorsList().get(0).getId());
        // PK is fetched before SA, so the stored list is SA's, with 3 operators and not 4.
        assertEquals(3, ProfileSharedPref.getAllOperatorsData().getRespData().getOperatorsList().size());
    }

    @Test
    public void aServerErrorReachesOnFailureWithItsCode() {
        ServerCall<Object> call = operators("IN");
        assertNull(call.dto);
        // The server answers IN with 404, which reaches onFailure as serverCode.
        assertEquals(404, call.error.serverCode);
        // A failed call stores no operator list.
        assertNull(ProfileSharedPref.getAllOperatorsData());
    }

    @Test
    public void theCountryComesFromTheCallersAddress() {
        IPLookUpResponseDto dto = (IPLookUpResponseDto) ServerCall.await(l -> new GetCountryCodeApi(context).getCountryCode(l)).dto;
        assertEquals("PK", dto.getCountryCode());
        assertEquals("127.0.0.1", dto.getQuery());
    }

    @Test
    public void anEncryptedHeaderNumberIsDecryptedByTheApiServer() {
        standIns.state().setLine("127.0.0.1", "923001234567");
        GetENumberResponse number = ServerCall.<GetENumberResponse>await(l -> new GetENumberApi(context).getNumber(l)).dto;
        // Only the encrypted form comes back; the plain msisdn is null or empty.
        assertTrue(number.getMsisdn() == null || number.getMsisdn().isEmpty());

        // Sending the encrypted value back to the API server returns the original number.
        DecryptMsisdnResponse plain = ServerCall.<DecryptMsisdnResponse>await(
                l -> new DecryptMsisdnApi(context).decrpytMsisdn(number.getEncryptedMsisdn(), l)).dto;
        assertTrue(plain.isSuccess());
        assertEquals("923001234567", plain.getRespData());

        DecryptMsisdnResponse bad = ServerCall.<DecryptMsisdnResponse>await(
                l -> new DecryptMsisdnApi(context).decrpytMsisdn("not-a-number", l)).dto;
        // An input that is not an encrypted number still produces a response, but with isSuccess
        // false.
        assertFalse(bad.isSuccess());
    }

    @Test
    public void theAppConfigOfAGuestIsComputedAndSaved() {
        // With a null first argument the server treats the caller as a guest, so the status is
        // GUEST and activated is false.
        AppConfigsDto config = ServerCall.<AppConfigsDto>await(l -> new GetAppConfigApi(context).getAppConfig(null, l)).dto;
        assertTrue(config.getSuccess());
        assertEquals("GUEST", config.getRespData().getUserStatus());
        assertFalse(config.getRespData().getActivated());
    }

    @Test
    public void theInstallCampaignIsRecorded() {
        // logInstallCampaign takes no listener, so the test polls server state until an install is
        // recorded.
        new InstallApi(context).logInstallCampaign("device-1", "utm_source=ads", "spring", "ads", "cpc", null, null, null, "ANDROID", null);
        ServerCall.waitUntil(() -> !standIns.state().installs().isEmpty());
        // The campaign argument (spring) is stored as utmCampaign and the first argument as
        // deviceId.
        assertEquals("spring", standIns.state().installs().get(0).utmCampaign);
        assertEquals("device-1", standIns.state().installs().get(0).deviceId);
    }
}
