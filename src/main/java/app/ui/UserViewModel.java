/*
 * Holds one in-memory user object and one form-state object for the screens that share this view
 * model. It exposes the user through a single LiveData, which every profile getter returns. The
 * user is loaded from the DatabaseHandler singleton at construction. The sync methods compare it
 * field by field with a fresh read and then either copy the new values in or replace it.
 * updateUserRemote pushes server values to the repository and to memory together. Most mutators
 * change the object and then call postValue, but the updateProfile methods and persistUser do not
 * post; many other methods only forward to the repository.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.DataItem;
import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.EwalletSaldoInfo;
import com.quasarix.otoreport.library.MacAddress;
import com.quasarix.otoreport.library.PaymentMethodItem;

import java.util.ArrayList;
import java.util.List;

public class UserViewModel extends AndroidViewModel {

    private final DatabaseHandler repository;
    /**
     * Carries the current user object. It is a raw type that the getters return as
     * LiveData<PaymentMethodItem>. postValue may be called from any thread, and several posts made
     * before delivery collapse to the last one.
     */
    private final MutableLiveData userData = new MutableLiveData();
    /**
     * Gets a blank EwalletSaldoInfo once in the constructor; no method in this class posts to it
     * again.
     */
    private final MutableLiveData statusData = new MutableLiveData();

    /**
     * getSyncedUser, createUser, resetUser, logout and clearAndReset replace this with a new
     * object, while other methods change it in place. A reference taken earlier stops following it
     * after a replacement.
     */
    private PaymentMethodItem user = new PaymentMethodItem();

    /**
     * Holds the lettered profile slots A to E and the admin contact fields; the slot saldo values
     * are kept in step with the user's five e-wallet balances.
     */
    private EwalletSaldoInfo formState = new EwalletSaldoInfo();

    public UserViewModel(Application application) {
        super(application);
        repository = DatabaseHandler.getInstance(application.getApplicationContext());
        // Load user from DB on init
        user = repository.getUser();
        // The MAC address is written after the post, onto the same object instance that was
        // posted.
        userData.postValue(user);
        MacAddress mac = repository.getMacAddress();
        user.setMacAddress(mac.getValue());

        statusData.postValue(new EwalletSaldoInfo());
    }

    // --- Form state methods ---

    public void clearFormPrimary()
    {
        // These four clear methods act on formState only; the user and the LiveData are untouched.
        formState.clearPrimary();
    }
    public void clearFormSecondary()
    {
        formState.clearSecondary();
    }
    public void clearFormTertiary()
    {
        formState.clearTertiary();
    }
    public void clearFormQuaternary()
    {
        formState.clearQuaternary();
    }

    // --- User state methods (in-memory) ---

    public void resetUser() {
        // Unlike logout and clearAndReset, this does not touch the repository or set the
        // credential fields to empty strings before committing.
        user = new PaymentMethodItem();
        user.commit();
        userData.postValue(user);
    }

    public void updateProfileA(String nama, String nmtoko, String saldo, String nowa,
                               String toko, String alamat,String keluhan, String kecamatan, String kota, String kirimstok) {
        // Each updateProfile letter pairs a form slot with one e-wallet: A with setSaldoEwallet, B
        // with 2, and so on up to E with 5. None of them commits or posts, so observers see the
        // change only after a later post such as refreshLiveData.
        formState.setNamaA(nama);
        formState.setNmtokoA(nmtoko);
        formState.setSaldoA(saldo);
        formState.setNowaA(nowa);
        formState.setTokoA(toko);
        formState.setAlamatA(alamat);
        formState.setKeluhanA(keluhan);
        formState.setKecamatanA(kecamatan);
        formState.setKotaA(kota);
        formState.setKirimstokA(kirimstok);
        user.setSaldoEwallet(saldo);
    }

    public void updateProfileB(String nama, String nmtoko, String saldo, String nowa,
                               String toko, String alamat,String keluhan, String kecamatan, String kota, String kirimstok) {
        formState.setNamaB(nama);
        formState.setNmtokoB(nmtoko);
        formState.setSaldoB(saldo);
        formState.setNowaB(nowa);
        formState.setTokoB(toko);
        formState.setAlamatB(alamat);
        formState.setKeluhanB(keluhan);
        formState.setKecamatanB(kecamatan);
        formState.setKotaB(kota);
        formState.setKirimstokB(kirimstok);
        user.setSaldoEwallet2(saldo);
    }

    public void updateProfileC(String nama, String nmtoko, String saldo, String nowa,
                               String toko, String alamat,String keluhan, String kecamatan, String kota, String kirimstok) {
        formState.setNamaC(nama);
        formState.setNmtokoC(nmtoko);
        formState.setSaldoC(saldo);
        formState.setNowaC(nowa);
        formState.setTokoC(toko);
        formState.setAlamatC(alamat);
        formState.setKeluhanC(keluhan);
        formState.setKecamatanC(kecamatan);
        formState.setKotaC(kota);
        formState.setKirimstokC(kirimstok);
        user.setSaldoEwallet3(saldo);
    }

    public void updateProfileD(String nama, String nmtoko, String saldo, String nowa,
                               String toko, String alamat,String keluhan, String kecamatan, String kota, String kirimstok) {
        formState.setNamaD(nama);
        formState.setNmtokoD(nmtoko);
        formState.setSaldoD(saldo);
        formState.setNowaD(nowa);
        formState.setTokoD(toko);
        formState.setAlamatD(alamat);
        formState.setKeluhanD(keluhan);
        formState.setKecamatanD(kecamatan);
        formState.setKotaD(kota);
        formState.setKirimstokD(kirimstok);
        user.setSaldoEwallet4(saldo);
    }

    public void updateProfileE(String nama, String nmtoko, String saldo, String nowa,
                               String toko, String alamat,String keluhan, String kecamatan, String kota, String kirimstok) {
        formState.setNamaE(nama);
        formState.setNmtokoE(nmtoko);
        formState.setSaldoE(saldo);
        formState.setNowaE(nowa);
        formState.setTokoE(toko);
        formState.setAlamatE(alamat);
        formState.setKeluhanE(keluhan);
        formState.setKecamatanE(kecamatan);
        formState.setKotaE(kota);
        formState.setKirimstokE(kirimstok);
        user.setSaldoEwallet5(saldo);
    }

    public void setActive(boolean flag) {
        // Posts only when the flag really changes, so setting the same value again does not notify
        // observers.
        if (user.isActive() != flag) {
            user.setActive(flag);
            userData.postValue(user);
        }
    }

    public void setBadSession(boolean flag) {
        if (user.isBadSession() != flag) {
            user.setBadSession(flag);
            userData.postValue(user);
        }
    }

    /**
     * Calls commit on the in-memory user without posting.
     */
    public void persistUser() { user.commit(); }

    public void syncWithRepository() {
        PaymentMethodItem fresh = repository.getUser();
        // Only email, password and username are null-guarded and turned into "" for the
        // comparison; the other user getters are called on directly and must not return null.
        String cemail = user.getEmail() == null ? "" : user.getEmail();
        String cpassword = user.getPassword() == null ? "" : user.getPassword();
        String cusrname = user.getUsername() == null ? "" : user.getUsername();
        // A difference in any one of the fourteen fields triggers the copy; if all of them match,
        // nothing is committed or posted.
        if (!(cemail.equals(fresh.getEmail()) && cpassword.equals(fresh.getPassword()) && cusrname.equals(fresh.getUsername()) && user.getLevel().equals(fresh.getLevel()) && user.getSaldo().equals(fresh.getSaldo()) && user.getSaldoEwallet().equals(fresh.getSaldoEwallet()) && user.getSaldoEwallet2().equals(fresh.getSaldoEwallet2())
                && user.getSaldoEwallet3().equals(fresh.getSaldoEwallet3()) && user.getSaldoEwallet4().equals(fresh.getSaldoEwallet4()) && user.getSaldoEwallet5().equals(fresh.getSaldoEwallet5()) && user.getKomisi().equals(fresh.getKomisi()) && user.getPoin().equals(fresh.getPoin()) && user.getNama().equals(fresh.getNama()) && user.getFlashnews().equals(fresh.getFlashnews()))) {
            // Copies into the existing object instead of replacing it, so fields outside this
            // list, such as session state and the MAC address, keep their values.
            user.setEmail(fresh.getEmail());
            user.setUsername(fresh.getUsername());
            user.setPassword(fresh.getPassword());
            user.setLevel(fresh.getLevel());
            user.setSaldo(fresh.getSaldoValue());
            user.setSaldoEwallet(fresh.getSaldoEwalletValue());
            user.setSaldoEwallet2(fresh.getSaldoEwallet2Value());
            user.setSaldoEwallet3(fresh.getSaldoEwallet3Value());
            user.setSaldoEwallet4(fresh.getSaldoEwallet4Value());
            user.setSaldoEwallet5(fresh.getSaldoEwallet5Value());
            user.setKomisi(fresh.getKomisi());
            user.setPoin(fresh.getPoin());
            user.setNama(fresh.getNama());
            user.setFlashnews(fresh.getFlashnews());
            user.commit();
            userData.postValue(user);
        }
    }


    public void updateContact(String adminname, String admintoko, String adminphone, String adminemail) {
        formState.setAdminName(adminname);
        formState.setAdminToko(admintoko);
        formState.setAdminPhone(adminphone);
        formState.setAdminEmail(adminemail);
    }

    /**
     * Asks the user object to refresh itself, then posts it whether or not anything changed.
     */
    public void refreshUser() { user.refresh(); userData.postValue(user); }

    public void sendUserRequest(String table, String field, String uniqval) {
        repository.updateRecord(table, field, uniqval);
    }

    /**
     * Re-posts the current user unchanged; refreshAfterUpdate calls this.
     */
    public void refreshLiveData() { userData.postValue(user); }

    public void sendRequest(String table, String field, String fieldnow) {
        repository.updateField(table, field, fieldnow);
    }

    public void updateUserRemote(String level, String saldo, String e_wallet, String e_wallet_aktif,
                                 String e_wallet2, String e_wallet_aktif2,
                                 String e_wallet3,
                                 String komisi, String poin, String nama, String flashnews) {
        // Returns without writing when all eleven values already match the in-memory user.
        if (!user.getLevel().equals(level) || !user.getSaldo().equals(saldo) || !user.getSaldoEwallet().equals(e_wallet) || !user.getSaldoEwallet2().equals(e_wallet_aktif)
                || !user.getSaldoEwallet3().equals(e_wallet2) || !user.getSaldoEwallet4().equals(e_wallet_aktif2)
                || !user.getSaldoEwallet5().equals(e_wallet3) || !user.getKomisi().equals(komisi)
                || !user.getPoin().equals(poin) || !user.getNama().equals(nama) || !user.getFlashnews().equals(flashnews)) {
            // An empty saldo skips the whole update, even when other fields changed.
            if (!saldo.isEmpty()) {
                // Builds a SET fragment for the "user" record keyed "1", doubling each single
                // quote, so a value like it's becomes it''s inside its quotes. Every argument is
                // dereferenced here and must be non-null.
                String setters = "level='" + level.replace("'", "''") + "', saldo='" + saldo.replace("'", "''")
                        + "', saldoewallet='" + e_wallet.replace("'", "''")
                        + "', saldoewallet2='" + e_wallet_aktif.replace("'", "''")
                        + "', saldoewallet3='" + e_wallet2.replace("'", "''")
                        + "', saldoewallet4='" + e_wallet_aktif2.replace("'", "''")
                        + "', saldoewallet5='" + e_wallet3.replace("'", "''")
                        + "', komisi='" + komisi.replace("'", "''") + "', poin='" + poin.replace("'", "''")
                        + "', nama='" + nama.replace("'", "''") + "'"
                        + ", flashnews='" + flashnews.replace("'", "''") + "'";
                repository.updateRecord("user", setters, "1");
                user.setLevel(level);
                user.setSaldo(saldo);
                // The parameters shift one wallet forward: e_wallet_aktif goes to wallet 2,
                // e_wallet2 to wallet 3, e_wallet_aktif2 to wallet 4 and e_wallet3 to wallet 5.
                // Each value is also mirrored into form slots A to E.
                user.setSaldoEwallet(e_wallet);
                formState.setSaldoA(e_wallet);
                user.setSaldoEwallet2(e_wallet_aktif);
                formState.setSaldoB(e_wallet_aktif);
                user.setSaldoEwallet3(e_wallet2);
                formState.setSaldoC(e_wallet2);
                user.setSaldoEwallet4(e_wallet_aktif2);
                formState.setSaldoD(e_wallet_aktif2);
                user.setSaldoEwallet5(e_wallet3);
                formState.setSaldoE(e_wallet3);
                user.setKomisi(komisi);
                user.setPoin(poin);
                user.setNama(nama);
                user.setFlashnews(flashnews);
                // The in-memory user is posted but not committed here; the repository was already
                // updated through updateRecord above.
                userData.postValue(user);
            }
        }
    }

    public long countBetween(String statusString, String usrnow) {
        long statsvalue = repository.countRecords(statusString, usrnow);
        return statsvalue;
    }

    public void syncAll() { repository.syncAll(); }

    public void deleteItem(String idToDelete) { repository.deleteItem(idToDelete); }

    public void clearData() { repository.clearData(); }

    public void logout() {
        // Clears the repository data first, then swaps in a new user with empty-string
        // credentials, commits it and posts it, so observers see the logged-out state.
        repository.clearData();
        user = new PaymentMethodItem();
        user.setEmail("");
        user.setPassword("");
        user.setUsername("");
        user.commit();
        userData.postValue(user);
    }

    public DataItem findItem(String idToFind, String usrnowtable) {
        return repository.findItem(idToFind, usrnowtable);
    }

    public EwalletSaldoInfo getForm() { return formState; }

    public ArrayList getAllItems() { return repository.getAllItems(); }

    public ArrayList searchItems(String queryString, String usrnowtable) {
        return repository.searchItems(queryString, usrnowtable);
    }

    /** Returns the in-memory user. */
    public PaymentMethodItem getUser() { return user; }

    public MutableLiveData getUserLiveData() { return userData; }

    /**
     * These three getters and getUserLiveData all return the same object, so observing any of them
     * gives the same updates.
     */
    public LiveData<PaymentMethodItem> getProfile() { return getUserLiveData(); }

    public LiveData<PaymentMethodItem> getPaymentItem() { return getUserLiveData(); }

    public LiveData<PaymentMethodItem> getPaymentMethodItem() { return getUserLiveData(); }

    /** Fitur sembunyikan saldo (pref "fiturhidesaldo") aktif atau tidak. */
    public void setFlagTwo(boolean hideable) {
        user.setBalanceHideable(hideable);
        // Posts so that observers re-read the flag; the user object is neither replaced nor
        // committed.
        userData.postValue(user);
    }

    public void refreshAfterUpdate() { refreshLiveData(); }

    /** Reloads the user from the DB when it differs (keeping session state, active flag, MAC address and hide-balance flag) and returns the current user. */
    public PaymentMethodItem getSyncedUser() {
        PaymentMethodItem fresh = repository.getUser();
        String cemail = user.getEmail() == null ? "" : user.getEmail();
        String cpassword = user.getPassword() == null ? "" : user.getPassword();
        String cusrname = user.getUsername() == null ? "" : user.getUsername();
        // Same fourteen-field test as syncWithRepository, with the same null handling.
        if (!(cemail.equals(fresh.getEmail()) && cpassword.equals(fresh.getPassword()) && cusrname.equals(fresh.getUsername()) && user.getLevel().equals(fresh.getLevel()) && user.getSaldo().equals(fresh.getSaldo()) && user.getSaldoEwallet().equals(fresh.getSaldoEwallet()) && user.getSaldoEwallet2().equals(fresh.getSaldoEwallet2())
                && user.getSaldoEwallet3().equals(fresh.getSaldoEwallet3()) && user.getSaldoEwallet4().equals(fresh.getSaldoEwallet4()) && user.getSaldoEwallet5().equals(fresh.getSaldoEwallet5()) && user.getKomisi().equals(fresh.getKomisi()) && user.getPoin().equals(fresh.getPoin()) && user.getNama().equals(fresh.getNama()) && user.getFlashnews().equals(fresh.getFlashnews()))) {
            // The fresh object replaces user instead of being copied into, and no commit follows,
            // unlike syncWithRepository.
            fresh.setSessionState(user.getSessionState());
            fresh.setActive(user.isActive());
            fresh.setMacAddress(repository.getMacAddress().getValue());
            fresh.setBalanceHideable(user.isBalanceHideable());
            user = fresh;
            userData.postValue(user);
        }
        return user;
    }

    public void setActiveReseller(String pilihtoko) {
        repository.setActiveReseller(pilihtoko);
    }

    public void createReseller(String email, String password, String nmreseller, String targetURL, String targetInterval, String nmmember) {
        repository.createReseller(email, password, nmreseller, targetURL, targetInterval, nmmember);
    }

    public void createUser(String activetoko, String defaulttoko, String kode, String nama, String telpon, String email, String sandi,
                           String level, String saldo, String poin, String komisi, String ewallet,
                           String ewallet2, String ewallet3, String memberID) {
        // The repository write and the in-memory object get the same values. The in-memory object
        // then takes session state, active flag, MAC address and hide flag from the previous user
        // before it is committed and posted.
        repository.addUser(activetoko, defaulttoko, kode, nama, telpon, email, sandi,
                level, saldo, poin, komisi, ewallet, ewallet2, ewallet3, memberID);
        PaymentMethodItem userObj = new PaymentMethodItem(activetoko, kode, defaulttoko, nama,
                "0", telpon, email, sandi, level, saldo, poin, komisi, ewallet, ewallet2, ewallet3, memberID);
        userObj.setSessionState(user.getSessionState());
        userObj.setActive(user.isActive());
        userObj.setMacAddress(repository.getMacAddress().getValue());
        userObj.setBalanceHideable(user.isBalanceHideable());
        user = userObj;
        user.commit();
        userData.postValue(user);
    }

    public void clearAndReset() {
        // Same as logout, except that it calls resetData instead of clearData on the repository.
        repository.resetData();
        user = new PaymentMethodItem();
        user.setEmail("");
        user.setPassword("");
        user.setUsername("");
        user.commit();
        userData.postValue(user);
    }

    public void uploadItems(List items) {
        repository.saveItems(items);
    }

    public void uploadItemsFor(String table, List items) {
        repository.saveItemsFor(table, items);
    }

    public void clearDraft() {
        // Forwards to formState.clear; the user object is untouched.
        formState.clear();
    }
}
