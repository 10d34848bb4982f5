package com.quasarix.otoreport.notifikasi;

public class NotificationPayload {

    public final String act;
    public final String title;
    public final String message;
    public final String idTrx;
    public final String gbc;
    public final String lbc;
    public final String trgbc;
    public final String tb1;
    public final String tb2;

    public NotificationPayload(String act, String title, String message, String idTrx,
                               String gbc, String lbc, String trgbc, String tb1, String tb2) {
        this.act = act;
        this.title = title;
        this.message = message;
        this.idTrx = idTrx;
        this.gbc = gbc;
        this.lbc = lbc;
        this.trgbc = trgbc;
        this.tb1 = tb1;
        this.tb2 = tb2;
    }
}
