package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Kanal tab riwayat (MenuFragment): kode menu yang akan dibuka dan status aktif. */
public class MenuViewModel extends ViewModel {
    private final MutableLiveData<String> message = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setMessage(String message) {
        this.message.setValue(message);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.setValue(enabled);
    }
}
