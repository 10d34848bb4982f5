package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import java.util.Objects;

public class FormViewModel extends ViewModel {

    private final s_2<String> dateLive = new s_2<>();
    private final s_2<String> nameLive = new s_2<>();
    private final s_2<String> codeLive = new s_2<>();
    private final s_2<String> detailLive = new s_2<>();
    private final s_2<String> hintLive = new s_2<>();
    private final s_2<String> countLive = new s_2<>();
    private String mode;
    private String key;

    public FormViewModel() {
        super();
        dateLive.l("");
        nameLive.l("");
        codeLive.l("");
        detailLive.l("");
        hintLive.l("");
        countLive.l("");

        mode = "";
        key = "";
    }

    public String getKey() {
        return key;
    }

    public String getMode() {
        return mode;
    }

    public s_2<String> getDetailLive() {
        return detailLive;
    }

    public s_2<String> getCountLive() {
        return countLive;
    }

    public s_2<String> getNameLive() {
        return nameLive;
    }

    public s_2<String> getCodeLive() {
        return codeLive;
    }

    public s_2<String> getDateLive() {
        return dateLive;
    }

    public void update(String tanggal, String nama, String kode, String deskripsi, String petunjuk, String jenis) {

        mode = jenis;

        if (!Objects.equals(dateLive.getValue(), tanggal)) {
            dateLive.l(tanggal);
        }

        if (!Objects.equals(nameLive.getValue(), nama)) {
            nameLive.l(nama);
        }

        if ("o".equals(mode) || "a".equals(mode)) {
            hintLive.l(petunjuk);
            detailLive.l(deskripsi);
        } else {
            codeLive.l(kode);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDetail(String detail) {
        if (!Objects.equals(detailLive.getValue(), detail)) {
            detailLive.l(detail);
            hintLive.l(detail);
        }
    }

    public void setCount(String count) {
        countLive.l(count);
    }

    public void setName(String name) {
        nameLive.l(name);
    }

    public void setCode(String code) {
        if (!Objects.equals(codeLive.getValue(), code)) {
            codeLive.l(code);
        }
    }

    public void setDate(String tanggal) {
        dateLive.l(tanggal);
    }
}
