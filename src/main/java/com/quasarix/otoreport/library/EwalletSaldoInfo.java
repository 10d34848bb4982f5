package com.quasarix.otoreport.library;

/**
 * Isian lima pilihan e-wallet di PilihMetodeBayar (slot A..E, dari daftar "0101" server:
 * nama=kode_ewallet, nmtoko=nama, saldo, nowa=admin, toko=jenisgambar, alamat=icon, keluhan=jenisaction,
 * kecamatan=link, kota=metodetrx, kirimstok=projecttrx) dan kontak admin.
 */
public class EwalletSaldoInfo {

    private String namaA = "", nmtokoA = "", saldoA = "", nowaA = "", tokoA = "", alamatA = "", keluhanA = "", kecamatanA = "", kotaA = "", kirimstokA = "";
    private String namaB = "", nmtokoB = "", saldoB = "", nowaB = "", tokoB = "", alamatB = "", keluhanB = "", kecamatanB = "", kotaB = "", kirimstokB = "";
    private String namaC = "", nmtokoC = "", saldoC = "", nowaC = "", tokoC = "", alamatC = "", keluhanC = "", kecamatanC = "", kotaC = "", kirimstokC = "";
    private String namaD = "", nmtokoD = "", saldoD = "", nowaD = "", tokoD = "", alamatD = "", keluhanD = "", kecamatanD = "", kotaD = "", kirimstokD = "";
    private String namaE = "", nmtokoE = "", saldoE = "", nowaE = "", tokoE = "", alamatE = "", keluhanE = "", kecamatanE = "", kotaE = "", kirimstokE = "";
    private String adminName = "", adminToko = "", adminPhone = "", adminEmail = "";

    public void setNamaA(String v) { namaA = v == null ? "" : v; }
    public void setNmtokoA(String v) { nmtokoA = v == null ? "" : v; }
    public void setSaldoA(String v) { saldoA = v == null ? "" : v; }
    public void setNowaA(String v) { nowaA = v == null ? "" : v; }
    public void setTokoA(String v) { tokoA = v == null ? "" : v; }
    public void setAlamatA(String v) { alamatA = v == null ? "" : v; }
    public void setKeluhanA(String v) { keluhanA = v == null ? "" : v; }
    public void setKecamatanA(String v) { kecamatanA = v == null ? "" : v; }
    public void setKotaA(String v) { kotaA = v == null ? "" : v; }
    public void setKirimstokA(String v) { kirimstokA = v == null ? "" : v; }

    public void setNamaB(String v) { namaB = v == null ? "" : v; }
    public void setNmtokoB(String v) { nmtokoB = v == null ? "" : v; }
    public void setSaldoB(String v) { saldoB = v == null ? "" : v; }
    public void setNowaB(String v) { nowaB = v == null ? "" : v; }
    public void setTokoB(String v) { tokoB = v == null ? "" : v; }
    public void setAlamatB(String v) { alamatB = v == null ? "" : v; }
    public void setKeluhanB(String v) { keluhanB = v == null ? "" : v; }
    public void setKecamatanB(String v) { kecamatanB = v == null ? "" : v; }
    public void setKotaB(String v) { kotaB = v == null ? "" : v; }
    public void setKirimstokB(String v) { kirimstokB = v == null ? "" : v; }

    public void setNamaC(String v) { namaC = v == null ? "" : v; }
    public void setNmtokoC(String v) { nmtokoC = v == null ? "" : v; }
    public void setSaldoC(String v) { saldoC = v == null ? "" : v; }
    public void setNowaC(String v) { nowaC = v == null ? "" : v; }
    public void setTokoC(String v) { tokoC = v == null ? "" : v; }
    public void setAlamatC(String v) { alamatC = v == null ? "" : v; }
    public void setKeluhanC(String v) { keluhanC = v == null ? "" : v; }
    public void setKecamatanC(String v) { kecamatanC = v == null ? "" : v; }
    public void setKotaC(String v) { kotaC = v == null ? "" : v; }
    public void setKirimstokC(String v) { kirimstokC = v == null ? "" : v; }

    public void setNamaD(String v) { namaD = v == null ? "" : v; }
    public void setNmtokoD(String v) { nmtokoD = v == null ? "" : v; }
    public void setSaldoD(String v) { saldoD = v == null ? "" : v; }
    public void setNowaD(String v) { nowaD = v == null ? "" : v; }
    public void setTokoD(String v) { tokoD = v == null ? "" : v; }
    public void setAlamatD(String v) { alamatD = v == null ? "" : v; }
    public void setKeluhanD(String v) { keluhanD = v == null ? "" : v; }
    public void setKecamatanD(String v) { kecamatanD = v == null ? "" : v; }
    public void setKotaD(String v) { kotaD = v == null ? "" : v; }
    public void setKirimstokD(String v) { kirimstokD = v == null ? "" : v; }

    public void setNamaE(String v) { namaE = v == null ? "" : v; }
    public void setNmtokoE(String v) { nmtokoE = v == null ? "" : v; }
    public void setSaldoE(String v) { saldoE = v == null ? "" : v; }
    public void setNowaE(String v) { nowaE = v == null ? "" : v; }
    public void setTokoE(String v) { tokoE = v == null ? "" : v; }
    public void setAlamatE(String v) { alamatE = v == null ? "" : v; }
    public void setKeluhanE(String v) { keluhanE = v == null ? "" : v; }
    public void setKecamatanE(String v) { kecamatanE = v == null ? "" : v; }
    public void setKotaE(String v) { kotaE = v == null ? "" : v; }
    public void setKirimstokE(String v) { kirimstokE = v == null ? "" : v; }

    public void setAdminName(String v) { adminName = v == null ? "" : v; }
    public void setAdminToko(String v) { adminToko = v == null ? "" : v; }
    public void setAdminPhone(String v) { adminPhone = v == null ? "" : v; }
    public void setAdminEmail(String v) { adminEmail = v == null ? "" : v; }

    public String getEwallet1Code() { return namaA; }
    public String getEwallet1Name() { return nmtokoA; }
    public String getEwallet2Code() { return namaB; }
    public String getEwallet2Name() { return nmtokoB; }
    public String getEwallet3Code() { return namaC; }
    public String getEwallet3Name() { return nmtokoC; }
    public String getEwallet4Code() { return namaD; }
    public String getEwallet4Name() { return nmtokoD; }
    public String getEwallet5Code() { return namaE; }
    public String getEwallet5Name() { return nmtokoE; }
    public String getEwallet1Admin() { return nowaA; }
    public String getEwalletAdmin() { return nowaA; }

    public void clear() {
        namaA = nmtokoA = saldoA = nowaA = tokoA = alamatA = keluhanA = kecamatanA = kotaA = kirimstokA = "";
    }

    public void clearPrimary() {
        namaB = nmtokoB = saldoB = nowaB = tokoB = alamatB = keluhanB = kecamatanB = kotaB = kirimstokB = "";
    }

    public void clearSecondary() {
        namaC = nmtokoC = saldoC = nowaC = tokoC = alamatC = keluhanC = kecamatanC = kotaC = kirimstokC = "";
    }

    public void clearTertiary() {
        namaD = nmtokoD = saldoD = nowaD = tokoD = alamatD = keluhanD = kecamatanD = kotaD = kirimstokD = "";
    }

    public void clearQuaternary() {
        namaE = nmtokoE = saldoE = nowaE = tokoE = alamatE = keluhanE = kecamatanE = kotaE = kirimstokE = "";
    }

}
