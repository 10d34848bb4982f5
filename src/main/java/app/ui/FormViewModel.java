/*
 * Holds a form's date, name, code, detail, hint and count as LiveData strings, plus a plain mode
 * and key, all starting empty. update fills several fields at once and uses the mode to choose
 * whether the detail and hint or the code is written. The single setters change one field each.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

public class FormViewModel extends ViewModel {

    private final MutableLiveData<String> dateLive = new MutableLiveData<>();
    private final MutableLiveData<String> nameLive = new MutableLiveData<>();
    private final MutableLiveData<String> codeLive = new MutableLiveData<>();
    private final MutableLiveData<String> detailLive = new MutableLiveData<>();
    private final MutableLiveData<String> hintLive = new MutableLiveData<>();
    private final MutableLiveData<String> countLive = new MutableLiveData<>();
    /**
     * Plain fields, not observable; update overwrites mode on every call.
     */
    private String mode;
    private String key;

    public FormViewModel() {
        super();
        dateLive.postValue("");
        nameLive.postValue("");
        codeLive.postValue("");
        detailLive.postValue("");
        hintLive.postValue("");
        countLive.postValue("");

        mode = "";
        key = "";
    }

    public String getKey() {
        return key;
    }

    public String getMode() {
        return mode;
    }

    public MutableLiveData<String> getDetailLive() {
        return detailLive;
    }

    public MutableLiveData<String> getCountLive() {
        return countLive;
    }

    public MutableLiveData<String> getNameLive() {
        return nameLive;
    }

    public MutableLiveData<String> getCodeLive() {
        return codeLive;
    }

    public MutableLiveData<String> getDateLive() {
        return dateLive;
    }

    public void update(String tanggal, String nama, String kode, String deskripsi, String petunjuk, String jenis) {

        mode = jenis;

        // getValue shows only values already delivered, so this comparison does not see a post
        // that is still pending.
        if (!Objects.equals(dateLive.getValue(), tanggal)) {
            dateLive.postValue(tanggal);
        }

        if (!Objects.equals(nameLive.getValue(), nama)) {
            nameLive.postValue(nama);
        }

        // Mode "o" or "a" writes hint and detail and ignores kode; any other mode, empty included,
        // writes only the code and ignores petunjuk and deskripsi.
        if ("o".equals(mode) || "a".equals(mode)) {
            hintLive.postValue(petunjuk);
            detailLive.postValue(deskripsi);
        } else {
            codeLive.postValue(kode);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Posts the same text to both detail and hint, and only when it differs from the current
     * detail.
     */
    public void setDetail(String detail) {
        if (!Objects.equals(detailLive.getValue(), detail)) {
            detailLive.postValue(detail);
            hintLive.postValue(detail);
        }
    }

    /**
     * Unlike setDetail and setCode, setCount, setName and setDate post without comparing against
     * the current value.
     */
    public void setCount(String count) {
        countLive.postValue(count);
    }

    public void setName(String name) {
        nameLive.postValue(name);
    }

    public void setCode(String code) {
        if (!Objects.equals(codeLive.getValue(), code)) {
            codeLive.postValue(code);
        }
    }

    public void setDate(String tanggal) {
        dateLive.postValue(tanggal);
    }
}
