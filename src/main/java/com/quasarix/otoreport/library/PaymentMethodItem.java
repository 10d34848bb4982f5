package com.quasarix.otoreport.library;

/**
 * Member yang sedang login beserta saldonya (satu baris tabel "user" di DatabaseHandler).
 * Pemanggil membaca field yang sama dengan beberapa nama; getter tidak pernah mengembalikan null.
 */
public class PaymentMethodItem {

    private String activetoko = "";
    private String kode = "";
    private String defaulttoko = "";
    private String nama = "";
    private String sessionState = "";
    private String telpon = "";
    private String email = "";
    private String sandi = "";
    private String level = "";
    private String saldo = "";
    private String poin = "";
    private String komisi = "";
    private String saldoewallet = "";
    private String saldoewallet2 = "";
    private String saldoewallet3 = "";
    private String saldoewallet4 = "";
    private String saldoewallet5 = "";
    private String flashnews = "";
    private String idmember = "";
    private String macAddress = "";
    private boolean active;
    private boolean badSession;
    private boolean hideable;
    private boolean hidden;
    private int revision;

    public PaymentMethodItem() {
    }

    public PaymentMethodItem(String activetoko, String kode, String defaulttoko, String nama, String sessionState,
                             String telpon, String email, String sandi, String level, String saldo, String poin,
                             String komisi, String ewallet, String ewallet2, String ewallet3, String idmember) {
        this.activetoko = nn(activetoko);
        this.kode = nn(kode);
        this.defaulttoko = nn(defaulttoko);
        this.nama = nn(nama);
        this.sessionState = nn(sessionState);
        this.telpon = nn(telpon);
        this.email = nn(email);
        this.sandi = nn(sandi);
        this.level = nn(level);
        this.saldo = nn(saldo);
        this.poin = nn(poin);
        this.komisi = nn(komisi);
        this.saldoewallet = nn(ewallet);
        this.saldoewallet2 = nn(ewallet2);
        this.saldoewallet3 = nn(ewallet3);
        this.idmember = nn(idmember);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /** Saldo seperti ditampilkan: "******" bila disembunyikan. */
    private String shown(String value) {
        return hideable && hidden ? "******" : value;
    }

    // --- kunci member (dikirim sebagai "pair" 1001/1011) ---
    public String getMemberId() { return idmember; }

    public String getCode() { return kode; }

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = nn(level); }

    public String getNama() { return nama; }
    public String getName() { return nama; }
    public void setNama(String nama) { this.nama = nn(nama); }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = nn(email); }

    public String getPassword() { return sandi; }
    public void setPassword(String password) { this.sandi = nn(password); }

    public String getUsername() { return telpon; }
    public String getPhoneNumber() { return telpon; }
    public void setUsername(String username) { this.telpon = nn(username); }

    // --- saldo ---
    public String getSaldo() { return shown(saldo); }
    public String getBalance() { return getSaldo(); }
    public String getSaldoValue() { return saldo; }
    public void setSaldo(String saldo) { this.saldo = nn(saldo); }

    public String getSaldoEwallet() { return shown(saldoewallet); }
    public String getEwalletBalance() { return getSaldoEwallet(); }
    public String getSaldoEwalletValue() { return saldoewallet; }
    public void setSaldoEwallet(String v) { this.saldoewallet = nn(v); }

    public String getSaldoEwallet2() { return shown(saldoewallet2); }
    public String getEwalletBalance2() { return getSaldoEwallet2(); }
    public String getSaldoEwallet2Value() { return saldoewallet2; }
    public void setSaldoEwallet2(String v) { this.saldoewallet2 = nn(v); }

    public String getSaldoEwallet3() { return shown(saldoewallet3); }
    public String getEwalletBalance3() { return getSaldoEwallet3(); }
    public String getSaldoEwallet3Value() { return saldoewallet3; }
    public void setSaldoEwallet3(String v) { this.saldoewallet3 = nn(v); }

    public String getSaldoEwallet4() { return shown(saldoewallet4); }
    public String getEwalletBalance4() { return getSaldoEwallet4(); }
    public String getSaldoEwallet4Value() { return saldoewallet4; }
    public void setSaldoEwallet4(String v) { this.saldoewallet4 = nn(v); }

    public String getSaldoEwallet5() { return shown(saldoewallet5); }
    public String getEwalletBalance5() { return getSaldoEwallet5(); }
    public String getSaldoEwallet5Value() { return saldoewallet5; }
    public void setSaldoEwallet5(String v) { this.saldoewallet5 = nn(v); }

    public String getKomisi() { return komisi; }
    public String getCommission() { return komisi; }
    public void setKomisi(String komisi) { this.komisi = nn(komisi); }

    public String getPoin() { return poin; }
    public String getPoints() { return poin; }
    public void setPoin(String poin) { this.poin = nn(poin); }

    public String getFlashnews() { return flashnews; }
    public String getInfoTemplate() { return flashnews; }
    public void setFlashnews(String flashnews) { this.flashnews = nn(flashnews); }

    // --- sembunyikan saldo ---
    public boolean isBalanceHideable() { return hideable; }
    public void setBalanceHideable(boolean hideable) { this.hideable = hideable; }

    /** Tombol mata: tampilkan / sembunyikan saldo. */
    public void refresh() {
        if (hideable) hidden = !hidden;
    }

    // --- status sesi ---
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    public boolean isBadSession() { return badSession; }
    public void setBadSession(boolean badSession) { this.badSession = badSession; }

    public String getSessionState() { return sessionState; }
    public void setSessionState(String sessionState) { this.sessionState = nn(sessionState); }

    public void setMacAddress(String macAddress) { this.macAddress = nn(macAddress); }

    /** Menandai data berubah (revisi naik). */
    public void commit() { revision++; }
}
